/*
 * Routes picker, list and switch events from the adjust screen into the shared ControlViewModel of
 * the fragment's ControlActivity. Each value is built from the fragment's seek bars, adapters and
 * slide line view. The type field matters only in onSelect, where 0 serves the color list, 1 the
 * RGB preset list and any other value the warm/cool preset list; the other callbacks behave the
 * same for every type. Color-picker changes are applied by tasks posted 100 ms later on the
 * calling thread's Looper, while warm/cool and mic changes go straight to the view model. The
 * warm/cool handlers keep warm as 255 minus cool and scale both by the wwSeekBar brightness.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.ui.adapter.ItemSelectListener;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnItemChangedListener;
import app.ui.picker.OnPositionListener;
import app.ui.picker.OnStateChangeListener;
import app.ui.picker.ValueChangeListener;

public final class AdjustCallbacks implements ItemSelectListener, OnItemChangedListener, OnStateChangeListener, OnRingColorPickerChangeListener, ValueChangeListener, OnPositionListener {

    // Selects which list of the fragment onSelect serves.
    public final int type;
    public final AdjustFragment fragment;

    public AdjustCallbacks(AdjustFragment adjustFragment, int i) {
        this.type = i;
        this.fragment = adjustFragment;
    }

    @Override // app.ui.picker.ValueChangeListener
    public void onValueChanged(int i, boolean z) {
        // The result is unused; the call only throws NullPointerException early when fragment is
        // null.
        this.fragment.getClass();
        // ColorApplyTask applies the value 100 ms later on the calling thread's Looper, so this
        // must run on a thread that has one, such as the UI thread.
        new Handler(Looper.myLooper()).postDelayed(new ColorApplyTask(this, i, z), 100L);
    }

    @Override // app.ui.picker.OnStateChangeListener
    public void onStateChanged(boolean z, boolean z2) {
        AdjustFragment adjustFragment = this.fragment;
        ControlViewModel controlViewModel = adjustFragment.controlActivity.viewModel;
        // Stored before the send below, because sendToAllDelayed is given micEnabled read back
        // from the view model.
        controlViewModel.micEnabled = z;
        // While the media player is playing, flipping this switch clears lightOn; any exception
        // from the player is swallowed so the send still happens.
        try {
            if (adjustFragment.controlActivity.viewModel.mediaPlayer != null) {
                ControlActivity controlActivity = adjustFragment.controlActivity;
                if (controlActivity.viewModel.mediaPlayer.isPlaying()) {
                    adjustFragment.controlActivity.viewModel.lightOn = false;
                }
            }
        } catch (Exception unused) {
        }
        ControlViewModel controlViewModel2 = adjustFragment.controlActivity.viewModel;
        controlViewModel2.sendToAllDelayed(1, controlViewModel2.micEnabled);
    }

    @Override // app.ui.picker.OnRingColorPickerChangeListener
    public void onColorChanged(RingColorPicker ringColorPicker, float f, boolean z, boolean z2) {
        AdjustFragment adjustFragment = this.fragment;
        // When z2 is false only the slide line preview follows the ring; the angle is shifted by
        // 90 degrees, so f 90 draws at 0.
        if (!z2) {
            adjustFragment.slideLineView.a(ringColorPicker.getCurrentColor(), f - 90.0f);
            return;
        }
        adjustFragment.slideLineView.a(ringColorPicker.getCurrentColor(), f - 90.0f);
        // The returned color is discarded here.
        ringColorPicker.getCurrentColor();
        // With z2 true the same preview is drawn and a task is also posted 100 ms later with the
        // picker and z.
        new Handler(Looper.myLooper()).postDelayed(new androidx.fragment.app.i_2(this, ringColorPicker, z), 100L);
    }

    @Override // quavatra.ui.adapter.ItemSelectListener
    public void onSelect(int i) {
        switch (this.type) {
            // Picking from the color list clears the preset list so only one list shows a
            // selection. Brightness is floored at 1, and a selected color of -2 sends nothing.
            case 0:
                AdjustFragment adjustFragment = this.fragment;
                adjustFragment.rgbPresetAdapter.clearSelection();
                int progress = adjustFragment.proSeekBar.getProgress();
                if (progress <= 0) {
                    progress = 1;
                }
                if (adjustFragment.colorAdapter.getSelectedColor() != -2) {
                    AdjustFragment.sendColorToDevice(adjustFragment, new MyColor(adjustFragment.colorAdapter.getSelectedColor(), (byte) 0, (byte) 0, progress), false, adjustFragment.tempSeekBar.getProgress(), true);
                    return;
                }
                return;
            case 1:
                // Picking from the preset list clears the color list instead. When the light entry
                // is selected, brightness becomes a level byte: progress 50 gives 50*255/100 =
                // 127. Otherwise the selected preset color is sent, again skipped for -2.
                AdjustFragment adjustFragment2 = this.fragment;
                adjustFragment2.colorAdapter.clearSelection();
                int progress2 = adjustFragment2.proSeekBar.getProgress();
                if (progress2 <= 0) {
                    progress2 = 1;
                }
                if (adjustFragment2.rgbPresetAdapter.isLightSelected()) {
                    AdjustFragment.sendColorToDevice(adjustFragment2, new MyColor(0, (byte) (((progress2 * 255) / 100) & 255), (byte) 0, progress2), true, adjustFragment2.tempSeekBar.getProgress(), true);
                    return;
                } else if (adjustFragment2.rgbPresetAdapter.getSelectedColor() != -2) {
                    AdjustFragment.sendColorToDevice(adjustFragment2, new MyColor(adjustFragment2.rgbPresetAdapter.getSelectedColor(), (byte) 0, (byte) 0, progress2), true, adjustFragment2.tempSeekBar.getProgress(), true);
                    return;
                } else {
                    return;
                }
            default:
                // Maps a preset index to a warm/cool pair: 0 is (255, 0), 1 is (0, 255), and 2 to
                // 5 are dimmer mixes. Any other index keeps the 255/0 start values. Only indexes 0
                // and 1 update the fragment's stored wwValue and progressValue.
                AdjustFragment adjustFragment3 = this.fragment;
                int ww = 255;
                int cw = 0;
                if (i == 0) {
                    adjustFragment3.wwValue = 255;
                    adjustFragment3.progressValue = 0;
                } else if (i == 1) {
                    adjustFragment3.wwValue = 0;
                    adjustFragment3.progressValue = 255;
                    ww = 0;
                    cw = 255;
                } else if (i == 2) {
                    ww = 127;
                    cw = 128;
                } else if (i == 3) {
                    ww = 64;
                    cw = 64;
                } else if (i == 4) {
                    ww = 32;
                    cw = 32;
                } else if (i == 5) {
                    ww = 13;
                    cw = 13;
                }
                // Presets are sent at brightness 100 with the flag true, and the text fields show
                // the raw pair.
                adjustFragment3.controlActivity.viewModel.setHsbAll(ww, cw, 100, true);
                adjustFragment3.wwText.setText("" + ww);
                adjustFragment3.cwText.setText("" + cw);
                return;
        }
    }

    @Override // app.ui.picker.OnPositionListener
    public void onPositionChanged(int i) {
        AdjustFragment adjustFragment = this.fragment;
        adjustFragment.tempAdapter.clearSelection();
        // The scale factor never drops below 3 percent, even when the bar is at 0.
        int bright = 3;
        if (adjustFragment.wwSeekBar.getProgress() > 3) {
            bright = adjustFragment.wwSeekBar.getProgress();
        }
        // Warm is the complement of cool, and both are scaled by the wwSeekBar brightness as a
        // percentage. Example: i 100 at brightness 50 gives 155 becoming 77, and 100 becoming 50.
        adjustFragment.progressValue = i;
        adjustFragment.wwValue = 255 - adjustFragment.progressValue;
        adjustFragment.controlActivity.viewModel.setHsbAll((adjustFragment.wwValue * bright) / 100, (adjustFragment.progressValue * bright) / 100, bright, false);
        // The text fields show the unscaled pair, not the brightness-scaled values that were sent.
        adjustFragment.wwText.setText("" + adjustFragment.wwValue);
        adjustFragment.cwText.setText("" + adjustFragment.progressValue);
    }

    @Override // app.ui.picker.OnItemChangedListener
    public void onItemChanged(int i, boolean z) {
        float f;
        AdjustFragment adjustFragment = this.fragment;
        // The brightness factor is floored at 3.5; setHsbAll receives it truncated to 3, while the
        // channel math keeps the half.
        if (adjustFragment.wwSeekBar.getProgress() <= 3) {
            f = 3.5f;
        } else {
            f = (float) adjustFragment.wwSeekBar.getProgress();
        }
        adjustFragment.wwPgLayout.setVisibility(View.VISIBLE);
        // i is a 0 to 100 percentage of cool, and warm gets the rest of 255. Example: i 40 at bar
        // 50 gives cool 102 and warm 153, sent as round(76.5) = 77 warm and 51 cool.
        adjustFragment.cwValue = (int) ((i * 255.0d) / 100.0d);
        adjustFragment.maxValue = 255 - adjustFragment.cwValue;
        int round = Math.round((((float) adjustFragment.maxValue) * f) / 100.0f);
        int round2 = Math.round((((float) adjustFragment.cwValue) * f) / 100.0f);
        adjustFragment.controlActivity.viewModel.setHsbAll(round, round2, (int) f, z);
        // Unlike onPositionChanged, the labels here show the scaled values after the resource
        // prefixes.
        adjustFragment.wwText.setText(adjustFragment.resources.getString(R.string.ww) + round);
        adjustFragment.cwText.setText(adjustFragment.resources.getString(R.string.cw) + round2);
    }
}
