/*
 * Runnable whose kind picks its action. Kind 0 pushes a MicFragment's mic mode, last mode,
 * brightness and strength to all devices through setColorTempAll. Any other kind refreshes the
 * TimingFragment reached through a TimeSaveCallback's owner.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public final class FragmentTask implements Runnable {
    public final int kind;
    /**
     * Must be a MicFragment for kind 0 and a TimeSaveCallback otherwise, or the cast in run
     * throws.
     */
    public final Object target;

    public FragmentTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            // Kind 1 and every other non-zero kind do the same refresh.
            if (this.kind != 1) {
                ((TimingFragment) ((TimeSaveCallback) this.target).owner.fragment).refresh();
            } else {
                ((TimingFragment) ((TimeSaveCallback) this.target).owner.fragment).refresh();
            }
        } else {
            MicFragment fb = (MicFragment) this.target;
            ControlActivity activity = fb.controlActivity;
            // Skipped silently when the activity or its view model is missing. The final argument
            // is true whenever modeType is anything but 1.
            if (activity != null) {
                BaseViewModel viewModel = activity.viewModel;
                if (viewModel != null) {
                    ((ControlViewModel) viewModel).setColorTempAll(fb.micMode, fb.lastMicMode, fb.micBrightness, fb.micStrength, activity.modeType != 1);
                }
            }
        }


    }
}
