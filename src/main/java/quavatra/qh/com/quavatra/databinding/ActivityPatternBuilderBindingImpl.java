/*
 * Maps the pattern builder layout into a 31-slot array, feeds 21 of those views to the base
 * binding, and keeps seven clickable views pointed at the shared click listener. Slots 9–30 come
 * from sViewsWithIds, and slots 0–8 are the other views mapBindings returns. Setting the listener
 * marks bit 0x1, while construction and invalidateAll mark 0x2, and each calls requestRebind.
 * executeBindings clears the flags under the lock and reapplies the listener when either bit was
 * set.
 */
package quavatra.qh.com.quavatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.quavatra.ui.view.ColorPickRGBView;
import quavatra.qh.com.quavatra.ui.view.RectImageView;
import quavatra.qh.com.quavatra.ui.view.SRoundImageView;
import quavatra.qh.com.techlifepro.R;

public class ActivityPatternBuilderBindingImpl extends ActivityPatternBuilderBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Overwritten with 0x2 in the constructor, so -1L is never seen after construction.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.edit_name, 9);
        sViewsWithIds.put(R.id.img_mod, 10);
        sViewsWithIds.put(R.id.img_dir, 11);
        sViewsWithIds.put(R.id.tv_bg, 12);
        sViewsWithIds.put(R.id.img_bg, 13);
        sViewsWithIds.put(R.id.recyclerview, 14);
        sViewsWithIds.put(R.id.colorpickrgbview, 15);
        sViewsWithIds.put(R.id.fave_lin, 16);
        sViewsWithIds.put(R.id.img_color, 17);
        sViewsWithIds.put(R.id.img_lock, 18);
        sViewsWithIds.put(R.id.tv1, 19);
        sViewsWithIds.put(R.id.pro, 20);
        sViewsWithIds.put(R.id.tv_speed, 21);
        sViewsWithIds.put(R.id.seekbar_brightness, 22);
        sViewsWithIds.put(R.id.tv0, 23);
        sViewsWithIds.put(R.id.tv2, 24);
        sViewsWithIds.put(R.id.tv_brightness, 25);
        sViewsWithIds.put(R.id.seekbar_speed, 26);
        sViewsWithIds.put(R.id.tv00, 27);
        sViewsWithIds.put(R.id.nestedscrollview, 28);
        sViewsWithIds.put(R.id.recyclerview1, 29);
        sViewsWithIds.put(R.id.recyclerview2, 30);
    }

    public ActivityPatternBuilderBindingImpl(View root) {
        // 31 is the highest slot used (30) plus one; adding a view with a larger slot means
        // raising this count too.
        this(root, ViewDataBinding.mapBindings(null, root, 31, null, sViewsWithIds));
    }
    private ActivityPatternBuilderBindingImpl(View _root, Object[] bindings) {
        // Arguments go by position: for example, colorPicker comes from slot 15, avatarImage from
        // slot 17 and the two seek bars from slots 22 and 26. Reordering this list without
        // changing the base constructor's parameters swaps same-typed views silently.
        super(_root, (ImageView) bindings[6], (CheckBox) bindings[7], (ColorPickRGBView) bindings[15], (EditText) bindings[9], (RectImageView) bindings[5], (SRoundImageView) bindings[17], (ImageView) bindings[2], (ImageView) bindings[11], (ImageView) bindings[18], (ImageView) bindings[10], (ImageView) bindings[8], (NestedScrollView) bindings[28], (RelativeLayout) bindings[4], (RelativeLayout) bindings[3], (RecyclerView) bindings[14], (RecyclerView) bindings[29], (RecyclerView) bindings[30], (SeekBar) bindings[22], (SeekBar) bindings[26], (TextView) bindings[19], (TextView) bindings[24]);
        // Each view taken from slots 0–8 has its tag nulled after mapping, so getTag() on it
        // returns null afterwards.
        this.modeImage.setTag(null);
        this.lockCheckBox.setTag(null);
        this.backgroundImage.setTag(null);
        this.dirImage.setTag(null);
        this.speedIcon.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.favoriteLayout.setTag(null);
        this.proLayout.setTag(null);

        // These locals are not kept, but their casts still run. Each slot must hold a view of the
        // cast type, for example an ImageView in slots 23, 25 and 27, or construction throws
        // ClassCastException.
        RelativeLayout faveLin = (RelativeLayout) bindings[16];
        ImageView imgBg = (ImageView)bindings[13];
        RelativeLayout imgPro = (RelativeLayout)bindings[20];
        ImageView tv0 = (ImageView)bindings[23];
        ImageView tv00 = (ImageView)bindings[27];
        TextView tvBg = (TextView)bindings[12];
        ImageView tvbrightness =  (ImageView)bindings[25];
        ImageView tv_speed = (ImageView)bindings[21];

        setRootTag(_root);
        synchronized(this) {
            // 0x2 ensures the first executeBindings() pass installs clickListener on the seven clickable views.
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

    //refresh ~
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the same lock that reads the flags means a listener set during this
            // pass re-marks 0x1 and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Example: a fresh binding has flags 0x2, and 0x2 & 0x3 = 0x2, so the views get the
        // current listener, which stays null until setOnClickListener runs.
        if ((dirtyFlags & 0x3L) != 0) {

                this.modeImage.setOnClickListener(clickListener);
                this.lockCheckBox.setOnClickListener(clickListener);
                this.backgroundImage.setOnClickListener(clickListener);
                this.dirImage.setOnClickListener(clickListener);
                this.speedIcon.setOnClickListener(clickListener);
                this.favoriteLayout.setOnClickListener(clickListener);
                this.proLayout.setOnClickListener(clickListener);
        }
    }
    // Listeners
    @Override
    public void setOnClickListener( android.view.View.OnClickListener Listener) {
        this.clickListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1, the same id that setVariable accepts, to property-change
        // observers before the rebind.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A non-listener object fails this cast with ClassCastException. Null passes through and
        // clears the listener on the next pass.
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
