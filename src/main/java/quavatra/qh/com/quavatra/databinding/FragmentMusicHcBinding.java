package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the music layout of the HC screens: the needle and disc images, the five control
 * images that take the click listener, the song list, the progress bar and the two time texts.
 */
public abstract class FragmentMusicHcBinding extends ViewDataBinding {
  public final ImageView imgNeedle;

  public final ImageView imgDisc;

  public final ImageView imgAnim;

  public final ImageView imgPre;

  public final ImageView imgMod;

  public final ImageView imgStop;

  public final ImageView playButton;

  public final ListView listMusic;

  public final SeekBar seekBar;

  public final TextView tvTime;

  public final TextView currentTime;

  public View.OnClickListener onClickListener;

  public FragmentMusicHcBinding(View _root, ImageView imgNeedle, ImageView imgDisc,
      ImageView imgAnim, ImageView imgPre, ImageView imgMod, ImageView imgStop,
      ImageView playButton, ListView listMusic, SeekBar seekBar, TextView tvTime,
      TextView currentTime) {
    super(null, _root, 0);
    this.imgNeedle = imgNeedle;
    this.imgDisc = imgDisc;
    this.imgAnim = imgAnim;
    this.imgPre = imgPre;
    this.imgMod = imgMod;
    this.imgStop = imgStop;
    this.playButton = playButton;
    this.listMusic = listMusic;
    this.seekBar = seekBar;
    this.tvTime = tvTime;
    this.currentTime = currentTime;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
