/*
 * Binds a layout with one text view found by id and no variables. The constructor maps two slots,
 * clears the root's binding tag, sets dirty bit 0x1 and schedules a rebind; executeBindings only
 * zeroes the flags.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class FragmentDemoBindingImpl extends FragmentDemoBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The text view takes slot 1 and the root slot 0, which gives the array size of 2 used
        // below.
        sViewsWithIds.put(R.id.txt_, 1);
    }

    public FragmentDemoBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private FragmentDemoBindingImpl(View root, Object[] bindings) {
        super(null, 0, root);
        TextView txt = (TextView) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Uses 0x1 instead of 0x2. Any nonzero value still makes hasPendingBindings() report pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Matches the value the constructor sets, so both paths leave the binding in the same
            // pending state.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There is no settable variable, so every id is rejected with false and the value is
        // ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
