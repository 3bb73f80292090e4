/*
 * One object acting as a mode-select, volume and color-picker listener, with each role casting the
 * stored click listener to the type it needs. onSelect and onVolume expect a MicFragment, while
 * onColorPicked expects an AdjustClickListener. A role used with the wrong kind of listener throws
 * ClassCastException.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.view.View;

import app.audio.VolumeListener;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.ui.adapter.OnColorSelectListener;
import app.ui.picker.OnColorPickedListener;

public final class MicColorCallback
    implements OnColorSelectListener, VolumeListener, OnColorPickedListener {
    public final View.OnClickListener listener;

    public MicColorCallback(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelect(int position) {
        MicFragment fb = (MicFragment) this.listener;
        fb.modeAdapter.selectItem(position);
        // A selected type of -1 means nothing valid was chosen, so lastMicMode keeps its old value
        // and no update is sent.
        if (fb.modeAdapter.getSelectedType() != -1) {
            fb.lastMicMode = fb.modeAdapter.getSelectedType();
            fb.updateMicMode(true);
        }
    }

    @Override
    public void onVolume(double level) {
        ControlViewModel model = ((MicFragment) this.listener).controlActivity.viewModel;

        // Each volume sample is passed straight to the view model, with no throttling here.
        model.setColorFromMic(level);
    }

    @Override
    public void onColorPicked(int color, boolean finished) {
        AdjustClickListener clickListener = (AdjustClickListener) this.listener;
        // While the picker is still moving, the color is only applied with false. On the final
        // pick, the full color is built and sent with persist true.
        if (!finished) {
            clickListener.fragment.applyColor(color, false);
        } else {
            int progress = clickListener.fragment.proSeekBar.getProgress();
            int brightness = progress;
            // Brightness is floored at 1, so a zero bar still sends brightness 1.
            if (progress <= 0) {
                brightness = 1;
            }

            MyColor myColor = new MyColor(color, (byte) 0, (byte) 0, brightness);
            AdjustFragment.sendColorToDevice(clickListener.fragment, myColor, false, clickListener.fragment.tempSeekBar.getProgress(), true);
        }
    }
}
