/*
 * Abstract data-binding class for the about layout that exposes four views as final fields;
 * ActivityAboutBindingImpl finds the views and implements the listener setter.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  public final RelativeLayout relLayout;

  public final RelativeLayout relUpdate;

  public final TextView tvDian;

  public final TextView tvVersion;

  public ActivityAboutBinding(View _root,
      RelativeLayout relLayout, RelativeLayout relUpdate, TextView tvDian, TextView tvVersion) {
    // Passes a null DataBindingComponent and zero observable fields to ViewDataBinding.
    super(null, _root, 0);
    this.relLayout = relLayout;
    this.relUpdate = relUpdate;
    this.tvDian = tvDian;
    this.tvVersion = tvVersion;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
