/*
 * Handles MicBleFragment's seek bars, with the mode choosing the bar: 0 is speed, 1 brightness and
 * any other value strength. Speed is written to the view model on every move and saved under
 * "micspeed" only when the drag ends. Brightness and strength are stored on the fragment when the
 * drag ends, then sent together with micType and mod through setEffectMode.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.SeekBar;

import util.PrefsUtil;

public final class MicBleSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    public final MicBleFragment fragment;
    public final int mode;

    public MicBleSeekBarListener(MicBleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (mode) {
            case 0:
                // Speed runs opposite to the bar, so progress 30 stores 70. onStopTrackingTouch
                // saves this stored value, not the bar's progress.
                fragment.activity.viewModel.micSpeed = 100 - i;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                int speed = fragment.activity.viewModel.micSpeed;
                PrefsUtil.saveInt(speed, "micspeed");
                break;
            case 1:
                int progress = seekBar.getProgress();
                fragment.micBrightness = progress;
                androidx.fragment.app.s.q(seekBar, "micbrightness");
                // Both levels are read from the fragment, so the effect carries this bar's new
                // value and the other bar's last stored value. The last flag is true unless
                // deviceType is 1.
                if(fragment.activity!=null && fragment.activity.viewModel!=null)
                    fragment.activity.viewModel.setEffectMode(
                            fragment.micType,
                            fragment.mod,
                            fragment.micBrightness,
                            fragment.micStrength,
                            fragment.activity.deviceType != 1
                    );
                break;
            default:
                progress = seekBar.getProgress();
                fragment.micStrength = progress;
                androidx.fragment.app.s.q(seekBar, "micstrength");
                if(fragment.activity!=null && fragment.activity.viewModel!=null)
                    fragment.activity.viewModel.setEffectMode(
                            fragment.micType,
                            fragment.mod,
                            fragment.micBrightness,
                            fragment.micStrength,
                            fragment.activity.deviceType != 1
                    );
                break;
        }
    }
}
