/*
 * Holds final references to six views: a CheckBox, a RelativeLayout, a RecyclerView, two SeekBars
 * and a ViewPager. The constructor stores each once and passes a null component and a field count
 * of 0 to ViewDataBinding, and subclasses implement setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public abstract class FragmentModHcNewBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final RelativeLayout relLayout;

  public final RecyclerView recyclerView;

  public final SeekBar seekBar1;

  public final SeekBar seekBar2;

  public final ViewPager viewPager;

  public FragmentModHcNewBinding(View _root,
      CheckBox checkBox, RelativeLayout relLayout, RecyclerView recyclerView, SeekBar seekBar1,
      SeekBar seekBar2, ViewPager viewPager) {
    super(null, _root, 0);
    this.checkBox = checkBox;
    this.relLayout = relLayout;
    this.recyclerView = recyclerView;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.viewPager = viewPager;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
