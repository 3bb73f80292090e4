/*
 * Seek bar listener whose kind picks the bar: 0 is mic sensitivity, 1 is brightness and any other
 * value is strength. Kind 0 updates the view model's micThreshold live while dragging and saves it
 * under "micspeed" on release. The other kinds act only on release: they store the value in the
 * fragment and resend mode, last mode, brightness and strength together through setColorTempAll.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.widget.SeekBar;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public final class MicSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final MicFragment fragment;

    public MicSeekBarListener(MicFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Brightness and strength bars ignore live changes and act only in onStopTrackingTouch.
        if (this.kind != 0)
        {

            return;
        }

        ControlViewModel model = this.fragment.controlActivity.viewModel;
        // The threshold is the inverse of the bar: progress 30 gives threshold 70, so moving the
        // bar right lowers the threshold.
        model.micThreshold = 100 - progress;

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        int kind = this.kind;
        // No kind does anything when touch tracking starts.
        if (kind != 0 && kind != 1)
        {

            return;
        }

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        if (this.kind != 0)
        {
            int progress;
            MicFragment micFragment;
            ControlActivity activity;

            if (this.kind != 1)
            {
                progress = seekBar.getProgress();
                micFragment = this.fragment;
                // The new value is stored before the send, so setColorTempAll reads the updated
                // strength.
                micFragment.micStrength = progress;
                androidx.fragment.app.s.q(seekBar, "micstrength");
                activity = micFragment.controlActivity;
                // If the activity or view model is missing, the value is still kept in the
                // fragment but nothing is sent.
                if (activity != null)
                {
                    BaseViewModel viewModel = activity.viewModel;
                    if (viewModel != null)
                    {
                        ((ControlViewModel) viewModel).setColorTempAll(micFragment.micMode, micFragment.lastMicMode, micFragment.micBrightness, micFragment.micStrength, activity.modeType != 1);
                    }
                }

            }
            else
            {
                progress = seekBar.getProgress();
                micFragment = this.fragment;
                // Brightness is handled like strength: stored first, then all four mic values are
                // resent.
                micFragment.micBrightness = progress;
                androidx.fragment.app.s.q(seekBar, "micbrightness");
                activity = micFragment.controlActivity;
                if (activity != null)
                {
                    BaseViewModel viewModel = activity.viewModel;
                    if (viewModel != null)
                    {
                        ((ControlViewModel) viewModel).setColorTempAll(micFragment.micMode, micFragment.lastMicMode, micFragment.micBrightness, micFragment.micStrength, activity.modeType != 1);
                    }
                }

            }

            return;
        }

        // Kind 0 saves the inverted threshold rather than the raw progress. A bar at 30 saves 70.
        int threshold = this.fragment.controlActivity.viewModel.micThreshold;
        util.PrefsUtil.put(threshold, "micspeed");
    }
}
