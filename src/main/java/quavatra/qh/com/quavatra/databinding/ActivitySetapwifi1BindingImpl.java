/*
 * Builds this Wi-Fi setup binding and keeps one click listener on btBoard, btReset and btSettings.
 * The constructor maps a 12-slot array, passes the four tagged views up in parameter order, clears
 * their tags, sets dirty bit 1 and requests a rebind. setOnClickListener raises bit 0.
 * executeBindings clears the flags under the lock and applies the listener when either bit was
 * set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivitySetapwifi1BindingImpl extends ActivitySetapwifi1Binding  {

    /**
     * Slots 5 to 11 are filled by id. Slots 0 to 4 come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg1, 5);
        sViewsWithIds.put(R.id.tv_msg2, 6);
        sViewsWithIds.put(R.id.tv_msg3, 7);
        sViewsWithIds.put(R.id.img_min, 8);
        sViewsWithIds.put(R.id.tv_bindnun, 9);
        sViewsWithIds.put(R.id.tv_ok, 10);
        sViewsWithIds.put(R.id.lin_next, 11);
    }

    public ActivitySetapwifi1BindingImpl(View root) {
        // 12 slots cover indices 0 through 11.
        this(root, ViewDataBinding.mapBindings(null, root, 12, null, sViewsWithIds));
    }
    /**
     * Slot 3 becomes btBoard, slot 4 btReset and slot 2 btSettings, so positions and slot numbers
     * differ.
     */
    private ActivitySetapwifi1BindingImpl(View root, Object[] bindings) {
        super(root
            , (RelativeLayout) bindings[1]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[2]
            );
        // Clears the tags mapBindings read, including the root LinearLayout in slot 0.
        this.activitySetapwifi.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.btBoard.setTag(null);
        this.btReset.setTag(null);
        this.btSettings.setTag(null);
        setRootTag(root);
        // Starting from 0x2 alone means one listener pass even with no listener set.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads the dirty word under the same lock used when it is cleared.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the listener before raising bit 0, so the rebind reads it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Example: flags 0x1 after a listener change give 0x1 & 0x3 = 1, so all three buttons are
     * updated and the flags become 0.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.btBoard.setOnClickListener(clickListener);
            this.btReset.setOnClickListener(clickListener);
            this.btSettings.setOnClickListener(clickListener);
        }
    }
    // dirty flags: bit 0 = click listener changed, bit 1 = set on creation
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Replaces pending bits with 0x2, which still reapplies the stored listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any id other than 1 returns false without storing anything.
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
     * Always false, because no observable fields are bound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
