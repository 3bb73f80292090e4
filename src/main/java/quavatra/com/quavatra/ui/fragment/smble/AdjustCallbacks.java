/*
 * Turns selections and value changes from the adjust fragment's color and preset adapters, ring
 * picker, position control and on/off switch into color or warm/cool commands on the view model.
 * Each handler reads the fragment's public sliders and adapters directly. Several also write the
 * shared fields wwValue, lastValue and cwValue, which AdjustSeekBarListener later rescales. In
 * onSelect, modes 0 and 1 each clear the other adapter's selection before sending, so the color
 * and preset lists are never both left selected; any other mode applies a fixed warm/cool preset.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.View;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.ui.adapter.ItemSelectListener;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.techlifepro.R;

import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnItemChangedListener;
import app.ui.picker.OnPositionListener;
import app.ui.picker.OnStateChangeListener;
import app.ui.picker.ValueChangeListener;

/**
 * Callbacks of the adjust fragment's adapters and pickers; {@code mode} tells which adapter a selection came from.
 */
public final class AdjustCallbacks implements ItemSelectListener, OnItemChangedListener, OnStateChangeListener, OnRingColorPickerChangeListener, ValueChangeListener, OnPositionListener {
    /**
     * Owning fragment; every callback reads and writes its public views and fields through this
     * reference.
     */
    public final AdjustSMbleFragment fragment;
    /**
     * Only onSelect branches on this; the other callbacks behave the same for every mode.
     */
    public final int mode;

