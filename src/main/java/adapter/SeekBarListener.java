/*
 * Turns seek bar movement into colour and white-light commands for an AdjustSmHcFragment, with the
 * constructor's mode choosing how progress is read. onProgressChanged sends values while the bar
 * moves, and onStopTrackingTouch sends them again on release, mostly using the same math. Mode 3
 * passes false as setWarmCold's last argument while dragging and true on release, and mode 2 posts
 * to the gateway handler only on release. Modes 0 and default build a MyColor from the fragment's
 * current colour for applyColor, mode 1 builds a MyColor with colour 0 and a scaled level, and
 * modes 2 and 3 call setWarmCold on the view model.
 */
package adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import java.util.ConcurrentModificationException;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Values 0 to 3 pick their own branches; any other value takes the default branch in both
     * callbacks.
     */
    public final int mode;
    public final AdjustSmHcFragment fragment;

    public SeekBarListener(AdjustSmHcFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(mode) {
            case 0:
                // In this mode only user drags send anything; progress changes made by code are
                // ignored.
                if (fromUser) {
                    ControlSmHcViewModel viewModel = fragment.activity.viewModel;
                    // If the media player is playing, powerOn is cleared before the colour is
                    // applied.
                    if (viewModel.mediaPlayer != null && viewModel.mediaPlayer.isPlaying()) {
                        viewModel.powerOn = false;
                    }
                    // The level comes from proSeekBar's progress, not from the bar that fired the
                    // callback.
                    MyColor myColorInfo = new MyColor(fragment.currentColor, (byte) 0, (byte) 0, fragment.proSeekBar.getProgress());
                    AdjustSmHcFragment.applyColor(fragment, myColorInfo, false, true);
                }
                return;
            case 1:
                // Percent scaled to 0-255, at least 3
                int hc_progress = seekBar.getProgress();
                // Example: 50 becomes 127 (127.5 truncated), 1 becomes 2 and is raised to 3, and
                // 100 becomes 255. This mode runs on every change, whether or not the user made
                // it.
                hc_progress = (int) (hc_progress * 2.55F);
                if (hc_progress <= 3) {
                    hc_progress = 3;
                }
                // The scaled value fills the second slot, while the raw percent is passed as the
                // last argument.
                MyColor myColorInfo = new MyColor(0, (byte) (hc_progress & 255), (byte) 0, seekBar.getProgress());
                AdjustSmHcFragment.applyColor(fragment, myColorInfo, true, false);
                return;
            case 2:
                AdjustSmHcFragment actFgt = fragment;
                actFgt.whiteAdapter.getSelectedIndex();
                // For any selected index other than 0 or 1, cwValue is re-read from wwWheel,
                // wwValue becomes 255 minus it, and the selection is cleared.
                if (actFgt.whiteAdapter.getSelectedIndex() != 0 && actFgt.whiteAdapter.getSelectedIndex() != 1) {
                    actFgt.cwValue = actFgt.wwWheel.getColor();
                    actFgt.wwValue = 255 - actFgt.cwValue;
                    actFgt.whiteAdapter.clearSelection();
                }
                //亮度
                if (fromUser) {
                    final int value = seekBar.getProgress() > 3 ? seekBar.getProgress() : 3;
                    //亮度
                    actFgt.maxProgress = value;
                    ControlSmHcViewModel viewModel2 = actFgt.activity.viewModel;
                    // Each white value is scaled by the percent using integer division. With
                    // wwValue 55, cwValue 200 and value 50, the call sends 27 and 100.
                    viewModel2.setWarmCold(actFgt.wwValue * value / 100, actFgt.cwValue * value / 100, value, false);
                }
                return;
            case 3:
                // The level is floored at 3, and colorTemperature maps the percent onto 0-255 and
                // is then floored at 9. Progress 2 gives a level of 3 and a temperature of 5,
                // which is raised to 9.
                final int value = progress > 3 ? progress : 3;
                final int colorTemperature = (int) (progress * 255.0 / 100.0);
                fragment.defaultSpacing = colorTemperature;
                fragment.defaultSpacing = colorTemperature > 9 ? colorTemperature : 9;
                ControlSmHcViewModel viewModel = fragment.activity.viewModel;
                // The warm value goes first and the second value is 0; the release handler repeats
                // this call with true as the last argument.
                viewModel.setWarmCold(fragment.defaultSpacing, 0, value, false);
                return;
            default:
                AdjustSmHcFragment adjustSmHcFragment = fragment;
                ControlSmHcViewModel controlSmHcViewModel = adjustSmHcFragment.activity.viewModel;
                // In this branch, message 3 is posted on every progress change, whether or not the
                // user made it.
                Handler handler = controlSmHcViewModel.gatewayHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
                if (fromUser) {
                    adjustSmHcFragment.ringColorPicker.setChecked(true);
                    ControlSmHcViewModel viewModel3 = adjustSmHcFragment.activity.viewModel;
                    MediaPlayer mediaPlayer = viewModel3.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        viewModel3.powerOn = false;
                    }
                    try {
                        // Progress of 3 or less is raised to 3 before it becomes the MyColor
                        // level.
                        if (progress > 3) {
                        } else {
                            progress = 3;
                        }
                        MyColor ringColor = new MyColor(adjustSmHcFragment.currentColor, (byte) 0, (byte) 0, progress);
                        int progressTemp = adjustSmHcFragment.tempSeekBar.getProgress();
                        // If applying throws ConcurrentModificationException, the exception is
                        // caught and the callback ends without re-checking ringColorPicker.
                        AdjustSmHcFragment.applyColor(adjustSmHcFragment, ringColor, true, false);
                        adjustSmHcFragment.ringColorPicker.setChecked(true);
                    } catch (ConcurrentModificationException e) {
                    }
                }
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // No mode reacts when a drag starts.
        switch (mode) {

        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        switch (mode) {
            case 0:
                // On release, mode 0 applies the colour again without checking where the change
                // came from, still reading the level from proSeekBar.
                AdjustSmHcFragment actFgt = fragment;
                ControlSmHcViewModel controlSmHcViewModel = actFgt.activity.viewModel;
                MediaPlayer mediaPlayer = controlSmHcViewModel.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    controlSmHcViewModel.powerOn = false;
                }
                MyColor myColorInfo = new MyColor(actFgt.currentColor, (byte) 0, (byte) 0, actFgt.proSeekBar.getProgress());
                int progress = seekBar.getProgress();
                AdjustSmHcFragment.applyColor(actFgt, myColorInfo, false, true);
                return;
            case 1:
                int colorLayer = seekBar.getProgress();
                colorLayer = (int) (colorLayer * 2.55F);
                if (colorLayer <= 3) {
                    colorLayer = 3;
                }
                // Uses the same scaling as the drag branch, so the final position is sent again on
                // release.
                MyColor myColorInfo2 = new MyColor(0, (byte) (colorLayer & 255), (byte) 0, seekBar.getProgress());
                AdjustSmHcFragment.applyColor(fragment, myColorInfo2, true, false);
                return;
            case 2:
                //亮度
                int progress_w = seekBar.getProgress();
                AdjustSmHcFragment actFgt_w = fragment;

                if (actFgt_w.whiteAdapter.getSelectedIndex() != 0 && actFgt_w.whiteAdapter.getSelectedIndex() != 1) {
                    actFgt_w.cwValue = actFgt_w.wwWheel.getColor();
                    actFgt_w.wwValue = 255 - actFgt_w.cwValue;
                    actFgt_w.whiteAdapter.clearSelection();
                }
                //亮度
                int value2 = seekBar.getProgress() > 3 ? seekBar.getProgress() : 3;
                actFgt_w.maxProgress = value2;
                ControlSmHcViewModel controlSmHcViewModel_w = actFgt_w.activity.viewModel;
                Handler handler_w = controlSmHcViewModel_w.gatewayHandler;
                if (handler_w != null) {
                    // Only on release does this mode post message 2 to the gateway handler, and it
                    // does so before setWarmCold.
                    handler_w.sendEmptyMessage(2);
                }
                controlSmHcViewModel_w.setWarmCold(actFgt_w.wwValue * value2 / 100, actFgt_w.cwValue * value2 / 100, value2, false);
                return;
            case 3:
                int value = seekBar.getProgress();
                value = value > 3 ? value : 3;
                int colorTemperature = (int) ((seekBar.getProgress() * 255.0) / 100.0);
                AdjustSmHcFragment actFgt3 = fragment;
                actFgt3.defaultSpacing = colorTemperature;
                actFgt3.defaultSpacing = actFgt3.defaultSpacing > 9 ? actFgt3.defaultSpacing : 9;
                ControlSmHcViewModel viewModel = fragment.activity.viewModel;
                // Unlike the drag branch, this call passes true as the last argument for the final
                // position.
                viewModel.setWarmCold(actFgt3.defaultSpacing, 0, value, true);
                return;
            default:
                int alpha = seekBar.getProgress();
                AdjustSmHcFragment adjustSmHcFragment = fragment;
                ControlSmHcViewModel controlSmHcViewModel2 = adjustSmHcFragment.activity.viewModel;
                Handler handler = controlSmHcViewModel2.gatewayHandler;
                if (handler != null) {
                    // On release the default branch posts message 3 and applies the floored level,
                    // skipping the media player and ringColorPicker steps of the drag branch.
                    handler.sendEmptyMessage(3);
                }
                try {
                    int ringValue = alpha > 3 ? alpha : 3;
                    MyColor ringColor = new MyColor(adjustSmHcFragment.currentColor, (byte) 0, (byte) 0, ringValue);
                    int progressValue = adjustSmHcFragment.tempSeekBar.getProgress();
                    AdjustSmHcFragment.applyColor(adjustSmHcFragment, ringColor, true, false);
                } catch (ConcurrentModificationException e) {
                }
                return;
        }
    }
}
