/*
 * Maps a layout whose seven views are all found by tag, with no id table used, and hands five of
 * them to ActivityHelpAllBinding. The constructor clears every tag and queues a first rebind.
 * setOnClickListener and invalidateAll raise bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears the bits under the instance lock before giving mClickListener
 * to four rows.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class ActivityHelpAllBindingImpl extends ActivityHelpAllBinding {

    // bit 0: click listener changed, bit 1: full rebind pending
    public long mDirtyFlags = -1L;

    public ActivityHelpAllBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot; no views are looked up by id
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 7, null, null));
    }

    private ActivityHelpAllBindingImpl(View bindingView, Object[] bindings) {
        // Slots are not in argument order: qrcrBrowseProduct is slot 1, qrcrRegisterDevice 4,
        // qrcrRlyPayment 3, qrcrRlySpecificationsUser 5 and qrcrWrongCode 6. Slots 0 and 2 are
        // LinearLayouts that are kept out of the base class.
        super(bindingView, (RelativeLayout) bindings[1], (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[3], (RelativeLayout) bindings[5], (RelativeLayout) bindings[6]
        );
        final LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        final LinearLayout mboundView2 = (LinearLayout) bindings[2];
        mboundView2.setTag(null);

        // All seven slots have their tags cleared, because every view was located by tag.
        this.qrcrBrowseProduct.setTag(null);
        this.qrcrRegisterDevice.setTag(null);
        this.qrcrRlyPayment.setTag(null);
        this.qrcrRlySpecificationsUser.setTag(null);
        this.qrcrWrongCode.setTag(null);

        setRootTag(bindingView);


        // With bit 1 set, the first rebind passes the 0x3 test and sets the current listener,
        // which is null until one is supplied.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a listener set mid-update leaves its own
        // bit and rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener=mClickListener;
        // Flags 1 or 2 both pass this test; qrcrBrowseProduct is never given the listener.
        if((dirtyFlags & 0x3L) != 0) {
            this.qrcrRegisterDevice.setOnClickListener(listener);
            this.qrcrRlyPayment.setOnClickListener(listener);
            this.qrcrRlySpecificationsUser.setOnClickListener(listener);
            this.qrcrWrongCode.setOnClickListener(listener);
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
        // Written before the bit is raised, so the rebind this triggers reads it.
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same variable id that setVariable matches.
        notifyPropertyChanged(1);
        requestRebind();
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
