/*
 * Shows the device picker for mode 0 and hides it for any other mode. The layout and its list
 * always change together, just as the device-item click hides both once a device is chosen.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.View;


public final class TimingPanelToggleListener implements View.OnClickListener {

    public final int mode;

    public final TimingSMbleFragment owner;

    public TimingPanelToggleListener(TimingSMbleFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                owner.binding.deviceLayout.setVisibility(View.VISIBLE);
                owner.binding.listDevice.setVisibility(View.VISIBLE);
                return;
            default:
                owner.binding.deviceLayout.setVisibility(View.GONE);
                owner.binding.listDevice.setVisibility(View.GONE);
        }
    }
}
