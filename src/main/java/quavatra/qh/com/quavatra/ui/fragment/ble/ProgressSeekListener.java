/*
 * Moves a fragment's MediaPlayer to the seek bar's position when the user releases the thumb.
 * Progress changes and touch start do nothing in any mode. The mode picks the fragment class: 0
 * casts to MusicBleFragment and any other value casts to MusicSmHcBleFragment. The bar's progress
 * goes straight into MediaPlayer.seekTo, which takes milliseconds, so the bar's range must be in
 * milliseconds.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseFragment;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final BaseFragment fragment;

    /**
     * The mode must match the fragment's real class, or the cast in onStopTrackingTouch throws
     * ClassCastException.
     */
    public ProgressSeekListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void noopBarA(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void noopBarB(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void noopBarC(SeekBar seekBar) {
    }

    private final void noopBarD(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                return;
            }
            case 1:
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                return;
            }
            case 1:
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0: {
                MusicBleFragment musicBleFragment = (MusicBleFragment)this.fragment;
                MediaPlayer mediaPlayer = musicBleFragment.mediaPlayer;
                // A release while there is no player or while it is paused is ignored, so dragging
                // a paused track does not move its position.
                if (mediaPlayer == null) return;
                if (!mediaPlayer.isPlaying()) return;
                // The player is paused, moved and then restarted, so playback resumes from the new
                // position.
                musicBleFragment.mediaPlayer.pause();
                musicBleFragment.mediaPlayer.seekTo(seekBar.getProgress());
                musicBleFragment.mediaPlayer.start();
                return;
            }
            default: {
                MusicSmHcBleFragment musicSmHcBleFragment = (MusicSmHcBleFragment)this.fragment;
                MediaPlayer mediaPlayer = musicSmHcBleFragment.mediaPlayer;
                if (mediaPlayer == null) return;
                if (!mediaPlayer.isPlaying()) return;
                musicSmHcBleFragment.mediaPlayer.pause();
                musicSmHcBleFragment.mediaPlayer.seekTo(seekBar.getProgress());
                musicSmHcBleFragment.mediaPlayer.start();
                return;
            }
        }
    }
}
