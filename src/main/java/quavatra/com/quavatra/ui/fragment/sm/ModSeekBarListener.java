/*
 * Handles seek bars shared by two screens, chosen by mode: modes 0 and 1 are the speed and
 * strength bars of ModSMFragment, and any other mode is the playback bar of MusicSMFragment. The
 * fragment field is cast to the matching type on each use, so a listener built with the wrong
 * fragment fails with ClassCastException. For the two mode bars, each progress step pokes the view
 * model's refresh handler, and the release stores both bar values in the fragment and sends either
 * the color command or the wheel's mode command.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;

public final class ModSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    /**
     * Held as BaseFragment so one class can serve both fragment types.
     */
    public final BaseFragment fragment;

    public ModSeekBarListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override  // android.widget.SeekBar$OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        handleProgressChanged(seekBar, i, z);
    }

    @Override  // android.widget.SeekBar$OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        handleStartTrackingTouch(seekBar);
    }

    @Override  // android.widget.SeekBar$OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        handleStopTrackingTouch(seekBar);
    }

    /**
     * Message 3 goes to the refresh handler on every progress step of both mode bars, including
     * programmatic changes since fromUser is not checked; nothing is sent when there is no
     * handler.
     */
    private void handleProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        switch (this.mode) {
            case 0:
                BaseViewModel baseViewModel = ((ModSMFragment) this.fragment).activity.viewModel;
                if (((ControlSMViewModel) baseViewModel).refreshHandler != null) {
                    ((ControlSMViewModel) baseViewModel).refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
            case 1:
                BaseViewModel baseViewModel2 = ((ModSMFragment) this.fragment).activity.viewModel;
                if (((ControlSMViewModel) baseViewModel2).refreshHandler != null) {
                    ((ControlSMViewModel) baseViewModel2).refreshHandler.sendEmptyMessage(3);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * No mode does any work when a drag starts.
     */
    private void handleStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    private void handleStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                // Both values are refreshed on release: mb from this bar and mod2 from seekBar2,
                // so the command below uses the current strength too.
                int progress = seekBar.getProgress();
                ModSMFragment modSMFragment = (ModSMFragment) this.fragment;
                modSMFragment.mb = progress;
                seekBar.getProgress();
                int currentItem = ((ModSMFragment) this.fragment).binding.wheelView.getCurrentItem();
                ModSMFragment modSMFragment2 = (ModSMFragment) this.fragment;
                modSMFragment2.mod2 = modSMFragment2.binding.seekBar2.getProgress();
                androidx.fragment.app.s.q(seekBar, "mod_speed");
                // With the custom layout shown, the color command replaces the mode command and
                // the wheel position is not used.
                if (((ModSMFragment) this.fragment).isHiddenFlag) {
                    ((ModSMFragment) this.fragment).sendColorCommand();
                    return;
                }
                // A wheel index outside types sends nothing; speed is sent inverted against 31,
                // e.g. mb 31 sends 0 and mb 0 sends 31.
                if (((ModSMFragment) this.fragment).types.length > currentItem) {
                    ModSMFragment modSMFragment3 = (ModSMFragment) this.fragment;
                    ModSMFragment.sendModeCommand(modSMFragment3, modSMFragment3.types[currentItem], 31 - ((ModSMFragment) this.fragment).mb, ((ModSMFragment) this.fragment).mod2);
                    return;
                }
                return;
            case 1:
                // Mirror of case 0: this bar fills mod2, seekBar1 refreshes mb, and the value is
                // saved under its own key.
                int progress2 = seekBar.getProgress();
                ModSMFragment modSMFragment4 = (ModSMFragment) this.fragment;
                modSMFragment4.mod2 = progress2;
                int currentItem2 = modSMFragment4.binding.wheelView.getCurrentItem();
                ModSMFragment modSMFragment5 = (ModSMFragment) this.fragment;
                modSMFragment5.mb = modSMFragment5.binding.seekBar1.getProgress();
                androidx.fragment.app.s.q(seekBar, "modstrength");
                if (((ModSMFragment) this.fragment).isHiddenFlag) {
                    ((ModSMFragment) this.fragment).sendColorCommand();
                    return;
                }
                if (((ModSMFragment) this.fragment).types.length > currentItem2) {
                    ModSMFragment modSMFragment6 = (ModSMFragment) this.fragment;
                    ModSMFragment.sendModeCommand(modSMFragment6, modSMFragment6.types[currentItem2], 31 - ((ModSMFragment) this.fragment).mb, ((ModSMFragment) this.fragment).mod2);
                    return;
                }
                return;
            default:
                // The seek is applied only while playing, with playback paused around it; with no
                // player or a paused one the bar moves but the playback position does not.
                MusicSMFragment musicSMFragment = (MusicSMFragment) this.fragment;
                MediaPlayer mediaPlayer = musicSMFragment.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(seekBar.getProgress());
                    mediaPlayer.start();
                    return;
                }
                return;
        }
    }
}
