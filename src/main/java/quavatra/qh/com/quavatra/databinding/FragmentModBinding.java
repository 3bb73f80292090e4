/*
 * Holds final, typed references to fifteen views of a layout: two RadioGroups, two RecyclerViews,
 * a MySeekBar, three SeekBars, two RadioButtons, a WheelView and others. Each reference is
 * assigned once in the constructor. The constructor passes a null component and a local field
 * count of 0 to ViewDataBinding, so nothing is observed for changes. The parameter order fixes
 * which view a subclass must pass in each position.
 */
package quavatra.qh.com.quavatra.databinding;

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

public abstract class FragmentModBinding extends ViewDataBinding {
  public final RadioGroup modGroup;

  public final LinearLayout customLayout;

  public final RadioGroup micTypeGroup;

  public final RecyclerView recyclerView;

  public final RecyclerView recyclerView2;

  public final RelativeLayout relLayout1;

  public final RelativeLayout relLayout2;

  /**
   * This is typed as MySeekBar rather than SeekBar, so the slot a subclass passes here must hold
   * that custom view.
   */
  public final MySeekBar micSeekBar;

  public final SeekBar seekBar1;

  public final SeekBar seekBar2;

  public final SeekBar seekBar3;

  public final RadioButton radioButton1;

  public final RadioButton radioButton2;

  public final TextView tvMod;

  public final WheelView wheelView;

  public FragmentModBinding(View _root,
      RadioGroup modGroup, LinearLayout customLayout, RadioGroup micTypeGroup,
      RecyclerView recyclerView, RecyclerView recyclerView2, RelativeLayout relLayout1,
      RelativeLayout relLayout2, MySeekBar micSeekBar, SeekBar seekBar1, SeekBar seekBar2,
      SeekBar seekBar3, RadioButton radioButton1, RadioButton radioButton2, TextView tvMod,
      WheelView wheelView) {
    super(null, _root, 0);
    this.modGroup = modGroup;
    this.customLayout = customLayout;
    this.micTypeGroup = micTypeGroup;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.relLayout1 = relLayout1;
    this.relLayout2 = relLayout2;
    this.micSeekBar = micSeekBar;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.tvMod = tvMod;
    this.wheelView = wheelView;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
