package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavatra.qh.com.techlifepro.R;

/**
 * Timing binding with no bound expressions. The listener is dropped, and executeBindings only
 * clears the flags.
 */
public class FragmentTimingBindingImpl extends FragmentTimingBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to bindings-array slots 1 to 5, with slot 0 left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.re_check, 1);
        sViewsWithIds.put(R.id.tv_select, 2);
        sViewsWithIds.put(R.id.time_list, 3);
        sViewsWithIds.put(R.id.rel_devcie, 4);
        sViewsWithIds.put(R.id.device_list, 5);
    }

    public FragmentTimingBindingImpl(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private FragmentTimingBindingImpl(View root, Object[] bindings) {
        // Slots are read out of order to fit the constructor: time_list (3), re_check (1),
        // rel_devcie (4), the root (0), device_list (5), tv_select (2). Slots 5 and 3 are both
        // ListViews, and slots 1, 0 and 4 are all RelativeLayouts, so a swap among them would
        // compile and bind the wrong view.
        this(root, (ListView) bindings[3], (RelativeLayout) bindings[1], (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[0], (ListView) bindings[5], (TextView) bindings[2]);
        // The root, slot 0, is the only view in this binding whose tag is cleared.
        this.selectLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public FragmentTimingBindingImpl(View root, ListView timeList, RelativeLayout checkLayout,
            RelativeLayout deviceLayout, RelativeLayout selectLayout, ListView deviceList, TextView selectText) {
        super(root, timeList, checkLayout, deviceLayout, selectLayout, deviceList, selectText);
    }

    /**
     * True while any dirty bit is set. executeBindings clears them all at once.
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

    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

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
