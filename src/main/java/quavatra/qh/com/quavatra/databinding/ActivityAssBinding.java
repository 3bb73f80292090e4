/*
 * Holds final references to a Button, a RelativeLayout and a TextView of one layout, filled in by
 * a subclass that must also implement setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAssBinding extends ViewDataBinding {

  public final Button btnBack;

  public final RelativeLayout relativeLayout;

  public final TextView moreText;

  public ActivityAssBinding(View view, Button btnBack, RelativeLayout relativeLayout,
      TextView moreText) {
    // Null binding component and zero observed fields.
    super(null, view, 0);
    this.btnBack = btnBack;
    this.relativeLayout = relativeLayout;
    this.moreText = moreText;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
