/*
 * Holds references to the scan screen's views, filled once through the constructor, and declares
 * setOnClickListener for a subclass to apply one listener to selected views.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityScanDevBinding extends ViewDataBinding {
  public final ImageView img;

  public final LinearLayout linLayout1;

  public final LinearLayout linLayout2;

  public final LinearLayout linLayout3;

  public final LinearLayout moreLayout;

  public final RelativeLayout relay;

  public final RelativeLayout reLayout;

  public final ImageView scanImg;

  public final RecyclerView scanRecyclerView;

  public final TextView addMoreText;

  public final TextView contentText;

  public final TextView viewScaTip;

  public final TextView viewScaTitle;

  /**
   * Set by the subclass's setOnClickListener and read when the listener is pushed to the views. It
   * is null until then.
   */
  public View.OnClickListener mClickListener;

  /**
   * Several arguments are stored under different names: linX becomes moreLayout, rlRe becomes
   * reLayout, scanrecyclerview becomes scanRecyclerView and tvInstruction becomes viewScaTip. The
   * caller must pass views in this parameter order.
   */
  public ActivityScanDevBinding(View _root,
      ImageView img, LinearLayout linLayout1, LinearLayout linLayout2, LinearLayout linLayout3,
      LinearLayout linX, RelativeLayout relay, RelativeLayout rlRe, ImageView scanImg,
      RecyclerView scanrecyclerview, TextView tvAddMore, TextView tvContent, TextView tvInstruction,
      TextView tvScanTitle) {
    // No data-binding component and zero observable fields are passed up.
    super(null, _root, 0);
    this.img = img;
    this.linLayout1 = linLayout1;
    this.linLayout2 = linLayout2;
    this.linLayout3 = linLayout3;
    // The linX argument lands here.
    this.moreLayout = linX;
    this.relay = relay;
    // reLayout comes from rlRe and, unlike relay, is one of the views the subclass gives a click
    // listener.
    this.reLayout = rlRe;
    this.scanImg = scanImg;
    this.scanRecyclerView = scanrecyclerview;
    this.addMoreText = tvAddMore;
    this.contentText = tvContent;
    // tvContent and tvInstruction are stored as contentText and viewScaTip.
    this.viewScaTip = tvInstruction;
    this.viewScaTitle = tvScanTitle;
  }

  /**
   * Implementations are expected to store the listener and schedule its application.
   */
  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
