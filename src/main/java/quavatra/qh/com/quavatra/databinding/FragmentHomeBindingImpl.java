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
        // Slots 2 to 4 are found by id. Slot 0 is the root and slot 1 is rel, neither listed here.
        sViewsWithIds.put(R.id.re_banner, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }

    public FragmentHomeBindingImpl(View root) {
        // The count 5 covers slot 4, the RecyclerView.
        this(root, ViewDataBinding.m(root, 5, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(View root, Object[] bindings) {
        // rel is slot 1 and recyclerview is slot 4. Swapping the indices breaks the casts.
        super(root
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[4]
            );
        // This cast throws ClassCastException unless the layout's banner view is a Banner.
        Banner banner = (Banner) bindings[3];
        RelativeLayout reBanner = (RelativeLayout) bindings[2];
        this.rel.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        p(root);
        synchronized(this) {
                // Overrides the all-ones initializer, so k() is true until the first j().
                mDirtyFlags = 0x2L;
        }
        n();
    }

    @Override
    public final void j() {
        synchronized(this) {
            // No expressions are bound, so this only resets the flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean k() {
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
}
