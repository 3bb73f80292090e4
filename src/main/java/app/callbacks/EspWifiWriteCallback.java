/*
 * Chains the next Bluetooth LE write for SetESPWifiActivity using the FastBle BleManager. When a
 * write reported here succeeds, a task is posted to the UI thread. Then the shared short frame
 * from BleCommands is written to the stored device over fixed service and characteristic UUIDs,
 * and EspWriteCallback, given mode 0 and the activity, handles that result.
 */
package app.callbacks;

import android.app.Activity;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;

public final class EspWifiWriteCallback extends BleWriteCallback {
    public final SetESPWifiActivity activity;
    public final BleDevice device;

    public EspWifiWriteCallback(SetESPWifiActivity setESPActivity, BleDevice bleDevice) {
        this.activity = setESPActivity;
        this.device = bleDevice;
    }

    /**
     * A failed write ends the chain here, because the next frame is sent only from onWriteSuccess.
     */
    @Override
    public final void onWriteFailure(BleException bleException) {
    }

    @Override
    public final void onWriteSuccess(int current, int total, byte[] justWrite) {
        HexUtil.formatHexString(justWrite, true);
        int length = justWrite.length;
        Runnable runnable = new androidx.emoji2.text.p_2(3);
        Activity activity = this.activity;
        activity.runOnUiThread(runnable);
        // The parameter is reused to hold the next frame; the bytes just written are not read
        // after this point.
        justWrite = BleCommands.getInstance().shortFrame;
        BleManager bleManager = BleManager.getInstance();
        EspWriteCallback espWriteCallback = new EspWriteCallback(0, activity);
        bleManager.write(this.device, "0000ffd5-0000-1000-8000-00805f9b34fb", "0000ffd9-0000-1000-8000-00805f9b34fb", justWrite, espWriteCallback);
    }

}
