/*
 * Builds this register binding and keeps one click listener on btEnter, deleteIcon, relPhone,
 * tvGotoEmail and tvGotoPhone. Views come from an 18-slot array that mapBindings fills, partly
 * from layout tags and partly by id. They are passed to the parent constructor in a fixed order.
 * Setting the listener raises bit 0 of mDirtyFlags and requests a rebind. executeBindings clears
 * the flags under the lock and applies the listener to the five views when bit 0 or bit 1 was set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityResgterBindingImpl extends ActivityResgterBinding  {

    /**
     * Ids are mapped to slots 8 to 17. Among them, slot 14 (ed_login_phone) and slot 13
     * (tv_country) are handed to the parent constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 8);
        sViewsWithIds.put(R.id.tvRegist, 9);
        sViewsWithIds.put(R.id.radiogroup, 10);
        sViewsWithIds.put(R.id.radiobutton1, 11);
        sViewsWithIds.put(R.id.radiobutton2, 12);
        sViewsWithIds.put(R.id.tv_country, 13);
        sViewsWithIds.put(R.id.ed_login_phone, 14);
        sViewsWithIds.put(R.id.lin_112, 15);
        sViewsWithIds.put(R.id.tv_ra1, 16);
        sViewsWithIds.put(R.id.tv_ra3, 17);
    }

    public ActivityResgterBindingImpl(View root) {
        // 18 is one more than the highest slot, 17, which holds tv_ra3.
        this(root, ViewDataBinding.mapBindings(null, root, 18, null, sViewsWithIds));
    }
    /**
     * Order must match the parent constructor. For example, slot 14 is cast to EditText and slot
     * 13 to TextView; a view of another type throws ClassCastException here.
     */
    private ActivityResgterBindingImpl(View root, Object[] bindings) {
        super(root
            , (Button) bindings[5]
            , (ImageView) bindings[4]
            , (EditText) bindings[14]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        // Clears the binding tags read by mapBindings on the tagged views, including the root
        // LinearLayout in slot 0.
        this.btEnter.setTag(null);
        this.deleteIcon.setTag(null);
        this.rel.setTag(null);
        this.registerOnlyView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.relPhone.setTag(null);
        this.tvGotoEmail.setTag(null);
        this.tvGotoPhone.setTag(null);
        // Makes the binding retrievable from its root view.
        setRootTag(root);
        // Bit 1 alone replaces the all-ones value from the field initializer and guarantees one
        // listener pass.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the lock shared with executeBindings.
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
     * Bit 0 is raised after the field is written, so the pass that clears it reads this listener.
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
     * Example: setOnClickListener(l) leaves flags 0x1, and 0x1 & 0x3 is 1, so all five views get l
     * and the flags return to 0.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Either bit selects the same action, because the only bound value is the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btEnter.setOnClickListener(clickListener);
            this.deleteIcon.setOnClickListener(clickListener);
            this.relPhone.setOnClickListener(clickListener);
            this.tvGotoEmail.setOnClickListener(clickListener);
            this.tvGotoPhone.setOnClickListener(clickListener);
        }
    }
    // dirty flags: bit 0 = click listener changed, bit 1 = set on creation
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resets to 0x2 rather than OR-ing, yet the next pass still reapplies the stored listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Handles variable id 1 only and routes it through setOnClickListener.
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
     * Nothing observable is bound, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
