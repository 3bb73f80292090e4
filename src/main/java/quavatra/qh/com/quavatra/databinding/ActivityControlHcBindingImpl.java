/*
 * Turns an inflated drawer layout into a binding object. mapBindings collects the layout's views
 * into a slot array, the private constructor hands them to the base class and queues a first
 * rebind, and executeBindings later copies the current click listener onto four of those views.
 * All state passes through mDirtyFlags under the instance lock: the setter and invalidateAll raise
 * bits and call requestRebind, and executeBindings takes and clears the bits in one step before
 * acting on them.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import quavatra.qh.com.quavatra.ui.view.NoScrollViewPager;
import quavatra.qh.com.techlifepro.R;

public class ActivityControlHcBindingImpl extends ActivityControlHcBinding {

    /**
     * Maps view ids to binding slots 6 to 13; slots 0 to 5 come from views mapBindings finds by
     * tag. The slot numbers are not in id order, and each must stay below the 14 passed to
     * mapBindings.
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

    public ActivityControlHcBindingImpl(View bindingView) {
        // Map the layout's 14 views and build the binding from them. Slot 11 is filled but never
        // passed on.
        this(bindingView, mapBindings(null, bindingView, 14, null, sViewsWithIds));
    }

    private ActivityControlHcBindingImpl(View bindingView, Object[] bindings) {
        // Slots are read by the layout's view numbering, not by the constructor's parameter order.
        this(bindingView, (DrawerLayout) bindings[0], (RelativeLayout) bindings[5], (ImageView) bindings[2],
                (ImageView) bindings[3], (ImageView) bindings[10], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[4], (RelativeLayout) bindings[9], (RelativeLayout) bindings[8],
                (SmartRefreshLayout) bindings[12], (TabLayout) bindings[6], (ExpandableListView) bindings[13],
                (NoScrollViewPager) bindings[7]);
        // Only these six views have their tag cleared.
        this.drawerLayout.setTag(null);
        this.menuLayout.setTag(null);
        this.imageTop.setTag(null);
        this.imageBottom.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        // Stores this binding as the root view's tag, so the binding can be looked up from the
        // view.
        setRootTag(bindingView);
        synchronized (this) {
            // With 2, the 0x3 mask test in executeBindings passes, so the first rebind applies the
            // listener even though setOnClickListener was never called.
            mDirtyFlags = 2L;
        }
        // Schedules a pending rebind instead of running executeBindings in place.
        requestRebind();
    }

    /**
     * Only passes the views to the base class; it clears no tags, sets no dirty bits and requests
     * no rebind, so those steps happen only when it is reached through the private constructor.
     */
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
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a listener set while the views are being
        // updated raises a fresh bit and triggers its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all four views get the same listener.
        View.OnClickListener listener=mClickListener;
        // 0x3 covers both bits: flags 1 after setOnClickListener or 2 after invalidateAll both
        // give a nonzero result, while 0 skips the work; drawerLayout and firstLayout never get
        // the listener.
        if((dirtyFlags & 0x3L) != 0) {
            this.menuLayout.setOnClickListener(listener);
            this.imageTop.setOnClickListener(listener);
            this.imageBottom.setOnClickListener(listener);
            this.secondLayout.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener Listener) {
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports variable id 1, the click listener, as changed; setVariable matches the same id.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags; bit 1 alone is enough for the 0x3 test to
            // reapply the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the click listener, and any other id returns false so the caller knows
        // it was not handled. A non-listener object with id 1 fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }
}
