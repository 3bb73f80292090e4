/*
 * Attaches the views of a layout to the base binding's fields and keeps a flag word that only
 * reports whether a pass is pending; no view data is ever set. The public constructor builds the
 * view array with mapBindings, and the private constructor casts its slots into the base fields,
 * clears the tags on the tagged layouts and requests a pass. The constructor and invalidateAll set
 * bit 0x2, and hasPendingBindings reports any nonzero word as pending. setVariable sends variable
 * id 1 to setOnClickListener, which ignores its argument.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

/**
 * Binding for this layout that binds no data. executeBindings() only clears the flags, so no view is changed by
 * a pass.
 */
public class ActivityBindHcBindingImpl extends ActivityBindHcBinding  {

    /**
     * Indexes here run from 11 to 46, and the count 47 passed to mapBindings below is one more than the
     * highest. Adding a view means raising both.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Every bit starts set; the private constructor replaces this with 2L once the views are
     * tagged. Every method shown reads and writes the field only under the instance lock.
     */
    public long dirtyFlags = -1L;
    static {
        // Indexes 0 to 10 are absent from this table because mapBindings fills those slots from
        // the views' binding tags, not from ids. The constructor treats those slots as the layouts
        // whose tags it clears.
        viewIdIndexes.put(R.id.tv, 11);
        viewIdIndexes.put(R.id.tv_name, 12);
        viewIdIndexes.put(R.id.tv1, 13);
        viewIdIndexes.put(R.id.tv_mac, 14);
        viewIdIndexes.put(R.id.tv2, 15);
        viewIdIndexes.put(R.id.tv_vertion, 16);
        viewIdIndexes.put(R.id.tv_title, 17);
        viewIdIndexes.put(R.id.tv_pwd, 18);
        viewIdIndexes.put(R.id.rel_share, 19);
        viewIdIndexes.put(R.id.tv_share, 20);
        viewIdIndexes.put(R.id.rel_unshare, 21);
        viewIdIndexes.put(R.id.tv_unshare, 22);
        viewIdIndexes.put(R.id.view_line, 23);
        viewIdIndexes.put(R.id.rel_bind, 24);
        viewIdIndexes.put(R.id.rel_rgb, 25);
        viewIdIndexes.put(R.id.rbg_text, 26);
        viewIdIndexes.put(R.id.img_arr, 27);
        viewIdIndexes.put(R.id.rgb_lin, 28);
        viewIdIndexes.put(R.id.tv_mod, 29);
        viewIdIndexes.put(R.id.img8, 30);
        viewIdIndexes.put(R.id.led_num, 31);
        viewIdIndexes.put(R.id.img9, 32);
        viewIdIndexes.put(R.id.tv_time, 33);
        viewIdIndexes.put(R.id.rel_memory, 34);
        viewIdIndexes.put(R.id.check_memory_switch, 35);
        viewIdIndexes.put(R.id.memory_lin, 36);
        viewIdIndexes.put(R.id.rel_cct, 37);
        viewIdIndexes.put(R.id.cct_text, 38);
        viewIdIndexes.put(R.id.img_arr_cct, 39);
        viewIdIndexes.put(R.id.cct_lin, 40);
        viewIdIndexes.put(R.id.tv_unbind, 41);
        viewIdIndexes.put(R.id.tv_reset, 42);
        viewIdIndexes.put(R.id.tv_binduser, 43);
        viewIdIndexes.put(R.id.list_bind, 44);
        viewIdIndexes.put(R.id.rel_pg, 45);
        viewIdIndexes.put(R.id.progressBar, 46);
    }

    public ActivityBindHcBindingImpl(View root) {
        // the layout's views are mapped first and then handed to the base binding
        this(root, ViewDataBinding.mapBindings(null, root, 47, null, viewIdIndexes));
    }

    private ActivityBindHcBindingImpl(View root, Object[] bindings) {
        // The argument order must match the base constructor's parameter list. Each slot is cast
        // to the declared view type, so a layout change that alters a view's class fails here with
        // ClassCastException. For example, cct_text is registered at index 38 and is passed first
        // as a TextView.
        super(root, (TextView) bindings[38], (CheckBox) bindings[35], (TextView) bindings[31],
                (ListView) bindings[44], (RelativeLayout) bindings[1], (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[7], (RelativeLayout) bindings[6], (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[3], (RelativeLayout) bindings[24], (RelativeLayout) bindings[37],
                (RelativeLayout) bindings[34], (LinearLayout) bindings[2], (RelativeLayout) bindings[10],
                (RelativeLayout) bindings[5], (RelativeLayout) bindings[25], (RelativeLayout) bindings[19],
                (RelativeLayout) bindings[9], (RelativeLayout) bindings[21], (View) bindings[28],
                (TextView) bindings[43], (TextView) bindings[14], (TextView) bindings[29], (TextView) bindings[12],
                (TextView) bindings[18], (TextView) bindings[42], (TextView) bindings[20], (TextView) bindings[33],
                (TextView) bindings[41], (TextView) bindings[16], (View) bindings[23]);
        // mapBindings has already read these tags, so they are set to null afterwards. bindings[0]
        // is cast to LinearLayout and has no field of its own in the base class.
        this.firstLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.eighthLayout.setTag(null);
        this.seventhLayout.setTag(null);
        this.sixthLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.tenthLayout.setTag(null);
        this.fifthLayout.setTag(null);
        this.ninthLayout.setTag(null);
        // setRootTag links the root view to this binding, so the binding can be looked up again
        // from that view.
        setRootTag(root);
        synchronized (this) {
            // Leaves bit 0x2 set, so hasPendingBindings() reports pending work until executeBindings() runs.
            dirtyFlags = 2L;
        }
        // The scheduled pass calls executeBindings, which drops the pending state set just above.
        requestRebind();
    }




    /**
     * The listener is discarded, so setVariable(1, listener) still returns true although nothing
     * is stored or attached.
     */
    @Override
    public void setOnClickListener(View.OnClickListener callback) {

    }

    /**
     * Any nonzero word counts as pending, including the initial -1L.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing is all that happens here, so hasPendingBindings() stays false until something sets a flag
            // again.
            dirtyFlags = 0L;
        }
    }

    /**
     * This replaces the whole word with 0x2 rather than OR-ing it in, and then asks for a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only variable id 1 is handled; any other id returns false. A value of the wrong type throws
     * ClassCastException at the cast, while null passes through.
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
     * No observable fields are registered, so no change is reported and none triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
