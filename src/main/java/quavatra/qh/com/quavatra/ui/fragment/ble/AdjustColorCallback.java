/*
 * Turns picker, preset and slider events on the adjust screen into colour and warm/cool commands,
 * sent either through the fragment's static sendColor or through the view model's
 * setWarmCoolColor. Only onSelect depends on the mode given at construction, where it chooses RGB
 * preset, white preset or warm/cool preset handling; the other callbacks act the same in every
 * mode. Brightness comes from the fragment's seek bars and is raised to a small minimum before
 * use. In the slider handlers, warm and cool are 0 to 255 levels that sum to 255 before brightness
 * scaling. onItemChanged stores maxProgress, and onPositionChanged reuses that value to scale its
 * levels.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.ui.adapter.ItemSelectListener;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnItemChangedListener;
import app.ui.picker.OnPositionListener;
import app.ui.picker.OnStateChangeListener;
import app.ui.picker.ValueChangeListener;

public final class AdjustColorCallback implements ItemSelectListener, OnItemChangedListener, OnStateChangeListener, OnRingColorPickerChangeListener, ValueChangeListener, OnPositionListener {
    /**
     * Read only by onSelect: 0 handles an RGB preset, 1 a white preset, and any other value a
     * warm/cool preset.
     */
    public final int mode;

    public final AdjustSmHcBleFragment fragment;

    public AdjustColorCallback(AdjustSmHcBleFragment adjustSmHcBleFragment, int i) {
        this.mode = i;
        this.fragment = adjustSmHcBleFragment;
    }

    @Override
    public void onSelect(int i) {
        switch (this.mode) {
            case 0:
                onRgbItemSelect(i);
                return;
            case 1:
                onWhiteItemSelect(i);
                return;
            default:
                onWarmCoolPresetSelect(i);
                return;
        }
    }

    private final void onWarmCoolPresetSelect(int i) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // These defaults cover preset 0 and any index above 5: full warm and no cool.
        int warm = 255;
        int cool = 0;
        switch (i) {
            case 0:
                // Only presets 0 and 1 also store ww and cw on the fragment; presets 2 to 5 leave
                // the fragment's earlier values in place.
                adjustSmHcBleFragment.ww = 255;
                adjustSmHcBleFragment.cw = 0;
                break;
            case 1:
                adjustSmHcBleFragment.ww = 0;
                adjustSmHcBleFragment.cw = 255;
                warm = 0;
                cool = 255;
                break;
            case 2:
                // Presets 2 to 5 step the level down with warm and cool kept about equal; for
                // example, preset 3 sends 64 warm and 64 cool.
                warm = 127;
                cool = 128;
                break;
            case 3:
                warm = 64;
                cool = 64;
                break;
            case 4:
                warm = 32;
                cool = 32;
                break;
            case 5:
                warm = 13;
                cool = 13;
                break;
            default:
                break;
        }
        // Brightness is passed as 100 and the last flag as true, whatever the preset.
        adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor(warm, cool, 100, true);
        // The labels show the exact numbers sent, for example 127 and 128 for preset 2.
        adjustSmHcBleFragment.wwText.setText(new StringBuilder("").append(warm).toString());
        adjustSmHcBleFragment.cwText.setText(new StringBuilder("").append(cool).toString());
    }

    private final void onRgbItemSelect(int i) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // Clearing the white list first leaves only one preset list highlighted; onWhiteItemSelect
        // clears the RGB list instead.
        adjustSmHcBleFragment.whiteAdapter.clearSelection();
        int progress = adjustSmHcBleFragment.seekBarPro.getProgress();
        // This path raises brightness to at least 3, while the other colour paths raise it to at
        // least 1; a progress of 0 or 2 becomes 3.
        if (progress <= 3) {
            progress = 3;
        }
        // No colour is sent when getSelectedColor returns -2. Otherwise sendColor gets false as
        // its first flag, where the white paths pass true.
        if (adjustSmHcBleFragment.rgbAdapter.getSelectedColor() != -2) {
            MyColor myColor = new MyColor(adjustSmHcBleFragment.rgbAdapter.getSelectedColor(), (byte) 0, (byte) 0, progress);
            adjustSmHcBleFragment.tempSeekBar.getProgress();
            AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, false, true);
        }
    }

    private final void onWhiteItemSelect(int i) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        adjustSmHcBleFragment.rgbAdapter.clearSelection();
        int progress = adjustSmHcBleFragment.seekBarPro.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        // Index 0 with way 12 takes the outer else, and index 0 with way 9 takes the first inner
        // branch. Both build the second MyColor byte from seekBar4Pro rather than seekBarPro.
        if (i != 0 || adjustSmHcBleFragment.activity.way != 12) {
            MyColor myColor;
            if (i == 0 && adjustSmHcBleFragment.activity.way == 9) {
                // The percent is scaled to 0..255 and raised to at least 3. Progress 50 gives
                // (int)127.5 = 127, and progress 1 gives 2, which becomes 3. The raw percent is
                // passed as the last MyColor argument.
                int progress2 = (int) (adjustSmHcBleFragment.seekBar4Pro.getProgress() * 2.55F);
                if (progress2 <= 3) {
                    progress2 = 3;
                }
                myColor = new MyColor(0, (byte) (progress2 & 255), (byte) 0, adjustSmHcBleFragment.seekBar4Pro.getProgress());
                AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, true, true);
            } else if (adjustSmHcBleFragment.whiteAdapter.isLightSelected()) {
                myColor = new MyColor(0, (byte) ((progress * 255 / 100) & 255), (byte) 0, progress);
                adjustSmHcBleFragment.tempSeekBar.getProgress();
                AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, true, true);
            } else if (adjustSmHcBleFragment.whiteAdapter.getSelectedColor() != -2) {
                myColor = new MyColor(adjustSmHcBleFragment.whiteAdapter.getSelectedColor(), (byte) 0, (byte) 0, progress);
                adjustSmHcBleFragment.tempSeekBar.getProgress();
                AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, true, true);
            }
        } else {
            // Same scaling and minimum as the way 9 branch, used for index 0 when way is 12.
            int progress3 = (int) (adjustSmHcBleFragment.seekBar4Pro.getProgress() * 2.55F);
            if (progress3 <= 3) {
                progress3 = 3;
            }
            AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, new MyColor(0, (byte) (progress3 & 255), (byte) 0, adjustSmHcBleFragment.seekBar4Pro.getProgress()), true, true);
        }
    }

    @Override
    public void onItemChanged(int i, boolean z) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        float brightness;
        // Values of 3 or less become 3.5. maxProgress below truncates this to 3, while the channel
        // scaling keeps the fraction.
        if (adjustSmHcBleFragment.wwSeekBar.getProgress() <= 3) {
            brightness = 3.5F;
        } else {
            brightness = adjustSmHcBleFragment.wwSeekBar.getProgress();
        }
        adjustSmHcBleFragment.wwPgLayout.setVisibility(View.VISIBLE);
        // Slider position i is a percent turned into a 0..255 cool level; i 40 gives 102, which
        // leaves warm at 153.
        int cold = (int) (i * 255.0 / 100.0);
        // Here maxProgress gets the brightness percent.
        adjustSmHcBleFragment.maxProgress = (int) brightness;
        int warm = 255 - cold;
        adjustSmHcBleFragment.cwProgress = cold;
        // Both channels are scaled by the brightness percent and rounded; at brightness 50, warm
        // 153 gives 77 and cool 102 gives 51.
        int round = Math.round(warm * brightness / 100.0F);
        int round2 = Math.round(adjustSmHcBleFragment.cwProgress * brightness / 100.0F);
        adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor(round, round2, (int) brightness, z);
        // The labels show the brightness-scaled values, not the raw 0..255 levels.
        adjustSmHcBleFragment.wwText.setText(adjustSmHcBleFragment.resources.getString(R.string.ww) + round);
        adjustSmHcBleFragment.cwText.setText(adjustSmHcBleFragment.resources.getString(R.string.cw) + round2);
    }

    @Override
    public void onStateChanged(boolean z, boolean z2) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // sendEnabled is stored before setBrightness reads it, so channel 1 gets the new state z.
        adjustSmHcBleFragment.activity.viewModel.sendEnabled = z;
        try {
            // notifyEnabled is cleared only while the media player is playing. Any exception from
            // the player check is caught, so the brightness step below still runs.
            if (adjustSmHcBleFragment.activity.viewModel.mediaPlayer != null) {
                if (adjustSmHcBleFragment.activity.viewModel.mediaPlayer.isPlaying()) {
                    adjustSmHcBleFragment.activity.viewModel.notifyEnabled = false;
                }
            }
        } catch (Exception e) {
        }
        // When z2 is false, only the flags change and nothing is sent.
        if (z2) {
            adjustSmHcBleFragment.activity.viewModel.setBrightness(1, adjustSmHcBleFragment.activity.viewModel.sendEnabled);
        }
        int way = adjustSmHcBleFragment.activity.way;
    }

    @Override
    public void onColorChanged(RingColorPicker ringColorPicker, float f, boolean z, boolean z2) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // The angle is shifted by 90 degrees before it goes to the seek bar; for example, f 180
        // becomes 90.
        adjustSmHcBleFragment.rotateableSeekbar.updateColor(ringColorPicker.getCurrentColor(), f - 90.0f);
        ringColorPicker.getCurrentColor();
        int progress = adjustSmHcBleFragment.seekBarPro.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        MyColor myColor = new MyColor(ringColorPicker.getCurrentColor(), (byte) 0, (byte) 0, progress);
        adjustSmHcBleFragment.tempSeekBar.getProgress();
        // z is passed as sendColor's last flag, where the preset paths always pass true.
        AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, false, z);
    }

    @Override
    public void onValueChanged(int i, boolean z) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        int progress = adjustSmHcBleFragment.seekBarPro.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        // The value i itself is sent as the colour, with the same minimum brightness of 1 as
        // onColorChanged.
        MyColor myColor = new MyColor(i, (byte) 0, (byte) 0, progress);
        adjustSmHcBleFragment.tempSeekBar.getProgress();
        AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, false, z);
    }

    @Override
    public void onPositionChanged(int i) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // Moving the warm/cool slider clears any warm/cool preset highlight.
        adjustSmHcBleFragment.presetAdapter.clearSelection();
        if (adjustSmHcBleFragment.wwSeekBar.getProgress() > 3) {
            adjustSmHcBleFragment.wwSeekBar.getProgress();
        }
        // i is the cool level on 0..255, and warm is what remains of 255.
        adjustSmHcBleFragment.cw = i;
        adjustSmHcBleFragment.ww = 255 - i;
        // Both levels are scaled by the maxProgress stored in onItemChanged, using integer
        // division; i 100 with maxProgress 50 gives warm 155*50/100 = 77 and cool 50.
        adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor((adjustSmHcBleFragment.ww * adjustSmHcBleFragment.maxProgress) / 100, (i * adjustSmHcBleFragment.maxProgress) / 100, adjustSmHcBleFragment.maxProgress, true);
        // The labels show the unscaled ww and cw, unlike onItemChanged, which shows scaled values.
        adjustSmHcBleFragment.wwText.setText(new StringBuilder("").append(adjustSmHcBleFragment.ww).toString());
        adjustSmHcBleFragment.cwText.setText(new StringBuilder("").append(adjustSmHcBleFragment.cw).toString());
    }
}
