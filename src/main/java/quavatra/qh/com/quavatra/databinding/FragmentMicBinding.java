package quavatra.qh.com.quavatra.databinding;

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

/**
 * Holds the mic screen's seventeen views. A subclass must pass them in exactly the parameter order
 * shown.
 */
public abstract class FragmentMicBinding extends ViewDataBinding {

    /**
     * The names do not line up: recyclerView1 goes to myRecyclerview, seekBar1 to seekBar,
     * textView to textView3 and textView2 to textView4.
     */
    public FragmentMicBinding(View _root, RadioGroup radioGroup, LinearLayout linearLayout, LinearLayout linearLayout1, ImageView imageView, CheckBox checkBox, RecyclerView recyclerView, RecyclerView recyclerView1, RelativeLayout rel, RelativeLayout rel2, SeekBar seekBarBrightness, SeekBar seekBar1, SeekBar seekBar2, RadioButton radioButton, RadioButton radioButton2, TextView textView, TextView textView2) {
        // Passes no binding component and zero local fields, so no observable variables are
        // tracked.
        super(null, 0, _root);
        this.radioGroup = radioGroup;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.imageView = imageView;
        this.checkBox = checkBox;
        this.recyclerview = recyclerView;
        this.myRecyclerview = recyclerView1;
        this.rel = rel;
        this.rel2 = rel2;
        this.seekBarBrightness = seekBarBrightness;
        this.seekBar = seekBar1;
        this.seekBar2 = seekBar2;
        this.radioButton = radioButton;
        this.radioButton2 = radioButton2;
        this.textView3 = textView;
        this.textView4 = textView2;
    }
    // views
    public final RadioGroup radioGroup;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout1;
    public final ImageView imageView;
    public final CheckBox checkBox;
    public final RecyclerView recyclerview;
    public final RecyclerView myRecyclerview;
    public final RelativeLayout rel;
    public final RelativeLayout rel2;
    public final SeekBar seekBarBrightness;
    public final SeekBar seekBar;
    public final SeekBar seekBar2;
    public final RadioButton radioButton;
    public final RadioButton radioButton2;
    public final TextView textView3;
    public final TextView textView4;

    /**
     * Implementations decide whether the listener is used.
     */
    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);
}
