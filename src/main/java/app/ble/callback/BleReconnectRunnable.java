/*
 * Runnable that, depending on mode, either keeps BLE connections in line with the first device
 * group or adopts devices the BLE manager already holds. Mode 0 reposts itself on the view model's
 * loopHandler every 11 seconds, so once started it repeats until it is removed from that handler.
 * Any other mode runs once.
 */
package app.ble.callback;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;

public final class BleReconnectRunnable implements Runnable {
    /**
     * 0 selects the periodic scan-and-prune pass; any other value selects the one-off adoption
     * pass.
     */
    public final int mode;
    public final ControlBleViewModel viewModel;

    public BleReconnectRunnable(ControlBleViewModel controlBleViewModel, int i) {
        this.mode = i;
        this.viewModel = controlBleViewModel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ControlBleViewModel controlBleViewModel = this.viewModel;
                HashMap hashMap = controlBleViewModel.groupChildren;
                // Only group key 0 is examined. If the map is null or empty, or has no entry for
                // that key, nothing is scanned but the pass is still rescheduled. An empty list
                // calls handleNoDevices instead.
                if (hashMap != null && hashMap.size() > 0 && controlBleViewModel.groupChildren.get(0) != null) {
                    ArrayList arrayList = (ArrayList) controlBleViewModel.groupChildren.get(0);
                    if (arrayList == null) {
                        controlBleViewModel.handleNoDevices();
                    } else if (arrayList.size() <= 0) {
                        controlBleViewModel.handleNoDevices();
                    } else {
                        // Collects the group's MACs. The scan listener connects devices whose name
                        // maps to one of these, and the pruning below keeps only these.
                        ArrayList arrayList2 = new ArrayList();
                        for (int i = 0; i < arrayList.size(); i++) {
                            arrayList2.add(((MyChild) arrayList.get(i)).mac);
                        }
                        // A scan that throws while starting is ignored, so pruning and
                        // rescheduling still happen.
                        try {
                            BleManager.getInstance().scan(new BleScanListener(controlBleViewModel, arrayList2));
                        } catch (Exception unused) {
                        }
                        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
                        if (allConnectedDevice != null && allConnectedDevice.size() > 0) {
                            for (int i2 = 0; i2 < allConnectedDevice.size(); i2++) {
                                // Any connected device whose MAC is not in the group is
                                // disconnected. For example, with group MACs [A, B] and
                                // connections [A, C], only C is dropped.
                                if (!arrayList2.contains(allConnectedDevice.get(i2).getMac())) {
                                    controlBleViewModel.disconnect(allConnectedDevice.get(i2).getMac());
                                    allConnectedDevice.get(i2).getMac();
                                }
                            }
                        }
                    }
                }
                // Reschedules regardless of which branch ran above.
                controlBleViewModel.loopHandler.postDelayed(this, 11000L);
                return;
            default:
                List<BleDevice> allConnectedDevice2 = BleManager.getInstance().getAllConnectedDevice();
                for (int i3 = 0; i3 < allConnectedDevice2.size(); i3++) {
                    ControlBleViewModel controlBleViewModel2 = viewModel;
                    // Devices are adopted only while controlMode is 3 or higher. There is no size
                    // cap here, and an existing entry for the same MAC is overwritten.
                    if (controlBleViewModel2.controlMode >= 3) {
                        controlBleViewModel2.connectedDevices.put(allConnectedDevice2.get(i3).getMac(), allConnectedDevice2.get(i3));
                        BleDevice bleDevice = allConnectedDevice2.get(i3);
                        // Each device gets a fresh one-element counter. It goes into the
                        // KeyTimeoutTask, which is then handed to the notify callback.
                        int[] iArr = {0};
                        androidx.appcompat.app.KeyTimeoutTask timeoutTask = new androidx.appcompat.app.KeyTimeoutTask(viewModel, iArr, bleDevice, 3);
                        // Subscribes to notifications on a fixed service and characteristic UUID
                        // pair.
                        BleManager.getInstance().notify(bleDevice, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb", new DeviceNotifyCallback(viewModel, timeoutTask, bleDevice, 0));
                    }
                }
                return;
        }
    }
}
