/*
 * Binds an inflated layout with text views, rows, an image and two buttons. The constructor finds
 * the views in one walk of the tree, passes ten of them to the base class in the order its
 * constructor declares, clears the tags on rel and the root, then marks the binding dirty and
 * schedules a rebind. The dirty-flag word, read and written under the object's lock, keeps
 * hasPendingBindings true until executeBindings resets it.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.CircleImageView;
import quavatra.qh.com.techlifepro.R;

public class ActivityUserinfoBindingImpl extends ActivityUserinfoBinding  {

    /**
     * Slots 2 to 14 are assigned by view id; that makes 15 slots in all, so the size passed to
     * mapBindings below must stay at least 15 or slot 14 falls outside the array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_img, 2);
        sViewsWithIds.put(R.id.account_text, 3);
        sViewsWithIds.put(R.id.rel_user, 4);
        sViewsWithIds.put(R.id.tv_account, 5);
        sViewsWithIds.put(R.id.set_email, 6);
        sViewsWithIds.put(R.id.tv_email, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.tv_dian, 9);
        sViewsWithIds.put(R.id.img_arr, 10);
        sViewsWithIds.put(R.id.unbind_email, 11);
        sViewsWithIds.put(R.id.reset_pwd, 12);
        sViewsWithIds.put(R.id.btn_logout, 13);
        sViewsWithIds.put(R.id.btn_sign_out, 14);
    }

    public ActivityUserinfoBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 15, null, sViewsWithIds));
    }
    private ActivityUserinfoBindingImpl(View root, Object[] bindings) {
        super(root
            , (RelativeLayout) bindings[13]
            , (Button) bindings[14]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[11]
            );
        TextView accountText = (TextView) bindings[3];
        CircleImageView headImg = (CircleImageView) bindings[2];
        ImageView imgArr = (ImageView) bindings[10];
        RelativeLayout relUser = (RelativeLayout) bindings[4];
        this.rel.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // The field initializer declared below runs before this body, so its all-ones
                // value is replaced here with 0x2.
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
            // Overwrites the flags rather than adding to them; executeBindings clears the whole
            // word anyway, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            // For id 1 the value must be a click listener or the cast throws; the method returns
            // true for id 1 and false for any other id.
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
