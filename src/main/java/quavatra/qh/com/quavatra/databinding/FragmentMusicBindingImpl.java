/*
 * Attaches one click listener to five image views and keeps references to the other views,
 * including a ListView, a SeekBar and two TextViews. The listener arrives through
 * setOnClickListener or setVariable id 1, is stored in the inherited onClickListener field, and
 * raises dirty bit 0x1. Construction and invalidateAll set bit 0x2. executeBindings copies and
 * clears the flags under the lock, then gives the same listener to all five images if either bit
 * was set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class FragmentMusicBindingImpl extends FragmentMusicBinding {
    /**
     * Only slots 6 to 13 are found by id, and slots 1 to 5 have no entry here. The constructor
     * clears the tags of the five image fields that later receive the listener.
     */
    public static final  SparseIntArray viewIndex;

    static {
        viewIndex = new SparseIntArray();
        viewIndex.put(R.id.img_B, 6);
        viewIndex.put(R.id.img_A, 7);
        viewIndex.put(R.id.rel_b, 8);
        viewIndex.put(R.id.seekbar_play, 9);
        viewIndex.put(R.id.tv_playtime, 10);
        viewIndex.put(R.id.tv_alltime, 11);
        viewIndex.put(R.id.rel_l, 12);
        viewIndex.put(R.id.list_music, 13);
    }

    public FragmentMusicBindingImpl(@androidx.annotation.NonNull View root) {
        // collect the layout's views by binding index
        this(root, ViewDataBinding.mapBindings(null, root, 14, null, viewIndex));
    }

    private FragmentMusicBindingImpl(View root, Object[] bindings) {
        // Eleven slots are passed on. Slots 8 (rel_b) and 12 (rel_l) are located but not kept.
        super(root
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ListView) bindings[13]
                , (SeekBar) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
        );
        this.imgAnimation.setTag(null);
        this.boundImage3.setTag(null);
        this.imgMod.setTag(null);
        this.boundImage4.setTag(null);
        this.playPauseImage.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setOnClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener listener) {
        // The listener is stored before its bit is raised, so the next pass reads this value. A
        // null listener is accepted and removes the images' listeners at that pass.
        this.onClickListener = listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void executeBindings() {
        // Example: right after construction the copy is 0x2, and 0x2 & 0x3 is 2, so the five
        // images receive the current listener, which is null if none was set. A later
        // setOnClickListener raises 0x1, and the next pass applies the new listener.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.onClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.imgAnimation.setOnClickListener(listener);
            this.boundImage3.setOnClickListener(listener);
            this.imgMod.setOnClickListener(listener);
            this.boundImage4.setOnClickListener(listener);
            this.playPauseImage.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is accepted, and its value is cast to a click listener, so any other type
        // throws. Other ids return false.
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
