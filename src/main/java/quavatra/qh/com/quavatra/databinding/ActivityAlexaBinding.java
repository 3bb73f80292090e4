package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlexaBinding extends ViewDataBinding {
  public final Button btnBind;

  public final RelativeLayout relLayout;

  public final TextView tvMore;

  /**
   * Parameter order matches field order here: btnBind, relLayout, tvMore.
   */
  public ActivityAlexaBinding(View _root,
      Button btnBind, RelativeLayout relLayout, TextView tvMore) {
    super(null, 0, _root);
    this.btnBind = btnBind;
    this.relLayout = relLayout;
    this.tvMore = tvMore;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
