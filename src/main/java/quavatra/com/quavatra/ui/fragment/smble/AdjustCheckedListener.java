/*
 * Forwards a compound button's checked state to the view model as setBrightness(0, checked); other
 * listeners use the first argument values 1 and 2.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.widget.CompoundButton;


public final class AdjustCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AdjustSMbleFragment fragment;

    public AdjustCheckedListener(AdjustSMbleFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        this.fragment.controlActivity.viewModel.setBrightness(0, b);
    }
}
