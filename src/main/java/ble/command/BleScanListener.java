package ble.command;

import com.clj.fastble.data.BleDevice;

/**
 * Receives each device of the BleCommands scan loop (BleCommands.listener).
 */
public interface BleScanListener {
    void onDeviceFound(BleDevice bleDevice);
}
