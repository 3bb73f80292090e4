package ble.command;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Scan callback of the BleCommands scan loop: each device found goes to the listener set with
 * setListener, if any. The loop itself restarts the scan (androidx.activity.f_2 cases 8 and 9).
 */
public final class ScanCallback extends BleScanCallback {
    public final BleCommands commands;

    public ScanCallback(BleCommands commands) {
        this.commands = commands;
    }

    @Override
    public void onScanStarted(boolean success) {
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        BleScanListener listener = commands.listener;
        if (listener != null) {
            listener.onDeviceFound(bleDevice);
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
    }
}
