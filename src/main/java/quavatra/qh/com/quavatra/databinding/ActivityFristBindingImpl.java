/*
 * Maps a two-slot layout, with a tagged root in slot 0 and an image view found by id in slot 1,
 * and queues a first rebind. It gives ActivityFristBinding a null binding component and zero
 * observable fields. No variable reaches any view, so executeBindings only resets mDirtyFlags for
 * hasPendingBindings.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityFristBindingImpl extends ActivityFristBinding {

    /**
     * The image view takes slot 1 by id and the root takes slot 0, which gives the 2 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
    }

    /**
     * The -1 lasts only until the constructor body sets 2.
     */
    public long mDirtyFlags = -1L;

    public ActivityFristBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 2, null, sViewsWithIds));
    }

    private ActivityFristBindingImpl(View bindingView, Object[] bindings) {
        // The arguments follow ActivityFristBinding's order: component, field count, then root.
        super(null, 0, bindingView
        );
        final ImageView imageView = (ImageView) bindings[1];
        final RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);

        // Links this binding to the root view through its tag.
        setRootTag(bindingView);


        // Bit 1 keeps the first rebind pending until executeBindings clears it.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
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
        // Id 1 goes to the empty setter yet returns true; other ids return false.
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
