package androidx.recyclerview.widget;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

import app.ble.callback.BleConnectListener;
import app.ble.callback.DeviceNotifyCallback;
import app.ble.callback.SmHcSendRunnable;
import app.ble.callback.SmSendRunnable;
import app.callbacks.BleConnectCallback;
import app.callbacks.BleNotifyHandler;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;

/**
 * Step that follows a BLE connection; b picks the case, a is the owner and c the device. Most
 * cases subscribe to the light's notifications (service ffd0, characteristic ffd4) with the
 * callback of the screen that connected it; 10 moves on to the next light to provision.
 */
public final class f_2 implements Runnable {
    public final Object a;
    public final int b;
    public final BleDevice c;

    public f_2(Object owner, int kind, BleDevice device) {
        this.a = owner;
        this.b = kind;
        this.c = device;
    }

    @Override
    public final void run() {
        BleDevice device = this.c;
        switch (this.b) {
            case 9:
                // Adding a BLE-only light: BleNotifyHandler 0 reads its type and saves it.
                BleManager.getInstance().notify(device, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb",
                        new BleNotifyHandler((BleListActivity) this.a, device, 0));
                return;
            case 10: {
                // After one light is done (either way), the next one of the list is connected, its
                // "joined" answer and timeout counted afresh; with none left, message 106 shows the
                // summary.
                SetESPWifiActivity activity = (SetESPWifiActivity) this.a;
                ArrayList list = activity.deviceList;
                if (list != null) {
                    for (int i = 0; i < list.size() - 1; i++) {
                        if (((BleDevice) list.get(i)).getMac().equals(device.getMac())) {
                            activity.isConnecting = false;
                            activity.retryCounter = 0;
                            activity.connectDevice((BleDevice) list.get(i + 1));
                            return;
                        }
                    }
                }
                activity.connectHandler.sendEmptyMessage(106);
                return;
            }
            case 11:
                // Wi-Fi provisioning over BLE: BleNotifyHandler 1 sets the MTU and writes the
                // Wi-Fi frame.
                BleManager.getInstance().notify(device, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb",
                        new BleNotifyHandler((SetESPWifiActivity) ((BleConnectCallback) this.a).target, device, 1));
                return;
            case 13: {
                ControlBleViewModel viewModel = ((BleConnectListener) this.a).viewModel;
                BleManager.getInstance().notify(device, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb",
                        new DeviceNotifyCallback(viewModel, new androidx.appcompat.app.KeyTimeoutTask(viewModel, new int[]{0}, device, 3), device, 0));
                return;
            }
            case 14: {
                ControlSMViewModel viewModel = (ControlSMViewModel) ((BleConnectCallback) this.a).target;
                BleManager.getInstance().notify(device, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb",
                        new DeviceNotifyCallback(viewModel, new SmSendRunnable(viewModel, new int[]{0}, device, 0), device, 2));
                return;
            }
            case 15:
                ((ControlSMbleViewModel) ((BleConnectCallback) this.a).target).subscribeNotify(device);
                return;
            case 16:
                ((ControlSmHcBleViewModel) ((BleConnectCallback) this.a).target).enableNotify(device);
                return;
            case 17: {
                ControlSmHcViewModel viewModel = (ControlSmHcViewModel) ((BleConnectCallback) this.a).target;
                BleManager.getInstance().notify(device, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb",
                        new DeviceNotifyCallback(viewModel, new SmHcSendRunnable(viewModel, new int[]{0}, device, 0), device, 5));
                return;
            }
        }
    }
}
