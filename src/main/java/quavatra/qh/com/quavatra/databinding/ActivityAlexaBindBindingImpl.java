/*
 * Concrete binding that maps a five-slot view tree, keeps only slot 1 as relLayout and keeps
 * dirty-flag bookkeeping with no bound expressions. The constructor and invalidateAll set flag 0x2
 * and request a pass, executeBindings clears it, and the click-listener setter has an empty body,
 * so setVariable with id 1 reports success without changing any view.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityAlexaBindBindingImpl extends ActivityAlexaBindBinding {

    /**
     * Slots 2 to 4 come from these ids, but none is kept in a field; slots 0 and 1 come from
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.tv_voice_service, 2);
        sViewsWithIds.put(R.id.rel_s1, 3);
        sViewsWithIds.put(R.id.gridview, 4);
    }

    public ActivityAlexaBindBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, sViewsWithIds));
    }
    private ActivityAlexaBindBindingImpl(View root, Object[] bindings) {
        super(root
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the tags used to find these views during mapping.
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
        // There are no expressions to apply, so clearing the flags is all a pass does; hasPendingBindings() then
        // returns false.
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
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observable fields, so this returns false without checking
        // anything.
        return false;
    }
}
