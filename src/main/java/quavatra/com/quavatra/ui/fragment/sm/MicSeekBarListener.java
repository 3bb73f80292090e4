/*
 * Handles the seek bars of the microphone screen, chosen by mode. Mode 0 tracks sensitivity while
 * dragging and saves it when the drag ends. The other modes act only on release, copying the final
 * position into one of the fragment's stored mode values and resending the full mode to the view
 * model.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import util.PrefsUtil;

public final class MicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 serves sensitivity, 1 the value kept in mode04, and any other value the value kept in
     * mode03.
     */
    public final int mode;
    public final MicSMFragment fragment;

    public MicSeekBarListener(MicSMFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        handleProgressChanged(seekBar, i, z);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        handleStartTrackingTouch(seekBar);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        handleStopTrackingTouch(seekBar);
    }

    private void handleStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                // Saves the value already inverted by handleProgressChanged, not the raw seek bar
                // position.
                PrefsUtil.put(this.fragment.activity.viewModel.micSensitivity, "micspeed");
                break;
            case 1:
                {
                    // The fragment's mode, mode02, mode04 and mode03 together form the full
                    // setting sent below, so the changed part is stored first.
                    this.fragment.mode04 = seekBar.getProgress();
                    androidx.fragment.app.s.q(seekBar, "micbrightness");
                    // The last setMode argument is true for every modeType other than 1; without
                    // an activity or view model nothing is sent, though the value stays stored in
                    // the fragment.
                    ControlSMActivity activity = this.fragment.activity;
                    if (activity != null) {
                        BaseViewModel viewModel = activity.viewModel;
                        if (viewModel != null) {
                            ((ControlSMViewModel) viewModel).setMode(this.fragment.mode, this.fragment.mode02, this.fragment.mode04, this.fragment.mode03, activity.modeType != 1);
                        }
                    }
                }
                break;
            default:
                {
                    // Same flow as case 1, but the position lands in mode03.
                    this.fragment.mode03 = seekBar.getProgress();
                    androidx.fragment.app.s.q(seekBar, "micstrength");
                    ControlSMActivity activity = this.fragment.activity;
                    if (activity != null) {
                        BaseViewModel viewModel = activity.viewModel;
                        if (viewModel != null) {
                            ((ControlSMViewModel) viewModel).setMode(this.fragment.mode, this.fragment.mode02, this.fragment.mode04, this.fragment.mode03, activity.modeType != 1);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only mode 0 reacts while dragging, e.g. position 30 stores sensitivity 70, so the view model
     * holds the latest value before onStopTrackingTouch saves it.
     */
    private void handleProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // The speed is stored inverted against the seek bar position
                this.fragment.activity.viewModel.micSensitivity = 100 - i;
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
}
