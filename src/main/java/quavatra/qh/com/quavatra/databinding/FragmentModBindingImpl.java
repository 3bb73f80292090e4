/*
 * Fills a 27-slot view array from the root and passes fifteen of its views to FragmentModBinding,
 * without binding data to any of them. The static viewIndex gives each view id its slot, and the
 * private constructor casts the chosen slots. The flags are set to 0x2 on construction and on
 * invalidateAll, and executeBindings only clears them.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.quavatra.ui.view.MySeekBar;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.techlifepro.R;

 public class FragmentModBindingImpl extends quavatra.qh.com.quavatra.databinding.FragmentModBinding {
 /**
  * Covers slots 1 to 26, with slot 0 being the root LinearLayout. The count 27 in the public
  * constructor must stay one above the highest slot.
  */
 public static final  SparseIntArray viewIndex;

    static {
        viewIndex = new SparseIntArray();
        viewIndex.put(R.id.lin_mic_type, 1);
        viewIndex.put(R.id.tv_mic1, 2);
        viewIndex.put(R.id.tv_mic2, 3);
        viewIndex.put(R.id.re_mic_mod, 4);
        viewIndex.put(R.id.rel_mid, 5);
        viewIndex.put(R.id.scroll_choice, 6);
        viewIndex.put(R.id.wv_county, 7);
        viewIndex.put(R.id.lin_mic_custom, 8);
        viewIndex.put(R.id.recyclerview, 9);
        viewIndex.put(R.id.seekbar_color, 10);
        viewIndex.put(R.id.grop_mod, 11);
        viewIndex.put(R.id.tv_mod1, 12);
        viewIndex.put(R.id.tv_mod2, 13);
        viewIndex.put(R.id.tv_mod3, 14);
        viewIndex.put(R.id.recyclerview0, 15);
        viewIndex.put(R.id.rel_speed, 16);
        viewIndex.put(R.id.tv_speed, 17);
        viewIndex.put(R.id.imageView3, 18);
        viewIndex.put(R.id.imageView4, 19);
        viewIndex.put(R.id.seekbar_speed1, 20);
        viewIndex.put(R.id.linearLayout1, 21);
        viewIndex.put(R.id.imageView1, 22);
        viewIndex.put(R.id.imageView2, 23);
        viewIndex.put(R.id.seekbar_speed, 24);
        viewIndex.put(R.id.seekbar_speed_qc, 25);
        viewIndex.put(R.id.tv_speed1, 26);
    }

    public FragmentModBindingImpl(@androidx.annotation.NonNull View root) {
        // collect the layout's views by binding index
        this(root, ViewDataBinding.mapBindings(null, root, 27, null, viewIndex));
    }

    /**
     * Slot order differs from parameter order: modGroup comes from slot 11, while slot 1 is passed
     * third as micTypeGroup. Slots 4, 6 and 12 to 14 are located but not passed on. A cast that
     * does not match the layout's widget type throws ClassCastException.
     */
    private FragmentModBindingImpl(View root, Object[] bindings) {
        super(root
                , (RadioGroup) bindings[11]
                , (LinearLayout) bindings[8]
                , (RadioGroup) bindings[1]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[15]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[16]
                , (MySeekBar) bindings[10]
                , (SeekBar) bindings[24]
                , (SeekBar) bindings[20]
                , (SeekBar) bindings[25]
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]
                , (TextView) bindings[17]
                , (WheelView) bindings[7]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // This replaces the all-ones initial value with the invalidate bit alone before
                // the first rebind is requested.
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
        synchronized(this) {
            // Zeroing the flags is the whole pass, because no view gets a bound value. After it,
            // hasPendingBindings returns false.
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
        // Id 1 is routed to setOnClickListener and returns true. Any other id returns false, so
        // the caller knows it was not handled.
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
