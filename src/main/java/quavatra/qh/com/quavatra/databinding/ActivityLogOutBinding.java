package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the account deletion layout: the account line, an email row and a phone row each
 * with a code field, and the send and confirm buttons.
 */
public abstract class ActivityLogOutBinding extends ViewDataBinding {
  public final Button btnConfirm;

  public final Button btnSendCode;

  public final EditText etEmailCode;

  public final EditText etPhoneCode;

  public final RelativeLayout rel;

  public final RelativeLayout layoutEmail;

  public final RelativeLayout layoutPhone;

  public final TextView tvAccount;

  public ActivityLogOutBinding(View _root, Button btnConfirm, Button btnSendCode,
      EditText etEmailCode, EditText etPhoneCode, RelativeLayout rel, RelativeLayout layoutEmail,
      RelativeLayout layoutPhone, TextView tvAccount) {
    super(null, _root, 0);
    this.btnConfirm = btnConfirm;
    this.btnSendCode = btnSendCode;
    this.etEmailCode = etEmailCode;
    this.etPhoneCode = etPhoneCode;
    this.rel = rel;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.tvAccount = tvAccount;
  }

  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
