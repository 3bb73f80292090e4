/*
 * Holds the views of the verification code layout, given once to the constructor and kept in final
 * fields, plus a listener field the layout uses. Subclasses implement setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the verification code layout: the hidden input, the six digit boxes and the resend
 * text that takes the click listener.
 */
public abstract class ActivityCodeBinding extends ViewDataBinding {
  /**
   * The input field is separate from the six tvCode boxes, which are plain TextViews indexed 1 to
   * 6 by digit position.
   */
  public final EditText etCode;

  public final RelativeLayout firstLayout;

  public final TextView tvCode1;

  public final TextView tvCode2;

  public final TextView tvCode3;

  public final TextView tvCode4;

  public final TextView tvCode5;

  public final TextView tvCode6;

  public final TextView tvError;

  public final TextView tvHint;

  public final TextView resendText;

  /**
   * Not final and not set by the constructor, so it stays null until something assigns it.
   */
  public View.OnClickListener clickListener;

  public ActivityCodeBinding(View _root, EditText etCode, RelativeLayout firstLayout,
      TextView tvCode1, TextView tvCode2, TextView tvCode3, TextView tvCode4, TextView tvCode5,
      TextView tvCode6, TextView tvError, TextView tvHint, TextView resendText) {
    // With a null binding component and 0 observed fields, this binding watches no observable
    // variables, so nothing here triggers a rebind.
    super(null, _root, 0);
    this.etCode = etCode;
    this.firstLayout = firstLayout;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
    this.tvCode5 = tvCode5;
    this.tvCode6 = tvCode6;
    this.tvError = tvError;
    this.tvHint = tvHint;
    this.resendText = resendText;
  }

  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
