/*
 * Keeps the views of the music layout in final fields set once by the constructor, plus a listener
 * field. Subclasses implement setOnClickListener. Songs go in listMusic, while seekBar and the two
 * time texts show the position of the playing song.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the music layout: the needle and disc images, the five control images that take the
 * click listener, the song list, the progress bar and the two time texts.
 */
public abstract class FragmentMusicBinding extends ViewDataBinding {
  public final ImageView imgNeedle;

  public final ImageView imgAlbum;

  public final ImageView imgAnimation;

  /**
   * boundImage3 and boundImage4 sit among the control images and are named as they stand; match
   * them to the layout by id, not by name.
   */
  public final ImageView boundImage3;

  public final ImageView imgMod;

  public final ImageView boundImage4;

  public final ImageView playPauseImage;

  /**
   * A ListView, so songs reach it through a ListAdapter and not a RecyclerView adapter.
   */
  public final ListView listMusic;

  /**
   * A platform SeekBar; its range and progress are set by the code using this binding, not here.
   */
  public final SeekBar seekBar;

  public final TextView tvTotalTime;

  public final TextView currentTimeText;

  /**
   * Not final and not set by the constructor, so it stays null until assigned.
   */
  public View.OnClickListener onClickListener;

  public FragmentMusicBinding(View _root, ImageView imgNeedle, ImageView imgAlbum,
      ImageView imgAnimation, ImageView boundImage3, ImageView imgMod, ImageView boundImage4,
      ImageView playPauseImage, ListView listMusic, SeekBar seekBar, TextView tvTotalTime,
      TextView currentTimeText) {
    // Null binding component and 0 observed fields: nothing observable triggers a rebind.
    super(null, _root, 0);
    this.imgNeedle = imgNeedle;
    this.imgAlbum = imgAlbum;
    this.imgAnimation = imgAnimation;
    this.boundImage3 = boundImage3;
    this.imgMod = imgMod;
    this.boundImage4 = boundImage4;
    this.playPauseImage = playPauseImage;
    this.listMusic = listMusic;
    this.seekBar = seekBar;
    this.tvTotalTime = tvTotalTime;
    this.currentTimeText = currentTimeText;
  }

  public abstract void setOnClickListener(View.OnClickListener onClickListener);
}
