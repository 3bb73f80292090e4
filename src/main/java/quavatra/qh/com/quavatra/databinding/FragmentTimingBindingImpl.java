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
}