    public AdjustCallbacks(AdjustSMbleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int index) {
        switch (mode) {
            // Color adapter: the preset selection is dropped, and brightness from proSeekBar is
            // floored at 3 (progress 1 gives 3, progress 50 stays 50).
            case 0 :
                final AdjustSMbleFragment fragment = this.fragment;
                fragment.presetAdapter.clearSelection();
                final int n5 = fragment.proSeekBar.getProgress();
                int n6;
                if (n5 > 3) {
                    n6 = n5;
                } else {
                    n6 = 3;
                }
                // When getSelectedColor returns -2 nothing is sent, although the preset selection
                // has already been cleared above.
                if (fragment.colorAdapter.getSelectedColor() != -2) {
                    AdjustSMbleFragment.sendColor(fragment, new MyColor(fragment.colorAdapter.getSelectedColor(), (byte) 0, (byte) 0, n6), false, fragment.tempSeekBar.getProgress(),  true);
                }
                return;
            // Preset adapter: the color selection is dropped, and brightness is floored at 1
            // rather than 3.
            case 1 :
                final AdjustSMbleFragment fragment2 = this.fragment;
                fragment2.colorAdapter.clearSelection();
                final int n7 = fragment2.proSeekBar.getProgress();
                int n8 = n7;
                if (n7 <= 0) {
                    n8 = 1;
                }
                // Item 0 on way 4 uses the four-channel slider instead of proSeekBar. Its progress
                // is scaled by 2.55 and floored at 3, so 50 gives 127 and 1 gives 2, then 3. The
                // raw progress goes into the last MyColor argument, and 100 replaces the
                // tempSeekBar value.
                if (index == 0 && fragment2.controlActivity.way == 4) {
                    final int n9 = (int) (fragment2.fourChannelSeekBar.getProgress() * 2.55f);
                    int n10;
                    if (n9 > 3) {
                        n10 = n9;
                    } else {
                        n10 = 3;
                    }
                    // The & 0xFF and byte casts keep only the low eight bits, so 255 is stored as
                    // byte -1.
                    AdjustSMbleFragment.sendColor(fragment2, new MyColor(0, (byte) ((byte) (n10 & 0xFF) & 0xFF), (byte) 0, fragment2.fourChannelSeekBar.getProgress()), true, 100, true);
                    return;
                }
                // Way 9 takes exactly the same path as way 4 for item 0.
                if (index == 0 && fragment2.controlActivity.way == 9) {
                    final int n11 = (int) (fragment2.fourChannelSeekBar.getProgress() * 2.55f);
                    int n12;
                    if (n11 > 3) {
                        n12 = n11;
                    } else {
                        n12 = 3;
                    }
                    AdjustSMbleFragment.sendColor(fragment2, new MyColor(0, (byte) ((byte) (n12 & 0xFF) & 0xFF), (byte) 0, fragment2.fourChannelSeekBar.getProgress()), true, 100, true);
                    return;
                }
                // With the light item selected, n8 is scaled with integer math, so progress 50
                // gives 50*255/100 = 127 in the byte slot.
                if (fragment2.presetAdapter.isLightSelected()) {
                    AdjustSMbleFragment.sendColor(fragment2, new MyColor(0, (byte) ((byte) (n8 * 255 / 100 & 0xFF) & 0xFF), (byte) 0, n8), true, fragment2.tempSeekBar.getProgress(), true);
                    return;
                }
                // Otherwise the preset's own color is sent, unless getSelectedColor returns -2, in
                // which case nothing is sent.
                if (fragment2.presetAdapter.getSelectedColor() != -2) {
                    AdjustSMbleFragment.sendColor(fragment2, new MyColor(fragment2.presetAdapter.getSelectedColor(), (byte) 0, (byte) 0, n8), true, fragment2.tempSeekBar.getProgress(), true);
                    return;
                }
                return;
            default :
                // Items 0 and 1 take their level from wwProSeekBar and keep the slider layout
                // visible. Items 2 to 5 hide the layout and use fixed pairs that differ when way
                // is 12.
                final AdjustSMbleFragment fragment3 = this.fragment;
                // Warm (n13) and cool (n16) levels of the chosen preset
                int n13 = 255;
                int n16 = 0;
                switch (index) {
                    case 0 : {
                        fragment3.wwPgLayout.setVisibility(View.VISIBLE);
                        float n14 = fragment3.wwProSeekBar.getProgress();
                        if (n14 < 3.0f) {
                            n14 = 3.5f;
                        }
                        // These full-scale values are what AdjustSeekBarListener mode 2 later
                        // multiplies by its own progress.
                        fragment3.wwValue = 255;
                        fragment3.lastValue = 0;
                        // Progress 40 gives (int)(0.4*255) = 102; progress 2 is raised to 3.5 and
                        // gives (int)8.925 = 8.
                        n13 = (int) (n14 / 100.0f * 255.0f);
                        break;
                    }
                    case 1 : {
                        fragment3.wwPgLayout.setVisibility(View.VISIBLE);
                        float n14 = fragment3.wwProSeekBar.getProgress();
                        if (n14 < 3.0f) {
                            n14 = 3.5f;
                        }
                        fragment3.wwValue = 0;
                        fragment3.lastValue = 255;
                        n16 = (int) (n14 / 100.0f * 255.0f);
                        n13 = 0;
                        break;
                    }
                    case 2 :
                        fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                        if (fragment3.controlActivity.way == 12) {
                            n16 = 255;
                        } else {
                            n13 = 127;
                            n16 = 128;
                        }
                        break;
                    case 3 :
                        fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                        if (fragment3.controlActivity.way == 12) {
                            n13 = 127;
                            n16 = 127;
                        } else {
                            n13 = 64;
                            n16 = 64;
                        }
                        break;
                    case 4 :
                        fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                        if (fragment3.controlActivity.way == 12) {
                            n13 = 63;
                            n16 = 63;
                        } else {
                            n13 = 32;
                            n16 = 32;
                        }
                        break;
                    case 5 :
                        fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                        if (fragment3.controlActivity.way == 12) {
                            n13 = 31;
                            n16 = 31;
                        } else {
                            n13 = 13;
                            n16 = 13;
                        }
                        break;
                    // Any other index leaves the layout as it is and sends the starting pair 255
                    // and 0.
                    default :
                        break;
                }
                // Always sent with 100 and true; the labels show the same two numbers that were
                // sent.
                fragment3.controlActivity.viewModel.setWarmCoolLevels(n13, n16, 100, true);
                fragment3.wwText.setText("" + n13);
                fragment3.cwText.setText("" + n16);
                return;
        }
    }

