/*
 * Holds the typed views of a layout with a swipeable list, two seek bars and two labels; the
 * constructor fills them once and they stay fixed.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class AvtivityPatternBinding extends ViewDataBinding {

    /**
     * Parameters are renamed on the way in: seek becomes seekBarBrightness, seekSpeed becomes
     * seekBarSpeed, tv1 becomes textView and tv2 becomes textView1.
     */
    public AvtivityPatternBinding(View _root, LinearLayout linAdd, SwipeRecyclerView recyclerview, SeekBar seek, SeekBar seekSpeed, TextView tv1, TextView tv2) {
        super(null, _root, 0);
        this.linearLayout = linAdd;
        this.swipeRecyclerView = recyclerview;
        this.seekBarBrightness = seek;
        this.seekBarSpeed = seekSpeed;
        this.textView = tv1;
        this.textView1 = tv2;
    }
    // views
    public final LinearLayout linearLayout;
    public final SwipeRecyclerView swipeRecyclerView;
    public final SeekBar seekBarBrightness;
    public final SeekBar seekBarSpeed;
    public final TextView textView;
    public final TextView textView1;

    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);
}
