/*
 * Maps a five-slot view array from the root view, passes two of its slots to the base class as its
 * layouts, and clears the tags on the tagged views before scheduling a first pass. The flag word
 * only marks pending work: executeBindings clears it without changing any view, and
 * setOnClickListener drops whatever it is given.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityChooseConTypeBindingImpl extends ActivityChooseConTypeBinding  {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Every bit starts set; the constructor narrows the word to 2L after tagging.
     */
    public long dirtyFlags = -1L;
    static {
        // The highest index is 4, so the count passed to mapBindings below is 5.
        viewIdIndexes.put(R.id.re_add_wifi, 2);
        viewIdIndexes.put(R.id.re_add_ble, 3);
        viewIdIndexes.put(R.id.btn_add_ble, 4);
    }

    public ActivityChooseConTypeBindingImpl(View root) {
        // the layout's views are mapped first and then handed to the base binding
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, viewIdIndexes));
    }

    private ActivityChooseConTypeBindingImpl(View root, Object[] bindings) {
        // secondLayout comes from slot 3, the re_add_ble entry, not from a tagged slot, so only
        // firstLayout in slot 1 has its tag cleared. Slots 2 and 4 are mapped but not handed to
        // the base class.
        super(root, (RelativeLayout) bindings[1], (RelativeLayout) bindings[3]);
        this.firstLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 keeps hasPendingBindings() true until executeBindings() clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }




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

    /**
     * The word is overwritten with 0x2 and a pass is requested, which marks the binding pending
     * again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Variable id 1 is routed to setOnClickListener, whose body is empty; any other id returns
     * false.
     */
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
