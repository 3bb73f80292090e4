/*
 * Maps an inflated layout onto ActivityFolderBinding. mapBindings fills three slots: the
 * RecyclerView in slot 2 goes to the base class, the tags on slots 0 and 1 are cleared, and a
 * first rebind is queued. No variable drives any view, so executeBindings just resets mDirtyFlags,
 * which then only serves hasPendingBindings.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.techlifepro.R;

public class ActivityFolderBindingImpl extends ActivityFolderBinding {

    /**
     * Only slot 2 is found by id. Slots 0 and 1 are the tagged root and LinearLayout, which gives
     * the count of 3 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview, 2);
    }

    /**
     * Set to 2 in the constructor body right after the base constructor returns.
     */
    public long mDirtyFlags = -1L;

    public ActivityFolderBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 3, null, sViewsWithIds));
    }

    private ActivityFolderBindingImpl(View bindingView, Object[] bindings) {
        // Slot 2 matches the single sViewsWithIds entry.
        super(bindingView, (RecyclerView) bindings[2]
        );
        final RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);

        final LinearLayout mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);

        // Links this binding to the root view through its tag.
        setRootTag(bindingView);


        // Bit 1 marks the first rebind as pending.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clearing all bits is the full rebind here.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // this layout binds no click listener
    @Override
    public void setOnClickListener(View.OnClickListener ClickListener) {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 goes to the empty setter and still returns true; other ids return false.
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
