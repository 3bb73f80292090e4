/*
 * Holds final references to six views of a layout, plus a settable click listener. The constructor
 * stores each view once and passes a null component and a local field count of 0 to
 * ViewDataBinding, so no observable field is tracked.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * This field is public and non-final so that the subclass's setOnClickListener can store the
   * listener that its binding pass later attaches.
   */
  public View.OnClickListener onClickListener;

  public final TextView accountText;

  public final RelativeLayout layout1;

  public final RelativeLayout layout2;

  public final RelativeLayout layout3;

  public final RelativeLayout layout4;

  public final TextView tvDian;

  public FragmentMineBinding(View _root,
      TextView accountText, RelativeLayout layout1, RelativeLayout layout2, RelativeLayout layout3,
      RelativeLayout layout4, TextView tvDian) {
    super(null, _root, 0);
    this.accountText = accountText;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.tvDian = tvDian;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
