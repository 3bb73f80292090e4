/*
 * Binds the group-management layout. The constructor finds seven view slots, passes the add layout
 * (slot 1) and the drag list (slot 4) to the parent, and schedules a first bind. No variable
 * changes any view, so each binding pass only clears the dirty flags.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.DragListView;
import quavatra.qh.com.techlifepro.R;

public class ManagegroupMainBindingImpl extends ManagegroupMainBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 and the root at 0 are absent from this map, so mapBindings finds them by their
        // view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_add, 2);
        sViewsWithIds.put(R.id.linearLayout1, 3);
        sViewsWithIds.put(R.id.other_drag_list, 4);
        sViewsWithIds.put(R.id.rel_pg, 5);
        sViewsWithIds.put(R.id.progressBar3, 6);
    }

    public ManagegroupMainBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private ManagegroupMainBindingImpl(View root, Object[] bindings) {
        // Slot 1, found by its tag, becomes addLayout, which is why addLayout's tag is cleared
        // below.
        super(root
            , (RelativeLayout) bindings[1]
            , (DragListView) bindings[4]
            );
        this.addLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        // This only clears the flags and reapplies nothing, so hasPendingBindings becomes false
        // after each pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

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
