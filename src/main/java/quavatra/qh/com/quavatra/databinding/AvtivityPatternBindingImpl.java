/*
 * Binds a layout with a swipeable list, two seek bars and several labels and icons. The
 * constructor walks the tree once into 14 slots, hands six views to the base class, clears the
 * binding tags on slots 0 and 1 and marks a rebind pending. No view takes a bound value, so
 * executeBindings only clears the dirty flags that hasPendingBindings reads.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import quavatra.qh.com.techlifepro.R;

public class AvtivityPatternBindingImpl extends AvtivityPatternBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 13 come from view ids; slots 0 and 1 are not listed, so mapBindings fills
        // them from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_add, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
        sViewsWithIds.put(R.id.lin_sk, 4);
        sViewsWithIds.put(R.id.pro, 5);
        sViewsWithIds.put(R.id.tv_speed, 6);
        sViewsWithIds.put(R.id.tv1, 7);
        sViewsWithIds.put(R.id.seekbar_brightness, 8);
        sViewsWithIds.put(R.id.tv0, 9);
        sViewsWithIds.put(R.id.tv_brightness, 10);
        sViewsWithIds.put(R.id.seekbar_speed, 11);
        sViewsWithIds.put(R.id.tv2, 12);
        sViewsWithIds.put(R.id.tv00, 13);
    }

    public AvtivityPatternBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 14, null, sViewsWithIds));
    }
    private AvtivityPatternBindingImpl(View root, Object[] bindings) {
        // Trace: slot 8 holds the view with id seekbar_brightness and reaches the base field
        // seekBarBrightness, slot 11 (seekbar_speed) reaches seekBarSpeed, slot 7 (tv1) reaches
        // textView and slot 12 (tv2) reaches textView1.
        super(root
            , (LinearLayout) bindings[2]
            , (SwipeRecyclerView) bindings[3]
            , (SeekBar) bindings[8]
            , (SeekBar) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            );
        LinearLayout linSk = (LinearLayout) bindings[4];
        RelativeLayout pro = (RelativeLayout) bindings[5];
        ImageView tv0 = (ImageView) bindings[9];
        ImageView tv00 = (ImageView) bindings[13];
        ImageView tvBrightness = (ImageView) bindings[10];
        ImageView tvSpeed = (ImageView) bindings[6];
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // This replaces the all-ones initializer with 0x2, so hasPendingBindings() reports pending work
                // until executeBindings() runs.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it here.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void setOnClickListener(View.OnClickListener OnClickLisener) {
    }

    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag rather than ORing it in, which is enough because any nonzero value
            // counts as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is cast to a click listener and forwarded, returning true; other ids return false.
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
