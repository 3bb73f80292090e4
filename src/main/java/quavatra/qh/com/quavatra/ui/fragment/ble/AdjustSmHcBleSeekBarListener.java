/*
 * Turns seek-bar movement on the adjust fragment into light commands, sent either through the
 * fragment's static sendColor or through the activity view model's setWarmCoolColor. The mode
 * fixed at construction picks the branch in every callback, so one instance serves one kind of
 * bar. A drag sends from onProgressChanged, and the release sends again from onStopTrackingTouch.
 * The branches read and write state held on the fragment, such as ww, cw, maxProgress and the
 * preset selection, so a later wheel or bar move sees what an earlier one stored.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;

/**
 * One listener class serves several seek bars, chosen by mode. 0 sends currentColor at
 * seekBarPro's brightness. 1 sends a white level. 2 sends a warm/cool mix. 3 sends warm only. Any
 * other value sends currentColor at this bar's brightness.
 */
public final class AdjustSmHcBleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Picks the branch in all three callbacks and never changes after construction, so a bar needs
     * its own listener for each behaviour.
     */
    public final int mode;

    /**
     * Holds the shared state the branches read and write, and gives access to the activity's view
     * model.
     */
    public final AdjustSmHcBleFragment fragment;

    /**
     * The second argument becomes mode. Values outside 0 to 3 fall to the brightness branch.
     */
    public AdjustSmHcBleSeekBarListener(AdjustSmHcBleFragment adjustSmHcBleFragment, int i) {
        this.mode = i;
        this.fragment = adjustSmHcBleFragment;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // All tracking-start handlers are empty. Values go out only from onProgressChanged and
        // onStopTrackingTouch.
        switch (this.mode) {
            case 0:
                onRgbTrackingStart(seekBar);
                return;
            case 1:
                onWhiteTrackingStart(seekBar);
                return;
            case 2:
                onWarmCoolTrackingStart(seekBar);
                return;
            case 3:
                onWarmTrackingStart(seekBar);
                return;
            default:
                onBrightnessTrackingStart(seekBar);
                return;
        }
    }

    private final void onBrightnessTrackingStart(SeekBar seekBar) {}

    private final void onWarmTrackingStart(SeekBar seekBar) {}

    private final void onWarmCoolTrackingStart(SeekBar seekBar) {}

    private final void onWhiteTrackingStart(SeekBar seekBar) {}

    private final void onRgbTrackingStart(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                // Modes 0, 2 and the default send only for user drags (z). Modes 1 and 3 also send
                // when progress is set from code.
                if (z) {
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    MediaPlayer player = adjustSmHcBleFragment.activity.viewModel.mediaPlayer;
                    // While the media player is playing, notifyEnabled is cleared before the color is
                    // sent.
                    if (player != null && player.isPlaying()) {
                        adjustSmHcBleFragment.activity.viewModel.notifyEnabled = false;
                    }
                    // Brightness comes from seekBarPro, not from the i of this bar.
                    AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, new MyColor(adjustSmHcBleFragment.currentColor, (byte) 0, (byte) 0, adjustSmHcBleFragment.seekBarPro.getProgress()), false, true);
                }
                return;
            case 1:
                {
                    // Percent is scaled to 0–255 and truncated, then floored at 3. For example, 50
                    // gives 127 and 1 gives 2, which becomes 3.
                    int level = (int) (seekBar.getProgress() * 2.55F);
                    int white = level <= 3 ? 3 : level;
                    // Values 128–255 turn negative as a Java byte but keep the same 8 bits.
                    MyColor myColor = new MyColor(0, (byte) (white & 0xff), (byte) 0, seekBar.getProgress());
                    // The second argument carries the scaled level and the fourth the raw percent,
                    // so progress 50 sends 127 and 50.
                    AdjustSmHcBleFragment.sendColor(this.fragment, myColor, true, false);
                    return;
                }
            case 2:
                {
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    // A custom warm/cool mix replaces the selected preset
                    if (adjustSmHcBleFragment.presetAdapter.getSelectedIndex() != 0 && adjustSmHcBleFragment.presetAdapter.getSelectedIndex() != 1) {
                        // cw is read from the wheel and ww is its complement to 255, so a wheel
                        // value of 200 gives cw 200 and ww 55. While preset 0 or 1 is selected, ww
                        // and cw are left as they were.
                        adjustSmHcBleFragment.cw = adjustSmHcBleFragment.wwWheelView.getColor();
                        adjustSmHcBleFragment.ww = 255 - adjustSmHcBleFragment.cw;
                        adjustSmHcBleFragment.presetAdapter.clearSelection();
                    }
                    // The preset handling above also runs for code-set changes. Only the stored
                    // percentage and the send wait for a user drag.
                    if (z) {
                        // maxProgress keeps the brightness percentage for later wheel moves.
                        adjustSmHcBleFragment.maxProgress = i;
                        ControlSmHcBleViewModel controlSmHcBleViewModel = adjustSmHcBleFragment.activity.viewModel;
                        if (controlSmHcBleViewModel.refreshHandler != null) {
                            // The refresh message is skipped when the view model has no refresh
                            // handler, and the color is still sent.
                            controlSmHcBleViewModel.refreshHandler.sendEmptyMessage(2);
                        }
                        // Both channels are scaled by the percent with integer division. With ww
                        // 55 and cw 200 at i=40, this sends 22 and 80. Brightness is the raw i
                        // with no floor.
                        adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor(adjustSmHcBleFragment.ww * i / 100, adjustSmHcBleFragment.cw * i / 100, i, false);
                    }
                    return;
                }
            case 3:
                {
                    // Brightness is floored at 3. Warm is i·255/100 truncated and floored at 9, so
                    // i=2 gives warm 9 and brightness 3.
                    int brightness = 3;
                    if (i > 3) {
                        brightness = i;
                    }
                    int warm = (int) (i * 255.0 / 100.0);
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    adjustSmHcBleFragment.ww = warm;
                    if (warm <= 9) {
                        warm = 9;
                    }
                    // ww ends up holding the clamped warm value.
                    adjustSmHcBleFragment.ww = warm;
                    // Cool is always 0 here, and the last flag is false, while the release path
                    // passes true for the same values.
                    adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor(warm, 0, brightness, false);
                    return;
                }
            default:
                if (z) {
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    Handler refreshHandler = adjustSmHcBleFragment.activity.viewModel.refreshHandler;
                    if (refreshHandler != null) {
                        // The brightness bar sends message 3 to the refresh handler, where the
                        // warm/cool bar sends 2.
                        refreshHandler.sendEmptyMessage(3);
                    }
                    // Floors brightness at 3, so i=2 sends 3 and i=80 sends 80. The color itself
                    // stays currentColor.
                    int brightness = i <= 3 ? 3 : i;
                    MyColor myColor = new MyColor(adjustSmHcBleFragment.currentColor, (byte) 0, (byte) 0, brightness);
                    adjustSmHcBleFragment.tempSeekBar.getProgress();
                    AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, true, false);
                }
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The release repeats each mode's send without the z check, so the final position always
        // goes out.
        switch (this.mode) {
            case 0:
                {
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    MediaPlayer player = adjustSmHcBleFragment.activity.viewModel.mediaPlayer;
                    if (player != null && player.isPlaying()) {
                        adjustSmHcBleFragment.activity.viewModel.notifyEnabled = false;
                    }
                    // Same color and brightness as the drag path, taken from currentColor and
                    // seekBarPro rather than this bar.
                    MyColor myColor = new MyColor(adjustSmHcBleFragment.currentColor, (byte) 0, (byte) 0, adjustSmHcBleFragment.seekBarPro.getProgress());
                    seekBar.getProgress();
                    AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, false, true);
                    return;
                }
            case 1:
                {
                    int level = (int) (seekBar.getProgress() * 2.55F);
                    int white = level <= 3 ? 3 : level;
                    MyColor myColor = new MyColor(0, (byte) (white & 0xff), (byte) 0, seekBar.getProgress());
                    AdjustSmHcBleFragment.sendColor(this.fragment, myColor, true, false);
                    return;
                }
            case 2:
                {
                    // progress is read from the bar because this callback gets no progress
                    // argument.
                    int progress = seekBar.getProgress();
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    if (adjustSmHcBleFragment.presetAdapter.getSelectedIndex() != 0 && adjustSmHcBleFragment.presetAdapter.getSelectedIndex() != 1) {
                        adjustSmHcBleFragment.cw = adjustSmHcBleFragment.wwWheelView.getColor();
                        adjustSmHcBleFragment.ww = 255 - adjustSmHcBleFragment.cw;
                        adjustSmHcBleFragment.presetAdapter.clearSelection();
                    }
                    // Unlike the drag path, maxProgress is stored on every release, including
                    // releases that follow code-set changes.
                    adjustSmHcBleFragment.maxProgress = progress;
                    ControlSmHcBleViewModel controlSmHcBleViewModel = adjustSmHcBleFragment.activity.viewModel;
                    if (controlSmHcBleViewModel.refreshHandler != null) {
                        controlSmHcBleViewModel.refreshHandler.sendEmptyMessage(2);
                    }
                    // Same scaling as the drag path. With ww 100, cw 155 at progress 60, it sends
                    // 60 and 93.
                    adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor(adjustSmHcBleFragment.ww * progress / 100, adjustSmHcBleFragment.cw * progress / 100, progress, false);
                    return;
                }
            case 3:
                {
                    int progress = seekBar.getProgress();
                    // The floor of 3 applies only to the brightness. warm below is computed from
                    // the unclamped getProgress, so progress 1 gives brightness 3 and warm 2,
                    // raised to 9.
                    if (progress <= 3) {
                        progress = 3;
                    }
                    int warm = (int) (seekBar.getProgress() * 255.0 / 100.0);
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    adjustSmHcBleFragment.ww = warm;
                    int lastPosition = adjustSmHcBleFragment.ww;
                    if (lastPosition <= 9) {
                        lastPosition = 9;
                    }
                    adjustSmHcBleFragment.ww = lastPosition;
                    // This is the only setWarmCoolColor call in the listener whose last flag is
                    // true.
                    adjustSmHcBleFragment.activity.viewModel.setWarmCoolColor(lastPosition, 0, progress, true);
                    return;
                }
            default:
                {
                    int progress = seekBar.getProgress();
                    // The release sends the same floored brightness as the drag path but posts no
                    // refresh-handler message first.
                    int brightness = progress <= 3 ? 3 : progress;
                    AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
                    MyColor myColor = new MyColor(adjustSmHcBleFragment.currentColor, (byte) 0, (byte) 0, brightness);
                    adjustSmHcBleFragment.tempSeekBar.getProgress();
                    AdjustSmHcBleFragment.sendColor(adjustSmHcBleFragment, myColor, true, false);
                    return;
                }
        }
    }
}
