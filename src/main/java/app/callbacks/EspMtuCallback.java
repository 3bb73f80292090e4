/*
 * Lets SetESPWifiActivity send its Wi-Fi configuration to a BLE device once an MTU request has
 * completed.
 */
package app.callbacks;

import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;

public final class EspMtuCallback extends BleMtuChangedCallback {
    public final SetESPWifiActivity activity;
    public final BleDevice device;

    public EspMtuCallback(SetESPWifiActivity activity, BleDevice device) {
        super();
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onMtuChanged(int mtu) {
        // The new mtu value is not read. The configuration is sent whether the MTU change succeeds
        // or fails, so a failed request still moves the setup on.
        activity.sendWifiConfig(device);
    }

    @Override
    public void onSetMTUFailure(BleException exception) {
        activity.sendWifiConfig(device);
    }
}
