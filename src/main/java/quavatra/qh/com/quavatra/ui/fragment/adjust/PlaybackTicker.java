/*
 * Runnable for the music fragment's player, with its job chosen by kind. Kind 0 just starts
 * mediaPlayer. Any other kind is the update loop: it copies the player position to the seek bar
 * and the current-time text, switches the play/pause icon to match isPlaying, and re-posts the
 * fragment's ticker on uiHandler after 100 ms. The loop therefore continues until that runnable is
 * removed from uiHandler.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.media.MediaPlayer;

import quavatra.qh.com.techlifepro.R;

public final class PlaybackTicker implements Runnable {

    public final int kind;
    public final MusicFragment fragment;

    public PlaybackTicker(MusicFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    @Override
    public void run() {
        final MusicFragment self = fragment;
        switch (kind) {
        case 0:
            self.mediaPlayer.start();
            return;
        default:
            // mediaPlayer must be non-null whenever this loop runs. Example: a position of 65432
            // ms is 65 s, shown as 1 minute and 5 seconds.
            self.binding.seekBar.setProgress(self.mediaPlayer.getCurrentPosition());
            long minutes = (((long) self.mediaPlayer.getCurrentPosition()) / 1000) / 60;
            long seconds = (((long) self.mediaPlayer.getCurrentPosition()) / 1000) % 60;
            String totalTimeStr = String.format(self.timeFormat, minutes, seconds);
            self.binding.currentTimeText.setText(totalTimeStr);

            if (self.mediaPlayer.isPlaying()) {
                self.binding.playPauseImage.setImageResource(R.mipmap.music_pause);
            } else {
                self.binding.playPauseImage.setImageResource(R.mipmap.music_play);
            }

            MediaPlayer player = self.mediaPlayer;
            if (player != null) {
                player.isPlaying();
            }
            self.uiHandler.postDelayed(self.ticker, 100);
            return;
        }
    }
}
