/*
 * Abstract binding for the add-device layout that holds six views and the current click listener.
 * The constructor stores the views, and the concrete subclass attaches mClickListener to
 * firstLayout, secondLayout and thirdLayout during a binding pass.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAddDevBinding extends ViewDataBinding {
  /**
   * Written by setOnClickListener in the subclass and read during executeBindings; it is null
   * until set.
   */
  public View.OnClickListener mClickListener;

  public final LinearLayout firstLayout;

  public final ImageView imgDown;

  public final LinearLayout linMore;

  public final RelativeLayout relLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public ActivityAddDevBinding(View _root,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      ImageView imgDown, LinearLayout linMore, RelativeLayout relLayout) {
    super(null, _root, 0);
    this.firstLayout = firstLayout;
    this.imgDown = imgDown;
    this.linMore = linMore;
    this.relLayout = relLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
