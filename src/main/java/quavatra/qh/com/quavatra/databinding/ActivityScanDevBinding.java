package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the device scan layout. Its fields are the views the subclass casts out of its
 * bindings array, including a RecyclerView.
 */
public abstract class ActivityScanDevBinding extends ViewDataBinding {
  public final ImageView img;

  public final LinearLayout linLayout1;

  public final LinearLayout linLayout2;

  public final LinearLayout linLayout3;

  public final LinearLayout linX;

  public final RelativeLayout relay;

  public final RelativeLayout rlRe;

  public final ImageView scanImg;

  public final RecyclerView scanrecyclerview;

  public final TextView tvAddMore;

  public final TextView tvContent;

  public final TextView tvInstruction;

  public final TextView tvScanTitle;

  /**
   * Shared listener stored by the subclass. Only img and rlRe receive it.
   */
  public View.OnClickListener mClickListener;

  /**
   * Assigns fields only. Nothing is attached to the views until bindings execute.
   */
  public ActivityScanDevBinding(View _root,
      ImageView img, LinearLayout linLayout1, LinearLayout linLayout2, LinearLayout linLayout3,
      LinearLayout linX, RelativeLayout relay, RelativeLayout rlRe, ImageView scanImg,
      RecyclerView scanrecyclerview, TextView tvAddMore, TextView tvContent, TextView tvInstruction,
      TextView tvScanTitle) {
    super(null, 0, _root);
    this.img = img;
    this.linLayout1 = linLayout1;
    this.linLayout2 = linLayout2;
    this.linLayout3 = linLayout3;
    this.linX = linX;
    this.relay = relay;
    this.rlRe = rlRe;
    this.scanImg = scanImg;
    this.scanrecyclerview = scanrecyclerview;
    this.tvAddMore = tvAddMore;
    this.tvContent = tvContent;
    this.tvInstruction = tvInstruction;
    this.tvScanTitle = tvScanTitle;
  }

  /**
   * Views see a new listener only after the next executeBindings.
   */
  public abstract void setOnClickListener(View.OnClickListener clickListener);
}
