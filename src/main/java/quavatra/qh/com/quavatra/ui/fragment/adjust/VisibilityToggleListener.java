/*
 * Click listener that shows or hides the timing screen's device picker. Kind 0 makes deviceLayout
 * and listDevice visible, and any other kind sets both to GONE. The fragment's binding is cast to
 * FragmentTimingBinding, so the owner must hold that binding type.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.view.View;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;

public final class VisibilityToggleListener implements View.OnClickListener {

    public final int kind;
    public final TimingFragment fragment;

    public VisibilityToggleListener(TimingFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        final BaseFragment self = fragment;
        switch (kind) {
        case 0:
            ((FragmentTimingBinding) self.binding).deviceLayout.setVisibility(View.VISIBLE);
            ((FragmentTimingBinding) self.binding).listDevice.setVisibility(View.VISIBLE);
            return;
        default:
            ((FragmentTimingBinding) self.binding).deviceLayout.setVisibility(View.GONE);
            ((FragmentTimingBinding) self.binding).listDevice.setVisibility(View.GONE);
            return;
        }
    }
}
