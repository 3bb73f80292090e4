/*
 * Binds a layout with a banner area and a recycler view. The constructor walks the tree into five
 * slots, passes the relative layout from slot 1 and the recycler view from slot 4 to the base
 * class, clears the binding tags on slots 0 and 1 and schedules a rebind. The lock-guarded dirty
 * flags are the only state, and executeBindings just clears them.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import quavatra.qh.com.techlifepro.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by id, which makes 5 slots in all, matching the size passed to
        // mapBindings.
        sViewsWithIds.put(R.id.re_banner, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }

    public FragmentHomeBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(View root, Object[] bindings) {
        super(root
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[4]
            );
        Banner banner = (Banner) bindings[3];
        RelativeLayout reBanner = (RelativeLayout) bindings[2];
        this.rel.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Overrides the all-ones initializer, so hasPendingBindings() is true until the first executeBindings().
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
            // Overwrites the flags with 0x2; hasPendingBindings stays true until the next
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 must carry a click listener or the cast throws; other ids return false.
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
