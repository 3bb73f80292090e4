/*
 * Drives the two seek bars on PatternAvtivity: mode 0 serves the speed bar and any other mode the
 * strength bar. While dragging, the localized name, a colon and the progress are built and passed
 * with "%" and the matching label to s.t. On release the label is refreshed the same way and, if a
 * pattern is selected, it is sent with both bars' values to MyApplication.activityHandler.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Message;
import android.widget.SeekBar;

import androidx.fragment.app.s;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.PatternAvtivity;
import quavatra.qh.com.techlifepro.R;

public final class PatternSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;

    public final PatternAvtivity activity;

    /**
     * Mode 0 pairs this listener with the speed label textView1; any other value pairs it with the
     * strength label textView.
     */
    public PatternSeekBarListener(PatternAvtivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {

        switch (mode) {
            case 0:
                final PatternAvtivity activity = this.activity;
                // fromUser is not checked, so progress set from code refreshes the label too.
                s.t(new StringBuilder().append(activity.getString(R.string.Speed)).append(":").append(progress), "%", activity.binding.textView1);

                break;
            default:
                final PatternAvtivity patternAvtivity1 = this.activity;
                s.t(new StringBuilder().append(patternAvtivity1.getString(R.string.strength)).append(":").append(progress), "%", patternAvtivity1.binding.textView);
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
                final PatternAvtivity mintentGlobalData = this.activity;
                s.t(new StringBuilder().append(mintentGlobalData.getString(R.string.Speed)).append(":").append(seekBar.getProgress()), "%", mintentGlobalData.binding.textView1);
                // With no pattern selected the label still updates but no message is sent.
                if (mintentGlobalData.patternAdapter.getSelectedItem() != null) {
                    // Both bars are read on release, not only the one that moved, so the message
                    // always carries both values; e.g. releasing speed at 40 while strength sits
                    // at 70 sends speed 40 and strength 70.
                    int strength = mintentGlobalData.binding.seekBarBrightness.getProgress();
                    int speed = mintentGlobalData.binding.seekBarSpeed.getProgress();

                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mintentGlobalData.patternAdapter.getSelectedItem());
                    bundle.putInt("strength", strength);
                    bundle.putInt("speed", speed);
                    message.what = 1020;
                    message.setData(bundle);
                    MyApplication.activityHandler.sendMessage(message);
                }
                break;
            default:
                final PatternAvtivity patternAvtivity1 = this.activity;
                s.t(new StringBuilder().append(patternAvtivity1.getString(R.string.strength)).append(":").append(seekBar.getProgress()), "%", patternAvtivity1.binding.textView);
                // Same as mode 0 except for the label and string used; the message carries the
                // same keys and the same what value.
                if (patternAvtivity1.patternAdapter.getSelectedItem() != null) {
                    int strength = patternAvtivity1.binding.seekBarBrightness.getProgress();
                    int speed = patternAvtivity1.binding.seekBarSpeed.getProgress();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", patternAvtivity1.patternAdapter.getSelectedItem());
                    bundle.putInt("strength", strength);
                    bundle.putInt("speed", speed);
                    message.what = 1020;
                    message.setData(bundle);
                    MyApplication.activityHandler.sendMessage(message);
                }
                break;
        }

    }
}
