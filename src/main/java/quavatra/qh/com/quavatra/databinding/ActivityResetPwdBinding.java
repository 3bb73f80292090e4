/*
 * Holds the reset-password screen's view references, set once by the constructor, and leaves
 * applying a click listener to a subclass through setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityResetPwdBinding extends ViewDataBinding {
  public final Button btEnter;

  public final ImageView img;

  public final ImageView img1;

  public final ImageView img2;

  public final EditText newPwdEdit;

  public final EditText confirmPwdEdit;

  public final EditText oldPwdEdit;

  public final RelativeLayout rel;

  /**
   * Written by the subclass's setOnClickListener and read when listeners are applied; it stays
   * null until set.
   */
  public View.OnClickListener mClickListener;

  /**
   * The 0 passed up means no observable fields are tracked. edtNewPwdS is stored as confirmPwdEdit
   * and edtOldPwd as oldPwdEdit, so views must arrive in this exact order.
   */
  public ActivityResetPwdBinding(View _root,
      Button btEnter, ImageView img, ImageView img1, ImageView img2, EditText edtNewPwd,
      EditText edtNewPwdS, EditText edtOldPwd, RelativeLayout rel) {
    super(null, _root, 0);
    this.btEnter = btEnter;
    this.img = img;
    this.img1 = img1;
    this.img2 = img2;
    this.newPwdEdit = edtNewPwd;
    this.confirmPwdEdit = edtNewPwdS;
    this.oldPwdEdit = edtOldPwd;
    this.rel = rel;
  }

  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
