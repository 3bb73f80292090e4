/*
 * Turns seek bar moves into light commands sent through the fragment's activity view model, and
 * the mode given at construction picks which slider it serves. Modes 0 and 1 compute warm and cool
 * levels for setWarmCoolColor, passing false while dragging and true on release. Mode 2 and the
 * default mode build a MyColor and hand it to AdjustBleFragment.sendAdjustedColor. The listener
 * reads and writes fragment state (brightness, cwValue, maxStep, currentColor and the other seek
 * bars), so those views and the view model must exist before touch events arrive.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.SeekBar;

import java.util.ConcurrentModificationException;

import quavatra.qh.com.quavatra.bean.MyColor;

public final class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
public final int mode; public final AdjustBleFragment fragment;
    public AdjustSeekBarListener(AdjustBleFragment f, int mode) { this.fragment = f; this.mode = mode; }
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                int p = seekBar.getProgress();
                // A progress of 3 or less is raised to 3.5 so the scaled channels do not drop to
                // zero; for example, progress 2 with brightness 80 gives 3.5*80/100 = 2.8, which
                // rounds to 3.
                float a = p <= 3 ? 3.5f : p;
                int wwAdjust = fragment.brightness;
                int cwAdjust = fragment.cwValue;

                // Each channel is the slider percentage of the fragment's stored warm and cool
                // value, rounded; progress 50 with brightness 200 and cwValue 100 gives 100 and
                // 50.
                int x11 = Math.round(a * wwAdjust / 100f);
                int x22 = Math.round(a * cwAdjust / 100f);
                // The cast truncates a raised 3.5 back to 3, and the final true marks the release
                // send, where the drag path passes false.
                fragment.activity.viewModel.setWarmCoolColor(x11, x22, (int)a, true);

                fragment.wwText.setText(x11 + "");
                fragment.cwText.setText(x22 + "");
                break;
            }
            case 1: {
                int progress1 = seekBar.getProgress();
                progress1 = progress1 <= 3 ? 3 : progress1;
                // The scale uses the raw progress rather than the clamped progress1; for example,
                // 50 gives 127.5, which truncates to 127.
                int intVal = (int) (seekBar.getProgress() * 255.0 / 100); // tính tỷ lệ 0–255
                fragment.maxStep = intVal;
                // The step is floored at 9, so progress 2 (scale 5) still sends 9.
                fragment.maxStep = fragment.maxStep <= 9 ? 9 : fragment.maxStep;
                fragment.activity.viewModel.setWarmCoolColor(fragment.maxStep, 0, progress1, true);
                break;
            }
            case 2:
                int progress = seekBar.getProgress();
                // A manual change made while the media player is playing switches autoMode off.
                if (fragment.activity.viewModel.mediaPlayer != null && fragment.activity.viewModel.mediaPlayer.isPlaying()) {fragment.activity.viewModel.autoMode = false;}
                // Zero progress is lifted to 1.
                progress = progress <= 0 ? 1 : progress;
                try {
                    // With a light preset selected, the second byte carries progress scaled to
                    // 0–255 (100 gives 255). Otherwise the current color is sent with the raw
                    // progress as its last field, and the two boolean flags are reversed.
                    if (fragment.presetAdapter.isLightSelected()) {MyColor preCo = new MyColor(0, (byte) ((int) (progress * 2.55f) & 0xFF), (byte) 0, progress);
                        AdjustBleFragment.sendAdjustedColor(fragment, preCo, true, fragment.tempSeekBar.getProgress(), false);}
                    else {MyColor myColor = new MyColor(fragment.currentColor, (byte) 0, (byte) 0, seekBar.getProgress());
                        AdjustBleFragment.sendAdjustedColor(fragment, myColor, false, fragment.tempSeekBar.getProgress(), true);}
                } catch (ConcurrentModificationException ignored) {}
                break;
            default:
                if (fragment.activity.viewModel.mediaPlayer != null){if (fragment.activity.viewModel.mediaPlayer.isPlaying()) {
                    fragment.activity.viewModel.autoMode = false;}}
                // In the default mode this slider is the temperature. Brightness comes from
                // brightnessSeekBar, and this bar's progress goes in as the temperature argument.
                MyColor myColor = new MyColor(fragment.currentColor, (byte) 0, (byte) 0, fragment.brightnessSeekBar.getProgress());
                AdjustBleFragment.sendAdjustedColor(fragment, myColor, false, seekBar.getProgress(), true);
                break;
        }

    }
    @Override public final void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {if(!fromUser){return;}
            float pp = progress <= 3 ? 3.5f : progress;
            {if(seekBar.getProgress()>0){var po = seekBar.getProgress();}

                // Message 2 goes to refreshHandler, when one exists, before each warm and cool
                // update during a drag.
                if (fragment.activity.viewModel.refreshHandler != null) {
                    fragment.activity.viewModel.refreshHandler.sendEmptyMessage(2);
                }

                int wwAdjust = fragment.brightness;
                int cwAdjust = fragment.cwValue;
                int x = Math.round(pp * wwAdjust / 100f);
                int x2 = Math.round(pp * cwAdjust / 100f);
                fragment.activity.viewModel.setWarmCoolColor(x, x2, (int)pp,false); fragment.wwText.setText(x + "");
                fragment.cwText.setText(x2 + "");

            } break;}
            case 1: {
            // Mode 1 never checks fromUser, so programmatic changes also send. Here the clamped
            // value feeds both the scale and the third argument.
            progress = progress <= 3 ? 3 : progress;
            int intVal = (int) (progress * 255.0 / 100); // tính tỷ lệ 0–255
            fragment.maxStep = intVal;
            fragment.maxStep = fragment.maxStep <= 9 ? 9 : fragment.maxStep;
            fragment.activity.viewModel.setWarmCoolColor(fragment.maxStep, 0, progress, false);
            break;
        } case 2: { if(!fromUser)return; if(fragment.activity.viewModel.mediaPlayer!=null){if(fragment.activity.viewModel.mediaPlayer.isPlaying()){fragment.activity.viewModel.autoMode=false;}}
            int progress2 = progress <= 0 ? 1 : progress;
            try {if (fragment.presetAdapter.isLightSelected()) { var preCo = new MyColor(0, (byte) ((int) (progress2*2.55f) &0xff), (byte) 0, progress2);
                AdjustBleFragment.sendAdjustedColor(fragment, preCo, true, fragment.tempSeekBar.getProgress(), false);}
            else { var myColor = new MyColor(fragment.currentColor, (byte) 0, (byte) 0, seekBar.getProgress());
                AdjustBleFragment.sendAdjustedColor(fragment, myColor, false, fragment.tempSeekBar.getProgress(), true);} } catch (ConcurrentModificationException ignored) {}
            break; } default:{ if (!fromUser) return;
            if(fragment.activity.viewModel.mediaPlayer!=null){if(fragment.activity.viewModel.mediaPlayer.isPlaying()){fragment.activity.viewModel.autoMode=false;}}
            MyColor myColor = new MyColor(fragment.currentColor,(byte)0, (byte)0, fragment.brightnessSeekBar.getProgress());
            // The callback's progress argument serves as the temperature here, since it equals
            // this bar's current value.
            AdjustBleFragment.sendAdjustedColor(fragment, myColor, false, progress, true);
            break;}
        }
    }}
