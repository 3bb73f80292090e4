/*
 * Holds final references to the login binding's views plus one click-listener variable, and leaves
 * wiring that listener to a subclass. The constructor fills each view field exactly once from
 * positional arguments.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

  // views
  public final android.widget.Button loginButton;
  public final android.widget.Button registerButton;
  public final android.widget.TextView titleView;
  public final android.widget.CheckBox cbShowPassword;

  // variables
  public View.OnClickListener clickListener;

  /**
   * Arguments are matched by position, not by name: phoneEdit is stored in etPassword,
   * passwordEdit in etAccount, inspectCheckBox in cbShowPassword and loginCheckBox in cbAgreement.
   * A subclass must therefore pass views in exactly this order.
   */
  public ActivityLoginBinding(View _root, Button loginButton, Button registerButton, TextView titleView, CheckBox inspectCheckBox, ImageView leftIcon, ImageView rightIcon, EditText phoneEdit, EditText passwordEdit, ImageView eyeIcon, ImageView clearIcon, RelativeLayout relativeLayout, CheckBox loginCheckBox, TextView loginHintText, TextView registerHintText) {
    // The 0 tells ViewDataBinding there are no observable local fields, so no field-change
    // callbacks are set up.
    super(null, _root, 0);
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.titleView = titleView;
    this.cbShowPassword = inspectCheckBox;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.etPassword = phoneEdit;
    this.etAccount = passwordEdit;
    this.eyeIcon = eyeIcon;
    this.clearIcon = clearIcon;
    this.relativeLayout = relativeLayout;
    this.cbAgreement = loginCheckBox;
    this.loginHintText = loginHintText;
    this.registerHintText = registerHintText;
  }

    /**
     * Implementations keep the listener in clickListener and apply it to the clickable views on
     * the next executeBindings() pass.
     */
    public abstract void setOnClickListener(View.OnClickListener clickListener);

  /**
   * These finals are declared below the constructor, but Java still requires the constructor to
   * assign each one exactly once.
   */
  public final android.widget.ImageView leftIcon;
  public final android.widget.ImageView rightIcon;
  public final android.widget.EditText etAccount;
  public final android.widget.EditText etPassword;
  public final android.widget.ImageView eyeIcon;
  public final android.widget.ImageView clearIcon;
  public final android.widget.RelativeLayout relativeLayout;
  public final android.widget.CheckBox cbAgreement;
  public final android.widget.TextView loginHintText;
  public final android.widget.TextView registerHintText;
}
