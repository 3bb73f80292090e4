/*
 * Maps a layout of fifteen slots, 0 to 4 found by tag and 5 to 14 by view id, passes eight views
 * to ActivityInputpwdBinding, clears the tagged slots and queues a first rebind.
 * setOnClickListener and invalidateAll raise bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears them under the instance lock and, when either bit is set, gives
 * mClickListener to btnNext, imgBack and imgHead.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityInputpwdBindingImpl extends ActivityInputpwdBinding {

    /**
     * Slots 5 to 14 are found by view id. The 15 passed to mapBindings is one more than the highest slot.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRegist, 5);
        sViewsWithIds.put(R.id.re_pwd, 6);
        sViewsWithIds.put(R.id.ed_pwd1, 7);
        sViewsWithIds.put(R.id.checkbox_inspect, 8);
        sViewsWithIds.put(R.id.appline, 9);
        sViewsWithIds.put(R.id.re_pwd1, 10);
        sViewsWithIds.put(R.id.ed_pwd2, 11);
        sViewsWithIds.put(R.id.checkbox_inspect1, 12);
        sViewsWithIds.put(R.id.rel_pb, 13);
        sViewsWithIds.put(R.id.pros_login, 14);
    }

    // bit 0: click listener changed, bit 1: full rebind pending
    public long mDirtyFlags = -1L;

    public ActivityInputpwdBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 15, null, sViewsWithIds));
    }

    private ActivityInputpwdBindingImpl(View bindingView, Object[] bindings) {
        // Slot mapping: btnNext is slot 4, checkBox 8 (from checkbox_inspect), secondCheckBox 12,
        // passwordEdit 7 (from ed_pwd1), confirmPasswordEdit 11, imgBack 2, imgHead 3 and rel1 1.
        super(bindingView, (Button) bindings[4], (CheckBox) bindings[8], (CheckBox) bindings[12],
                (EditText) bindings[7], (EditText) bindings[11], (ImageView) bindings[2], (ImageView) bindings[3],
                (RelativeLayout) bindings[1]
        );
        final View mboundView9 = (View) bindings[9];
        final ProgressBar prosLogin = (ProgressBar) bindings[14];
        final RelativeLayout rePwd = (RelativeLayout) bindings[6];
        final RelativeLayout rePwd1 = (RelativeLayout) bindings[10];
        final RelativeLayout relPb = (RelativeLayout) bindings[13];
        final TextView tvRegist = (TextView) bindings[5];

        // Tags are cleared for slots 0 to 4, the ones mapBindings located by tag; slots found by
        // id keep theirs.
        this.btnNext.setTag(null);
        this.imgBack.setTag(null);
        this.imgHead.setTag(null);
        this.rel1.setTag(null);

        final LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(bindingView);


        // With 2, the first rebind passes the 0x3 test and sets the current listener, which is
        // null until one is supplied.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared together under the lock, so a change during the view updates raises
            // a new bit and rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener=mClickListener;
        // Flags 1 or 2 both pass; rel1 and the check boxes never get the listener.
        if((dirtyFlags & 0x3L) != 0) {
            this.btnNext.setOnClickListener(listener);
            this.imgBack.setOnClickListener(listener);
            this.imgHead.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener Listener) {
        // Stored before the bit is raised, so the rebind this triggers reads it.
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the one setVariable handles.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites bit 0; bit 1 alone still reapplies the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a non-listener value with id 1 throws ClassCastException.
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
