/*
 * Maps the reset layout into an eight-slot array, passes seven views to the base binding, and
 * applies the shared click listener to the submit and cancel buttons. setOnClickListener marks bit
 * 0x1 and invalidateAll marks bit 0x2, each requesting a rebind. executeBindings clears both bits
 * under the lock and sets the listener on the two buttons if either bit was marked.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityReSetBindingImpl extends ActivityReSetBinding  {

    /**
     * Ids fill slots 4–7; slots 0–3 hold the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.re_pwd, 4);
        sViewsWithIds.put(R.id.ed_pwd, 5);
        sViewsWithIds.put(R.id.ed_new_email, 6);
        sViewsWithIds.put(R.id.ed_code, 7);
    }

    public ActivityReSetBindingImpl(View root) {
        // 8 slots: slots 0–3 plus the four id-mapped slots 4–7.
        this(root, ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
    }
    private ActivityReSetBindingImpl(View _root, Object[] bindings) {
        // Submit comes from slot 3 and cancel from slot 2; passing them the other way round still
        // compiles, since both are Button.
        super(_root, (Button) bindings[3], (Button) bindings[2], (EditText) bindings[7], (EditText) bindings[6], (EditText) bindings[5], (RelativeLayout) bindings[1], (RelativeLayout) bindings[4]);
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);
        this.topLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(_root);
        synchronized(this) {
            // 0x2 makes the first executeBindings() pass set the button listeners, null if none was given.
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

    //refresh ~
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the read keeps a concurrent setOnClickListener from
            // being lost, because it re-marks 0x1 for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 0x3L) != 0) {

                this.submitButton.setOnClickListener(clickListener);
                this.cancelButton.setOnClickListener(clickListener);
        }
    }
    // Listeners
    @Override
    public void setOnClickListener( android.view.View.OnClickListener Listener) {
        this.clickListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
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
        // Id 1 is the only variable; other ids return false and leave the binding unchanged.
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
