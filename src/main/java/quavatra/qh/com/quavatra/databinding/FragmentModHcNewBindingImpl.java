/*
 * Fills a 16-slot array from the root and keeps six of its views through the
 * FragmentModHcNewBinding constructor, writing no data to any view. viewIndex assigns slots 1 to
 * 15 by id, and slot 0 is the root LinearLayout. Construction and invalidateAll set the flags to
 * 0x2 and request a rebind, and executeBindings only zeroes them.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import quavatra.qh.com.techlifepro.R;

public class FragmentModHcNewBindingImpl extends FragmentModHcNewBinding  {
    public static final  SparseIntArray viewIndex;

    static {
        viewIndex = new SparseIntArray();
        viewIndex.put(R.id.reVie, 1);
        viewIndex.put(R.id.recyclerview, 2);
        viewIndex.put(R.id.mod_play, 3);
        viewIndex.put(R.id.vp_tb, 4);
        viewIndex.put(R.id.rel_speed, 5);
        viewIndex.put(R.id.tv_speed, 6);
        viewIndex.put(R.id.imageView3, 7);
        viewIndex.put(R.id.imageView4, 8);
        viewIndex.put(R.id.seekbar_speed1, 9);
        viewIndex.put(R.id.linearLayout1, 10);
        viewIndex.put(R.id.imageView1, 11);
        viewIndex.put(R.id.imageView2, 12);
        viewIndex.put(R.id.seekbar_speed, 13);
        viewIndex.put(R.id.seekbar_speed_qc, 14);
        viewIndex.put(R.id.tv_speed1, 15);
    }

    public FragmentModHcNewBindingImpl(@androidx.annotation.NonNull View root) {
        // collect the layout's views by binding index
        this(root, ViewDataBinding.mapBindings(null, root, 16, null, viewIndex));
    }

    /**
     * Field numbering does not follow the ids. seekBar1 takes slot 13 (seekbar_speed) and seekBar2
     * takes slot 9 (seekbar_speed1), while slot 14 (seekbar_speed_qc) is located but not passed.
     */
    private FragmentModHcNewBindingImpl(View root, Object[] bindings) {
        super(root
                , (CheckBox) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (SeekBar) bindings[13]
                , (SeekBar) bindings[9]
                , (ViewPager) bindings[4]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // This overwrites the all-ones initial flags with the invalidate bit alone.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setOnClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener Listener) {
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public final void executeBindings() {
        // No view gets a value. Zeroing the flags is what makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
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
        // Id 1 goes to setOnClickListener and returns true. Every other id returns false.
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
