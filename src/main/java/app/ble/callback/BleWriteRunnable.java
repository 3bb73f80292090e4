/*
 * Runnable that writes one byte array to a device on a fixed service and characteristic pair,
 * choosing the write callback by mode. Modes 0, 2 and 3 pass EspWriteCallback with codes 1, 2 and
 * 3 plus this runnable. Mode 1 passes HexWriteCallback(1), and any other mode passes
 * HexWriteCallback(2).
 */
package app.ble.callback;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import app.callbacks.EspWriteCallback;
import app.callbacks.HexWriteCallback;

public final class BleWriteRunnable implements Runnable {
    public final int mode;
    public final BleDevice device;
    /**
     * Stored without copying, so changes the caller makes to the array before run reach the write.
     */
    public final byte[] data;

    public BleWriteRunnable(BleDevice bleDevice, byte[] bArr, int i) {
        this.mode = i;
        this.device = bleDevice;
        this.data = bArr;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Every mode passes false in this position; only the callback differs between
                // branches.
                BleManager.getInstance().write(this.device, "0000ffd5-0000-1000-8000-00805f9b34fb", "0000ffd9-0000-1000-8000-00805f9b34fb", this.data, false, new EspWriteCallback(1, this));
                return;
            case 1:
                BleManager.getInstance().write(this.device, "0000ffd5-0000-1000-8000-00805f9b34fb", "0000ffd9-0000-1000-8000-00805f9b34fb", this.data, false, new HexWriteCallback(1));
                return;
            case 2:
                BleManager.getInstance().write(this.device, "0000ffd5-0000-1000-8000-00805f9b34fb", "0000ffd9-0000-1000-8000-00805f9b34fb", this.data, false, new EspWriteCallback(2, this));
                return;
            case 3:
                BleManager.getInstance().write(this.device, "0000ffd5-0000-1000-8000-00805f9b34fb", "0000ffd9-0000-1000-8000-00805f9b34fb", this.data, false, new EspWriteCallback(3, this));
                return;
            default:
                BleManager.getInstance().write(this.device, "0000ffd5-0000-1000-8000-00805f9b34fb", "0000ffd9-0000-1000-8000-00805f9b34fb", this.data, false, new HexWriteCallback(2));
                return;
        }
    }
}
