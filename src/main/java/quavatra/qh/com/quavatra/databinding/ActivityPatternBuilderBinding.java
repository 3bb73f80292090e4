/*
 * Holds final references to the pattern builder binding's views, including custom color-picker and
 * image views, three recycler views and two seek bars, plus one click-listener variable. The
 * constructor stores each argument once and registers no observable fields with ViewDataBinding. A
 * subclass supplies the views and decides which of them get the listener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.quavatra.ui.view.ColorPickRGBView;
import quavatra.qh.com.quavatra.ui.view.RectImageView;
import quavatra.qh.com.quavatra.ui.view.SRoundImageView;

public abstract class ActivityPatternBuilderBinding extends ViewDataBinding {

  // views
  public final android.widget.ImageView modeImage;
  public final android.widget.CheckBox lockCheckBox;
  public final quavatra.qh.com.quavatra.ui.view.ColorPickRGBView colorPicker;
  public final android.widget.EditText nameEdit;
  public final quavatra.qh.com.quavatra.ui.view.RectImageView backgroundImage;
  public final quavatra.qh.com.quavatra.ui.view.SRoundImageView avatarImage;
  public final android.widget.ImageView dirImage;
  public final android.widget.ImageView bgImage;
  public final android.widget.ImageView colorImage;
  public final android.widget.ImageView lockImage;
  public final android.widget.ImageView speedIcon;

  // variables
  public View.OnClickListener clickListener;

  /**
   * Twenty-one views follow the root, assigned strictly by position. Six parameters are ImageView,
   * three are RecyclerView, and two each are SeekBar, RelativeLayout and TextView, so swapping
   * same-typed arguments compiles without error and silently binds the wrong view.
   */
  public ActivityPatternBuilderBinding(View _root, ImageView modeImage, CheckBox lockCheckBox, ColorPickRGBView colorPicker, EditText nameEdit, RectImageView backgroundImage, SRoundImageView avatarImage, ImageView dirImage, ImageView bgImage, ImageView colorImage, ImageView lockImage, ImageView speedIcon, NestedScrollView scrollView, RelativeLayout favoriteLayout, RelativeLayout proLayout, RecyclerView firstRecycler, RecyclerView secondRecycler, RecyclerView thirdRecycler, SeekBar brightnessSeek, SeekBar speedSeek, TextView headerText, TextView footerText) {
    // The 0 means no observable local fields are tracked.
    super(null, _root, 0);
    this.modeImage = modeImage;
    this.lockCheckBox = lockCheckBox;
    this.colorPicker = colorPicker;
    this.nameEdit = nameEdit;
    this.backgroundImage = backgroundImage;
    this.avatarImage = avatarImage;
    this.dirImage = dirImage;
    this.bgImage = bgImage;
    this.colorImage = colorImage;
    this.lockImage = lockImage;
    this.speedIcon = speedIcon;
    this.scrollView = scrollView;
    this.favoriteLayout = favoriteLayout;
    this.proLayout = proLayout;
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.thirdRecycler = thirdRecycler;
    this.brightnessSeek = brightnessSeek;
    this.speedSeek = speedSeek;
    this.headerText = headerText;
    this.footerText = footerText;
  }

    /**
     * In ActivityPatternBuilderBindingImpl this stores the listener, marks bit 0x1 dirty and
     * requests a rebind.
     */
    public abstract void setOnClickListener(View.OnClickListener clickListener);

  /**
   * Declared after the constructor; as finals they must still be assigned there exactly once,
   * which the constructor does.
   */
  public final androidx.core.widget.NestedScrollView scrollView;
  public final android.widget.RelativeLayout favoriteLayout;
  public final android.widget.RelativeLayout proLayout;
  public final androidx.recyclerview.widget.RecyclerView firstRecycler;
  public final androidx.recyclerview.widget.RecyclerView secondRecycler;
  public final androidx.recyclerview.widget.RecyclerView thirdRecycler;
  public final android.widget.SeekBar brightnessSeek;
  public final android.widget.SeekBar speedSeek;
  public final android.widget.TextView headerText;
  public final android.widget.TextView footerText;
}
