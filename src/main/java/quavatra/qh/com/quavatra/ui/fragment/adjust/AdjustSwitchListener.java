/*
 * Forwards a compound button's checked state to the control activity's view model, which sends it
 * to every device with a zero first argument.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.widget.CompoundButton;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public final class AdjustSwitchListener
    implements CompoundButton.OnCheckedChangeListener {
    public final AdjustFragment fragment;

    public AdjustSwitchListener(AdjustFragment adjustFragment) {
        this.fragment = adjustFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ControlViewModel model = this.fragment.controlActivity.viewModel;
        // The fragment must already be attached to a control activity with a view model, because
        // neither reference is null-checked here.
        model.sendToAllDelayed(0, isChecked);
    }
}
