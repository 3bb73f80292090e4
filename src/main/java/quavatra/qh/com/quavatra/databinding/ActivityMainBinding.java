/*
 * Abstract binding holding three tab layouts as final fields and one click-listener variable that
 * a subclass applies to them.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {

  // views
  public final android.widget.RelativeLayout firstTab;
  public final android.widget.RelativeLayout secondTab;
  public final android.widget.RelativeLayout thirdTab;

  // variables
  public View.OnClickListener clickListener;

  /**
   * Passes 0 observable fields to ViewDataBinding, so no field-change tracking is set up.
   */
  public ActivityMainBinding(View _root, RelativeLayout firstTab, RelativeLayout secondTab, RelativeLayout thirdTab) {
    super(null, _root, 0);
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
  }

    public abstract void setOnClickListener(View.OnClickListener clickListener);
}
