/*
 * Relays microphone-screen events to its fragment. A volume level goes to the view model's
 * restartHandler. A selection updates one of two adapters according to the mode given at
 * construction: mode 1 uses micAdapterD and any other mode uses micAdapter. In both cases the
 * selected type is copied into the fragment's mod, and updateCheckedRadio(true) runs, only when
 * the adapter reports a type other than -1.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import quavatra.ui.adapter.MicTypeCallback;
import quavatra.ui.adapter.OnColorSelectListener;
import app.audio.VolumeListener;

public final class MicBleCallback implements VolumeListener, MicTypeCallback, OnColorSelectListener {
    public final int mode;

    public final MicBleFragment fragment;

    public MicBleCallback(MicBleFragment micBleFragment, int i) {
        this.mode = i;
        this.fragment = micBleFragment;
    }

    @Override
    public void onSelect(int i) {
        switch (this.mode) {
            case 1:
                selectColorMode(i);
                return;
            default:
                selectMode(i);
                return;
        }
    }

    @Override
    public void onVolume(double d) {
        // The level is forwarded unchanged, whatever the mode.
        this.fragment.activity.viewModel.restartHandler(d);
    }

    private final void selectColorMode(int i) {
        MicBleFragment micBleFragment = this.fragment;
        micBleFragment.micAdapterD.selectItem(i);
        if (micBleFragment.micAdapterD.getSelectedType() != -1) {
            micBleFragment.mod = micBleFragment.micAdapterD.getSelectedType();
            micBleFragment.updateCheckedRadio(true);
        }
    }

    private final void selectMode(int i) {
        MicBleFragment micBleFragment = this.fragment;
        micBleFragment.micAdapter.selectItem(i);
        if (micBleFragment.micAdapter.getSelectedType() != -1) {
            micBleFragment.mod = micBleFragment.micAdapter.getSelectedType();
            micBleFragment.updateCheckedRadio(true);
        }
    }
}
