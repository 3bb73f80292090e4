/*
 * A TabLayout tab listener whose select, unselect and reselect callbacks all do nothing.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;

public final class EmptyTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
