/*
 * Abstract binding for the add-wifi layout that exposes seven views and the current click
 * listener; the concrete subclass supplies the views and wires the listener to button and tvFirst.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAddwifiBinding extends ViewDataBinding {
  public View.OnClickListener mClickListener;

  public final Button button;

  public final ImageView imgShan;

  public final LinearLayout linMod;

  public final RelativeLayout relMain;

  public final TextView tvFirst;

  public final TextView tvSecond;

  public final TextView tvThird;

  /**
   * Parameter order differs from field order: button comes last here, after tvThird.
   */
  public ActivityAddwifiBinding(View _root,
      ImageView imgShan, LinearLayout linMod, RelativeLayout relMain, TextView tvFirst,
      TextView tvSecond, TextView tvThird, Button button) {
    super(null, _root, 0);
    this.button = button;
    this.imgShan = imgShan;
    this.linMod = linMod;
    this.relMain = relMain;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
