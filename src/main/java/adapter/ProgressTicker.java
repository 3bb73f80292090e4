/*
 * Runnable posted for MusicSmHcFragment, with the mode choosing the job. Mode 0 refreshes the
 * progress bar, elapsed time and play button, then posts the next tick. Mode 1 calls loadSongs,
 * and any other value starts the media player.
 */
package adapter;

import android.media.MediaPlayer;

import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;
import quavatra.qh.com.techlifepro.R;

public final class ProgressTicker implements Runnable {
    public final int mode;
    public final MusicSmHcFragment fragment;

    public ProgressTicker(MusicSmHcFragment musicSmHcFragment, int i) {
        this.mode = i;
        this.fragment = musicSmHcFragment;
    }

    @Override
    public final void run() {
        MusicSmHcFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    // Update position, elapsed time and play button, then schedule the next tick
                    fragment.binding.seekBar.setProgress(fragment.mediaPlayer.getCurrentPosition());
                    long seconds = fragment.mediaPlayer.getCurrentPosition() / 1000;
                    // Splits whole seconds into minutes and seconds for timeFormat. For example,
                    // 125000 ms gives 125 s, which is shown with 2 and 5.
                    String time = String.format(fragment.timeFormat, Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L));
                    fragment.binding.currentTime.setText(time);
                    if (fragment.mediaPlayer.isPlaying()) {
                        fragment.binding.playButton.setImageResource(R.mipmap.music_pause);
                    } else {
                        fragment.binding.playButton.setImageResource(R.mipmap.music_play);
                    }
                    MediaPlayer player = fragment.mediaPlayer;
                    if (player != null) {
                        player.isPlaying();
                    }
                    // The tick repeats through the fragment's progressRunnable on playbackHandler
                    // every 100 ms. It is posted whether or not the player is playing, so the loop
                    // continues until that callback is removed.
                    fragment.playbackHandler.postDelayed(fragment.progressRunnable, 100L);
                    return;
                }
            case 1:
                fragment.loadSongs();
                return;
            default:
                fragment.mediaPlayer.start();
                return;
        }
    }
}
