/*
 * Click handler whose mode picks the target: 0 passes MicSmHcBleFragment's current micEnabled back
 * to setMicEnabled, and any other value toggles ModSmHcBleNewFragment's mode switch.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;

import quavatra.qh.com.quavatra.base.BaseFragment;

public final class MicModClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int mode;

    public MicModClickListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                MicSmHcBleFragment micSmHcBleFragment = (MicSmHcBleFragment) fragment;
                micSmHcBleFragment.setMicEnabled(micSmHcBleFragment.micEnabled);
                break;
            default:
                ModSmHcBleNewFragment modSmHcBleNewFragment = (ModSmHcBleNewFragment) fragment;
                // Flips modeActive and keeps binding.checkBox and the state sent through
                // setPowerState in step with it. An active mode becomes inactive with the box
                // cleared and false passed, and an inactive one gets the reverse.
                if (modSmHcBleNewFragment.modeActive) {
                    modSmHcBleNewFragment.binding.checkBox.setChecked(false);
                    modSmHcBleNewFragment.modeActive = false;
                    ModSmHcBleNewFragment.setPowerState(modSmHcBleNewFragment, false);
                } else {
                    modSmHcBleNewFragment.binding.checkBox.setChecked(true);
                    modSmHcBleNewFragment.modeActive = true;
                    ModSmHcBleNewFragment.setPowerState(modSmHcBleNewFragment, true);
                }
                break;
        }
    }
}
