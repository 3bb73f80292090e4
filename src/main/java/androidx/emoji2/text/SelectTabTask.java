/*
 * Selects the tab at index a on one of three control screens. The TabLayout is taken from the
 * screen's binding, chosen by b.
 */
package androidx.emoji2.text;

import com.google.android.material.tabs.TabLayout;

import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;

/**
 * Selects tab a of a control screen (c) once the tabs exist; b picks the screen: 2
 * ControlBleActivity, 3 ControlSMActivity, 5 ControlSmHcActivity.
 */
public final class SelectTabTask implements Runnable {
    public final int a;
    public final int b;
    public final Object c;

    public SelectTabTask(int position, int kind, Object activity) {
        this.a = position;
        this.b = kind;
        this.c = activity;
    }

    @Override
    public final void run() {
        TabLayout tabLayout;
        // Any other b returns without touching a tab.
        switch (this.b) {
            case 2:
                tabLayout = ((ControlBleActivity) this.c).binding.tabLayout;
                break;
            case 3:
                tabLayout = ((ControlSMActivity) this.c).binding.tabLayout;
                break;
            case 5:
                tabLayout = ((ControlSmHcActivity) this.c).binding.tabLayout;
                break;
            default:
                return;
        }
        // getTabAt gives null when a is outside the tab count, so a must be a valid index once the
        // tabs exist.
        tabLayout.selectTab(tabLayout.getTabAt(this.a));
    }
}
