/*
 * Runnable for ControlSMbleViewModel. Mode 0 adopts devices the BLE manager already has connected
 * and subscribes to notifications from each. Any other mode sends one random opaque colour through
 * setArgbColor with 50.
 */
package app.ble.callback;

import android.graphics.Color;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.List;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

public final class SmBleScanRunnable implements Runnable {
    public final int mode;
    public final ControlSMbleViewModel viewModel;

    public SmBleScanRunnable(ControlSMbleViewModel controlSMbleViewModel, int i) {
        this.mode = i;
        this.viewModel = controlSMbleViewModel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
                for (int i = 0; i < allConnectedDevice.size(); i++) {
                    ControlSMbleViewModel controlSMbleViewModel = this.viewModel;
                    // Adoption stops once the table holds 4 entries. While under 4, a MAC already
                    // present is put again and resubscribed. For example, with 3 held and 2 new
                    // devices connected, only the first new one is added.
                    if (controlSMbleViewModel.connectedDevices.size() < 4) {
                        controlSMbleViewModel.connectedDevices.put(allConnectedDevice.get(i).getMac(), allConnectedDevice.get(i));
                        controlSMbleViewModel.subscribeNotify(allConnectedDevice.get(i));
                    }
                }
                return;
            default:
                int argb = Color.argb(255, (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d));
                viewModel.setArgbColor(argb, 50);
                return;
        }
    }
}
