package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import quavatra.qh.com.techlifepro.R;

public class ActivityBleListBindingImpl extends ActivityBleListBinding  {

    /**
     * Indexes 3 to 5 come from view ids, and the count 6 passed below is one more than the
     * highest. Adding a view means raising both.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
        viewIdIndexes.put(R.id.check_select_all, 3);
        viewIdIndexes.put(R.id.smartRefreshLayout, 4);
        viewIdIndexes.put(R.id.list_device, 5);
    }

    public ActivityBleListBindingImpl(View root) {
        // the layout's views are mapped first and then handed to the base binding
        this(root, ViewDataBinding.m(root, 6, viewIdIndexes));
    }

    private ActivityBleListBindingImpl(View root, Object[] bindings) {
        // Indexes 1 and 2 have no entry in viewIdIndexes but are still cast to RelativeLayout
        // here. Index 0 must be a LinearLayout.
        super(root, (CheckBox) bindings[3], (ListView) bindings[5], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[2], (SmartRefreshLayout) bindings[4]);
        this.firstLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.secondLayout.setTag(null);
        p(root);
        synchronized (this) {
            // Bit 0x2 keeps k() true until j() clears it.
            dirtyFlags = 2L;
        }
        n();
    }




    @Override
    public void setOnClickListener(View.OnClickListener callback) {

    }

    @Override
    public final boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void j() {
        // Only clears the flags; no view is touched.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }


}
