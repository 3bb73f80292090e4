/*
 * Concrete binding for activity_register that locates its views and then pushes one shared click
 * listener onto eight of them. The constructor has mapBindings walk the inflated tree into a
 * 30-slot array, casts the slots into the parent constructor and calls invalidateAll. Setting a
 * listener through setOnClickListener or setVariable sets dirty bit 0x1 and requests a rebind.
 * executeBindings later snapshots and clears the bits under the object's lock and reapplies the
 * listener when bit 0x1 or 0x2 is set. Every read and write of mDirtyFlags after construction
 * happens inside synchronized(this).
 */
package quavatra.qh.com.techlifepro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id take slots 12 to 29. Slots 0 to 11 are filled from views that
        // carry binding tags: the root and the views whose tags are cleared with setTag(null)
        // below. The two ranges must therefore not overlap.
        sViewsWithIds.put(R.id.img_logo, 12);
        sViewsWithIds.put(R.id.ll_lyout, 13);
        sViewsWithIds.put(R.id.tvRegist, 14);
        sViewsWithIds.put(R.id.radiogroup, 15);
        sViewsWithIds.put(R.id.radiobutton1, 16);
        sViewsWithIds.put(R.id.radiobutton2, 17);
        sViewsWithIds.put(R.id.img, 18);
        sViewsWithIds.put(R.id.ed_phone, 19);
        sViewsWithIds.put(R.id.tv_country, 20);
        sViewsWithIds.put(R.id.ed_password, 21);
        sViewsWithIds.put(R.id.checkbox_inspect, 22);
        sViewsWithIds.put(R.id.re_emil, 23);
        sViewsWithIds.put(R.id.em_img, 24);
        sViewsWithIds.put(R.id.ed_login_phone, 25);
        sViewsWithIds.put(R.id.lin_112, 26);
        sViewsWithIds.put(R.id.regist_check, 27);
        sViewsWithIds.put(R.id.tv_ra1, 28);
        sViewsWithIds.put(R.id.tv_ra3, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count, one more than the highest index 29 used in this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because this binding observes no fields. Each cast
        // index must line up with the parent constructor's parameter order; for example, slot 9
        // becomes btnGetCode and slot 14 becomes tvRegist.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.CheckBox) bindings[27]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.btnGetCode.setTag(null);
        this.delImg.setTag(null);
        this.delPwdImg.setTag(null);
        this.delUser.setTag(null);
        this.img1.setTag(null);
        this.linEmil.setTag(null);
        this.linUser.setTag(null);
        this.ll.setTag(null);
        // Slot 0 is the layout's root LinearLayout; it has no public field, so this class keeps it
        // privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relCountry.setTag(null);
        this.tvRa2.setTag(null);
        this.tvRa4.setTag(null);
        // setRootTag records this binding on the root view so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // invalidateAll sets bit 0x2, so the first executeBindings assigns the listener even if
        // none was ever set. In that case it installs null on all eight views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value, leaving only
                // bit 0x2. Because 0x2 & 0x3 is nonzero, the next pass rebinds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false without storing
        // anything. A value for id 1 that is not an OnClickListener throws ClassCastException at
        // the cast.
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // Example: with flags at 0, storing a listener then sets bit 0x1, and because 0x1 & 0x3 =
        // 0x1, the next executeBindings reapplies it.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 1 before requesting the rebind, so observers
        // see the change even though the views update later.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered; the local field count passed
        // up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing the flags in one locked step means a listener set while
            // the views are updating raises a fresh bit and triggers another pass, instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Mask 0x3 covers both the listener bit and the invalidate-all bit. All eight views share
        // one listener, so the handler has to tell them apart by the clicked view.
        if ((dirtyFlags & 0x3L) != 0) {
                this.btnGetCode.setOnClickListener(onClickListener);
                this.delImg.setOnClickListener(onClickListener);
                this.delPwdImg.setOnClickListener(onClickListener);
                this.delUser.setOnClickListener(onClickListener);
                this.img1.setOnClickListener(onClickListener);
                this.relCountry.setOnClickListener(onClickListener);
                this.tvRa2.setOnClickListener(onClickListener);
                this.tvRa4.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
