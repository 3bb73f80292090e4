/*
 * Builds the reset-password binding and keeps one click listener on btEnter, img, img1 and img2.
 * The constructor maps views into a nine-slot array, clears their layout tags, sets dirty bit 1
 * and requests a rebind. A later setOnClickListener raises bit 0. executeBindings copies and
 * zeroes mDirtyFlags under the lock, then applies the listener when either bit was set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityResetPwdBindingImpl extends ActivityResetPwdBinding  {

    /**
     * Only the three password fields are found by id, in slots 6 to 8. Slots 0 to 5 come from
     * tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ed_old_pwd, 6);
        sViewsWithIds.put(R.id.ed_new_pwd, 7);
        sViewsWithIds.put(R.id.ed_new_pwd_s, 8);
    }

    public ActivityResetPwdBindingImpl(View root) {
        // A length of 9 covers slots 0 through 8.
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }
    /**
     * Slot 7, from ed_new_pwd, becomes newPwdEdit, and slot 8, from ed_new_pwd_s, becomes
     * confirmPwdEdit. Swapping these casts would swap the two fields.
     */
    private ActivityResetPwdBindingImpl(View root, Object[] bindings) {
        super(root
            , (Button) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[6]
            , (RelativeLayout) bindings[1]
            );
        this.btEnter.setTag(null);
        this.img.setTag(null);
        this.img1.setTag(null);
        this.img2.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.rel.setTag(null);
        // Links this binding to the root view so it can be found from the view.
        setRootTag(root);
        // Replaces the all-ones initializer value with bit 1 alone, which still passes the 0x3
        // mask on the first pass.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction until executeBindings clears the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the listener before raising bit 0. A null listener removes click handling from the
     * four views on the next pass.
     */
    @Override
    public void setOnClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Example: the flags are 0x2 at creation, so the first pass sets the current listener
     * (possibly null) on all four views. After that a pass runs only after a new
     * setOnClickListener.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // The 0x3 mask covers both the listener-changed bit and the creation bit.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btEnter.setOnClickListener(clickListener);
            this.img.setOnClickListener(clickListener);
            this.img1.setOnClickListener(clickListener);
            this.img2.setOnClickListener(clickListener);
        }
    }
    // dirty flags: bit 0 = click listener changed, bit 1 = set on creation
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Overwrites any pending bits with 0x2, which still forces the listener to be reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any id other than 1 is rejected with false, and nothing is stored.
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
     * No observable fields exist here, so there is never a reason to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
