/*
 * Builds the register screen's binding from an inflated view tree and keeps one click listener
 * attached to ten of its views. The constructor collects views with ViewDataBinding.mapBindings
 * and passes them to the parent constructor in a fixed order. It then marks the binding dirty and
 * asks for a rebind. setOnClickListener (or setVariable) stores the listener and sets a dirty bit.
 * executeBindings later takes and clears the bits under the object's lock and pushes the listener
 * onto the views. hasPendingBindings and invalidateAll read and reset that same mDirtyFlags word.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    /**
     * Maps view ids to slots in the array mapBindings fills. Slots 14 to 33 come from this table,
     * and the lower slots come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 14);
        sViewsWithIds.put(R.id.ll_lyout, 15);
        sViewsWithIds.put(R.id.tvRegist, 16);
        sViewsWithIds.put(R.id.radiogroup, 17);
        sViewsWithIds.put(R.id.radiobutton1, 18);
        sViewsWithIds.put(R.id.radiobutton2, 19);
        sViewsWithIds.put(R.id.img, 20);
        sViewsWithIds.put(R.id.ed_phone, 21);
        sViewsWithIds.put(R.id.tv_country, 22);
        sViewsWithIds.put(R.id.ed_password, 23);
        sViewsWithIds.put(R.id.checkbox_inspect, 24);
        sViewsWithIds.put(R.id.ed_password1, 25);
        sViewsWithIds.put(R.id.checkbox_inspect1, 26);
        sViewsWithIds.put(R.id.re_emil, 27);
        sViewsWithIds.put(R.id.em_img, 28);
        sViewsWithIds.put(R.id.ed_login_phone, 29);
        sViewsWithIds.put(R.id.lin_112, 30);
        sViewsWithIds.put(R.id.regist_check, 31);
        sViewsWithIds.put(R.id.tv_ra1, 32);
        sViewsWithIds.put(R.id.tv_ra3, 33);
    }

    public ActivityRegisterBindingImpl(View root) {
        // The 34 is the array length, one more than slot 33, the highest slot used, which holds
        // tv_ra3.
        this(root, ViewDataBinding.mapBindings(null, root, 34, null, sViewsWithIds));
    }
    /**
     * Each cast and each position must match the parent constructor's parameter list. For example,
     * slot 21, filled from R.id.ed_phone, goes in as an EditText; a wrong type fails with
     * ClassCastException here.
     */
    private ActivityRegisterBindingImpl(View root, Object[] bindings) {
        super(root
            , (Button) bindings[11]
            , (CheckBox) bindings[24]
            , (CheckBox) bindings[26]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[3]
            , (EditText) bindings[29]
            , (EditText) bindings[23]
            , (EditText) bindings[25]
            , (EditText) bindings[21]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (RadioGroup) bindings[17]
            , (CheckBox) bindings[31]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            );
        // Clears the tags that marked these views for mapBindings, including the root LinearLayout
        // in slot 0.
        this.registerButton.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.fifthIcon.setTag(null);
        this.sixthIcon.setTag(null);
        this.firstLinear.setTag(null);
        this.secondLinear.setTag(null);
        this.firstLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.secondLayout.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        // Stores this binding as the root view's tag so it can be found from the view later.
        setRootTag(root);
        // The field initializer's all-ones value has already run by this point. Setting only bit 1
        // replaces it, so the first pass applies the listener even if none was ever set.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, read under the lock that executeBindings uses to
     * clear them.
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
     * The listener is stored before bit 0 is raised, so a rebind sees the new value. Id 1 is the
     * same variable id setVariable accepts. A null listener detaches the views on the next pass.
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
     * Example: after setOnClickListener the flags are 0x1, and 0x1 & 0x3 is nonzero, so all ten
     * views are updated and the flags fall to 0. A repeat call with nothing new finds 0 and does
     * nothing.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a listener set during the view updates
        // raises a fresh bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.registerButton.setOnClickListener(clickListener);
            this.firstIcon.setOnClickListener(clickListener);
            this.secondIcon.setOnClickListener(clickListener);
            this.thirdIcon.setOnClickListener(clickListener);
            this.fourthIcon.setOnClickListener(clickListener);
            this.fifthIcon.setOnClickListener(clickListener);
            this.sixthIcon.setOnClickListener(clickListener);
            this.secondLayout.setOnClickListener(clickListener);
            this.firstTextView.setOnClickListener(clickListener);
            this.secondTextView.setOnClickListener(clickListener);
        }
    }
    // dirty flags: bit 0 = click listener changed, bit 1 = set on creation
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Assigning 0x2 instead of OR-ing drops a pending bit 0. Bit 1 still passes the 0x3 mask, so
     * the current listener is reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only id 1 is handled. Any other id returns false, and a value that is not a
     * View.OnClickListener throws ClassCastException.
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
     * No observable fields are bound, so a field change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
