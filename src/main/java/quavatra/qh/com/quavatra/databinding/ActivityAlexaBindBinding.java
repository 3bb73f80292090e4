/*
 * Abstract binding that exposes one RelativeLayout and leaves the listener setter to its Impl
 * subclass.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlexaBindBinding extends ViewDataBinding {
  public final RelativeLayout relLayout;

  public ActivityAlexaBindBinding(View _root,
      RelativeLayout relLayout) {
    super(null, _root, 0);
    this.relLayout = relLayout;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
