/*
 * Maps a six-slot view array from the root view and passes the checkbox, the list, two layouts and
 * the refresh container to the base class. It then clears the tags on the tagged layouts and
 * schedules a first pass. The flag word only signals pending work: executeBindings zeroes it
 * without touching any view, and setOnClickListener drops its listener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import quavatra.qh.com.techlifepro.R;

public class ActivityBleListBindingImpl extends ActivityBleListBinding  {

    /**
     * Only indexes 3 to 5 come from ids, so the count passed to mapBindings is 6. Slots 0 to 2 are
     * filled from binding tags.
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
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, viewIdIndexes));
    }

    private ActivityBleListBindingImpl(View root, Object[] bindings) {
        // The order follows the base constructor: check_select_all sits in slot 3,
        // smartRefreshLayout in slot 4 and list_device in slot 5, while the two layouts come from
        // tagged slots 1 and 2.
        super(root, (CheckBox) bindings[3], (ListView) bindings[5], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[2], (SmartRefreshLayout) bindings[4]);
        // These tags have already been read by mapBindings and are set to null now.
        this.firstLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.secondLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings() true until executeBindings() clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }




    /**
     * The argument is ignored, so no view receives a click listener through this binding.
     */
    @Override
    public void setOnClickListener(View.OnClickListener callback) {

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only variable id 1 is accepted; other ids return false so the caller knows the variable was
     * not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * No observed fields exist, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
