/*
 * Fills the fields of ActivityAreaselectBinding from an inflated view tree and tracks whether a
 * rebind is pending. The public constructor asks ViewDataBinding.mapBindings for a nine-slot
 * array. It casts each slot to its view type and hands five of them to the parent. After that,
 * mDirtyFlags is the only state: the constructor and invalidateAll set it, executeBindings clears
 * it and hasPendingBindings reads it. No expression binds data to a view, so a rebind does nothing
 * but clear the flag.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.dlsidebar.DLSideBar;
import quavatra.qh.com.techlifepro.R;

public class ActivityAreaselectBindingImpl extends ActivityAreaselectBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
     * mapBindings fills them from the views' layout tags; seven ids plus those two slots give the
     * size of 9 passed below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.txt_tittle, 3);
        sViewsWithIds.put(R.id.img_search, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.txt_email, 6);
        sViewsWithIds.put(R.id.lv_area, 7);
        sViewsWithIds.put(R.id.sb_index, 8);
    }
    /**
     * Stays nonzero until executeBindings runs. For example, after construction it holds 0x2, so
     * hasPendingBindings returns true until the scheduled rebind sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public ActivityAreaselectBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }
    private ActivityAreaselectBindingImpl(View root, Object[] bindings) {
        super(root
            , (EditText) bindings[5]
            , (RelativeLayout) bindings[1]
            , (ListView) bindings[7]
            , (DLSideBar) bindings[8]
            , (TextView) bindings[6]
            );
        // views with an id but no field of their own; only type-checked
        ImageView backImage = (ImageView) bindings[2];
        ImageView searchImage = (ImageView) bindings[4];
        TextView titleText = (TextView) bindings[3];
        // These tags were only needed so mapBindings could locate the views, so they are cleared
        // here.
        this.relativeLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This is written under the same lock that hasPendingBindings() and executeBindings() take, so they read a consistent
        // value.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
