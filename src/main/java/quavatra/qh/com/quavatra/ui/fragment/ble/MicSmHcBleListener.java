/*
 * Forwards MicSmHcBleFragment's grid selections and volume readings. onSelect marks the tapped
 * cell and copies the adapter's selected type into the fragment's mod before updating the radio
 * state. onVolume passes the value straight to the view model's setLightLevel.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import quavatra.ui.adapter.MicTypeCallback;
import quavatra.ui.adapter.OnColorSelectListener;
import app.audio.VolumeListener;

public final class MicSmHcBleListener implements VolumeListener, MicTypeCallback, OnColorSelectListener {

    public final MicSmHcBleFragment fragment;
    public final int mode;

    public MicSmHcBleListener(MicSmHcBleFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onSelect(int pos) {
        switch (mode) {
            // Mode 1 pairs with the eight-column grid that holds micAdapterD; every other mode
            // uses the four-column grid that holds micAdapter.
            case 1:
                fragment.micAdapterD.selectItem(pos);
                // When getSelectedType returns -1, pendingMode keeps its previous value and the radio
                // state is not updated.
                if (fragment.micAdapterD.getSelectedType() != -1) {
                    fragment.mod = fragment.micAdapterD.getSelectedType();
                    fragment.updateCheckedRadio(true);
                }
                break;
            default:
                fragment.micAdapter.selectItem(pos);
                if (fragment.micAdapter.getSelectedType() != -1) {
                    fragment.mod = fragment.micAdapter.getSelectedType();
                    fragment.updateCheckedRadio(true);
                }
                break;
        }
    }


    @Override
    public void onVolume(double value) {
        fragment.activity.viewModel.setLightLevel(value);
    }
}
