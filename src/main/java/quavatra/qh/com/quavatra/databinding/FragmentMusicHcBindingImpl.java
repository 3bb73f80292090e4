/*
 * Binds a music screen's layout to its views and to one variable, a click listener. The
 * constructor finds sixteen view slots, passes them to the parent class and schedules a first
 * bind. setVariable or setOnClickListener stores the listener and sets a dirty bit.
 * executeBindings later reads and clears the bits and copies the listener onto five image views.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class FragmentMusicHcBindingImpl extends FragmentMusicHcBinding  {

    /**
     * Maps layout view IDs to slot indices in the array that mapBindings fills. Slots 1 to 5 and
     * the root at 0 are not listed here, so mapBindings finds them by their view tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_B, 6);
        sViewsWithIds.put(R.id.img_A, 7);
        sViewsWithIds.put(R.id.lin_type, 8);
        sViewsWithIds.put(R.id.recyclerview, 9);
        sViewsWithIds.put(R.id.rel_b, 10);
        sViewsWithIds.put(R.id.seekbar_play, 11);
        sViewsWithIds.put(R.id.tv_playtime, 12);
        sViewsWithIds.put(R.id.tv_alltime, 13);
        sViewsWithIds.put(R.id.rel_l, 14);
        sViewsWithIds.put(R.id.list_music, 15);
    }

    public FragmentMusicHcBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 16, null, sViewsWithIds));
    }
    private FragmentMusicHcBindingImpl(View root, Object[] bindings) {
        // The parent constructor takes the slots in its own parameter order, not index order, so
        // bindings[7] (img_A) comes before bindings[6] (img_B). Both are ImageViews, so swapping
        // them would still compile and bind the wrong view.
        super(root
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ListView) bindings[15]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        this.imgAnim.setTag(null);
        this.imgPre.setTag(null);
        this.imgMod.setTag(null);
        this.imgStop.setTag(null);
        this.playButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Flag 0x2 means invalidate all. It overwrites the all-ones field initializer,
                // which runs before this constructor body, so the first executeBindings sees
                // exactly 0x2.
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

    @Override
    public void setOnClickListener(android.view.View.OnClickListener OnClickListener) {
        this.onClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for this listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock means a setter running meanwhile sets a fresh
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = this.onClickListener;

        // The 0x3 mask covers both the listener bit and invalidate-all. For example, after the
        // constructor 0x2 & 0x3 = 2, so the listener is applied even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imgAnim.setOnClickListener(onClickListener);
            this.imgPre.setOnClickListener(onClickListener);
            this.imgMod.setOnClickListener(onClickListener);
            this.imgStop.setOnClickListener(onClickListener);
            this.playButton.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. With id 1, a value that is not an OnClickListener throws
        // ClassCastException.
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
