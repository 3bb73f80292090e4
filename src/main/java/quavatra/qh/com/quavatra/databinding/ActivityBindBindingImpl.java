/*
 * Fills the thirty fields of ActivityBindBinding from an inflated view tree and tracks whether a
 * rebind is pending. The public constructor asks mapBindings for a 47-slot array and casts the
 * slots to view types. It passes thirty of them to the parent in parameter order and type-checks
 * sixteen more that get no field. It then clears the tags on slots 0 to 10, registers itself on
 * the root and schedules a rebind. mDirtyFlags is the only mutable state, and it is guarded by
 * this object's lock.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityBindBindingImpl extends ActivityBindBinding  {

    /**
     * Thirty-six ids fill slots 11 to 46. mapBindings locates slots 0 to 10 from layout tags, so
     * 11 plus 36 gives the 47 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv, 11);
        sViewsWithIds.put(R.id.tv_name, 12);
        sViewsWithIds.put(R.id.tv1, 13);
        sViewsWithIds.put(R.id.tv_mac, 14);
        sViewsWithIds.put(R.id.tv2, 15);
        sViewsWithIds.put(R.id.tv_vertion, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.tv_pwd, 18);
        sViewsWithIds.put(R.id.rel_share, 19);
        sViewsWithIds.put(R.id.tv_share, 20);
        sViewsWithIds.put(R.id.rel_unshare, 21);
        sViewsWithIds.put(R.id.tv_unshare, 22);
        sViewsWithIds.put(R.id.view_line, 23);
        sViewsWithIds.put(R.id.rel_bind, 24);
        sViewsWithIds.put(R.id.rel_rgb, 25);
        sViewsWithIds.put(R.id.rbg_text, 26);
        sViewsWithIds.put(R.id.img_arr, 27);
        sViewsWithIds.put(R.id.rgb_lin, 28);
        sViewsWithIds.put(R.id.tv_mod, 29);
        sViewsWithIds.put(R.id.img8, 30);
        sViewsWithIds.put(R.id.led_num, 31);
        sViewsWithIds.put(R.id.img9, 32);
        sViewsWithIds.put(R.id.tv_time, 33);
        sViewsWithIds.put(R.id.rel_memory, 34);
        sViewsWithIds.put(R.id.check_memory_switch, 35);
        sViewsWithIds.put(R.id.memory_lin, 36);
        sViewsWithIds.put(R.id.rel_cct, 37);
        sViewsWithIds.put(R.id.cct_text, 38);
        sViewsWithIds.put(R.id.img_arr_cct, 39);
        sViewsWithIds.put(R.id.cct_lin, 40);
        sViewsWithIds.put(R.id.tv_unbind, 41);
        sViewsWithIds.put(R.id.tv_reset, 42);
        sViewsWithIds.put(R.id.tv_binduser, 43);
        sViewsWithIds.put(R.id.list_bind, 44);
        sViewsWithIds.put(R.id.rel_pg, 45);
        sViewsWithIds.put(R.id.progressBar, 46);
    }
    /**
     * Holds -1 until the constructor stores 0x2. hasPendingBindings reports true for any nonzero
     * value.
     */
    public long mDirtyFlags = -1L;

    public ActivityBindBindingImpl(View root) {
        // The count 47 must exceed every slot index used below; the highest of these is 46.
        this(root, ViewDataBinding.mapBindings(null, root, 47, null, sViewsWithIds));
    }
    private ActivityBindBindingImpl(View root, Object[] bindings) {
        // Views are matched to fields by position, not by id. For example, bindings[24], mapped
        // from R.id.rel_bind, lands in footerLayout, and bindings[37], from R.id.rel_cct, lands in
        // bindLayout. Keep this order in step with the parent constructor's parameters.
        super(root
            , (TextView) bindings[38]
            , (CheckBox) bindings[35]
            , (ListView) bindings[44]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[26]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[37]
            , (RelativeLayout) bindings[34]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[21]
            , (View) bindings[28]
            , (TextView) bindings[43]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[18]
            , (TextView) bindings[42]
            , (TextView) bindings[20]
            , (TextView) bindings[41]
            , (TextView) bindings[16]
            , (View) bindings[23]
            );
        // views with an id but no field of their own; only type-checked
        View cctLinView = (View) bindings[40];
        ImageView image8 = (ImageView) bindings[30];
        ImageView image9 = (ImageView) bindings[32];
        ImageView arrowImage = (ImageView) bindings[27];
        ImageView cctArrowImage = (ImageView) bindings[39];
        TextView ledNumText = (TextView) bindings[31];
        View memoryLinView = (View) bindings[36];
        ProgressBar progressBar = (ProgressBar) bindings[46];
        RelativeLayout progressLayout = (RelativeLayout) bindings[45];
        TextView tvText = (TextView) bindings[11];
        TextView tv1Text = (TextView) bindings[13];
        TextView tv2Text = (TextView) bindings[15];
        TextView modText = (TextView) bindings[29];
        TextView timeText = (TextView) bindings[33];
        TextView titleText = (TextView) bindings[17];
        TextView unshareText = (TextView) bindings[22];
        // Slots 0 to 10 were found through their layout tags. Each of those eleven views has its
        // tag cleared here, including the root LinearLayout in slot 0.
        this.mainLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.sideLayout.setTag(null);
        this.topLayout.setTag(null);
        this.midLayout.setTag(null);
        this.lowerLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.linearLayout.setTag(null);
        this.memoryLayout.setTag(null);
        this.innerLayout.setTag(null);
        this.extraLayout.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // This is written under the lock shared with hasPendingBindings() and executeBindings().
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings, which only resets mDirtyFlags because no expression is bound.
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

    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Forces hasPendingBindings back to true (for example, 0 becomes 0x2) and then asks for
     * another pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Accepts only id 1 and reports false for any other id, so callers can tell the variable is
     * not part of this layout. A non-null value of the wrong type throws ClassCastException.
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
     * Returns false because the constructor registered zero observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
