package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import quavatra.qh.com.quavatra.ui.view.NoScrollViewPager;
import quavatra.qh.com.techlifepro.R;

public class ActivityControlHcBindingImpl extends ActivityControlHcBinding {

    /**
     * Maps a view id to its slot in the bindings array. Two entries use ids from the com.lihang R
     * class rather than the app's own R class.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rel_top_test, 9);
        sViewsWithIds.put(R.id.img_refresh, 10);
        sViewsWithIds.put(com.lihang.R.id.text, 11);
        sViewsWithIds.put(com.lihang.R.id.right, 8);
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.smartRefreshLayout, 12);
        sViewsWithIds.put(R.id.test_deviceListView, 13);
    }

    // bit 0: click listener changed, bit 1: full rebind pending
    public long mDirtyFlags;

    public ActivityControlHcBindingImpl(
            View bindingView,
            DrawerLayout instDrawer,
            RelativeLayout menuLayout,
            ImageView imageTop,
            ImageView imageBottom,
            ImageView imgRefresh,
            RelativeLayout allLayout,
            RelativeLayout secondLayout,
            RelativeLayout standardLayout,
            RelativeLayout alarmSet,
            SmartRefreshLayout smartRefreshLayout,
            TabLayout recycleview,
            ExpandableListView deviceListView,
            NoScrollViewPager viewPager
    ) {
        super(bindingView, instDrawer, menuLayout, imageTop, imageBottom, imgRefresh, allLayout, secondLayout, standardLayout, alarmSet, smartRefreshLayout,
                recycleview, deviceListView,viewPager
        );

    }

    @Override
    public final void executeBindings() {
        // Copying and clearing the flags under the lock means a setOnClickListener call made
        // during this pass sets a fresh bit and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener=mClickListener;
        // A new listener or a full rebind does the same work. All four views get the current
        // listener, and a null listener leaves them with no click handler.
        if((dirtyFlags & 0x3L) != 0) {
            this.menuLayout.setOnClickListener(listener);
            this.imageTop.setOnClickListener(listener);
            this.imageBottom.setOnClickListener(listener);
            this.secondLayout.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Stays true from any flag being set until the next executeBindings clears it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener Listener) {
        // The field is written before the flag is set, so the pass that requestRebind schedules
        // reads the new listener.
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
}
