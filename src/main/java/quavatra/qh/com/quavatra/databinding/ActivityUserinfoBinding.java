/*
 * Keeps the views of the account screen in final fields set once by the constructor. Subclasses
 * implement setOnClickListener. The five action views are named first to fifth; email state is
 * shown through emailText, emailHintView and emailActionText.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the account screen: the account and email lines and the five action rows (sign
 * out, email, password, unbind email, delete account).
 */
public abstract class ActivityUserinfoBinding extends ViewDataBinding {
  /**
   * The fields are declared in a different order from their ordinal names, so match them by name,
   * not by position.
   */
  public final RelativeLayout fifthActionView;

  /**
   * The only Button among the five action views; the other four are RelativeLayout rows. Code that
   * treats all five alike has to use the View type.
   */
  public final Button firstActionView;

  public final TextView emailText;

  public final RelativeLayout rel;

  public final RelativeLayout thirdActionView;

  public final RelativeLayout secondActionView;

  public final TextView accountText;

  public final TextView emailHintView;

  public final TextView emailActionText;

  public final RelativeLayout fourthActionView;

  public ActivityUserinfoBinding(View _root, RelativeLayout fifthActionView,
      Button firstActionView, TextView emailText, RelativeLayout rel,
      RelativeLayout thirdActionView, RelativeLayout secondActionView, TextView accountText,
      TextView emailHintView, TextView emailActionText, RelativeLayout fourthActionView) {
    // Null binding component and 0 observed fields: this binding tracks no observable variables.
    super(null, _root, 0);
    this.fifthActionView = fifthActionView;
    this.firstActionView = firstActionView;
    this.emailText = emailText;
    this.rel = rel;
    this.thirdActionView = thirdActionView;
    this.secondActionView = secondActionView;
    this.accountText = accountText;
    this.emailHintView = emailHintView;
    this.emailActionText = emailActionText;
    this.fourthActionView = fourthActionView;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
