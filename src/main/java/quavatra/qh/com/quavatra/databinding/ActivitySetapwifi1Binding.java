/*
 * Holds the four views of this Wi-Fi setup screen and leaves applying a click listener to a
 * subclass.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySetapwifi1Binding extends ViewDataBinding {
  public final RelativeLayout activitySetapwifi;

  public final Button btBoard;

  public final Button btReset;

  public final Button btSettings;

  /**
   * Filled by the subclass's setOnClickListener; null until then.
   */
  public View.OnClickListener mClickListener;

  /**
   * Arguments are stored under the same names. The 0 passed to super means no observable fields
   * are tracked.
   */
  public ActivitySetapwifi1Binding(View _root,
      RelativeLayout activitySetapwifi, Button btBoard, Button btReset, Button btSettings) {
    super(null, _root, 0);
    this.activitySetapwifi = activitySetapwifi;
    this.btBoard = btBoard;
    this.btReset = btReset;
    this.btSettings = btSettings;
  }

  /**
   * The subclass stores the listener and applies it to the three buttons on the next rebind.
   */
  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
