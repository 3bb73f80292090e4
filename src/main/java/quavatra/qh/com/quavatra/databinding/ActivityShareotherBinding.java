/*
 * Holds the share screen's button, email field and main layout, and declares setOnClickListener
 * for a subclass to implement.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityShareotherBinding extends ViewDataBinding {
  public final Button shareButton;

  public final EditText shareEdit;

  public final RelativeLayout mainLayout;

  /**
   * btnOk is stored as shareButton and edtEmail as shareEdit. The 0 passed up means no observable
   * fields.
   */
  public ActivityShareotherBinding(View _root,
      Button btnOk, EditText edtEmail, RelativeLayout mainLayout) {
    super(null, _root, 0);
    this.shareButton = btnOk;
    this.shareEdit = edtEmail;
    this.mainLayout = mainLayout;
  }

  /**
   * Unlike the other bindings here, this class declares no field for the listener.
   */
  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
