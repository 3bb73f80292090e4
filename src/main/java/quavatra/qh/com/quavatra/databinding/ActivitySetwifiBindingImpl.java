/*
 * Builds the Wi-Fi credentials binding and keeps one click listener on textGoOn and
 * textSetUpOnOld. Views are mapped into a 17-slot array: slots 0 to 3 come from tags and slots 4
 * to 16 come by id. They are passed up in parameter order, the tags on the tagged views are
 * cleared, bit 1 is set and a rebind is requested. setOnClickListener raises bit 0.
 * executeBindings clears the flags under the lock and applies the listener to both buttons.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivitySetwifiBindingImpl extends ActivitySetwifiBinding  {

    /**
     * Maps view ids to slots 4 to 16. Among them, edtApPassword at 15, img_open_pwd at 16,
     * single_pro at 8 and tv_wifi_name at 11 go to the parent constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg1, 4);
        sViewsWithIds.put(R.id.tv_msg2, 5);
        sViewsWithIds.put(R.id.tv_msg3, 6);
        sViewsWithIds.put(R.id.tv_msg4, 7);
        sViewsWithIds.put(R.id.single_pro, 8);
        sViewsWithIds.put(R.id.tv_msg5, 9);
        sViewsWithIds.put(R.id.wifi_icn, 10);
        sViewsWithIds.put(R.id.tv_wifi_name, 11);
        sViewsWithIds.put(R.id.v112, 12);
        sViewsWithIds.put(R.id.rel_112, 13);
        sViewsWithIds.put(R.id.password_icn, 14);
        sViewsWithIds.put(R.id.edtApPassword, 15);
        sViewsWithIds.put(R.id.img_open_pwd, 16);
    }

    public ActivitySetwifiBindingImpl(View root) {
        // A length of 17 covers slots 0 through 16.
        this(root, ViewDataBinding.mapBindings(null, root, 17, null, sViewsWithIds));
    }
    /**
     * Slot 3 becomes textGoOn and slot 2 becomes textSetUpOnOld. The casts must match the view
     * types, or construction throws ClassCastException.
     */
    private ActivitySetwifiBindingImpl(View root, Object[] bindings) {
        super(root
            , (EditText) bindings[15]
            , (CheckBox) bindings[16]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[8]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (TextView) bindings[11]
            );
        // Clears the binding tags on the four tagged views, root included.
        this.rootLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.textGoOn.setTag(null);
        this.textSetUpOnOld.setTag(null);
        setRootTag(root);
        // Bit 1 forces the first pass to set the listener on both buttons.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has cleared every bit.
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
     * A null listener removes click handling from both buttons on the next pass.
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
     * Example: creation leaves 0x2, and 0x2 & 0x3 is 2, so both buttons get the current listener
     * and the flags become 0.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Only the two buttons are affected. The password field and checkbox get no listener here.
        if ((dirtyFlags & 0x3L) != 0) {
            this.textGoOn.setOnClickListener(clickListener);
            this.textSetUpOnOld.setOnClickListener(clickListener);
        }
    }
    // dirty flags: bit 0 = click listener changed, bit 1 = set on creation
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resets to 0x2, dropping a pending bit 0 but still causing a full listener pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Accepts only id 1 and routes it through setOnClickListener.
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
     * No observable fields are bound, so nothing ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
