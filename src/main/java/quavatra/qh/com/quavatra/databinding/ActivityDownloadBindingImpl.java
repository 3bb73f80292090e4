/*
 * Maps an inflated layout onto ActivityDownloadBinding. mapBindings fills five slots, and the
 * private constructor passes slots 4 and 3 to the base class as the image and the list, clears the
 * tags of slots 0 and 1, and queues one rebind. No variable is bound to any view, so
 * executeBindings only clears mDirtyFlags, and the flags serve just to drive hasPendingBindings.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;

import quavatra.qh.com.techlifepro.R;

public class ActivityDownloadBindingImpl extends ActivityDownloadBinding {

    /**
     * Slots 2 to 4 are found by view id. Slots 0 and 1 are tagged views, which is why 5 is passed
     * to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sticky_layout, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.img_null, 4);
    }

    /**
     * The -1 is replaced by 2 in the constructor body right after the base constructor returns.
     */
    public long mDirtyFlags = -1L;

    public ActivityDownloadBindingImpl(View bindingView) {
        // views of the layout, indexed by binding slot
        this(bindingView, ViewDataBinding.mapBindings(null, bindingView, 5, null, sViewsWithIds));
    }

    private ActivityDownloadBindingImpl(View bindingView, Object[] bindings) {
        super(bindingView, (ImageView) bindings[4], (RecyclerView) bindings[3]);
        final StickyHeaderLayout stickyHeaderLayout = (StickyHeaderLayout) bindings[2];
        final RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);

        final LinearLayout mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);

        // Attaches this binding to the root view as its tag.
        setRootTag(bindingView);


        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clears all bits even though nothing is applied, so hasPendingBindings turns false after
        // the first rebind.
        synchronized (this) {
            mDirtyFlags = 0x0L;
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

    // this layout binds no click listener
    @Override
    public void setOnClickListener(View.OnClickListener ClickListener) {}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is still accepted and sent to the empty setter, so setting the listener reports
        // success but changes no view.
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
