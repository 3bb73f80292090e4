/*
 * Binds a layout whose checkbox is the only view found by id, with the root in slot 0.
 * Construction maps both slots, clears the root's binding tag and leaves a nonzero dirty flag so
 * the first executeBindings runs; executeBindings then just zeroes the flags, as no view receives
 * a bound value.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class FragmentAdjustHcBindingImpl extends FragmentAdjustHcBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the highest index, so the array that mapBindings returns needs 2 slots.
        sViewsWithIds.put(R.id.all_open, 1);
    }

    public FragmentAdjustHcBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private FragmentAdjustHcBindingImpl(View root, Object[] bindings) {
        // The base gets no binding component and zero local fields, since nothing here is
        // observed.
        super(null, 0, root);
        CheckBox allOpen = (CheckBox) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Overrides the all-ones initializer. hasPendingBindings() stays true until executeBindings() runs.
                mDirtyFlags = 0x2L;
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

    @Override
    public void setOnClickListener(View.OnClickListener OnClickLisener) {
    }

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The rebind is requested only after the flags are set, so the pending state is already
        // visible when it runs.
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
