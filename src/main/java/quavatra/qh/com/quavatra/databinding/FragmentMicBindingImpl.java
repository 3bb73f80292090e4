/*
 * Gives typed access to the views of one layout, and no data is ever bound to them. The static
 * viewIndex gives each view id a slot in the array that mapBindings fills from the root view. The
 * private constructor then casts chosen slots and passes them, in a fixed order, to the
 * FragmentMicBinding constructor. The only state that changes is dirtyFlags: construction and
 * invalidateAll set it to 0x2 and request a rebind, and executeBindings only zeroes it.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.techlifepro.R;

 public class FragmentMicBindingImpl extends quavatra.qh.com.quavatra.databinding.FragmentMicBinding {
 /**
  * Maps view ids to slots 1 to 43. Slot 0 is the root LinearLayout and has no entry. Slot numbers
  * are local to this layout: R.id.recyclerview is slot 32 here but slot 9 or 1 in the sibling
  * bindings.
  */
 public static final  SparseIntArray viewIndex;

    static {
        viewIndex = new SparseIntArray();
        viewIndex.put(R.id.lin_mic_type, 1);
        viewIndex.put(R.id.tv_mic1, 2);
        viewIndex.put(R.id.tv_mic2, 3);
        viewIndex.put(R.id.mic_img, 4);
        viewIndex.put(R.id.mod_play, 5);
        viewIndex.put(R.id.img_mic, 6);
        viewIndex.put(R.id.lin_NM, 7);
        viewIndex.put(R.id.rel_speed, 8);
        viewIndex.put(R.id.linearLayout1, 9);
        viewIndex.put(R.id.imageView1, 10);
        viewIndex.put(R.id.imageView2, 11);
        viewIndex.put(R.id.seekbar_speed, 12);
        viewIndex.put(R.id.tv_speed1, 13);
        viewIndex.put(R.id.lin_WM, 14);
        viewIndex.put(R.id.rel_dreamxx, 15);
        viewIndex.put(R.id.rel_dream1, 16);
        viewIndex.put(R.id.tv_dream1, 17);
        viewIndex.put(R.id.rel_dream2, 18);
        viewIndex.put(R.id.tv_dream2, 19);
        viewIndex.put(R.id.rel_dream3, 20);
        viewIndex.put(R.id.tv_dream3, 21);
        viewIndex.put(R.id.rel_dream4, 22);
        viewIndex.put(R.id.tv_dream4, 23);
        viewIndex.put(R.id.rel_dream5, 24);
        viewIndex.put(R.id.tv_dream5, 25);
        viewIndex.put(R.id.rel_dream6, 26);
        viewIndex.put(R.id.tv_dream6, 27);
        viewIndex.put(R.id.rel_dream7, 28);
        viewIndex.put(R.id.tv_dream7, 29);
        viewIndex.put(R.id.rel_dream8, 30);
        viewIndex.put(R.id.tv_dream8, 31);
        viewIndex.put(R.id.recyclerview, 32);
        viewIndex.put(R.id.recyclerview0, 33);
        viewIndex.put(R.id.tvspeed1, 34);
        viewIndex.put(R.id.rel_speed1, 35);
        viewIndex.put(R.id.imageView3, 36);
        viewIndex.put(R.id.imageView4, 37);
        viewIndex.put(R.id.seekbar_speed1, 38);
        viewIndex.put(R.id.tvspeed2, 39);
        viewIndex.put(R.id.rel_speed2, 40);
        viewIndex.put(R.id.imageView5, 41);
        viewIndex.put(R.id.imageView6, 42);
        viewIndex.put(R.id.seekbar_speed2, 43);
    }

    /**
     * The count 44 sizes the array for slots 0 to 43. It must stay one above the largest slot in
     * viewIndex.
     */
    public FragmentMicBindingImpl(@androidx.annotation.NonNull View root) {
        // collect the layout's views by binding index
        this(root, ViewDataBinding.mapBindings(null, root, 44, null, viewIndex));
    }

    /**
     * Only 16 of the 43 id slots are passed on, for example slot 1 as the RadioGroup and slots 32
     * and 33 as the RecyclerViews. Each cast must match the widget type in the layout, or
     * construction throws ClassCastException.
     */
    private FragmentMicBindingImpl(View root, Object[] bindings) {
        super(root
                , (RadioGroup) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[14]
                , (ImageView) bindings[4]
                , (CheckBox) bindings[5]
                , (RecyclerView) bindings[32]
                , (RecyclerView) bindings[33]
                , (RelativeLayout) bindings[35]
                , (RelativeLayout) bindings[40]
                , (SeekBar) bindings[12]
                , (SeekBar) bindings[38]
                , (SeekBar) bindings[43]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]
                , (TextView) bindings[34]
                , (TextView) bindings[39]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // This replaces the all-ones value from the field initializer, which runs before
                // this body. As a result, only the invalidate bit is pending at the first rebind.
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
        // The pass writes nothing to any view. Once the flags are zeroed, hasPendingBindings
        // reports false until invalidateAll runs again.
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
        // This assigns rather than ORs, so any other pending bits are dropped.
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is accepted, and the value is cast to a click listener. A different type under
        // id 1 throws, and any other id returns false.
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
