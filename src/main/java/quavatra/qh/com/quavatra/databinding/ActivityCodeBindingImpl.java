package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.techlifepro.R;

/**
 * Bit 0x1 marks a new click listener, and bit 0x2 marks the first pass. executeBindings() puts the listener on
 * resendText when either is set.
 */
public class ActivityCodeBindingImpl extends ActivityCodeBinding  {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // The highest index is 15, so the count passed to mapBindings below is 16.
        viewIdIndexes.put(R.id.tvcode, 3);
        viewIdIndexes.put(R.id.tv_num, 4);
        viewIdIndexes.put(R.id.rel_code, 5);
        viewIdIndexes.put(R.id.et_input, 6);
        viewIdIndexes.put(R.id.tv_1, 7);
        viewIdIndexes.put(R.id.tv_2, 8);
        viewIdIndexes.put(R.id.tv_3, 9);
        viewIdIndexes.put(R.id.tv_4, 10);
        viewIdIndexes.put(R.id.tv_5, 11);
        viewIdIndexes.put(R.id.tv_6, 12);
        viewIdIndexes.put(R.id.tv_error, 13);
        viewIdIndexes.put(R.id.rel_pb, 14);
        viewIdIndexes.put(R.id.pros_login, 15);
    }

    public ActivityCodeBindingImpl(View root) {
        // the layout's views are mapped first and then handed to the base binding
        this(root, ViewDataBinding.mapBindings(null, root, 16, null, viewIdIndexes));
    }

    private ActivityCodeBindingImpl(View root, Object[] bindings) {
        super(root, (EditText) bindings[6], (RelativeLayout) bindings[1], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[2]);
        this.firstLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.resendText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 makes the first executeBindings() pass apply the listener even if setOnClickListener was
            // never called. In that case resendText gets a null listener.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setOnClickListener call during the
            // apply step sets a fresh bit instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.clickListener;

        // The mask 0x3 covers both bits. On the first pass the flags are 0x2, and 0x2 & 0x3 = 0x2,
        // which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

            this.resendText.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener listener) {
        // The listener is stored before its bit is set, so an executeBindings() pass that sees the bit also reads
        // the new listener.
        this.clickListener = listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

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
