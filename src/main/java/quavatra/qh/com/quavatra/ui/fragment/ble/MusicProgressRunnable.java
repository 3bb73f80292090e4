/*
 * A Runnable whose mode chooses a task for a MusicBleFragment. Mode 0 starts playback and sends
 * message 1 to progressHandler. Mode 1 only starts playback. Any other mode refreshes the seek
 * bar, elapsed time and play/pause icon from the player, then posts progressRunnable again after
 * 100 ms, so progress updates repeat until that runnable is removed from the handler.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import quavatra.qh.com.techlifepro.R;

public final class MusicProgressRunnable implements Runnable {
    public final int mode;
    public final MusicBleFragment fragment;

    public MusicProgressRunnable(MusicBleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                fragment.mediaPlayer.start();
                fragment.progressHandler.sendEmptyMessage(1);
                break;
            case 1:
                fragment.mediaPlayer.start();
                break;
            default:
                // The seek bar works in milliseconds, matching getCurrentPosition.
                fragment.binding.seekBar.setProgress(fragment.mediaPlayer.getCurrentPosition());
                // Milliseconds become whole seconds, split below into minutes and seconds. For
                // example, 125000 ms gives 125 s, which shows as minute 2 and second 5.
                long totalSeconds = fragment.mediaPlayer.getCurrentPosition() / 1000;
                String timeText = String.format(fragment.timeFormat, totalSeconds / 60, totalSeconds % 60);
                fragment.binding.currentTimeText.setText(timeText);
                if (fragment.mediaPlayer.isPlaying()) {
                    fragment.binding.playPauseImage.setImageResource(R.mipmap.music_pause);
                } else {
                    fragment.binding.playPauseImage.setImageResource(R.mipmap.music_play);
                }
                if (fragment.mediaPlayer != null) {
                    fragment.mediaPlayer.isPlaying();
                }
                // This reposts progressRunnable, not necessarily this instance.
                fragment.progressHandler.postDelayed(fragment.progressRunnable, 100L);
                break;
        }
    }
}
