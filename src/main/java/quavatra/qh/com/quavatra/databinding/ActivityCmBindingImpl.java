/*
 * Maps a three-slot view array from the root view, passes the RecyclerView in slot 2 to the base
 * class, and clears the tags on slots 0 and 1. It then sets bit 0x2 and requests a pass.
 * executeBindings only zeroes the flags, and the click setter ignores its argument.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.techlifepro.R;

public class ActivityCmBindingImpl extends ActivityCmBinding  {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
        // Only one id is registered; with 2 as the highest index, the count passed to mapBindings
        // is 3.
        viewIdIndexes.put(R.id.recyclerview, 2);
    }

    public ActivityCmBindingImpl(View root) {
        // the layout's views are mapped first and then handed to the base binding
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, viewIdIndexes));
    }

    private ActivityCmBindingImpl(View root, Object[] bindings) {
        super(root, (RecyclerView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings true until the scheduled pass clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }




    @Override
    public void setOnClickListener(View.OnClickListener callback) {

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
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Id 1 goes to setOnClickListener, which stores nothing. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * No fields are observed, so this never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
