/*
 * Keeps the views of the register and forgot-password layout in final fields set once by the
 * constructor. A listener field is left for the layout's clicks, and setOnClickListener is for
 * subclasses to implement. The same layout serves both flows, with registerOnlyView holding the
 * part used only when registering.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the register and forgot-password layout. The get-code button, the clear icon, the
 * country row and the two link texts take the click listener.
 */
public abstract class ActivityResgterBinding extends ViewDataBinding {
  public final Button btEnter;

  public final ImageView deleteIcon;

  /**
   * The account typed by the user. deleteIcon beside it is the clear button named in the class
   * comment.
   */
  public final EditText accountEdit;

  public final ImageView imgLogo;

  public final RelativeLayout rel;

  /**
   * Kept apart so the forgot-password flow can hide the register-only rows without touching the
   * shared fields.
   */
  public final LinearLayout registerOnlyView;

  public final RelativeLayout relPhone;

  public final TextView countryText;

  public final TextView tvGotoEmail;

  public final TextView tvGotoPhone;

  public final TextView titleText;

  /**
   * Not final and not set by the constructor, so it is null until assigned.
   */
  public View.OnClickListener mClickListener;

  public ActivityResgterBinding(View _root, Button btEnter, ImageView deleteIcon,
      EditText accountEdit, ImageView imgLogo, RelativeLayout rel, LinearLayout registerOnlyView,
      RelativeLayout relPhone, TextView countryText, TextView tvGotoEmail, TextView tvGotoPhone,
      TextView titleText) {
    // Null binding component and 0 observed fields, so no observable variable triggers a rebind.
    super(null, _root, 0);
    this.btEnter = btEnter;
    this.deleteIcon = deleteIcon;
    this.accountEdit = accountEdit;
    this.imgLogo = imgLogo;
    this.rel = rel;
    this.registerOnlyView = registerOnlyView;
    this.relPhone = relPhone;
    this.countryText = countryText;
    this.tvGotoEmail = tvGotoEmail;
    this.tvGotoPhone = tvGotoPhone;
    this.titleText = titleText;
  }

  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
