/*
 * Reacts to ViewPager page changes for several control screens, with the kind choosing the target
 * type. For kinds 0 to 5 it only tells each fragment of the matching control activity whether it
 * is the selected page. Any other kind targets a ModSmHcNewFragment. For that kind, scroll offsets
 * are collected during a drag to nudge the tab list, and the offsets are cleared when scrolling
 * settles or a page is selected. Selecting any page except the last tab also sends its mode to the
 * devices.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;

public final class ControlPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Kinds 0 to 5 expect ControlActivity, ControlBleActivity, ControlSMActivity,
     * ControlSMbleActivity, ControlSmHcActivity and ControlSmHcBleActivity in that order, and any
     * other kind expects a ModSmHcNewFragment.
     */
    public final Object target;
    public final int kind;

    public ControlPageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the fragment kind collects offsets, so only that kind clears them when the pager
        // becomes idle.
        if (state == ViewPager.SCROLL_STATE_IDLE && (kind < 0 || kind > 5)) {
            ((ModSmHcNewFragment) target).customPages.clear();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Kinds 0 to 5 ignore scroll progress.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                ModSmHcNewFragment fragment = (ModSmHcNewFragment) target;
                // Offsets pile up for the whole drag and are cleared on page selection and when
                // scrolling settles, so entries
                // 0 and 1 are the first two samples of the current swipe.
                fragment.customPages.add(Integer.valueOf(positionOffsetPixels));
                // The first two recorded offsets tell the swipe direction
                if (fragment.customPages.size() > 2) {
                    // Example: samples 120 then 180 show growing offsets, so the tab list scrolls
                    // 20 px right if selectedPage is above 2. Samples 180 then 120 scroll it 20 px
                    // left if selectedPage is below 4. The check repeats on every later callback
                    // of the drag, so the list moves 20 px per callback.
                    if (((Integer) fragment.customPages.get(1)).intValue() > ((Integer) fragment.customPages.get(0)).intValue()) {
                        if (fragment.selectedPage > 2) {
                            fragment.binding.recyclerView.scrollBy(20, 0);
                        }
                        // Growing offsets with selectedPage at 2 or below leave the list still and
                        // never reach the leftward scroll.
                        break;
                    }
                    if (fragment.selectedPage < 4) {
                        fragment.binding.recyclerView.scrollBy(-20, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 0:
                ControlActivity act = (ControlActivity) target;
                // The fragment at the selected position gets onHiddenChanged(true) and every other
                // fragment gets false; kinds 1 to 5 repeat this pattern.
                for (int i = 0; i < act.fragments.size(); i++) {
                    if (position == i) {
                        act.fragments.get(i).onHiddenChanged(true);
                    } else {
                        act.fragments.get(i).onHiddenChanged(false);
                    }
                }
                break;
            case 1:
                ControlBleActivity bleAct = (ControlBleActivity) target;
                for (int i = 0; i < bleAct.fragments.size(); i++) {
                    if (position == i) {
                        bleAct.fragments.get(i).onHiddenChanged(true);
                    } else {
                        bleAct.fragments.get(i).onHiddenChanged(false);
                    }
                }
                break;
            case 2:
                ControlSMActivity smAct = (ControlSMActivity) target;
                for (int i = 0; i < smAct.fragments.size(); i++) {
                    if (position == i) {
                        smAct.fragments.get(i).onHiddenChanged(true);
                    } else {
                        smAct.fragments.get(i).onHiddenChanged(false);
                    }
                }
                break;
            case 3:
                ControlSMbleActivity smbleAct = (ControlSMbleActivity) target;
                for (int i = 0; i < smbleAct.fragments.size(); i++) {
                    if (position == i) {
                        smbleAct.fragments.get(i).onHiddenChanged(true);
                    } else {
                        smbleAct.fragments.get(i).onHiddenChanged(false);
                    }
                }
                break;
            case 4:
                ControlSmHcActivity smHcAct = (ControlSmHcActivity) target;
                for (int i = 0; i < smHcAct.fragments.size(); i++) {
                    if (position == i) {
                        ((Fragment) smHcAct.fragments.get(i)).onHiddenChanged(true);
                    } else {
                        ((Fragment) smHcAct.fragments.get(i)).onHiddenChanged(false);
                    }
                }
                break;
            case 5:
                ControlSmHcBleActivity smHcBleAct = (ControlSmHcBleActivity) target;
                for (int i = 0; i < smHcBleAct.fragments.size(); i++) {
                    if (position == i) {
                        smHcBleAct.fragments.get(i).onHiddenChanged(true);
                    } else {
                        smHcBleAct.fragments.get(i).onHiddenChanged(false);
                    }
                }
                break;
            default:
                ModSmHcNewFragment fragment = (ModSmHcNewFragment) target;
                // Samples from the previous swipe are dropped, so direction detection starts over.
                fragment.customPages.clear();
                // With 5 tabs, positions 0 to 3 clear sending and send their mode at once, using
                // that pager's selectedIndex. Position 4 only sets sending. pagerFragments must
                // reach the position being read, or get throws.
                if (position < fragment.tabs.size() - 1) {
                    fragment.sending = false;
                    ModSmHcNewFragment.sendModeToDevices(fragment, position,
                            ((PagerFragment) fragment.pagerFragments.get(position)).selectedIndex);
                } else {
                    fragment.sending = true;
                }
                // selectedPage is stored before the tab is highlighted, so later scroll callbacks
                // use the bounds of the new page.
                fragment.selectedPage = position;
                fragment.tabAdapter.selectItem(fragment.selectedPage);
                break;
        }
    }
}
