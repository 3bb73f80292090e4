/*
 * Turns picker events on the adjust screen into colour and white-temperature commands. onSelect
 * branches on mode: mode 0 serves the colorAdapter swatches, mode 1 the colorAdapter1 list, which
 * also has a white-light entry, and any other mode the white presets. The other callbacks ignore
 * mode and serve the ring picker, the colour slider, the temperature wheel, the white-ratio
 * control and the power switch. Colours go through AdjustSMFragment.applyColor with a MyColor
 * holding either a colour or a white level in its second byte, plus a brightness. White settings
 * go through the view model's setWhiteTemperature as a warm level, a cold level and a brightness.
 * Selecting in one swatch list clears the other list.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.View;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.ui.adapter.ItemSelectListener;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.techlifepro.R;

import app.ui.picker.OnRingColorPickerChangeListener;
import app.ui.picker.OnItemChangedListener;
import app.ui.picker.OnPositionListener;
import app.ui.picker.OnStateChangeListener;
import app.ui.picker.ValueChangeListener;

/**
 * Listener for the color and white pickers of {@link AdjustSMFragment}; {@code mode} selects the picker.
 */
public final class AdjustSMPickerListener implements ItemSelectListener, OnItemChangedListener, OnStateChangeListener, OnRingColorPickerChangeListener, ValueChangeListener, OnPositionListener {
    /**
     * Fragment whose adapters, seek bars and view model every callback works through.
     */
    public final AdjustSMFragment fragment;
    /**
     * Read only by onSelect; every other callback behaves the same whatever this value is.
     */
    public final int mode;

