/*
 * Holds sixteen typed views of a fragment layout, among them a radio group, two recycler views,
 * three seek bars and two labels; the constructor sets them once and they stay fixed. The base
 * call passes no binding component and zero observed fields, and a subclass must supply
 * setOnClickListener.
 */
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

public abstract class FragmentMicBinding extends ViewDataBinding {

    /**
     * Several parameters are renamed on assignment: rel and rel2 become relativeLayout and
     * relativeLayout1, seekBar1 becomes seekBarSpeed, seekBar2 becomes seekBar, radioButton2
     * becomes radioButton1 and textView2 becomes textView1. Names that match, such as
     * seekBarBrightness, map straight through, and callers must pass views in this parameter
     * order.
     */
    public FragmentMicBinding(View _root, RadioGroup radioGroup, LinearLayout linearLayout, LinearLayout linearLayout1, ImageView imageView, CheckBox checkBox, RecyclerView recyclerView, RecyclerView recyclerView1, RelativeLayout rel, RelativeLayout rel2, SeekBar seekBarBrightness, SeekBar seekBar1, SeekBar seekBar2, RadioButton radioButton, RadioButton radioButton2, TextView textView, TextView textView2) {
        super(null, _root, 0);
        this.radioGroup = radioGroup;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.imageView = imageView;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.recyclerView1 = recyclerView1;
        this.relativeLayout = rel;
        this.relativeLayout1 = rel2;
        this.seekBarBrightness = seekBarBrightness;
        this.seekBarSpeed = seekBar1;
        this.seekBar = seekBar2;
        this.radioButton = radioButton;
        this.radioButton1 = radioButton2;
        this.textView = textView;
        this.textView1 = textView2;
    }
    // views
    public final RadioGroup radioGroup;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout1;
    public final ImageView imageView;
    public final CheckBox checkBox;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerView1;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout relativeLayout1;
    public final SeekBar seekBarBrightness;
    public final SeekBar seekBarSpeed;
    public final SeekBar seekBar;
    public final RadioButton radioButton;
    public final RadioButton radioButton1;
    public final TextView textView;
    public final TextView textView1;

    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);
}
