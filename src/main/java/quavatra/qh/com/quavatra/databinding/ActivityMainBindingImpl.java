/*
 * Maps the main layout into a nine-slot array, hands the three tab layouts to the base class, and
 * applies the stored click listener to all three tabs whenever mDirtyFlags has bit 0x1 or 0x2 set.
 * setOnClickListener sets 0x1 and invalidateAll sets 0x2, and each is followed by requestRebind.
 * executeBindings snapshots and clears the flags under the lock before acting.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.framLayout, 4);
        sViewsWithIds.put(R.id.linear_bottom, 5);
        sViewsWithIds.put(R.id.icon_0, 6);
        sViewsWithIds.put(R.id.icon_5, 7);
        sViewsWithIds.put(R.id.icon_3, 8);
    }

    public ActivityMainBindingImpl(View root) {
        // 9 slots: views read from slots 0–3 by the constructor, plus the id-mapped views in slots
        // 4–8.
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(View _root, Object[] bindings) {
        super(_root, (RelativeLayout) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The tabs get a string tag instead of null after mapping: "0" on firstTab and "1" on both
        // secondTab and thirdTab, so any getTag() reader sees these values.
        this.firstTab.setTag("0");
        this.secondTab.setTag("1");
        this.thirdTab.setTag("1");

        // These casts execute even though the locals are not kept in the binding; a slot holding
        // another view type makes construction throw ClassCastException.
        ImageView imgZeo = (ImageView) bindings[8];
        FrameLayout linFram = (FrameLayout)bindings[4];
        ImageView icon0 = (ImageView) bindings[6];
        LinearLayout linearBottom =(LinearLayout) bindings[5];
        ImageView icon5 =(ImageView) bindings[7];

        setRootTag(_root);
        // 0x2 forces the first executeBindings() pass to set the tab listeners, null if none was supplied yet.
        synchronized(this) {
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
            // Copying and then zeroing inside one lock lets a listener change that arrives
            // mid-pass set 0x1 again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 0x3L) != 0) {

                this.firstTab.setOnClickListener(clickListener);
                this.secondTab.setOnClickListener(clickListener);
                this.thirdTab.setOnClickListener(clickListener);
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
        // Id 1 routes to setOnClickListener; every other id returns false.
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
