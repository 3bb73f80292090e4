/*
 * Keeps the SmHc mod pager, its tab strip and the device in step. Selecting a page records
 * tabIndex and highlights its tab. Every page but the last also sends that page's mode frames; the
 * last page only sets modeSelected. Scroll callbacks gather pixel offsets in extraList to nudge
 * the tab list toward the swipe direction.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import androidx.viewpager.widget.ViewPager;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;

public final class ModSmHcPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ModSmHcBleNewFragment fragment;

    public ModSmHcPageChangeListener(ModSmHcBleNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        ModSmHcBleNewFragment fragment = this.fragment;
        fragment.extraList.clear();
        // With five pages, positions 0 to 3 are mode pages and position 4 is the custom page,
        // which sends nothing on selection.
        if (position < fragment.modItems.size() - 1) {
            fragment.modeSelected = false;
            ModSmHcBleNewFragment.sendModeFrames(fragment, position, ((PagerFragment) fragment.pagerFragments.get(position)).selectedIndex);
        } else {
            fragment.modeSelected = true;
        }
        fragment.tabIndex = position;
        fragment.tabAdapter.selectItem(position);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int i) {
        ModSmHcBleNewFragment fragment = this.fragment;
        // The third argument is the pixel offset. extraList is cleared on drag start and on page
        // selection, so its samples belong to one swipe.
        fragment.extraList.add(Integer.valueOf(i));
        // follow the swipe direction with the tab list
        if (fragment.extraList.size() > 2) {
            // Once three samples exist, the first two decide direction. A growing offset scrolls
            // the tabs 20 px right when tabIndex exceeds 2; otherwise they scroll 20 px left when
            // tabIndex is below 4. This repeats on every later callback of the same swipe.
            if (((Integer) fragment.extraList.get(1)).intValue() > ((Integer) fragment.extraList.get(0)).intValue()) {
                if (fragment.tabIndex > 2) {
                    fragment.binding.recyclerView.scrollBy(20, 0);
                    return;
                }
                return;
            }
            if (fragment.tabIndex < 4) {
                fragment.binding.recyclerView.scrollBy(-20, 0);
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.fragment.extraList.clear();
        }
    }
}
