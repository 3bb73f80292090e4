package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class FragmentDemoBindingImpl extends FragmentDemoBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the txt_ TextView. Slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.txt_, 1);
    }

    public FragmentDemoBindingImpl(View root) {
        // The count 2 covers slots 0 and 1.
        this(root, ViewDataBinding.m(root, 2, sViewsWithIds));
    }
    private FragmentDemoBindingImpl(View root, Object[] bindings) {
        super(null, 0, root);
        TextView txt = (TextView) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        p(root);
        synchronized(this) {
                // Uses 0x1 instead of 0x2. Any nonzero value still makes k() report pending work.
                mDirtyFlags = 0x1L;
        }
        n();
    }

    @Override
    public final void j() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the flags.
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

    public  long mDirtyFlags = 0xffffffffffffffffL;
}
