/*
 * Shows or hides tabs of the control screen's TabLayout by reading its private tab strip through
 * reflection. When hideTabs is set, tabs 1 to 3 become GONE and the other tabs are left as they
 * are. Otherwise every tab is made VISIBLE.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import quavatra.qh.com.quavatra.ui.activity.ControlActivity;

public final class TabIndicatorRunnable implements Runnable {
    public final ControlActivity activity;
    public final boolean hideTabs;

    public TabIndicatorRunnable(ControlActivity activity, boolean hideTabs) {
        this.activity = activity;
        this.hideTabs = hideTabs;
    }

    @Override
    public void run() {
        ControlActivity a = activity;
        try {
            // Reach the TabLayout's private tab strip to toggle single tabs
            Field field = a.binding.tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) field.get(a.binding.tabLayout);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (hideTabs) {
                    View tabView = mTabStrip.getChildAt(i);
                    // With five tabs, hiding leaves only indices 0 and 4 touched by this loop.
                    if (i == 1 || i == 2 || i == 3) {
                        tabView.setVisibility(View.GONE);
                    }
                } else {
                    mTabStrip.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
