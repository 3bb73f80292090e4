/*
 * Maps a nine-slot layout, 0 and 1 found by tag and 2 to 8 by view id, and passes eight views to
 * ActivityLogOutBinding, then clears the two tags and queues a first rebind. No variable reaches
 * any view here, so executeBindings only resets mDirtyFlags, and the flags exist for
 * hasPendingBindings.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityLogOutBindingImpl extends ActivityLogOutBinding {

    /**
     * Slots 2 to 8 are found by view id. mapBindings is given 9 slots, so 8 is the highest valid index.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_account, 2);
        sViewsWithIds.put(R.id.re_email, 3);
        sViewsWithIds.put(R.id.ed_code, 4);
        sViewsWithIds.put(R.id.btn_send_code, 5);
        sViewsWithIds.put(R.id.re_pwd, 6);
        sViewsWithIds.put(R.id.ed_pwd, 7);
        sViewsWithIds.put(R.id.btn_log_out, 8);
    }

    /**
     * The -1 lasts only until the constructor body sets 2.
     */
    public long mDirtyFlags = -1L;

    public ActivityLogOutBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 9, null, sViewsWithIds));
    }

    private ActivityLogOutBindingImpl(View bindingView, Object[] bindings) {
        // The argument order differs from the slot order: btn_log_out in slot 8 comes first and
        // btn_send_code in slot 5 second, then ed_code in slot 4 and ed_pwd in slot 7. Slot 1 also
        // goes to the base class.
        super(bindingView, (Button) bindings[8], (Button) bindings[5],
                (EditText) bindings[4], (EditText) bindings[7], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[3], (RelativeLayout) bindings[6], (TextView) bindings[2]
        );
        // Slot 1 is cast again here only to clear its tag; it is the same view passed to the base
        // class.
        final RelativeLayout mboundView1 = (RelativeLayout) bindings[1];
        mboundView1.setTag(null);

        final LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        // Links this binding to the root view through its tag.
        setRootTag(bindingView);


        // Bit 1 marks the first rebind as pending.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply, so clearing the bits is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // this layout binds no click listener
    @Override
    public void setOnClickListener(View.OnClickListener ClickListener) {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 reaches the empty setter and returns true, so setting it changes no view; other ids
        // return false.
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
