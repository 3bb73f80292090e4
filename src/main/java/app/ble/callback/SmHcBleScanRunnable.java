/*
 * Runnable for ControlSmHcBleViewModel. Mode 0 adopts devices the BLE manager already has
 * connected and enables notifications on each. Any other mode sends one random opaque colour to
 * all devices through sendRgbToAll with 50 and 100.
 */
package app.ble.callback;

import android.graphics.Color;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.List;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;

public final class SmHcBleScanRunnable implements Runnable {
    public final int mode;
    public final ControlSmHcBleViewModel viewModel;

    public SmHcBleScanRunnable(ControlSmHcBleViewModel controlSmHcBleViewModel, int i) {
        this.mode = i;
        this.viewModel = controlSmHcBleViewModel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
                for (int i = 0; i < allConnectedDevice.size(); i++) {
                    ControlSmHcBleViewModel controlSmHcBleViewModel = this.viewModel;
                    // Adoption stops once the table holds 4 entries. While under 4, a MAC already
                    // present is put again and notified again. For example, with 3 held and 2 new
                    // devices connected, only the first new one is added.
                    if (controlSmHcBleViewModel.connectedDevices.size() < 4) {
                        controlSmHcBleViewModel.connectedDevices.put(allConnectedDevice.get(i).getMac(), allConnectedDevice.get(i));
                        controlSmHcBleViewModel.enableNotify(allConnectedDevice.get(i));
                    }
                }
                return;
            default:
                int argb = Color.argb(255, (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d));
                viewModel.sendRgbToAll(argb, 50, 100);
                return;
        }
    }
}
