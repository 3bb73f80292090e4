/*
 * Forwards mode picks from the MicSmHcFragment's two type grids and microphone volume readings.
 * onSelect marks the item in the grid chosen by kind. Only when that grid then reports a type
 * other than -1 does it store that type in lastMicMode and call selectMicMode(true). onVolume
 * passes each reading straight to the view model's onMicVolume.
 */
package adapter;

import app.audio.VolumeListener;
import quavatra.ui.adapter.MicTypeCallback;
import quavatra.ui.adapter.OnColorSelectListener;
import quavatra.qh.com.quavatra.ui.fragment.hc.MicSmHcFragment;

/**
 * Callbacks of {@link MicSmHcFragment}: mode selection in either of its two
 * grids ({@code kind} 1 for the second one) and volume changes.
 */
public final class MicSmHcCallback implements VolumeListener, MicTypeCallback, OnColorSelectListener {

    /**
     * 1 sends onSelect to micTypeAdapterD; any other value sends it to micTypeAdapter.
     */
    public final int kind;
    public final MicSmHcFragment fragment;

    public MicSmHcCallback(MicSmHcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int pos) {
        switch (kind) {
            case 1: {
                MicSmHcFragment f = fragment;
                f.micTypeAdapterD.selectItem(pos);
                if (f.micTypeAdapterD.getSelectedType() != -1) {
                    f.lastMicMode = f.micTypeAdapterD.getSelectedType();
                    f.selectMicMode(true);
                }
                return;
            }
            default: {
                MicSmHcFragment f = fragment;
                f.micTypeAdapter.selectItem(pos);
                if (f.micTypeAdapter.getSelectedType() != -1) {
                    f.lastMicMode = f.micTypeAdapter.getSelectedType();
                    f.selectMicMode(true);
                }
                return;
            }
        }
    }

    @Override
    public void onVolume(double volume) {
        fragment.activity.viewModel.onMicVolume(volume);
    }
}
