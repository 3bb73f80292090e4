/*
 * Binds a layout with a relative layout, a button and a web view, and keeps the button's click
 * listener in step with the clickListener variable. setOnClickListener stores the listener, sets
 * dirty bit 0 and schedules a rebind. executeBindings later copies and clears the flags under the
 * lock and, when bit 0 or 1 was set, attaches the current listener to the button.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityWebWifiBindingImpl extends ActivityWebWifiBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the web view is found by id; the relative layout and the button in slots 1 and 2
        // come from binding tags.
        sViewsWithIds.put(R.id.web, 3);

    }

    // bit 0: click listener changed, bit 1: rebind everything
    public long mDirtyFlags = -1L;

    public ActivityWebWifiBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private ActivityWebWifiBindingImpl(View root, Object[] bindings) {
        super(root
            , (RelativeLayout) bindings[1]
            , (Button) bindings[2]
            , (WebView) bindings[3]
            );
        this.relativeLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under one lock means a listener set while binding runs raises a
            // fresh flag instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: after setOnClickListener the copy is 0x1, and 0x1 & 0x3 = 0x1; after
        // invalidateAll it is 0x2, and 0x2 & 0x3 = 0x2; both are nonzero, so both paths attach the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.button.setOnClickListener(clickListener);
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
    public void setOnClickListener(View.OnClickListener OnClickLisener) {
        this.clickListener = OnClickLisener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
