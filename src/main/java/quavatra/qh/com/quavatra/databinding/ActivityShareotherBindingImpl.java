/*
 * Binds an inflated layout that holds a button, a text field and progress views. The constructor
 * walks the view tree once, hands three typed views to the base class, clears the tags on
 * mainLayout and the root, and schedules a first rebind. mDirtyFlags, read and written under the
 * object's lock, is the only shared state: any nonzero value means a rebind is pending, and
 * executeBindings only sets it back to zero.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityShareotherBindingImpl extends ActivityShareotherBinding  {

    /**
     * Maps view resource ids to slots 2 to 7 of the array that mapBindings returns; slots 0 and 1
     * are not listed, so mapBindings fills them from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rel_989, 2);
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.et_num, 4);
        sViewsWithIds.put(R.id.btn_share, 5);
        sViewsWithIds.put(R.id.rel_pg, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }

    public ActivityShareotherBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
    }
    private ActivityShareotherBindingImpl(View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout puts a different view type in that
        // slot, so these casts must match the layout.
        super(root
            , (Button) bindings[5]
            , (EditText) bindings[4]
            , (RelativeLayout) bindings[1]
            );
        ProgressBar progressBar = (ProgressBar) bindings[7];
        RelativeLayout rel989 = (RelativeLayout) bindings[2];
        RelativeLayout relPg = (RelativeLayout) bindings[6];
        TextView textView3 = (TextView) bindings[3];
        this.mainLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so the all-ones start value is replaced by 0x2.
        // That keeps hasPendingBindings() true until executeBindings() runs.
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

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; it is cast to a click listener, so any other object type
        // passed with id 1 throws ClassCastException, and every other id returns false.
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
