/*
 * Fills ActivityAudioServiceBinding from an inflated view tree and keeps a dirty flag for the data
 * binding library. mapBindings returns a four-slot array: slots 0 and 1 come from layout tags, and
 * slots 2 and 3 come from the two ids below. Slots 3 and 1 become the parent's fields.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityAudioServiceBindingImpl extends ActivityAudioServiceBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_1, 2);
        sViewsWithIds.put(R.id.list_bind, 3);
    }
    /**
     * A nonzero value means a rebind is pending. invalidateAll sets it to 0x2, executeBindings
     * resets it to 0, and every access holds this object's lock.
     */
    public long mDirtyFlags = -1L;

    public ActivityAudioServiceBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private ActivityAudioServiceBindingImpl(View root, Object[] bindings) {
        super(root
            , (ListView) bindings[3]
            , (RelativeLayout) bindings[1]
            );
        // view with an id but no field of its own; only type-checked
        TextView tv1Text = (TextView) bindings[2];
        // The tag was only needed so mapBindings could locate this view, so it is cleared here.
        this.relativeLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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

    /**
     * Returns false because no observed fields were registered, so no change can mark the binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
