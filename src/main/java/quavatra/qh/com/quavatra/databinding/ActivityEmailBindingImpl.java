/*
 * Binds the email screen layout. mapBindings fills sixteen slots, 0 to 6 found by tag and 7 to 15
 * by view id. The private constructor passes eight of them to ActivityEmailBinding, clears the
 * tags of the tagged ones and queues a first rebind. setOnClickListener and invalidateAll raise
 * bits in mDirtyFlags and request a rebind; executeBindings takes and clears those bits under the
 * instance lock and, if either is set, gives the current listener to btnNext, imgLogin,
 * qrcrPrivacy and qrcrTvService.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityEmailBindingImpl extends ActivityEmailBinding {

    /**
     * Slots 7 to 15 are found by view id. The 16 passed to mapBindings is the slot count, so every slot
     * index must stay below 16.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_logo, 7);
        sViewsWithIds.put(R.id.ll_lyout, 8);
        sViewsWithIds.put(R.id.tvRegist, 9);
        sViewsWithIds.put(R.id.re_emil, 10);
        sViewsWithIds.put(R.id.em_img, 11);
        sViewsWithIds.put(R.id.ed_login_phone, 12);
        sViewsWithIds.put(R.id.lin_112, 13);
        sViewsWithIds.put(R.id.tv_ra1, 14);
        sViewsWithIds.put(R.id.tv_ra3, 15);
    }

    // bit 0: click listener changed, bit 1: full rebind pending
    public long mDirtyFlags = -1L;

    public ActivityEmailBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 16, null, sViewsWithIds));
    }

    private ActivityEmailBindingImpl(View bindingView, Object[] bindings) {
        // The base-class order is not the slot order: for example, btnNext is slot 4, phoneEdit is
        // slot 12 and tvForgetPwd is slot 9, which is found by the tvRegist id.
        super(bindingView, (Button) bindings[4], (ImageView) bindings[3], (EditText) bindings[12],
                (LinearLayout) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[9]
        );
        final ImageView emImg = (ImageView) bindings[11];
        final ImageView imgLogo = (ImageView) bindings[7];
        final LinearLayout lin112 = (LinearLayout) bindings[13];
        final LinearLayout llLyout = (LinearLayout) bindings[8];
        final RelativeLayout reEmil = (RelativeLayout) bindings[10];
        final TextView tvRa1 = (TextView) bindings[14];
        final TextView tvRa3 = (TextView) bindings[15];


        // Clears the tag of each tagged slot, 0 to 6; slots found by id keep theirs.
        this.btnNext.setTag(null);
        this.imgLogin.setTag(null);
        this.qrcrLinear.setTag(null);
        this.qrcrLogin.setTag(null);
        final LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);

        this.qrcrPrivacy.setTag(null);
        this.qrcrTvService.setTag(null);

        setRootTag(bindingView);


        // With 2, the first executeBindings passes the 0x3 test and applies mClickListener, which
        // is null until a listener is set.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags out under the lock, so a listener set during the view updates raises
            // a new bit and its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener=mClickListener;
        // For example, flags 1 (listener set) or 2 (constructor or invalidateAll) both give a
        // nonzero mask. qrcrLinear, qrcrLogin and tvForgetPwd never receive the listener.
        if((dirtyFlags & 0x3L) != 0) {
            this.btnNext.setOnClickListener(listener);
            this.imgLogin.setOnClickListener(listener);
            this.qrcrPrivacy.setOnClickListener(listener);
            this.qrcrTvService.setOnClickListener(listener);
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
        // Stored before the bit is raised, so the rebind this triggers reads the new listener.
        this.mClickListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the variable id handled in setVariable.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bit 0; bit 1 alone still reapplies the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a non-listener value with id 1 throws ClassCastException at the
        // cast.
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
