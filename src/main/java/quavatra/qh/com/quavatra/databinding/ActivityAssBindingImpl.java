/*
 * Fills the three fields of ActivityAssBinding from an inflated view tree and tracks a
 * pending-rebind flag. The public constructor maps the tree into a seven-slot array, passes slots
 * 5, 1 and 4 to the parent and only type-checks the rest. The constructor and invalidateAll then
 * set mDirtyFlags, executeBindings clears it and hasPendingBindings reads it, each holding this
 * object's lock.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityAssBindingImpl extends ActivityAssBinding  {

    /**
     * Five ids fill slots 2 to 6, and slots 0 and 1 come from layout tags, which gives the array
     * size of 7.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layou, 2);
        sViewsWithIds.put(R.id.lin_loginok, 3);
        sViewsWithIds.put(R.id.tv_more1, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.tv_unbind, 6);
    }
    public long mDirtyFlags = -1L;

    public ActivityAssBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private ActivityAssBindingImpl(View root, Object[] bindings) {
        super(root
            , (Button) bindings[5]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // views with an id but no field of their own; only type-checked
        RelativeLayout contentLayout = (RelativeLayout) bindings[2];
        LinearLayout loginOkLayout = (LinearLayout) bindings[3];
        TextView unbindText = (TextView) bindings[6];
        this.relativeLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty before requestRebind, so hasPendingBindings reports true until
        // executeBindings has run.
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
        // Only variable id 1 is accepted, and any other id returns false. A non-null value that is
        // not an OnClickListener fails the cast with ClassCastException.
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
