/*
 * Attaches one click listener to four row layouts through a dirty-flag cycle. setOnClickListener,
 * or setVariable with id 1, stores the listener in the inherited field and raises bit 0x1.
 * Construction and invalidateAll set bit 0x2. executeBindings takes and clears the flags under the
 * lock, and if either bit was set it gives the same listener to all four rows.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

public class FragmentMineBindingImpl extends FragmentMineBinding  {
    /**
     * Only slots 5 to 12 are found by id. Slots 1 to 4, which become the four row fields, have no
     * entry here, and the constructor clears their tags once they are stored.
     */
    public static final  SparseIntArray viewIndex;

    static {
        viewIndex = new SparseIntArray();
        viewIndex.put(R.id.head_img, 5);
        viewIndex.put(R.id.account_text, 6);
        viewIndex.put(R.id.img1, 7);
        viewIndex.put(R.id.arr, 8);
        viewIndex.put(R.id.tv_dian, 9);
        viewIndex.put(R.id.img2, 10);
        viewIndex.put(R.id.img3, 11);
        viewIndex.put(R.id.img4, 12);
    }

    public FragmentMineBindingImpl(@androidx.annotation.NonNull View root) {
        // collect the layout's views by binding index
        this(root, ViewDataBinding.mapBindings(null, root, 13, null, viewIndex));
    }

    /**
     * The rows are not in slot order: layout1 takes slot 4 and layout4 takes slot 1.
     */
    private FragmentMineBindingImpl(View root, Object[] bindings) {
        super(root
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[9]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.layout1.setTag(null);
        this.layout2.setTag(null);
        this.layout3.setTag(null);
        this.layout4.setTag(null);
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setOnClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener listener) {
        // The listener is stored before the bit is raised, so the pass that sees bit 0x1 reads the
        // new listener. A null listener is accepted and clears the rows' listeners on that pass.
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
        // Copying the flags lets the lock be released before any view is touched, and a listener
        // set during the pass raises a fresh bit for the next one. Example: after construction the
        // copy is 0x2, and 0x2 & 0x3 is nonzero, so the rows receive the current listener, which
        // is null if none was set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.onClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.layout1.setOnClickListener(listener);
            this.layout2.setOnClickListener(listener);
            this.layout3.setOnClickListener(listener);
            this.layout4.setOnClickListener(listener);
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
