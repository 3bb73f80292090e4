/*
 * Opens or closes the device picker: mode 0 shows both listDevice and deviceLayout, and any other
 * mode hides both. TimingSmHcBleItemClickListener hides the same two views when a device is
 * picked.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;

public final class TimingPanelClickListener implements View.OnClickListener {
    public final TimingSmHcBleFragment fragment;
    public final int mode;

    public TimingPanelClickListener(TimingSmHcBleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.binding.listDevice.setVisibility(View.VISIBLE);
                fragment.binding.deviceLayout.setVisibility(View.VISIBLE);
                break;
            default:
                fragment.binding.listDevice.setVisibility(View.GONE);
                fragment.binding.deviceLayout.setVisibility(View.GONE);
                break;
        }
    }
}
