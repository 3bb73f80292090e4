/*
 * Forwards every checked-state change of a switch to the view model's setBrightness on channel 0,
 * passing the new state.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.CompoundButton;


public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AdjustSmHcBleFragment fragment;

    public SwitchCheckedListener(AdjustSmHcBleFragment adjustSmHcBleFragment) {
        this.fragment = adjustSmHcBleFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.fragment.activity.viewModel.setBrightness(0, z);
    }
}
