/*
 * Abstract binding exposing a button, a RelativeLayout and a TextView; the constructor stores the
 * btnBind parameter in btnBack and tvMore in moreText.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlexaBinding extends ViewDataBinding {
  public final Button btnBack;

  public final RelativeLayout relLayout;

  public final TextView moreText;

  public ActivityAlexaBinding(View _root,
      Button btnBind, RelativeLayout relLayout, TextView tvMore) {
    // A null component and zero observable fields go to ViewDataBinding.
    super(null, _root, 0);
    this.btnBack = btnBind;
    this.relLayout = relLayout;
    this.moreText = tvMore;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
