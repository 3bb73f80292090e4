/*
 * Concrete binding for the add-wifi layout. It maps the view tree into thirteen slots and hands
 * seven of them to the base fields. mDirtyFlags uses bit 0x1 for a new click listener and bit 0x2
 * for a full invalidation. Setters set a bit and request a rebind, and executeBindings takes the
 * bits and reattaches the listener to button and tvFirst when either is set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityAddwifiBindingImpl extends ActivityAddwifiBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The all-ones start value is replaced with 0x2 in the constructor body.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.tv_msg1, 4);
        sViewsWithIds.put(R.id.lin_mod, 5);
        sViewsWithIds.put(R.id.tv_msg0, 6);
        sViewsWithIds.put(R.id.tv_msg2, 7);
        sViewsWithIds.put(R.id.tv_msg3, 8);
        sViewsWithIds.put(R.id.tv_msg4, 9);
        sViewsWithIds.put(R.id.relmi, 10);
        sViewsWithIds.put(R.id.img_shan, 11);
        sViewsWithIds.put(R.id.tv_11, 12);
    }

    public ActivityAddwifiBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 13, null, sViewsWithIds));
    }
    private ActivityAddwifiBindingImpl(View root, Object[] bindings) {
        // Slots 1 to 3 come from binding tags and the rest from the id table; tvSecond and tvThird
        // take the tv_msg2 and tv_msg3 views, and slots 4, 6, 9, 10 and 12 are mapped but not
        // kept.
        super(root
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[2]
            );
        this.relMain.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.tvFirst.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a listener set mid-pass marks
            // bit 0x1 again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Example: setOnClickListener leaves 0x1, and 0x1 & 0x3 is nonzero, so both views receive
        // the new listener; a pass with no bits set changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setOnClickListener(clickListener);
            this.tvFirst.setOnClickListener(clickListener);
        }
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
        mClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable accepts.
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
