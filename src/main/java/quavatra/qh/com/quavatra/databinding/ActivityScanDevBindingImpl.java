/*
 * Builds the scan screen's binding and attaches one click listener to img and reLayout only. Views
 * are mapped into a 17-slot array, partly by tag and partly through sViewsWithIds. They are passed
 * to the parent constructor in a fixed order, and the binding then marks itself dirty and requests
 * a rebind. setOnClickListener stores the listener and raises bit 0. executeBindings takes and
 * zeroes the flags under the lock, then sets the listener on the two views.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.techlifepro.R;

public class ActivityScanDevBindingImpl extends ActivityScanDevBinding  {

    /**
     * Fills slots 4 to 16 by view id. Slots 0 to 3 are the tagged root, img, relay and reLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_img, 4);
        sViewsWithIds.put(R.id.hint, 5);
        sViewsWithIds.put(R.id.tv_scan_title, 6);
        sViewsWithIds.put(R.id.tv_instruction, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.scanrecyclerview, 9);
        sViewsWithIds.put(R.id.tv_add_more, 10);
        sViewsWithIds.put(R.id.img_more, 11);
        sViewsWithIds.put(R.id.re, 12);
        sViewsWithIds.put(R.id.lin_more, 13);
        sViewsWithIds.put(R.id.lin_1, 14);
        sViewsWithIds.put(R.id.lin_3, 15);
        sViewsWithIds.put(R.id.lin_2, 16);
    }

    public ActivityScanDevBindingImpl(View root) {
        // 17 slots cover indices 0 through 16.
        this(root, ViewDataBinding.mapBindings(null, root, 17, null, sViewsWithIds));
    }
    /**
     * Slot 16 (lin_2) becomes linLayout2 and slot 15 (lin_3) becomes linLayout3, so the slot
     * numbers do not follow the field order.
     */
    private ActivityScanDevBindingImpl(View root, Object[] bindings) {
        super(root
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // Clears the tags used to locate the tagged views, so they no longer carry binding tag
        // strings.
        this.img.setTag(null);
        this.relay.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.reLayout.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Bit 1 ensures the first pass applies the listener even if setOnClickListener is never
        // called.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each listener
     * change.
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
     * A null listener is stored like any other and detaches both views on the next pass.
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
     * Example: creation leaves 0x2, so the first pass sets the current listener on img and
     * reLayout. A second pass with flags 0 changes nothing.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // relay, scanImg and the other views never receive this listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.img.setOnClickListener(clickListener);
            this.reLayout.setOnClickListener(clickListener);
        }
    }
    // dirty flags: bit 0 = click listener changed, bit 1 = set on creation
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Forcing 0x2 replaces any pending bits but still makes the next pass reapply the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only id 1 is recognized; other ids return false.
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
     * There are no observed fields, so this is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
