/*
 * Feeds a fragment state pager from the page list held by the owning fragment. Mode 0 reads
 * ModSmHcNewFragment.pagerFragments, and any other value reads
 * ModSmHcBleNewFragment.pagerFragments. The list is read again on every call, so changing it needs
 * notifyDataSetChanged on this adapter before the pager shows the change.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleNewFragment;

public final class ModePagerAdapter
extends FragmentStatePagerAdapter {
    public final int mode;
    public final BaseFragment fragment;

    public ModePagerAdapter(BaseFragment baseFragment, FragmentManager fragmentManager, int mode) {
        super(fragmentManager);
        this.mode = mode;
        this.fragment = baseFragment;
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                return ((ModSmHcNewFragment) this.fragment).pagerFragments.size();
            default:
                return ((ModSmHcBleNewFragment) this.fragment).pagerFragments.size();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        switch (mode) {
            case 0:
                // Returns the fragment already stored in the list instead of creating one, so
                // position must be below getCount.
                return (Fragment) ((ModSmHcNewFragment) this.fragment).pagerFragments.get(position);
            default:
                return (Fragment) ((ModSmHcBleNewFragment) this.fragment).pagerFragments.get(position);
        }
    }
}
