/*
 * Turns seek bar movement on the adjust screen into colour, brightness and white-temperature
 * commands, with mode choosing the bar's role. Mode 0 feeds its progress to applyColor as the
 * fourth argument and mode 1 sends a white level as a colour. Mode 2 scales the wheel's warm/cold
 * ratio, modes 3 and 4 set cold and warm directly, mode 5 sends a warm-only level, and any other
 * mode sets the main brightness. In onProgressChanged, modes 1 and 5 send on every change, while
 * the others send only for user drags. onStopTrackingTouch sends the released value in every mode.
 * The fragment's wwValue, cwValue and maxValue are updated along the way, and the picker listeners
 * read them.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.View;
import android.widget.SeekBar;

import java.util.ConcurrentModificationException;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;

/**
 * Seek bar listener shared by the seek bars of {@link AdjustSMFragment}; {@code mode} selects the bar.
 */
public final class AdjustSMSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Fragment whose seek bars, adapters and view model every mode works through.
     */
    public final AdjustSMFragment fragment;
    /**
     * Chooses the branch in all three callbacks; any value above 5 takes the default brightness
     * branch.
     */
    public final int mode;

    public AdjustSMSeekBarListener(AdjustSMFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
        int i;
        switch (this.mode) {
            case 0:
                if (fromUser) {
                    AdjustSMFragment fragment = this.fragment;
                    BaseViewModel baseViewModel = fragment.activity.viewModel;
                    // While the view model's player is playing, a user drag clears firstLoad
                    // before the colour is applied.
                    if (((ControlSMViewModel) baseViewModel).mediaPlayer != null && ((ControlSMViewModel) baseViewModel).mediaPlayer.isPlaying()) {
                        fragment.activity.viewModel.firstLoad = false;
                    }
                    // Resends the current colour with unfloored proSeekBar brightness and this
                    // bar's progress as the fourth argument.
                    AdjustSMFragment.applyColor(fragment, new MyColor(fragment.currentColor, (byte) 0, (byte) 0, fragment.proSeekBar.getProgress()), false, p, true);
                    return;
                }
                return;
            case 1:
                // Progress maps to 0–255 with a floor of 3, so 50 gives 127 in the second byte,
                // and the raw progress is the brightness. This runs for programmatic changes too.
                int i2 = (int) (seekBar.getProgress() * 2.55f);
                if (i2 <= 3) {
                    i2 = 3;
                }
                MyColor myColor = new MyColor(0, (byte) (i2 & 255), (byte) 0, seekBar.getProgress());
                AdjustSMFragment fragment2 = this.fragment;
                AdjustSMFragment.applyColor(fragment2, myColor, true, 100, false);
                return;
            case 2:
                AdjustSMFragment fragment3 = this.fragment;
                fragment3.colorAdapter2.getSelectedIndex();
                // Unless preset 0 or 1 is selected, the ratio is re-read from the wheel (cold is
                // the wheel value, warm its complement to 255) and the preset selection is
                // cleared, even on programmatic changes.
                if (fragment3.colorAdapter2.getSelectedIndex() != 0 && fragment3.colorAdapter2.getSelectedIndex() != 1) {
                    fragment3.cwValue = fragment3.wwWheelView.getColor();
                    fragment3.wwValue = 255 - fragment3.cwValue;
                    fragment3.colorAdapter2.clearSelection();
                }
                if (fromUser) {
                    int progress = seekBar.getProgress();
                    // The brightness percentage is floored at 3 and kept in maxValue.
                    if (progress <= 3) {
                        i = 3;
                    } else {
                        i = seekBar.getProgress();
                    }
                    fragment3.maxValue = i;
                    BaseViewModel baseViewModel2 = fragment3.activity.viewModel;
                    ((ControlSMViewModel) baseViewModel2).setWhiteTemperature((fragment3.wwValue * i) / 100, (fragment3.cwValue * i) / 100, i, false);
                    return;
                }
                return;
            case 3:
                if (!fromUser) {
                    return;
                }
                AdjustSMFragment fragment4 = this.fragment;
                // The moved bar sets cold and the warm bar's position is read back, so both go out
                // unscaled at brightness 100.
                fragment4.cwValue = p;
                fragment4.wwValue = fragment4.wwSeekBar.getProgress();
                fragment4.activity.viewModel.setWhiteTemperature(fragment4.wwValue, fragment4.cwValue, 100, true);
                fragment4.wwText.setText("" + fragment4.wwValue);
                fragment4.cwText.setText("" + fragment4.cwValue);
                return;
            case 4:
                if (!fromUser) {
                    return;
                }
                AdjustSMFragment fragment5 = this.fragment;
                // Mirror of mode 3: the moved bar sets warm and the cold bar's position is read
                // back.
                fragment5.wwValue = p;
                fragment5.cwValue = fragment5.cwSeekBar.getProgress();
                fragment5.activity.viewModel.setWhiteTemperature(fragment5.wwValue, fragment5.cwValue, 100, true);
                fragment5.wwText.setText("" + fragment5.wwValue);
                fragment5.cwText.setText("" + fragment5.cwValue);
                return;
            case 5:
                // The brightness is floored at 3 and the level, progress% of 255, at 9; cold is
                // always 0. Progress 2 gives level 5, raised to 9, with brightness 3. defaultPage
                // ends up holding the level that was sent.
                if (p <= 3) {
                    i = 3;
                } else {
                    i = p;
                }
                double p2 = p * 255.0;
                int i3 = (int) (p2 / 100.0d);
                AdjustSMFragment fragment6 = this.fragment;
                fragment6.defaultPage = i3;
                if (i3 <= 9) {
                    i3 = 9;
                }
                fragment6.defaultPage = i3;
                BaseViewModel baseViewModel4 = fragment6.activity.viewModel;
                ((ControlSMViewModel) baseViewModel4).setWhiteTemperature(i3, 0, i, false);
                return;
            default:
                AdjustSMFragment fragment7 = this.fragment;
                BaseViewModel baseViewModel5 = fragment7.activity.viewModel;
                // Message 3 goes to the refresh handler on every change, before the fromUser
                // check.
                if (((ControlSMViewModel) baseViewModel5).refreshHandler != null) {
                    ((ControlSMViewModel) baseViewModel5).refreshHandler.sendEmptyMessage(3);
                }
                if (fromUser) {
                    int i4 = p <= 3 ? 3 : p;
                    try {
                        // If colorAdapter1.isLightSelected() holds, brightness is sent as a colour with the
                        // level in the second byte (40 gives 102). Otherwise it is sent as plain
                        // brightness.
                        if (fragment7.colorAdapter1.isLightSelected()) {
                            MyColor myColor2 = new MyColor(0, (byte) ((int) (i4 * 2.55f) & 255), (byte) 0, i4);
                            AdjustSMFragment fragment8 = this.fragment;
                            AdjustSMFragment.applyColor(fragment8, myColor2, true, fragment8.tempSeekBar.getProgress(), false);
                        } else {
                            // setBrightness gets the floored value, and under way 4 or 9 the ring
                            // picker is switched on if it was off.
                            fragment7.activity.viewModel.setBrightness(i4);
                            int i5 = fragment7.activity.way;
                            if (i5 == 4 || i5 == 9) {
                                RingColorPicker ringColorPicker = fragment7.ringColorPicker;
                                if (!ringColorPicker.checked) {
                                    ringColorPicker.setChecked(true);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    } catch (ConcurrentModificationException unused) {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return;
            case 3:
                this.fragment.wwPgLayout.setVisibility(View.INVISIBLE);
                return;
            case 4:
                this.fragment.wwPgLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i;
        switch (this.mode) {
            case 0:
                AdjustSMFragment fragment = this.fragment;
                BaseViewModel baseViewModel = fragment.activity.viewModel;
                if (((ControlSMViewModel) baseViewModel).mediaPlayer != null && ((ControlSMViewModel) baseViewModel).mediaPlayer.isPlaying()) {
                    fragment.activity.viewModel.firstLoad = false;
                }
                AdjustSMFragment.applyColor(fragment, new MyColor(fragment.currentColor, (byte) 0, (byte) 0, fragment.proSeekBar.getProgress()), false, seekBar.getProgress(), true);
                return;
            case 1:
                int i2 = (int) (seekBar.getProgress() * 2.55f);
                if (i2 <= 3) {
                    i2 = 3;
                }
                MyColor myColor2 = new MyColor(0, (byte) (i2 & 255), (byte) 0, seekBar.getProgress());
                AdjustSMFragment fragment2 = this.fragment;
                AdjustSMFragment.applyColor(fragment2, myColor2, true, 100, false);
                return;
            case 2:
                seekBar.getProgress();
                AdjustSMFragment fragment3 = this.fragment;
                // Same ratio refresh as during the drag, so a release after selecting a non-preset
                // still picks up the wheel's current ratio.
                if (fragment3.colorAdapter2.getSelectedIndex() != 0 && fragment3.colorAdapter2.getSelectedIndex() != 1) {
                    fragment3.cwValue = fragment3.wwWheelView.getColor();
                    fragment3.wwValue = 255 - fragment3.cwValue;
                    fragment3.colorAdapter2.clearSelection();
                }
                if (seekBar.getProgress() > 3) {
                    i = seekBar.getProgress();
                } else {
                    i = 3;
                }
                fragment3.maxValue = i;
                BaseViewModel baseViewModel2 = fragment3.activity.viewModel;
                // Message 2 is posted before the white command; the default mode posts 3 instead.
                if (((ControlSMViewModel) baseViewModel2).refreshHandler != null) {
                    ((ControlSMViewModel) baseViewModel2).refreshHandler.sendEmptyMessage(2);
                }
                BaseViewModel baseViewModel3 = fragment3.activity.viewModel;
                ((ControlSMViewModel) baseViewModel3).setWhiteTemperature((fragment3.wwValue * i) / 100, (fragment3.cwValue * i) / 100, i, false);
                return;
            case 3:
                // Labels are left as the last user drag set them; only the command is resent.
                int progress = seekBar.getProgress();
                AdjustSMFragment fragment4 = this.fragment;
                fragment4.cwValue = progress;
                fragment4.wwValue = fragment4.wwSeekBar.getProgress();
                fragment4.activity.viewModel.setWhiteTemperature(fragment4.wwValue, fragment4.cwValue, 100, true);
                return;
            case 4:
                int progress2 = seekBar.getProgress();
                AdjustSMFragment fragment5 = this.fragment;
                fragment5.wwValue = progress2;
                fragment5.cwValue = fragment5.cwSeekBar.getProgress();
                fragment5.activity.viewModel.setWhiteTemperature(fragment5.wwValue, fragment5.cwValue, 100, true);
                return;
            case 5:
                // Same mapping as in onProgressChanged: level floored at 9 and brightness at 3,
                // but with true as the last argument.
                if (seekBar.getProgress() > 3) {
                    i = seekBar.getProgress();
                } else {
                    i = 3;
                }
                double progress3 = seekBar.getProgress() * 255.0;
                int i3 = (int) (progress3 / 100.0d);
                AdjustSMFragment fragment6 = this.fragment;
                fragment6.defaultPage = i3;
                if (i3 <= 9) {
                    i3 = 9;
                }
                fragment6.defaultPage = i3;
                BaseViewModel baseViewModel4 = fragment6.activity.viewModel;
                ((ControlSMViewModel) baseViewModel4).setWhiteTemperature(i3, 0, i, true);
                return;
            default:
                // Same path as the drag branch: the white-light entry is sent as a colour, and
                // anything else through setBrightness.
                int progress4 = seekBar.getProgress();
                AdjustSMFragment fragment7 = this.fragment;
                BaseViewModel baseViewModel5 = fragment7.activity.viewModel;
                if (((ControlSMViewModel) baseViewModel5).refreshHandler != null) {
                    ((ControlSMViewModel) baseViewModel5).refreshHandler.sendEmptyMessage(3);
                }
                if (progress4 > 3) {
                    i = progress4;
                } else {
                    i = 3;
                }
                try {
                    if (fragment7.colorAdapter1.isLightSelected()) {
                        MyColor myColor3 = new MyColor(0, (byte) ((int) (i * 2.55f) & 255), (byte) 0, i);
                        AdjustSMFragment fragment8 = this.fragment;
                        AdjustSMFragment.applyColor(fragment8, myColor3, true, fragment8.tempSeekBar.getProgress(), false);
                    } else {
                        fragment7.activity.viewModel.setBrightness(i);
                    }
                    return;
                } catch (ConcurrentModificationException unused) {
                    return;
                }
        }
    }
}
