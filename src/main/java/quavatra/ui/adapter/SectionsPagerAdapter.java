/*
 * Supplies five tabbed pages whose titles come from string resources and whose fragments come from
 * the list passed in by position. The page count follows the title array, so the fragment list
 * needs at least five entries.
 */
package quavatra.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import quavatra.qh.com.techlifepro.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here is the tab order, and its length is the page count.
     */
    public final int[] titleIds = {
            R.string.adjust, R.string.music, R.string.mod, R.string.microphone, R.string.timing
    };

    public final Context context;
    public final List<Fragment> fragments;

    public SectionsPagerAdapter(final Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        ArrayList<Fragment> fragments1 = new ArrayList<>();
        // Reading index 4 makes construction throw for a list with fewer than five fragments.
        fragments1.add(fragments.get(0));
        fragments1.add(fragments.get(4));
        // The caller's list is kept as given, not copied.
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position indexes the title array, so it must be between 0 and 4.
        return context.getResources().getString(titleIds[position]);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
