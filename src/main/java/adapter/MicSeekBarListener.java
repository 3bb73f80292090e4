/*
 * Handles the seek bars on the MicSmHcFragment screen, and the mode picks which bar: 0 is speed, 1
 * is brightness, and any other value is strength. Speed is written into the activity's view model
 * on every move and stored under the "micspeed" preference when the drag ends. Brightness and
 * strength are read only when the drag ends. They are then copied into the fragment and sent with
 * the current and last mic modes through setColorFlow, after which the fragment reselects its mic
 * mode.
 */
package adapter;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.MicSmHcFragment;
import util.PrefsUtil;

public final class MicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final MicSmHcFragment fragment;

    public MicSeekBarListener(MicSmHcFragment micSmHcFragment, int i) {
        this.mode = i;
        this.fragment = micSmHcFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // The speed bar runs in reverse
                fragment.activity.viewModel.micSpeed = 100 - progress;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                // Stores the value already set by onProgressChanged instead of reading the bar
                // again.
                PrefsUtil.putInt(this.fragment.activity.viewModel.micSpeed, "micspeed");
                return;
            case 1:
                {
                    int progress = seekBar.getProgress();
                    MicSmHcFragment fragment = this.fragment;
                    fragment.micBrightness = progress;
                    androidx.fragment.app.s.q(seekBar, "micbrightness");
                    ControlSmHcActivity activity = fragment.activity;
                    // If the activity or its view model is null, nothing is sent, but
                    // selectMicMode still runs.
                    if (activity != null) {
                        BaseViewModel viewModel = activity.viewModel;
                        // The last setColorFlow argument is true unless the activity's modeType is
                        // 1.
                        if (viewModel != null) {
                            ((ControlSmHcViewModel) viewModel).setColorFlow(fragment.micMode, fragment.lastMicMode,
                                    fragment.micBrightness, fragment.micStrength, activity.modeType != 1);
                        }
                    }
                    fragment.selectMicMode(false);
                    return;
                }
            default:
                {
                    int progress = seekBar.getProgress();
                    MicSmHcFragment fragment = this.fragment;
                    // Same steps as the brightness branch, except that this bar sets micStrength
                    // and the value is stored under "micstrength".
                    fragment.micStrength = progress;
                    androidx.fragment.app.s.q(seekBar, "micstrength");
                    ControlSmHcActivity activity = fragment.activity;
                    if (activity != null) {
                        BaseViewModel viewModel = activity.viewModel;
                        if (viewModel != null) {
                            ((ControlSmHcViewModel) viewModel).setColorFlow(fragment.micMode, fragment.lastMicMode,
                                    fragment.micBrightness, fragment.micStrength, activity.modeType != 1);
                        }
                    }
                    fragment.selectMicMode(false);
                    return;
                }
        }
    }
}
