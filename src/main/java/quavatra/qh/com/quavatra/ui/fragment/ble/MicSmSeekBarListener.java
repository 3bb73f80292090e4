/*
 * Handles MicSmHcBleFragment's seek bars by mode: 0 is speed, 1 brightness and any other value
 * strength. Speed goes to the view model's micSpeed on each move and is saved under "micspeed"
 * when the drag ends. Brightness and strength are stored on the fragment when the drag ends, sent
 * with micType and mod through setEffectMode, and followed by setMicEnabled(false).
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.SeekBar;

import util.PrefsUtil;

public final class MicSmSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    public final MicSmHcBleFragment fragment;
    public final int mode;

    public MicSmSeekBarListener(MicSmHcBleFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (mode) {
            case 0:
                // Unlike in MicBleSeekBarListener, the progress is kept as it is: progress 30
                // stores 30.
                fragment.activity.viewModel.micSpeed = i;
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
                int i = fragment.activity.viewModel.micSpeed;
                PrefsUtil.saveInt(i, "micspeed");
                break;
            case 1:
                int progress = seekBar.getProgress();
                fragment.micBrightness = progress;
                androidx.fragment.app.s.q(seekBar, "micbrightness");
                // Both levels are sent from the fragment, so the other bar's last stored value
                // goes along. The last flag is true unless the activity's modeType is 1.
                if(fragment.activity!=null && fragment.activity.viewModel!=null)
                    fragment.activity.viewModel.setEffectMode(
                            fragment.micType,
                            fragment.mod,
                            fragment.micBrightness,
                            fragment.micStrength,
                            fragment.activity.modeType != 1
                    );
                // This runs even when the activity or view model is null and the send above was
                // skipped.
                fragment.setMicEnabled(false);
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
                            fragment.activity.modeType != 1
                    );
                fragment.setMicEnabled(false);
                break;
        }
    }
}
