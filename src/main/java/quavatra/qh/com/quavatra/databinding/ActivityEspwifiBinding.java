/*
 * Keeps the views of the Wi-Fi setup progress layout in final fields set once by the constructor.
 * Subclasses supply setOnClickListener. Callers drive the screen by updating progressBar, showing
 * or hiding the loading and done rows, and writing resultText.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.MdStyleProgress;
import quavatra.qh.com.quavatra.ui.view.XCRoundProgressBar;

/**
 * Binding for the Wi-Fi setup progress layout: the round progress bar, four step rows each with a
 * loading indicator, and the result text.
 */
public abstract class ActivityEspwifiBinding extends ViewDataBinding {
  /**
   * Container of the step rows. It is kept apart from resultLayout so the two can be shown or
   * hidden independently.
   */
  public final LinearLayout linProgress;

  /**
   * Only two done rows exist against four MdStyleProgress indicators, so not every step has a
   * matching done view in this binding.
   */
  public final LinearLayout firstDone;

  public final LinearLayout secondDone;

  public final LinearLayout resultLayout;

  public final RelativeLayout rel;

  /**
   * A custom round bar from the app's view package, not a platform ProgressBar, so only its own
   * methods set its progress.
   */
  public final XCRoundProgressBar progressBar;

  public final MdStyleProgress firstLoading;

  public final MdStyleProgress secondLoading;

  public final MdStyleProgress thirdLoading;

  public final MdStyleProgress loadingView;

  public final TextView resultText;

  public ActivityEspwifiBinding(View _root, LinearLayout linProgress, LinearLayout firstDone,
      LinearLayout secondDone, LinearLayout resultLayout, RelativeLayout rel,
      XCRoundProgressBar progressBar, MdStyleProgress firstLoading, MdStyleProgress secondLoading,
      MdStyleProgress thirdLoading, MdStyleProgress loadingView, TextView resultText) {
    // Null binding component and 0 observed fields: no observable variables are tracked here.
    super(null, _root, 0);
    this.linProgress = linProgress;
    this.firstDone = firstDone;
    this.secondDone = secondDone;
    this.resultLayout = resultLayout;
    this.rel = rel;
    this.progressBar = progressBar;
    this.firstLoading = firstLoading;
    this.secondLoading = secondLoading;
    this.thirdLoading = thirdLoading;
    this.loadingView = loadingView;
    this.resultText = resultText;
  }

  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
