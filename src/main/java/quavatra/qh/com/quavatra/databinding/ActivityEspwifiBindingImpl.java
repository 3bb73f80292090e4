/*
 * Maps an inflated layout with four progress rows, a round progress bar and several text views
 * onto ActivityEspwifiBinding. mapBindings fills nineteen slots, 0 and 1 found by tag and 2 to 18
 * by id. The private constructor passes eleven of them to the base class, clears the two tags and
 * queues one rebind. Nothing is bound to any view, so executeBindings only clears mDirtyFlags, and
 * the flags only feed hasPendingBindings.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.MdStyleProgress;
import quavatra.qh.com.quavatra.ui.view.XCRoundProgressBar;
import quavatra.qh.com.techlifepro.R;

public class ActivityEspwifiBindingImpl extends ActivityEspwifiBinding {

    /**
     * Slots 2 to 18 are found by view id. mapBindings is given 19 slots, so 18 is the highest valid index,
     * and adding a view here means raising that count.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg1, 2);
        sViewsWithIds.put(R.id.myprogress, 3);
        sViewsWithIds.put(R.id.tv_msg2, 4);
        sViewsWithIds.put(R.id.tv_msg, 5);
        sViewsWithIds.put(R.id.lin_progress, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.lin_progress1, 8);
        sViewsWithIds.put(R.id.progress1, 9);
        sViewsWithIds.put(R.id.lin_progress2, 10);
        sViewsWithIds.put(R.id.progress2, 11);
        sViewsWithIds.put(R.id.lin_progress3, 12);
        sViewsWithIds.put(R.id.progress3, 13);
        sViewsWithIds.put(R.id.rel_finish, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.v_lin, 16);
        sViewsWithIds.put(R.id.tv_cancel, 17);
        sViewsWithIds.put(R.id.tv_ok, 18);
    }

    /**
     * The -1 is overwritten with 2 in the constructor body right after the base constructor
     * returns.
     */
    public long mDirtyFlags = -1L;

    public ActivityEspwifiBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 19, null, sViewsWithIds));
    }

    private ActivityEspwifiBindingImpl(View bindingView, Object[] bindings) {
        // Each progress row is a LinearLayout slot followed by its MdStyleProgress slot: 6 and 7,
        // 8 and 9, 10 and 11, 12 and 13. Slot 1, a tagged RelativeLayout, is also passed here.
        super(bindingView, (LinearLayout) bindings[6], (LinearLayout) bindings[8], (LinearLayout) bindings[10],
                (LinearLayout) bindings[12], (RelativeLayout) bindings[1], (XCRoundProgressBar) bindings[3],
                (MdStyleProgress) bindings[7], (MdStyleProgress) bindings[9], (MdStyleProgress) bindings[11],
                (MdStyleProgress) bindings[13], (TextView) bindings[5]
        );
        final RelativeLayout relFinish = (RelativeLayout) bindings[14];
        final TextView tvCancel = (TextView) bindings[17];
        final TextView tvMsg1 = (TextView) bindings[2];
        final TextView tvMsg2 = (TextView) bindings[4];
        final TextView tvOk = (TextView) bindings[18];
        final TextView tvTitle = (TextView) bindings[15];
        final View vLin = (View) bindings[16];


        // Slot 1 is cast again to clear its tag; it is the same view given to the base class
        // above.
        final RelativeLayout mboundView1 = (RelativeLayout) bindings[1];
        mboundView1.setTag(null);

        final LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        // Attaches this binding to the root view as its tag.
        setRootTag(bindingView);


        // Only bit 1 is ever set; it keeps hasPendingBindings true until the first rebind runs.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply, so clearing the bits is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True between construction or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // this layout binds no click listener
    @Override
    public void setOnClickListener(View.OnClickListener ClickListener) {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is accepted and sent to the empty setter, so the call reports success without
        // changing any view.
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
