/*
 * Replacement for FastBle (com.clj.fastble, not served by any registry): scan callback. Every call
 * comes on the main looper. onScanning is called once per device and scan, onLeScan for every
 * advertisement seen.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
