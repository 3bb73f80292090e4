/*
 * Maps a fourteen-slot view array from the root view, hands the typed views to the base class, and
 * attaches one shared click listener to four views. setOnClickListener stores the listener and
 * sets bit 0x1, while the constructor and invalidateAll set bit 0x2. Each of these then asks for a
 * rebind. executeBindings takes and clears the flag word under the lock, and if either bit was set
 * it puts the current listener on menuLayout, imageTop, imageBottom and secondLayout.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import quavatra.qh.com.quavatra.ui.view.NoScrollViewPager;
import quavatra.qh.com.techlifepro.R;

public class ActivityControlBindingImpl extends ActivityControlBinding  {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Every bit starts set; the constructor replaces this with 2L after tagging.
     */
    public long dirtyFlags = -1L;
    static {
        // The highest index is 13, so the count passed to mapBindings below is 14.
        viewIdIndexes.put(R.id.tabs, 6);
        viewIdIndexes.put(R.id.view_pager, 7);
        // The right and text ids come from the com.lihang resource class, not from the app's own
        // R.
        viewIdIndexes.put(com.lihang.R.id.right, 8);
        viewIdIndexes.put(R.id.rel_top_test, 9);
        viewIdIndexes.put(R.id.img_refresh, 10);
        viewIdIndexes.put(com.lihang.R.id.text, 11);
        viewIdIndexes.put(R.id.smartRefreshLayout, 12);
        viewIdIndexes.put(R.id.test_deviceListView, 13);
    }

    public ActivityControlBindingImpl(View root) {
        // the layout's views are mapped first and then handed to the base binding
        this(root, ViewDataBinding.mapBindings(null, root, 14, null, viewIdIndexes));
    }

    private ActivityControlBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's order. For example, refreshImage comes from slot
        // 10 (img_refresh), thirdLayout from slot 9 (rel_top_test) and fourthLayout from slot 8.
        super(root, (DrawerLayout) bindings[0], (RelativeLayout) bindings[5], (ImageView) bindings[2],
                (ImageView) bindings[3], (ImageView) bindings[10], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[4], (RelativeLayout) bindings[9], (RelativeLayout) bindings[8],
                (SmartRefreshLayout) bindings[12], (TabLayout) bindings[6], (ExpandableListView) bindings[13],
                (NoScrollViewPager) bindings[7]);
        // Only the views in the tagged slots 0 to 5 have their tags cleared here.
        this.drawerLayout.setTag(null);
        this.menuLayout.setTag(null);
        this.imageTop.setTag(null);
        this.imageBottom.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 makes the first executeBindings() pass apply the listener even if none was ever set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setOnClickListener call that
        // arrives during the pass therefore sets a fresh bit and leads to another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is read once, so all four views get the same object within a pass.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // The 0x3 mask covers both bits. After invalidateAll the word is 0x2, and 0x2 & 0x3 = 2,
        // so the listener is applied again. A word of 0 skips the branch.
        if ((dirtyFlags & 0x3L) != 0) {

            this.menuLayout.setOnClickListener(clickListener);
            this.imageTop.setOnClickListener(clickListener);
            this.imageBottom.setOnClickListener(clickListener);
            this.secondLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener clickListener) {
        // The listener is stored before its bit is set, so an executeBindings() pass that sees the bit also reads
        // the new listener.
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property-change callbacks are told about id 1, the same id setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void invalidateAll() {
        // Overwriting the word can drop a pending 0x1, but both bits lead to the same branch, so
        // the listener is still applied.
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled. A non-listener value throws ClassCastException at the cast, and
        // other ids return false.
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so nothing here causes a rebind.
        return false;
    }
}
