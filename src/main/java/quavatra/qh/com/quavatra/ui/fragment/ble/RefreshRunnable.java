/*
 * Runs one deferred action on a fragment reached through the target. Modes 0 and 1 resend the
 * fragment's current effect through setEffectMode and skip the send when the activity or its view
 * model is null. Modes 2 and 3 call loadSchedule, while 4 and any other value call
 * refreshTimeData. TimingSmHcBleDialogCallback posts modes 4 and 5 500 ms after saving a timer, so
 * the timer table is reloaded after the commands go out.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;


/**
 * Deferred action picked by mode. The target must match the mode: 0 MicBleFragment, 1
 * MicSmHcBleFragment, 2 and 3 TimingDialogCallback, 4 and above TimingSmHcBleDialogCallback. A mismatch
 * throws ClassCastException.
 */
public final class RefreshRunnable implements Runnable {

    public final Object target;
    public final int mode;

    public RefreshRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                final MicBleFragment fragment = (MicBleFragment) target;
                if (fragment.activity != null && fragment.activity.viewModel != null) {
                    // The last argument comes from deviceType here but from modeType in case 1;
                    // each is true unless that field is 1.
                    fragment.activity.viewModel.setEffectMode(
                            fragment.micType,
                            fragment.mod,
                            fragment.micBrightness,
                            fragment.micStrength,
                            fragment.activity.deviceType != 1
                    );
                }
                break;
            case 1:
                final MicSmHcBleFragment fragment2 = (MicSmHcBleFragment) target;
                if (fragment2.activity != null && fragment2.activity.viewModel != null) {
                    fragment2.activity.viewModel.setEffectMode(
                            fragment2.micType,
                            fragment2.mod,
                            fragment2.micBrightness,
                            fragment2.micStrength,
                            fragment2.activity.modeType != 1
                    );
                }
                break;
            case 2:
                ((TimingDialogCallback) target).listener.fragment.loadSchedule();
                break;
            case 3:
                ((TimingDialogCallback) target).listener.fragment.loadSchedule();
                break;
            // Cases 4 and default behave alike; the mode only shows which dialog callback branch
            // posted the runnable.
            case 4:
                ((TimingSmHcBleDialogCallback) target).outer.fragment.refreshTimeData();
                break;
            default:
                ((TimingSmHcBleDialogCallback) target).outer.fragment.refreshTimeData();
                break;
        }
    }
}
