/*
 * Turns seek bar movement on the adjust screen into light commands, with type choosing which bar
 * and which formula applies. Type 0 sends the current color, type 1 a white level, type 2 a
 * brightness-scaled warm/cool pair, type 3 a warm channel with cool at 0, and any other type the
 * overall brightness. During a drag, types 0, 2 and the default react only to user changes, while
 * types 1 and 3 react to every change. onStopTrackingTouch then repeats the same work with the
 * bar's final value whatever its source. Types 0 and the default clear lightOn while the view
 * model's media player is playing.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.widget.SeekBar;

import java.util.ConcurrentModificationException;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    // Selects which seek bar of the fragment this listener serves.
    public final int type;
    public final AdjustFragment fragment;

    public BrightnessSeekListener(AdjustFragment adjustFragment, int i) {
        this.type = i;
        this.fragment = adjustFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Floor used by type 1 for its level byte.
        int i2 = 3;
        switch (this.type) {
            case 0:
                // Only user drags send here. The bar's progress i goes in the slot that other
                // callbacks fill from tempSeekBar, and the color's brightness comes from
                // proSeekBar.
                if (z) {
                    AdjustFragment adjustFragment = this.fragment;
                    ControlActivity controlActivity = adjustFragment.controlActivity;
                    if (controlActivity.viewModel.mediaPlayer != null) {
                        ControlActivity controlActivity2 = adjustFragment.controlActivity;
                        if (controlActivity2.viewModel.mediaPlayer.isPlaying()) {
                            adjustFragment.controlActivity.viewModel.lightOn = false;
                        }
                    }
                    AdjustFragment.sendColorToDevice(adjustFragment, new MyColor(adjustFragment.currentColor, (byte) 0, (byte) 0, adjustFragment.proSeekBar.getProgress()), false, i, true);
                    return;
                }
                return;
            case 1:
                // Percent to level: progress 50 gives (int)127.5 = 127, and results of 3 or less
                // are raised to 3. This runs even for programmatic progress changes.
                int i3 = (int) (seekBar.getProgress() * 2.55f);
                if (i3 > 3) {
                    i2 = i3;
                }
                AdjustFragment.sendColorToDevice(this.fragment, new MyColor(0, (byte) (i2 & 255), (byte) 0, seekBar.getProgress()), true, 100, false);
                return;
            case 2:
                AdjustFragment adjustFragment2 = this.fragment;
                // The returned index is discarded here; only the check below uses it.
                adjustFragment2.tempAdapter.getSelectedIndex();
                // When tempAdapter.getSelectedIndex() is neither 0 nor 1, the warm/cool pair is taken from
                // wwWheelView. The two always sum to 255. Example: picker 200 gives wwValue
                // 55.
                if (adjustFragment2.tempAdapter.getSelectedIndex() != 0 && adjustFragment2.tempAdapter.getSelectedIndex() != 1) {
                    adjustFragment2.progressValue = adjustFragment2.wwWheelView.getColor();
                    adjustFragment2.wwValue = 255 - adjustFragment2.progressValue;
                    adjustFragment2.tempAdapter.clearSelection();
                }
                if (z) {
                    // maxValue records the raw percentage. Unlike onPositionChanged, no floor is
                    // applied, so progress 0 sends 0 for both channels. Example: warm 155 and cool
                    // 100 at 50 give 77 and 50.
                    adjustFragment2.maxValue = i;
                    if (adjustFragment2.controlActivity.viewModel.colorHandler != null) {
                        // When colorHandler exists, it gets message 2 before the new values are
                        // sent.
                        adjustFragment2.controlActivity.viewModel.colorHandler.sendEmptyMessage(2);
                    }
                    adjustFragment2.controlActivity.viewModel.setHsbAll((adjustFragment2.wwValue * i) / 100, (adjustFragment2.progressValue * i) / 100, i, false);
                    return;
                }
                return;
            case 3:
                // Brightness is floored at 3, and the channel width is scaled to 0 to 255 and
                // floored at 9. Example: i 2 gives brightness 3 and width 5, raised to 9; i 50
                // gives width 127.
                int i4 = i > 3 ? i : 3;
                int i5 = (int) ((i * 255.0d) / 100.0d);
                AdjustFragment adjustFragment3 = this.fragment;
                // ringCenterWidth briefly holds the unclamped value, then is overwritten with the
                // clamped one.
                adjustFragment3.ringCenterWidth = i5;
                if (i5 <= 9) {
                    i5 = 9;
                }
                adjustFragment3.ringCenterWidth = i5;
                adjustFragment3.controlActivity.viewModel.setHsbAll(i5, 0, i4, false);
                return;
            default:
                if (z) {
                    AdjustFragment adjustFragment4 = this.fragment;
                    if (adjustFragment4.controlActivity.viewModel.mediaPlayer != null && adjustFragment4.controlActivity.viewModel.mediaPlayer.isPlaying()) {
                        adjustFragment4.controlActivity.viewModel.lightOn = false;
                    }
                    // Brightness is floored at 3 before either send path.
                    if (i <= 3) {
                        i = 3;
                    }
                    try {
                        // When rgbPresetAdapter.isLightSelected() is true, the level goes out as a scaled byte
                        // together with the temperature bar's progress. Otherwise it goes through
                        // setBrightnessAll.
                        if (adjustFragment4.rgbPresetAdapter.isLightSelected()) {
                            // Example: level 100 gives 255, stored in the byte as -1; level 50
                            // gives 127.
                            AdjustFragment.sendColorToDevice(adjustFragment4, new MyColor(0, (byte) (((int) (i * 2.55f)) & 255), (byte) 0, i), true, adjustFragment4.tempSeekBar.getProgress(), false);
                            return;
                        }
                        adjustFragment4.controlActivity.viewModel.setBrightnessAll(i);
                        return;
                    } catch (ConcurrentModificationException unused) {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing happens when a drag starts; the type is read and ignored.
        int i = this.type;
        return;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Repeats the drag logic with the final progress but without the fromUser check, so the
        // last position is sent even if intermediate changes were skipped.
        switch (this.type) {
            case 0:
                AdjustFragment adjustFragment = this.fragment;
                ControlActivity controlActivity = adjustFragment.controlActivity;
                if (controlActivity.viewModel.mediaPlayer != null) {
                    ControlActivity controlActivity2 = adjustFragment.controlActivity;
                    if (controlActivity2.viewModel.mediaPlayer.isPlaying()) {
                        adjustFragment.controlActivity.viewModel.lightOn = false;
                    }
                }
                // Type 0 passes the bar's final progress in the same slot it uses during the drag.
                AdjustFragment.sendColorToDevice(adjustFragment, new MyColor(adjustFragment.currentColor, (byte) 0, (byte) 0, adjustFragment.proSeekBar.getProgress()), false, seekBar.getProgress(), true);
                return;
            case 1:
                int i = (int) (seekBar.getProgress() * 2.55f);
                if (i <= 3) {
                    i = 3;
                }
                // Type 1 uses the same 2.55 scale and floor of 3 as during the drag.
                AdjustFragment.sendColorToDevice(this.fragment, new MyColor(0, (byte) (i & 255), (byte) 0, seekBar.getProgress()), true, 100, false);
                return;
            case 2:
                int progress = seekBar.getProgress();
                AdjustFragment adjustFragment2 = this.fragment;
                if (adjustFragment2.tempAdapter.getSelectedIndex() != 0 && adjustFragment2.tempAdapter.getSelectedIndex() != 1) {
                    adjustFragment2.progressValue = adjustFragment2.wwWheelView.getColor();
                    adjustFragment2.wwValue = 255 - adjustFragment2.progressValue;
                    adjustFragment2.tempAdapter.clearSelection();
                }
                // Same warm/cool send as the drag path. When neither preset index 0 nor 1 is
                // selected, the wheel values are reread first.
                adjustFragment2.maxValue = progress;
                if (adjustFragment2.controlActivity.viewModel.colorHandler != null) {
                    adjustFragment2.controlActivity.viewModel.colorHandler.sendEmptyMessage(2);
                }
                adjustFragment2.controlActivity.viewModel.setHsbAll((adjustFragment2.wwValue * progress) / 100, (adjustFragment2.progressValue * progress) / 100, progress, false);
                return;
            case 3:
                int progress2 = seekBar.getProgress();
                if (progress2 <= 3) {
                    progress2 = 3;
                }
                int progress3 = (int) ((seekBar.getProgress() * 255.0d) / 100.0d);
                AdjustFragment adjustFragment3 = this.fragment;
                adjustFragment3.ringCenterWidth = progress3;
                if (progress3 <= 9) {
                    progress3 = 9;
                }
                adjustFragment3.ringCenterWidth = progress3;
                // Unlike the drag path, the last argument is true on release.
                adjustFragment3.controlActivity.viewModel.setHsbAll(progress3, 0, progress2, true);
                return;
            default:
                int progress4 = seekBar.getProgress();
                AdjustFragment adjustFragment4 = this.fragment;
                if (adjustFragment4.controlActivity.viewModel.mediaPlayer != null && adjustFragment4.controlActivity.viewModel.mediaPlayer.isPlaying()) {
                    adjustFragment4.controlActivity.viewModel.lightOn = false;
                }
                // Same floor and the same two send paths as the drag branch, applied to the final
                // progress.
                if (progress4 <= 3) {
                    progress4 = 3;
                }
                try {
                    if (adjustFragment4.rgbPresetAdapter.isLightSelected()) {
                        AdjustFragment.sendColorToDevice(adjustFragment4, new MyColor(0, (byte) (((int) (progress4 * 2.55f)) & 255), (byte) 0, progress4), true, adjustFragment4.tempSeekBar.getProgress(), false);
                        return;
                    }
                    adjustFragment4.controlActivity.viewModel.setBrightnessAll(progress4);
                    return;
                } catch (ConcurrentModificationException unused) {
                    return;
                }
        }
    }
}
