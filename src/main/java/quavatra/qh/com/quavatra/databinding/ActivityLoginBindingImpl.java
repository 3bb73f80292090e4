/*
 * Resolves the login layout into a fixed slot array, hands fourteen of those views to the base
 * binding, and keeps nine clickable views pointed at the shared click listener. setOnClickListener
 * sets bit 0x1 in mDirtyFlags and invalidateAll sets 0x2; each then calls requestRebind, which
 * schedules a later pass instead of binding at once. executeBindings takes and clears the flags
 * under the lock. If either bit was set, it hands the current clickListener to each clickable
 * view. hasPendingBindings reports true while any bit is still set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Gives the slot in the mapBindings array for each view found by layout id; these fill slots
     * 12–20, while the constructor also reads slots 0–11.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The -1L initializer never survives construction, because the constructor overwrites it with
     * 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ed_phone, 12);
        sViewsWithIds.put(R.id.re_p, 13);
        sViewsWithIds.put(R.id.ed_password, 14);
        sViewsWithIds.put(R.id.checkbox_inspect, 15);
        sViewsWithIds.put(R.id.lin_112, 16);
        sViewsWithIds.put(R.id.login_check, 17);
        sViewsWithIds.put(R.id.tv_ra1, 18);
        sViewsWithIds.put(R.id.tv_ra3, 19);
        sViewsWithIds.put(R.id.rel_123, 20);
    }

    public ActivityLoginBindingImpl(View root) {
        // 21 is the slot count: one more than the highest slot, 20, used in sViewsWithIds and the
        // constructor.
        this(root, ViewDataBinding.mapBindings(null, root, 21, null, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(View _root, Object[] bindings) {
        super(_root, (Button) bindings[11], (Button) bindings[8], (TextView) bindings[7], (CheckBox) bindings[15], (ImageView) bindings[4], (ImageView) bindings[6], (EditText) bindings[14], (EditText) bindings[12], (ImageView) bindings[3], (ImageView) bindings[5], (RelativeLayout) bindings[1], (CheckBox) bindings[17], (TextView) bindings[9], (TextView) bindings[10]);
        // Each view taken from slots 0–11 has its tag set to null once mapping is done, so later
        // getTag() calls on these views return null.
        this.loginButton.setTag(null);
        this.registerButton.setTag(null);
        this.titleView.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.eyeIcon.setTag(null);
        this.clearIcon.setTag(null);
        this.relativeLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.loginHintText.setTag(null);
        this.registerHintText.setTag(null);

        // These casts run at construction, so each slot must hold a view of the cast type or a
        // ClassCastException aborts creating the binding.
        LinearLayout lin112 = (LinearLayout) bindings[16];
        RelativeLayout rePwd = (RelativeLayout) bindings[13];
        RelativeLayout rel123 = (RelativeLayout) bindings[20];
        TextView tvRa1 = (TextView) bindings[18];
        TextView tvRa3 = (TextView) bindings[19];

        setRootTag(_root);
        synchronized(this) {
            // Bit 0x2 makes the first executeBindings() pass attach clickListener even if setOnClickListener is
            // never called. In that case null is passed to each view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    //refresh ~
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setOnClickListener that
            // lands during this pass sets bit 0x1 again and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x3 covers both bits. After setOnClickListener the flags are 0x1, and 0x1 & 0x3 = 0x1 is
        // nonzero, so all nine views are updated together.
        if ((dirtyFlags & 0x3L) != 0) {

                this.loginButton.setOnClickListener(clickListener);
                this.registerButton.setOnClickListener(clickListener);
                this.titleView.setOnClickListener(clickListener);
                this.leftIcon.setOnClickListener(clickListener);
                this.rightIcon.setOnClickListener(clickListener);
                this.eyeIcon.setOnClickListener(clickListener);
                this.clearIcon.setOnClickListener(clickListener);
                this.loginHintText.setOnClickListener(clickListener);
                this.registerHintText.setOnClickListener(clickListener);
        }
    }
    // Listeners
    @Override
    public void setOnClickListener( android.view.View.OnClickListener Listener) {
        this.clickListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Only variable id 1 is handled. A value that is not an OnClickListener fails the cast
        // with ClassCastException, and any other id returns false to tell the caller nothing was
        // set.
        if (1 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
