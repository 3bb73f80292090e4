/*
 * Declares final references to the registration binding's views, among them seven icons, four text
 * fields, three check boxes and a radio group, plus one click-listener variable. The constructor
 * assigns each field once from 23 positional view arguments and registers no observable fields.
 * Which views receive the listener is left to the subclass's setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityRegisterBinding extends ViewDataBinding {

  // views
  public final android.widget.Button registerButton;
  public final android.widget.CheckBox firstCheckBox;
  public final android.widget.CheckBox secondCheckBox;
  public final android.widget.ImageView firstIcon;
  public final android.widget.ImageView secondIcon;
  public final android.widget.ImageView thirdIcon;
  public final android.widget.ImageView fourthIcon;
  public final android.widget.EditText nameEdit;
  public final android.widget.EditText emailEdit;
  public final android.widget.EditText passwordEdit;
  public final android.widget.EditText confirmEdit;
  public final android.widget.ImageView fifthIcon;
  public final android.widget.ImageView seventhIcon;
  public final android.widget.LinearLayout firstLinear;
  public final android.widget.LinearLayout secondLinear;
  public final android.widget.RelativeLayout firstLayout;
  public final android.widget.RadioGroup genderGroup;
  public final android.widget.CheckBox agreeCheckBox;
  public final android.widget.RelativeLayout secondLayout;
  public final android.widget.TextView firstTextView;
  public final android.widget.TextView secondTextView;
  public final android.widget.TextView thirdTextView;

  // variables
  public View.OnClickListener mClickListener;

  /**
   * Seven ImageView, four EditText and three CheckBox parameters sit in a row, so same-typed
   * arguments can be swapped without a compile error; the order alone decides which view each
   * field holds. sixthIcon comes between fifthIcon and seventhIcon here even though its field is
   * declared last. The variable field is mClickListener, and this class has no clickListener
   * field, so a setter implementation stores into mClickListener.
   */
  public ActivityRegisterBinding(View _root, Button registerButton, CheckBox firstCheckBox, CheckBox secondCheckBox, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, EditText nameEdit, EditText emailEdit, EditText passwordEdit, EditText confirmEdit, ImageView fifthIcon, ImageView sixthIcon, ImageView seventhIcon, LinearLayout firstLinear, LinearLayout secondLinear, RelativeLayout firstLayout, RadioGroup genderGroup, CheckBox agreeCheckBox, RelativeLayout secondLayout, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
    // 0 observable fields, so ViewDataBinding sets up no field listeners.
    super(null, _root, 0);
    this.registerButton = registerButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.nameEdit = nameEdit;
    this.emailEdit = emailEdit;
    this.passwordEdit = passwordEdit;
    this.confirmEdit = confirmEdit;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.firstLinear = firstLinear;
    this.secondLinear = secondLinear;
    this.firstLayout = firstLayout;
    this.genderGroup = genderGroup;
    this.agreeCheckBox = agreeCheckBox;
    this.secondLayout = secondLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

    public abstract void setOnClickListener(View.OnClickListener clickListener);

  /**
   * Final even though it is declared after the constructor; the constructor's assignment is its
   * only one.
   */
  public final android.widget.ImageView sixthIcon;
}
