/*
 * Binds a layout holding a relative layout, a web view and a frame layout. The constructor maps
 * the views in one tree walk, hands three to the base class, clears the binding tags on slots 0
 * and 1 and sets the dirty flags so a rebind is pending. executeBindings only zeroes the flags,
 * since no view here takes a bound value.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityWebBindingImpl extends ActivityWebBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // The web view and the frame layout are found by id in slots 2 and 3; slots 0 and 1 come
        // from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web, 2);
        sViewsWithIds.put(R.id.frameLayout, 3);

    }

    public long mDirtyFlags = -1L;

    public ActivityWebBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private ActivityWebBindingImpl(View root, Object[] bindings) {
        // Slot 3 is passed first because the base constructor takes the frame layout before the
        // relative layout and the web view.
        super(root
            , (FrameLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            , (WebView) bindings[2]
            );
        this.rel.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
