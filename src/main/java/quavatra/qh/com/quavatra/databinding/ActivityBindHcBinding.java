/*
 * Holds final, typed references to thirty-two views of one layout: twelve TextViews, a CheckBox, a
 * ListView, a LinearLayout, two plain Views and fifteen RelativeLayouts. A subclass locates the
 * views, passes them to the constructor in its fixed parameter order, and implements
 * setOnClickListener. The fields are final, so the references cannot be replaced after
 * construction.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityBindHcBinding extends ViewDataBinding {

  public final TextView headerText;

  public final CheckBox checkBox;

  public final TextView subText;

  public final ListView listView;

  public final RelativeLayout firstLayout;

  public final RelativeLayout secondLayout;

  public final RelativeLayout thirdLayout;

  public final RelativeLayout fourthLayout;

  public final RelativeLayout fifthLayout;

  public final RelativeLayout sixthLayout;

  public final RelativeLayout seventhLayout;

  public final RelativeLayout eighthLayout;

  public final RelativeLayout ninthLayout;

  public final LinearLayout linearLayoutHc;

  public final RelativeLayout tenthLayout;

  public final RelativeLayout eleventhLayout;

  public final RelativeLayout twelfthLayout;

  public final RelativeLayout thirteenthLayout;

  public final RelativeLayout fourteenthLayout;

  public final RelativeLayout fifteenthLayout;

  /**
   * A plain View, so callers must cast before using any narrower API.
   */
  public final View lineViewHc;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  public final TextView sixthText;

  public final TextView seventhText;

  public final TextView eighthText;

  public final TextView ninthText;

  public final TextView tenthText;

  /**
   * Also typed only as View.
   */
  public final View dividerView;

  /**
   * All thirty-two arguments bind by position. Fifteen share the type RelativeLayout and twelve
   * share TextView, so swapping two of the same type still compiles and stores each view under the
   * other field.
   */
  public ActivityBindHcBinding(View view,
      TextView headerText, CheckBox checkBox, TextView subText, ListView listView,
      RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout,
      RelativeLayout fourthLayout, RelativeLayout fifthLayout, RelativeLayout sixthLayout,
      RelativeLayout seventhLayout, RelativeLayout eighthLayout, RelativeLayout ninthLayout,
      LinearLayout linearLayoutHc, RelativeLayout tenthLayout, RelativeLayout eleventhLayout,
      RelativeLayout twelfthLayout, RelativeLayout thirteenthLayout,
      RelativeLayout fourteenthLayout, RelativeLayout fifteenthLayout, View lineViewHc,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText,
      TextView ninthText, TextView tenthText, View dividerView) {
    // Registers no binding component and zero observed local fields with ViewDataBinding.
    super(null, view, 0);
    this.headerText = headerText;
    this.checkBox = checkBox;
    this.subText = subText;
    this.listView = listView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    // linearLayoutHc is stored between ninthLayout and tenthLayout, matching its place in the
    // parameter list.
    this.linearLayoutHc = linearLayoutHc;
    this.tenthLayout = tenthLayout;
    this.eleventhLayout = eleventhLayout;
    this.twelfthLayout = twelfthLayout;
    this.thirteenthLayout = thirteenthLayout;
    this.fourteenthLayout = fourteenthLayout;
    this.fifteenthLayout = fifteenthLayout;
    this.lineViewHc = lineViewHc;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.dividerView = dividerView;
  }

  /**
   * Declared abstract here, so each concrete subclass must implement it.
   */
  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