    /**
     * Takes position as the cool level and 255 minus it as the warm level, then scales both by
     * maxBrightness. Position 100 with maxBrightness 50 sends 155*50/100 = 77 and 100*50/100 = 50.
     * The labels show the unscaled 155 and 100, and rgbAdapterUnused loses its selection.
     */
    @Override
    public void onPositionChanged(int position) {
        final AdjustSMbleFragment fragment = this.fragment;
        fragment.wwPgLayout.setVisibility(View.VISIBLE);
        fragment.rgbAdapterUnused.clearSelection();
        fragment.lastValue = position;
        final int wwValue = 255 - position;
        fragment.wwValue = wwValue;
        final ControlSMbleViewModel controlSmbleViewModel = fragment.controlActivity.viewModel;
        int n = fragment.maxBrightness;
        controlSmbleViewModel.setWarmCoolLevels(wwValue * n / 100, position * n / 100, n, true);
        fragment.wwText.setText("" + fragment.wwValue);
        fragment.cwText.setText("" + fragment.lastValue);
    }

    /**
     * Moves the slide line to the picker's color at angle v minus 90. It then sends that color
     * with proSeekBar brightness floored at 1 and tempSeekBar's progress, passing b through as
     * sendColor's last argument.
     */
    @Override
    public void onColorChanged(RingColorPicker ringColorPicker, float v, boolean b, boolean b2) {
        final AdjustSMbleFragment fragment = this.fragment;
        fragment.slideLineView.setColorAngle(ringColorPicker.getCurrentColor(), v - 90.0f);
        ringColorPicker.getCurrentColor();
        int n3 = fragment.proSeekBar.getProgress();
        if (n3 <= 0) {
            n3 = 1;
        }
        AdjustSMbleFragment.sendColor(fragment, new MyColor(ringColorPicker.getCurrentColor(), (byte) 0, (byte) 0, n3), false, fragment.tempSeekBar.getProgress(), b);
    }

    /**
     * Stores running on the view model and clears powerOn while its media player is playing. When
     * b2 is true, setBrightness(1, running) is sent.
     */
    @Override
    public void onStateChanged(boolean running, boolean b2) {
        final AdjustSMbleFragment fragment = this.fragment;
        fragment.controlActivity.viewModel.running = running;
        // Any exception from checking the player is ignored, so the brightness step below still
        // runs.
        try {
            if (fragment.controlActivity.viewModel.mediaPlayer != null && fragment.controlActivity.viewModel.mediaPlayer.isPlaying())
                fragment.controlActivity.viewModel.powerOn = false;
        } catch (Exception e) {
        }
        if (b2)
            fragment.controlActivity.viewModel.setBrightness(1, fragment.controlActivity.viewModel.running);
    }

    /**
     * Sends color n the way onColorChanged does, with brightness floored at 1, but leaves the
     * slide line alone.
     */
    @Override
    public void onValueChanged(int n, boolean b) {
        final AdjustSMbleFragment fragment = this.fragment;
        int n3 = fragment.proSeekBar.getProgress();
        if (n3 <= 0)
            n3 = 1;
        AdjustSMbleFragment.sendColor(fragment, new MyColor(n, (byte) 0, (byte) 0, n3), false, fragment.tempSeekBar.getProgress(), b);
    }

    /**
     * Sets the cool level to value*255/100 and the warm level to 255 minus that, then scales both
     * by wwProSeekBar, raised to 3.5 when at or below 3. Value 40 with slider 50 gives cw 102 and
     * ww 153, sent as round(76.5) = 77 and 51, with 50 as the third argument.
     */
    @Override
    public void onItemChanged(int value, boolean b) {
        final AdjustSMbleFragment fragment = this.fragment;
        float n4;
        if (fragment.wwProSeekBar.getProgress() <= 3) {
            n4 = 3.5f;
        } else {
            n4 = fragment.wwProSeekBar.getProgress();
        }
        fragment.wwPgLayout.setVisibility(View.VISIBLE);
        final int n5 = (int) (value * 255.0 / 100.0);
        fragment.wwValue = 255 - n5;
        fragment.cwValue = n5;
        final int round = Math.round(fragment.wwValue * n4 / 100.0f);
        final int round2 = Math.round(fragment.cwValue * n4 / 100.0f);
        final ControlSMbleViewModel viewModel = fragment.controlActivity.viewModel;
        // The cast drops the fraction, so the 3.5 floor is sent as 3 while the rounding above
        // still used 3.5.
        final int n6 = (int) n4;
        viewModel.setWarmCoolLevels(round, round2, n6, b);
        fragment.wwText.setText(fragment.resources.getString(R.string.ww) + round);
        fragment.cwText.setText(fragment.resources.getString(R.string.cw) + round2);
    }
}
