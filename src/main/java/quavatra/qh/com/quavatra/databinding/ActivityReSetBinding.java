/*
 * Abstract binding for a reset form, holding final references to two buttons, three text fields
 * and two layouts, plus one click-listener variable that a subclass applies.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityReSetBinding extends ViewDataBinding {

  // views
  public final android.widget.Button submitButton;
  public final android.widget.Button cancelButton;
  public final android.widget.EditText codeEdit;
  public final android.widget.EditText emailEdit;
  public final android.widget.RelativeLayout topLayout;

  // variables
  public View.OnClickListener clickListener;

  /**
   * Views are taken by position. In ActivityReSetBindingImpl, codeEdit, passwordEdit, emailEdit
   * and bottomLayout come from the id-mapped slots 7, 6, 5 and 4.
   */
  public ActivityReSetBinding(View _root, Button submitButton, Button cancelButton, EditText codeEdit, EditText passwordEdit, EditText emailEdit, RelativeLayout topLayout, RelativeLayout bottomLayout) {
    super(null, _root, 0);
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.codeEdit = codeEdit;
    this.passwordEdit = passwordEdit;
    this.emailEdit = emailEdit;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

    public abstract void setOnClickListener(View.OnClickListener clickListener);

  /**
   * These finals are declared below the constructor but are still assigned there exactly once.
   */
  public final android.widget.EditText passwordEdit;
  public final android.widget.RelativeLayout bottomLayout;
}
