/*
 * Binds a layout holding a grid. The constructor finds five view slots and passes the grid (slot
 * 4) and a tag-located layout (slot 1) to the parent. It then clears the tags of that layout and
 * the root and schedules a first bind. Later binding passes only reset the dirty flags.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ThirdManageBindingImpl extends ThirdManageBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // IDs start at slot 2; slot 1 and the root at 0 come from view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_voice_service, 2);
        sViewsWithIds.put(R.id.rel_s1, 3);
        sViewsWithIds.put(R.id.gridview, 4);
    }

    public ThirdManageBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, sViewsWithIds));
    }
    private ThirdManageBindingImpl(View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, grid first, so the slots appear as 4
        // and then 1.
        super(root
            , (GridView) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        this.serviceLayout.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // Marks everything dirty and schedules a pass, which here only clears the flag again.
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
