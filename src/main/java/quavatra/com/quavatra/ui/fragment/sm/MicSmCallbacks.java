/*
 * Adapts three callback interfaces onto a click listener that is really one of two objects. Color
 * selection and volume expect it to be a MicSMFragment, color picking expects an
 * AdjustSMClickListener, and any other object makes the cast fail with ClassCastException.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.View;

import app.audio.VolumeListener;
import app.ui.picker.OnColorPickedListener;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.ui.adapter.OnColorSelectListener;

public final class MicSmCallbacks implements OnColorSelectListener, VolumeListener, OnColorPickedListener {
    public final View.OnClickListener listener;

    public MicSmCallbacks(View.OnClickListener l) {
        this.listener = l;
    }

    @Override public void onSelect(int index) {
        MicSMFragment f = (MicSMFragment) listener;
        f.adapter.selectItem(index);
        // -1 means nothing is selected. Only a real selection updates mode02 and resends.
        if (f.adapter.getSelectedType() != -1) {
            f.mode02 = f.adapter.getSelectedType();
            f.updateMicSelection(true);
        }
    }

    /**
     * Passes each sound level reading straight to the view model.
     */
    @Override public void onVolume(double value) {
        MicSMFragment f = (MicSMFragment) listener;
        f.activity.viewModel.onSoundLevel(value);
    }

    @Override public void onColorPicked(int color, boolean isFromUser) {
        AdjustSMClickListener l = (AdjustSMClickListener) listener;
        // Picks that are not from the user only update the displayed color; user picks apply the
        // color with brightness taken from proSeekBar.
        if (!isFromUser) {
            l.fragment.updateColor(color, false);
        } else {
            int v = l.fragment.proSeekBar.getProgress();
            // A brightness of 0 is raised to 1, e.g. progress 0 sends 1 while 40 stays 40.
            v = (v <= 0) ? 1 : v;
            AdjustSMFragment.applyColor(l.fragment, new MyColor(color, (byte)0, (byte)0, v), false, l.fragment.tempSeekBar.getProgress(), true);
        }
    }
}
