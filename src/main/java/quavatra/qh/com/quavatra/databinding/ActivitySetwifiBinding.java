/*
 * Holds the Wi-Fi credentials screen's views, set once through the constructor, and declares
 * setOnClickListener for a subclass to apply one listener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySetwifiBinding extends ViewDataBinding {
  public final EditText passwordEdit;

  public final CheckBox showPasswordCheck;

  public final RelativeLayout rootLayout;

  public final LinearLayout singlePro;

  public final Button textGoOn;

  public final Button textSetUpOnOld;

  public final TextView wifiNameText;

  /**
   * Written by the subclass's setOnClickListener and read when the two buttons are bound.
   */
  public View.OnClickListener mClickListener;

  /**
   * The parameter order must match what the subclass passes. edtApPassword is stored as
   * passwordEdit and tvWifiName as wifiNameText.
   */
  public ActivitySetwifiBinding(View _root,
      EditText edtApPassword, CheckBox imgOpenPwd, RelativeLayout rootLayout, LinearLayout singlePro,
      Button textGoOn, Button textSetUpOnOld, TextView tvWifiName) {
    super(null, _root, 0);
    // The CheckBox argument imgOpenPwd is stored as showPasswordCheck.
    this.passwordEdit = edtApPassword;
    this.showPasswordCheck = imgOpenPwd;
    this.rootLayout = rootLayout;
    this.singlePro = singlePro;
    this.textGoOn = textGoOn;
    this.textSetUpOnOld = textSetUpOnOld;
    this.wifiNameText = tvWifiName;
  }

  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
