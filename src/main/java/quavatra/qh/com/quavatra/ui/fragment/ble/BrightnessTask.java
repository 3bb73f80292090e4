/*
 * Forwards colour, brightness, white-level and route events from an AdjustBleFragment's pickers,
 * lists and seek bars to its activity's view model. The colour paths build a MyColor from a colour
 * plus the brightness bar, raised to at least 1, and hand it to
 * AdjustBleFragment.sendAdjustedColor along with the temperature bar. The white paths turn a
 * warm/cold split into two levels, scale them by the white bar and send them with sendWhite, then
 * show the results in wwText and cwText. The constructor's mode only matters in onSelect, where it
 * tells main palette, preset list and white presets apart.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.ui.adapter.ItemSelectListener;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnItemChangedListener;
import app.ui.picker.OnPositionListener;
import app.ui.picker.OnStateChangeListener;
import app.ui.picker.ValueChangeListener;

public final class BrightnessTask implements ItemSelectListener,
        OnItemChangedListener,
        OnStateChangeListener,
        OnRingColorPickerChangeListener,
        ValueChangeListener,
        OnPositionListener {
    /**
     * Read only by onSelect: 0 is the main palette, 1 the preset list, and anything else the fixed
     * white presets. Every other callback behaves the same whatever the mode.
     */
    public final int mode;
    public final AdjustBleFragment fragment;

    public BrightnessTask(AdjustBleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position) {

        switch (mode) {
            case 0:
                // Clearing the preset selection leaves only the main palette highlighted; case 1
                // does the reverse.
                fragment.presetAdapter.clearSelection();
                int value0 = fragment.brightnessSeekBar.getProgress();
                // A bar at 0 still sends brightness 1, so a colour pick never goes out at level 0.
                if (value0 <= 0) {
                    value0 = 1;
                }
                // A selected colour of -2 makes the tap send nothing.
                if (fragment.mainAdapter.getSelectedColor() != -2) {
                    MyColor transfer = new MyColor(fragment.mainAdapter.getSelectedColor(), (byte) 0, (byte) 0, value0);
                    AdjustBleFragment.sendAdjustedColor(fragment, transfer, false, fragment.tempSeekBar.getProgress(), true);
                }
                break;
            case 1:
                fragment.mainAdapter.clearSelection();
                int value1 = fragment.brightnessSeekBar.getProgress();
                if (value1 <= 0) {
                    value1 = 1;
                }
                if (fragment.presetAdapter.isLightSelected()) {
                    // Scales brightness from 0–100 to 0–255 for the light preset. For example, 50
                    // gives 50*255/100 = 127. At 100 it gives 255, which becomes -1 as a signed
                    // byte.
                    MyColor transfer2 = new MyColor(0, (byte) (((value1 * 255) / 100) & 255), (byte) 0, value1);
                    // The true flag marks the preset paths, while the main palette and picker
                    // paths pass false.
                    AdjustBleFragment.sendAdjustedColor(fragment, transfer2, true, fragment.tempSeekBar.getProgress(), true);
                } else if (fragment.presetAdapter.getSelectedColor() != -2) {
                    MyColor transfer3 = new MyColor(fragment.presetAdapter.getSelectedColor(), (byte) 0, (byte) 0, value1);
                    AdjustBleFragment.sendAdjustedColor(fragment, transfer3, true, fragment.tempSeekBar.getProgress(), true);
                }
                break;
            default:
                // preset warm / cold white levels
                int warm = 255;
                int cold = 0;
                // Position 0 and any position above 5 keep the default of full warm and no cold.
                if (position == 1) {
                    warm = 0;
                    cold = 255;
                } else if (position == 2) {
                    warm = 127;
                    cold = 128;
                } else if (position == 3) {
                    warm = 64;
                    cold = 64;
                } else if (position == 4) {
                    warm = 32;
                    cold = 32;
                } else if (position == 5) {
                    warm = 13;
                    cold = 13;
                }
                // Presets always send brightness 100, so the white bar plays no part here.
                fragment.activity.viewModel.sendWhite(warm, cold, 100, true);
                fragment.wwText.setText("" + warm);
                fragment.cwText.setText("" + cold);
                break;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // A progress of 3 or less becomes 3.5, which the int cast cuts to 3, so the scale never
        // falls below 3.
        int tempInterval = (int) (fragment.wwSeekBar.getProgress() <= 3 ? 3.5F : fragment.wwSeekBar.getProgress());
        fragment.lastTempIndex = position;
        // Warm is 255 minus the position and cold is the position, both scaled by the white
        // brightness bar. For example, position 55 at brightness 80 sends 160 and 44.
        fragment.wwValue = 255 - position;

        // Integer division truncates toward zero, so small scales can send 0 for low positions.
        fragment.activity.viewModel.sendWhite(fragment.wwValue * tempInterval / 100, fragment.lastTempIndex * tempInterval / 100, tempInterval, true);

        fragment.wwText.setText((fragment.wwValue * tempInterval / 100) + "");
        fragment.cwText.setText((fragment.lastTempIndex * tempInterval / 100) + "");
    }

    @Override
    public void onColorChanged(RingColorPicker picker, float angle, boolean shouldUpdate, boolean fromUser) {
        // Changes not made by the user only move the slide line and send nothing to the devices.
        if (!fromUser) {
            fragment.slideLine.updateColor(picker.getCurrentColor(), angle - 90);
            return;
        }
        fragment.slideLine.updateColor(picker.getCurrentColor(), angle - 90);
        picker.getCurrentColor();
        int brightValue = fragment.brightnessSeekBar.getProgress();
        if (brightValue <= 0) {
            brightValue = 1;
        }
        MyColor transfer = new MyColor(picker.getCurrentColor(), (byte) 0, (byte) 0, brightValue);
        // shouldUpdate from the picker is passed straight through as the last argument.
        AdjustBleFragment.sendAdjustedColor(fragment, transfer, false, fragment.tempSeekBar.getProgress(), shouldUpdate);
    }

    @Override
    public void onStateChanged(boolean z1, boolean z2) {

        // Any exception from the media player check is swallowed so that the route state below is
        // still sent.
        try {
            ControlBleViewModel model = fragment.activity.viewModel;
            // If music is playing, musicActive is turned off before the route command goes out.
            if (model.mediaPlayer != null && model.mediaPlayer.isPlaying()) {
                fragment.activity.viewModel.musicActive = false;
            }
        } catch (Exception e1) {
        }

        ControlBleViewModel viewModel = fragment.activity.viewModel;
        // Resends route 2 with its current on/off state, whatever the two flags say.
        viewModel.sendRouteState(2, viewModel.routeOn);
    }

    @Override
    public void onItemChanged(int ww, boolean fromUser) {
        // Kept as a float here, unlike in onPositionChanged, so the 3.5 floor reaches the rounding
        // below. Only the brightness argument to sendWhite is cut to 3.
        float wwi = fragment.wwSeekBar.getProgress() <= 3 ? 3.5F : fragment.wwSeekBar.getProgress();
        fragment.wwPanel.setVisibility(View.VISIBLE);
        // Turns a 0–100 position into 0–255. For example, ww 40 gives cw 102 and warm base 153; at
        // a bar of 50 these send round(76.5) = 77 and 51.
        int cw = (int) ((ww * 255) / (double) 100);
        // brightness holds the warm level here, which the white brightness bar scales.
        fragment.brightness = 255 - cw;
        fragment.cwValue = cw;
        int warm = Math.round((fragment.brightness * wwi) / 100.0F);
        int cold = Math.round((fragment.cwValue * wwi) / 100.0F);

        // fromUser is forwarded so the view model can tell user drags from programmatic ones.
        fragment.activity.viewModel.sendWhite(warm, cold, (int) wwi, fromUser);
        fragment.wwText.setText(fragment.resources.getString(R.string.ww) + warm);
        fragment.cwText.setText(fragment.resources.getString(R.string.cw) + cold);
    }

    @Override
    public void onValueChanged(int colorInt, boolean z1) {
        // Same path as a user picker change, with the brightness bar raised to at least 1; z1
        // becomes the final flag.
        int value = fragment.brightnessSeekBar.getProgress();
        if (value <= 0) {
            value = 1;
        }
        MyColor transfer = new MyColor(colorInt, (byte) 0, (byte) 0, value);
        AdjustBleFragment.sendAdjustedColor(fragment, transfer, false, fragment.tempSeekBar.getProgress(), z1);
    }


}
