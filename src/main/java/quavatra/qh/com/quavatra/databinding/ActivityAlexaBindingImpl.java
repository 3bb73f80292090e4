/*
 * Concrete binding that maps an eight-slot view tree and hands slots 6, 1 and 7 to btnBack,
 * relLayout and moreText. Dirty flags are set to 0x2 on construction and by invalidateAll.
 * executeBindings only clears them because no expression is bound, and setOnClickListener stores
 * nothing.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityAlexaBindingImpl extends ActivityAlexaBinding {

    /**
     * Ids fill slots 2 to 7; slots 0 and 1 come from binding tags, and slots 2 to 5 are mapped but
     * not kept.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.lin_loginfail, 2);
        sViewsWithIds.put(R.id.rel, 3);
        sViewsWithIds.put(R.id.img_alexa, 4);
        sViewsWithIds.put(R.id.img_alexa1, 5);
        sViewsWithIds.put(R.id.btn_bind, 6);
        sViewsWithIds.put(R.id.tv_more, 7);
    }

    public ActivityAlexaBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
    }
    private ActivityAlexaBindingImpl(View root, Object[] bindings) {
        super(root
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.relLayout.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // With nothing to apply, clearing the flags is the whole pass, and it makes
        // hasPendingBindings report false.
        synchronized(this) {
            mDirtyFlags = 0L;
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
    public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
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
        // Accepts id 1 and returns true, though the setter it calls ignores the value.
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
