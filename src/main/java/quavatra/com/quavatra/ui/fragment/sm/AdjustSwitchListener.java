/*
 * Passes each checked change of the switch straight to setPowerAll on the fragment's activity view
 * model, with 0 as the first argument and the new checked state as the second.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.widget.CompoundButton;


public final class AdjustSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AdjustSMFragment fragment;

    public AdjustSwitchListener(AdjustSMFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        fragment.activity.viewModel.setPowerAll(0, z);
    }
}
