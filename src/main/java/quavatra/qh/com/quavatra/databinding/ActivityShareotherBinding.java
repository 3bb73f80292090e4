package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the shareother layout, with an email field and an OK button.
 */
public abstract class ActivityShareotherBinding extends ViewDataBinding {
  public final Button btnOk;

  public final EditText edtEmail;

  public final RelativeLayout mainLayout;

  public ActivityShareotherBinding(View _root,
      Button btnOk, EditText edtEmail, RelativeLayout mainLayout) {
    super(null, 0, _root);
    this.btnOk = btnOk;
    this.edtEmail = edtEmail;
    this.mainLayout = mainLayout;
  }

  /**
   * Unlike its siblings, this class declares no mClickListener field, so an implementation stores
   * the listener itself.
   */
  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
