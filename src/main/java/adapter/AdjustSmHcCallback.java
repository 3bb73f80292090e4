/*
 * Turns events from the AdjustSmHcFragment's color grids, ring picker, sliders and switch into
 * light commands on the activity's view model. Color events build a MyColor from the picked color
 * and a brightness, then hand it to AdjustSmHcFragment.applyColor. White events compute warm and
 * cold levels, call setWarmCold and write the numbers into tvWw and tvCw. All shared state lives
 * on the fragment: adapter selections, wwValue, cwValue and maxProgress. A pick in one color grid
 * clears the other grid's selection before anything is sent.
 */
package adapter;

import android.view.View;

import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnItemChangedListener;
import app.ui.picker.OnPositionListener;
import app.ui.picker.OnStateChangeListener;
import app.ui.picker.ValueChangeListener;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.ui.adapter.ItemSelectListener;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.techlifepro.R;

/**
 * Listener callbacks of {@link AdjustSmHcFragment}; {@code kind} tells which
 * grid an item selection comes from.
 */
public final class AdjustSmHcCallback
        implements ItemSelectListener,
                   OnItemChangedListener,
                   OnStateChangeListener,
                   OnRingColorPickerChangeListener,
                   ValueChangeListener,
                   OnPositionListener {

    /**
     * Read only by onSelect: 0 for the RGB grid, 1 for the preset grid, any other value for the
     * warm/cold preset list.
     */
    public final int kind;
    public final AdjustSmHcFragment fragment;

    public AdjustSmHcCallback(AdjustSmHcFragment fragment, int kind) {
        this.kind     = kind;
        this.fragment = fragment;
    }

    /**
     * The RGB branch ignores pos and reads its color from rgbAdapter; the preset branch and the
     * warm/cold branch use pos.
     */
    @Override
    public void onSelect(int pos) {
        switch (kind) {
            case 0: {
                AdjustSmHcFragment f = fragment;
                // Clearing the preset grid first keeps only one grid showing a selection.
                f.presetAdapter.clearSelection();
                int brightValue = f.proSeekBar.getProgress();
                // The brightness floor here is 3, so progress 0 to 3 all send 3; the other color
                // paths use a floor of 1.
                if (brightValue <= 3) brightValue = 3;
                // A selected color of -2 sends nothing.
                if (f.rgbAdapter.getSelectedColor() != -2) {
                    MyColor myColor = new MyColor(f.rgbAdapter.getSelectedColor(), (byte) 0, (byte) 0, brightValue);
                    int temp = f.tempSeekBar.getProgress();
                    AdjustSmHcFragment.applyColor(f, myColor, false, true);
                }
                break;
            }
            case 1: {
                AdjustSmHcFragment f = fragment;
                f.rgbAdapter.clearSelection();
                int value = f.proSeekBar.getProgress();
                if (value <= 0) value = 1;
                // For way 12 or 9, the first preset reads rgb4SeekBar instead of proSeekBar. Its
                // progress is multiplied by 2.55 and truncated, with a floor of 3, so progress 1
                // gives 2, which is raised to 3. The raw progress is passed as the brightness.
                if (pos == 0 && f.activity.way == 12) {
                    int value2 = (int) (f.rgb4SeekBar.getProgress() * 2.55f);
                    int value3 = (value2 > 3) ? value2 : 3;
                    AdjustSmHcFragment.applyColor(f, new MyColor(0, (byte) value3, (byte) 0, f.rgb4SeekBar.getProgress()), true, true);
                } else if (pos == 0 && f.activity.way == 9) {
                    int value2 = (int) (f.rgb4SeekBar.getProgress() * 2.55f);
                    int value3 = (value2 > 3) ? value2 : 3;
                    AdjustSmHcFragment.applyColor(f, new MyColor(0, (byte) value3, (byte) 0, f.rgb4SeekBar.getProgress()), true, true);
                } else if (f.presetAdapter.isLightSelected()) {
                    MyColor myColor = new MyColor(0, (byte) ((value * 255) / 100), (byte) 0, value);
                    int temp = f.tempSeekBar.getProgress();
                    AdjustSmHcFragment.applyColor(f, myColor, true, true);
                } else if (f.presetAdapter.getSelectedColor() != -2) {
                    MyColor myColor = new MyColor(f.presetAdapter.getSelectedColor(), (byte) 0, (byte) 0, value);
                    int temp = f.tempSeekBar.getProgress();
                    AdjustSmHcFragment.applyColor(f, myColor, true, true);
                }
                break;
            }
            default: {
                // Preset warm/cold levels
                AdjustSmHcFragment f = fragment;
                // These defaults, 255 warm and 0 cold, are what pos 0 and any pos above 5 send.
                int ww = 255;
                int cw = 0;
                switch (pos) {
                    // Only pos 0 and 1 write wwValue and cwValue; the other presets leave those
                    // fields unchanged.
                    case 0: f.wwValue = 255; f.cwValue = 0; break;
                    case 1: f.wwValue = 0; f.cwValue = 255; ww = 0; cw = 255; break;
                    case 2: ww = 127; cw = 128; break;
                    case 3: ww = 64; cw = 64; break;
                    case 4: ww = 32; cw = 32; break;
                    case 5: ww = 13; cw = 13; break;
                    default: break;
                }
                // Presets always send brightness 100 with the last flag true.
                f.activity.viewModel.setWarmCold(ww, cw, 100, true);
                f.tvWw.setText(ww + "");
                f.tvCw.setText(cw + "");
                break;
            }
        }
    }

    /**
     * Ring picker drag: moves the slide line, then sends the picker's color at proSeekBar
     * brightness with a floor of 1. isUp is passed as applyColor's last argument.
     */
    @Override
    public void onColorChanged(RingColorPicker cp, float angle, boolean isUp, boolean isEnd) {
        AdjustSmHcFragment f = fragment;
        f.slideLine.updateSlide(cp.getCurrentColor(), angle - 90.0f);
        int color = cp.getCurrentColor();
        int brightValue = f.proSeekBar.getProgress();
        if (brightValue <= 0) brightValue = 1;
        MyColor myColor = new MyColor(cp.getCurrentColor(), (byte) 0, (byte) 0, brightValue);
        int temp = f.tempSeekBar.getProgress();
        AdjustSmHcFragment.applyColor(f, myColor, false, isUp);
    }

    /**
     * Switch toggle: stores the new state in the view model's musicSmooth flag, and resends
     * brightness only when the user made the change.
     */
    @Override
    public void onStateChanged(boolean on, boolean user) {
        AdjustSmHcFragment f = fragment;
        ControlSmHcViewModel vmHc = f.activity.viewModel;
        vmHc.musicSmooth = on;
        // Any exception from the media player check is ignored; powerOn is cleared only while
        // playback is running.
        try {
            if (vmHc.mediaPlayer != null && vmHc.mediaPlayer.isPlaying()) {
                f.activity.viewModel.powerOn = false;
            }
        } catch (Exception ignored) {}
        // musicSmooth was already updated above, so setAllBrightness sends the new state. Changes
        // not made by the user only update the flag.
        if (user) {
            ControlSmHcViewModel vm = f.activity.viewModel;
            vm.setAllBrightness(1, vm.musicSmooth);
        }
        int i = f.activity.way;
    }

    /**
     * Cold-share slider: progress is the cold percent of 255 and the rest is warm. Both levels are
     * scaled by the wwSeekBar brightness with rounding.
     */
    @Override
    public void onItemChanged(int progress, boolean fromUser) {
        AdjustSmHcFragment f = fragment;
        int i, progress2;
        // A brightness of 3 or less becomes 3.5, which setWarmCold receives as 3 after the int
        // cast.
        float progress3 = (f.wwSeekBar.getProgress() > 3) ? f.wwSeekBar.getProgress() : 3.5f;
        f.wwPgLayout.setVisibility(View.VISIBLE);
        float f2 = progress3;
        int i2 = (int) (progress * 255.0 / 100.0);
        // Example: progress 40 gives i2 = 102 and maxProgress = 153. At brightness 50, warm is
        // round(76.5) = 77 and cold is 51.
        f.maxProgress = 255 - i2;
        f.cwValue = i2;
        i = Math.round((f.maxProgress * f2) / 100.0f);
        progress2 = Math.round((f.cwValue * f2) / 100.0f);
        // fromUser is passed through here, while onPositionChanged always sends false.
        f.activity.viewModel.setWarmCold(i, progress2, (int) f2, fromUser);
        f.tvWw.setText(f.resources.getString(R.string.ww) + i);
        f.tvCw.setText(f.resources.getString(R.string.cw) + progress2);
    }

    /**
     * position is the cold level and 255 - position the warm level. Each is scaled by the
     * wwSeekBar brightness in percent with integer division. Example: position 100 at brightness
     * 50 sends 77 and 50. Brightness of 3 or less counts as 3.
     */
    @Override
    public void onPositionChanged(int position) {
        AdjustSmHcFragment f = fragment;
        f.whiteAdapter.clearSelection();
        int bright = 3;
        if (f.wwSeekBar.getProgress() > 3) {
            bright = f.wwSeekBar.getProgress();
        }
        f.cwValue  = position;
        int i = 255 - position;
        f.wwValue = i;
        f.activity.viewModel.setWarmCold(
                (i * bright) / 100,
                (position * bright) / 100,
                bright, false);
        f.tvWw.setText(f.wwValue + "");
        f.tvCw.setText(f.cwValue + "");
    }

    /**
     * Color slider: value itself is the color, sent at proSeekBar brightness with a floor of 1.
     * fromUser is applyColor's last argument.
     */
    @Override
    public void onValueChanged(int value, boolean fromUser) {
        AdjustSmHcFragment f = fragment;
        f.getClass();
        int brightValue = f.proSeekBar.getProgress();
        if (brightValue <= 0) brightValue = 1;
        MyColor myColor = new MyColor(value, (byte) 0, (byte) 0, brightValue);
        int temp = f.tempSeekBar.getProgress();
        AdjustSmHcFragment.applyColor(f, myColor, false, fromUser);
    }
}
