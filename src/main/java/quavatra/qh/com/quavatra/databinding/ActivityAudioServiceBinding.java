/*
 * Holds final references to a ListView and a RelativeLayout of one layout. A subclass finds them
 * and passes them to the constructor, which registers no binding component and no observed fields.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityAudioServiceBinding extends ViewDataBinding {

  public final ListView listBind;

  public final RelativeLayout relativeLayout;

  public ActivityAudioServiceBinding(View view, ListView listBind, RelativeLayout relativeLayout) {
    super(null, view, 0);
    this.listBind = listBind;
    this.relativeLayout = relativeLayout;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
