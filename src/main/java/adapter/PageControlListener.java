/*
 * Connects tab and page events on ModSmHcNewFragment to its view pager and to the device send
 * calls. Selecting a tab moves the pager to that position. A color change on a page goes out
 * through sendColorsToDevices, and an index change goes out through sendModeToDevices together
 * with the selected page.
 */
package adapter;

import quavatra.ui.adapter.TabSelectListener;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.ColorsChangeListener;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.IndexChangeListener;

public final class PageControlListener
implements IndexChangeListener,
ColorsChangeListener,
TabSelectListener {
    public final ModSmHcNewFragment fragment;

    public PageControlListener(ModSmHcNewFragment modSmHcNewFragment) {
        this.fragment = modSmHcNewFragment;
    }

    @Override
    public void onSelect(int position) {
        this.fragment.binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onColorsChanged(int[] colors, int index) {
        ModSmHcNewFragment.sendColorsToDevices(this.fragment, colors, index);
    }

    @Override
    public void onIndexChanged(int index) {
        ModSmHcNewFragment modSmHcNewFragment = this.fragment;
        // The page number comes from the fragment's selectedPage rather than from the event, so it
        // must already point at the page that raised the change.
        ModSmHcNewFragment.sendModeToDevices(modSmHcNewFragment, modSmHcNewFragment.selectedPage, index);
    }
}
