/*
 * Serves three seek bar owners, chosen by kind, with the owner held as an Object and cast per
 * kind. Kind 0 seeks the fragment's MediaPlayer when a drag ends. Kind 1 reports MySeekBar's
 * colour as the thumb moves. Any other kind mirrors an RgbDialog's three channel bars into labels,
 * a preview tint and the dialog's colour listener.
 */
package adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.ui.picker.OnValueSelectedListener;
import app.ui.picker.RgbDialog;

import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;
import quavatra.qh.com.quavatra.ui.view.MySeekBar;

// adapter.SeekBarListener2 — OnSeekBarChangeListener dùng chung.
// kind 0: tua nhạc trong MusicSmHcFragment  |  kind 1: cập nhật màu khi kéo MySeekBar  |  khác: RgbDialog
public final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    /**
     * Cast to MusicSmHcFragment, MySeekBar or RgbDialog according to kind; pairing a kind with the
     * wrong owner throws ClassCastException on the first callback.
     */
    public final Object fragment;
    public final int kind;

    public SeekBarListener2(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                // No action during a music drag; the position is applied once, in
                // onStopTrackingTouch.
                return;
            case 1:
                MySeekBar mySeekBar = (MySeekBar) this.fragment;
                // thumbPoint is set before getRGB is read, and the colour is reported only once
                // both a bitmap and a listener are present.
                mySeekBar.thumbPoint.set(mySeekBar.getThumb().getBounds().centerX(), mySeekBar.getThumb().getBounds().centerY() / 2);
                if (mySeekBar.mBitmap != null && mySeekBar.changeListener != null) {
                    mySeekBar.changeListener.onValueSelected(mySeekBar.getRGB());
                    return;
                }
                return;
            default:
                // Progress changes made from code are ignored, so setting the bars
                // programmatically does not echo back to the listener.
                if (fromUser) {
                    RgbDialog rgbDialog = (RgbDialog) this.fragment;
                    rgbDialog.blueValue.setText(rgbDialog.blueSeek.getProgress() + "");
                    rgbDialog.redValue.setText(rgbDialog.redSeek.getProgress() + "");
                    rgbDialog.greenValue.setText(rgbDialog.greenSeek.getProgress() + "");
                    ImageView previewImage = rgbDialog.colorPreview;
                    int argb = Color.argb(255, rgbDialog.redSeek.getProgress(), rgbDialog.greenSeek.getProgress(), rgbDialog.blueSeek.getProgress());
                    // Without a preview view, no throttling applies and every user change reaches
                    // the listener.
                    if (previewImage != null) {
                        // bỏ qua khi cùng ảnh được cập nhật trong vòng 50ms
                        if (rgbDialog.iconView == previewImage && System.currentTimeMillis() - rgbDialog.lastTapTime < 50L) {
                            // This early return also skips onColorPicked, so drags are thinned to
                            // one update per 50 ms; for example, events at 0, 20 and 60 ms apply
                            // only the first and third.
                            return;
                        }
                        previewImage.setColorFilter(argb);
                        rgbDialog.iconView = previewImage;
                        rgbDialog.lastTapTime = System.currentTimeMillis();
                    }
                    rgbDialog.listener.onColorPicked(argb, false);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                MySeekBar mySeekBar = (MySeekBar) this.fragment;
                OnValueSelectedListener onValueSelectedListener = mySeekBar.changeListener;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                MusicSmHcFragment musicSmHcFragment = (MusicSmHcFragment) this.fragment;
                // Seeks only while playing: pause, jump to the bar's progress, then resume. A drag
                // while paused leaves the position unchanged. Progress matches getDuration units
                // when the bar's max is set from it, as MusicHandler does.
                if (musicSmHcFragment.mediaPlayer != null && musicSmHcFragment.mediaPlayer.isPlaying()) {
                    musicSmHcFragment.mediaPlayer.pause();
                    musicSmHcFragment.mediaPlayer.seekTo(seekBar.getProgress());
                    musicSmHcFragment.mediaPlayer.start();
                    return;
                }
                return;
            case 1:
                MySeekBar mySeekBar = (MySeekBar) this.fragment;
                OnValueSelectedListener onValueSelectedListener = mySeekBar.changeListener;
                return;
            default:
                return;
        }
    }
}
