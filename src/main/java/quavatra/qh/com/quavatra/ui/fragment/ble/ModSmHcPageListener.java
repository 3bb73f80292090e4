/*
 * Routes the SmHc pager pages' callbacks and tab taps into ModSmHcBleNewFragment. A new index on a
 * mode page sends mode frames for the current tab, a color change sends color frames, and a tab
 * tap moves the view pager to that page.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import quavatra.ui.adapter.TabSelectListener;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.ColorsChangeListener;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.IndexChangeListener;

public final class ModSmHcPageListener implements IndexChangeListener, ColorsChangeListener, TabSelectListener {
    public final ModSmHcBleNewFragment fragment;

    public ModSmHcPageListener(ModSmHcBleNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // quavatra.qh.com.quavatra.ui.fragment.hc.pager.IndexChangeListener
    public void onIndexChanged(int index) {
        ModSmHcBleNewFragment fragment = this.fragment;
        // tabIndex is taken from the fragment, so the frames go out under the page that was last
        // selected, not one named by the callback.
        ModSmHcBleNewFragment.sendModeFrames(fragment, fragment.tabIndex, index);
    }

    @Override // quavatra.qh.com.quavatra.ui.fragment.hc.pager.ColorsChangeListener
    public void onColorsChanged(int[] colors, int index) {
        ModSmHcBleNewFragment.sendColorFrames(fragment, colors, index);
    }

    @Override // quavatra.ui.adapter.TabSelectListener
    public void onSelect(int index) {
        fragment.binding.viewPager.setCurrentItem(index);
    }
}