    public AdjustSMPickerListener(AdjustSMFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int p) {
        switch (this.mode) {
            case 0:
                AdjustSMFragment fragment = this.fragment;
                fragment.colorAdapter1.clearSelection();
                // Brightness comes from proSeekBar with a floor of 3, so progress 0 to 3 all send
                // 3. A selected colour of -2 means nothing is selected, and nothing is sent.
                int progress = fragment.proSeekBar.getProgress();
                if (progress <= 3) {
                    progress = 3;
                }
                if (fragment.colorAdapter.getSelectedColor() != -2) {
                    AdjustSMFragment.applyColor(fragment, new MyColor(fragment.colorAdapter.getSelectedColor(), (byte) 0, (byte) 0, progress), false, fragment.tempSeekBar.getProgress(), true);
                    return;
                }
                return;
            case 1:
                AdjustSMFragment fragment2 = this.fragment;
                fragment2.colorAdapter.clearSelection();
                // This list floors brightness at 1 rather than 3.
                int progress2 = fragment2.proSeekBar.getProgress();
                if (progress2 <= 0) {
                    progress2 = 1;
                }
                // Entry 0 under way 4 or 9 takes its level from seekBar4Pro instead. Progress 50
                // gives 127 in the second byte (floored at 3), with 50 as the brightness and a
                // fixed 100 as the fourth argument.
                if (p == 0 && fragment2.activity.way == 4) {
                    int i = (int) (fragment2.seekBar4Pro.getProgress() * 2.55f);
                    if (i <= 3) {
                        i = 3;
                    }
                    AdjustSMFragment.applyColor(fragment2, new MyColor(0, (byte) (i & 255), (byte) 0, fragment2.seekBar4Pro.getProgress()), true, 100, true);
                } else if (p == 0 && fragment2.activity.way == 9) {
                    int i2 = (int) (fragment2.seekBar4Pro.getProgress() * 2.55f);
                    if (i2 <= 3) {
                        i2 = 3;
                    }
                    AdjustSMFragment.applyColor(fragment2, new MyColor(0, (byte) (i2 & 255), (byte) 0, fragment2.seekBar4Pro.getProgress()), true, 100, true);
                } else if (fragment2.colorAdapter1.isLightSelected()) {
                    MyColor myColor = new MyColor(0, (byte) ((255 * progress2) / 100), (byte) 0, progress2);
                    AdjustSMFragment.applyColor(fragment2, myColor, true, fragment2.tempSeekBar.getProgress(), true);
                } else if (fragment2.colorAdapter1.getSelectedColor() != -2) {
                    MyColor myColor2 = new MyColor(fragment2.colorAdapter1.getSelectedColor(), (byte) 0, (byte) 0, progress2);
                    AdjustSMFragment.applyColor(fragment2, myColor2, true, fragment2.tempSeekBar.getProgress(), true);
                }
                return;
            default:
                AdjustSMFragment fragment3 = this.fragment;
                // p ends up as the cold white level, ww as the warm white level
                int ww = 255;
                if (p != 0) {
                    if (p != 1) {
                        if (p != 2) {
                            if (p != 3) {
                                if (p == 4) {
                                    fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                                    if (fragment3.activity.way == 12) {
                                        ww = 63;
                                        p = 63;
                                    } else {
                                        ww = 32;
                                        p = 32;
                                    }
                                } else if (p == 5) {
                                    fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                                    if (fragment3.activity.way == 12) {
                                        ww = 31;
                                        p = 31;
                                    } else {
                                        ww = 13;
                                        p = 13;
                                    }
                                } else {
                                    p = 0;
                                }
                            } else {
                                fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                                if (fragment3.activity.way == 12) {
                                    ww = 127;
                                    p = 127;
                                } else {
                                    ww = 64;
                                    p = 64;
                                }
                            }
                        } else {
                            fragment3.wwPgLayout.setVisibility(View.INVISIBLE);
                            if (fragment3.activity.way == 12) {
                                p = 255;
                            } else {
                                ww = 127;
                                p = 128;
                            }
                        }
                    } else {
                        fragment3.wwPgLayout.setVisibility(View.VISIBLE);
                        float progress3 = fragment3.wwProSeekBar.getProgress();
                        // Progress below 3 becomes 3.5, which yields level 8, while progress 3
                        // itself yields 7 and 50 yields 127.
                        if (progress3 < 3.0f) {
                            progress3 = 3.5f;
                        }
                        fragment3.wwValue = 0;
                        fragment3.cwValue = 255;
                        p = (int) (progress3 / 100.0f * 255.0f);
                        ww = 0;
                    }
                } else {
                    fragment3.wwPgLayout.setVisibility(View.VISIBLE);
                    float progress4 = fragment3.wwProSeekBar.getProgress();
                    if (progress4 < 3.0f) {
                        progress4 = 3.5f;
                    }
                    fragment3.wwValue = 255;
                    fragment3.cwValue = 0;
                    ww = (int) (progress4 / 100.0f * 255.0f);
                }
                // Every preset is sent with brightness 100 and true. The labels show the exact
                // levels sent.
                fragment3.activity.viewModel.setWhiteTemperature(ww, p, 100, true);
                fragment3.wwText.setText("" + ww);
                fragment3.cwText.setText("" + p);
                return;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        AdjustSMFragment fragment = this.fragment;
        // Moving the wheel clears the preset list and shows the brightness row again.
        fragment.colorAdapter2.clearSelection();
        fragment.wwPgLayout.setVisibility(View.VISIBLE);
        if (fragment.wwProSeekBar.getProgress() > 3) {
            fragment.wwProSeekBar.getProgress();
        }
        // The wheel position is cold white and its complement warm, so they sum to 255. Both are
        // scaled by the wwProSeekBar brightness as a percentage, e.g. position 100 with brightness
        // 50 gives 77 warm and 50 cold.
        fragment.cwValue = position;
        fragment.wwValue = 255 - position;
        BaseViewModel baseViewModel = fragment.activity.viewModel;
        // The same floored brightness is passed as the third argument, and this path passes false
        // where the preset path passes true.
        int i2 = Math.max(fragment.wwProSeekBar.getProgress(), 3);
        int i = (fragment.wwValue * i2) / 100;
        ((ControlSMViewModel) baseViewModel).setWhiteTemperature(i, (position * i2) / 100, i2, false);
        // The labels show the unscaled 0–255 pair stored on the fragment, not the scaled values
        // that were sent.
        fragment.wwText.setText("" + fragment.wwValue);
        fragment.cwText.setText("" + fragment.cwValue);
    }

    @Override
    public void onColorChanged(RingColorPicker ringColorPicker, float degree, boolean fromUser, boolean touched) {
        AdjustSMFragment fragment = this.fragment;
        fragment.slideLine.a(ringColorPicker.getCurrentColor(), degree - 90.0f);
        ringColorPicker.getCurrentColor();
        int progress = fragment.proSeekBar.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        MyColor myColor = new MyColor(ringColorPicker.getCurrentColor(), (byte) 0, (byte) 0, progress);
        AdjustSMFragment.applyColor(fragment, myColor, false, fragment.tempSeekBar.getProgress(), fromUser);
    }

    @Override
    public void onStateChanged(boolean isOn, boolean fromUser) {
        AdjustSMFragment fragment = this.fragment;
        BaseViewModel baseViewModel = fragment.activity.viewModel;
        ((ControlSMViewModel) baseViewModel).sendEnabled = isOn;
        try {
            if (((ControlSMViewModel) baseViewModel).mediaPlayer != null && ((ControlSMViewModel) baseViewModel).mediaPlayer.isPlaying()) {
                fragment.activity.viewModel.firstLoad = false;
            }
        } catch (Exception unused) {
        }
        // Only user toggles send channel 1 power; programmatic updates just record the state.
        if (fromUser) {
            ControlSMViewModel controlSMViewModel = fragment.activity.viewModel;
            controlSMViewModel.setPowerAll(1, controlSMViewModel.sendEnabled);
        }
        int i = fragment.activity.way;
    }

    @Override
    public void onItemChanged(int progress, boolean fromUser) {
        AdjustSMFragment fragment = this.fragment;
        float progress2 = fragment.wwProSeekBar.getProgress();
        if (fragment.wwProSeekBar.getProgress() <= 3) {
            progress2 = 3.5f;
        }
        fragment.wwPgLayout.setVisibility(View.VISIBLE);
        double d = progress * 255.0;
        int i = (int) (d / 100.0d);
        int i2 = 255 - i;
        fragment.maxValue = i2;
        fragment.cwTemp = i;
        int round = Math.round((i2 * progress2) / 100.0f);
        int round2 = Math.round((fragment.cwTemp * progress2) / 100.0f);
        BaseViewModel baseViewModel = fragment.activity.viewModel;
        ((ControlSMViewModel) baseViewModel).setWhiteTemperature(round, round2, (int) progress2, fromUser);
        // Unlike the other white callbacks, these labels carry the ww/cw string prefixes and show
        // the scaled values that were sent.
        fragment.wwText.setText(fragment.resources.getString(R.string.ww) + round);
        fragment.cwText.setText(fragment.resources.getString(R.string.cw) + round2);
    }

    @Override
    public void onValueChanged(int value, boolean fromUser) {
        AdjustSMFragment fragment = this.fragment;
        int progress = fragment.proSeekBar.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        MyColor myColor = new MyColor(value, (byte) 0, (byte) 0, progress);
        AdjustSMFragment.applyColor(fragment, myColor, false, fragment.tempSeekBar.getProgress(), fromUser);
    }
}
