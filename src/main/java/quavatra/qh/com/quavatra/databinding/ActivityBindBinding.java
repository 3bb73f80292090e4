/*
 * Holds final, typed references to thirty views of one layout: text views, a CheckBox, a ListView,
 * two plain Views, a LinearLayout and many RelativeLayouts. A subclass locates the views, passes
 * them to the constructor in its fixed parameter order, and implements setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityBindBinding extends ViewDataBinding {

  public final TextView cctText;

  /**
   * Filled from the constructor parameter memorySwitch.
   */
  public final CheckBox switchMemory;

  public final ListView listBind;

  public final RelativeLayout mainLayout;

  public final TextView rgbText;

  public final RelativeLayout sideLayout;

  public final RelativeLayout topLayout;

  public final RelativeLayout midLayout;

  public final RelativeLayout lowerLayout;

  public final RelativeLayout headerLayout;

  public final RelativeLayout footerLayout;

  public final RelativeLayout bindLayout;

  public final RelativeLayout cctLayout;

  public final LinearLayout linearLayout;

  public final RelativeLayout memoryLayout;

  public final RelativeLayout innerLayout;

  public final RelativeLayout rgbLayout;

  public final RelativeLayout shareLayout;

  public final RelativeLayout extraLayout;

  public final RelativeLayout unshareLayout;

  /**
   * Typed only as View, so callers must cast before using any narrower API.
   */
  public final View rgbLinear;

  public final TextView bindUserText;

  public final TextView macText;

  public final TextView nameText;

  public final TextView pwdText;

  public final TextView resetText;

  public final TextView shareText;

  public final TextView unbindText;

  public final TextView versionText;

  /**
   * Also typed only as a plain View.
   */
  public final View lineView;

  /**
   * Arguments are matched by position only. Many of them share the type RelativeLayout or
   * TextView, so a caller that swaps two of them still compiles but stores each view under the
   * other field.
   */
  public ActivityBindBinding(View view,
      TextView cctText, CheckBox memorySwitch, ListView listBind, RelativeLayout mainLayout,
      TextView rgbText, RelativeLayout sideLayout, RelativeLayout topLayout,
      RelativeLayout midLayout, RelativeLayout lowerLayout, RelativeLayout headerLayout,
      RelativeLayout footerLayout, RelativeLayout bindLayout, RelativeLayout cctLayout,
      LinearLayout linearLayout, RelativeLayout memoryLayout, RelativeLayout innerLayout,
      RelativeLayout rgbLayout, RelativeLayout shareLayout, RelativeLayout extraLayout,
      RelativeLayout unshareLayout, View rgbLinear, TextView bindUserText, TextView macText,
      TextView nameText, TextView pwdText, TextView resetText, TextView shareText,
      TextView unbindText, TextView versionText, View lineView) {
    // Passes a null binding component and zero observed local fields, so a subclass's
    // onFieldChange has nothing to watch.
    super(null, view, 0);
    this.cctText = cctText;
    this.switchMemory = memorySwitch;
    this.listBind = listBind;
    this.mainLayout = mainLayout;
    this.rgbText = rgbText;
    this.sideLayout = sideLayout;
    this.topLayout = topLayout;
    this.midLayout = midLayout;
    this.lowerLayout = lowerLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.bindLayout = bindLayout;
    this.cctLayout = cctLayout;
    this.linearLayout = linearLayout;
    this.memoryLayout = memoryLayout;
    this.innerLayout = innerLayout;
    this.rgbLayout = rgbLayout;
    this.shareLayout = shareLayout;
    this.extraLayout = extraLayout;
    this.unshareLayout = unshareLayout;
    this.rgbLinear = rgbLinear;
    this.bindUserText = bindUserText;
    this.macText = macText;
    this.nameText = nameText;
    this.pwdText = pwdText;
    this.resetText = resetText;
    this.shareText = shareText;
    this.unbindText = unbindText;
    this.versionText = versionText;
    this.lineView = lineView;
  }

  /**
   * Subclasses receive the listener through this method and decide for themselves how it is used.
   */
  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
