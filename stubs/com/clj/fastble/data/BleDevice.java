/*
 * Replacement for FastBle (com.clj.fastble, not served by any registry): a device seen by a scan
 * or reached by its address. Parcelable, since the app hands devices on in Bundles. The name is
 * the one the light stand-in advertised for this address (lightsim.Lights keeps them), so a device
 * rebuilt from getDevice() keeps its name, as the system's name cache would.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import lightsim.Lights;

public class BleDevice implements Parcelable {
    private final BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    protected BleDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanRecord = in.createByteArray();
    }

    public String getName() {
        return device == null ? null : Lights.nameOf(device.getAddress());
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    /**
     * Name followed by address.
     */
    public String getKey() {
        return device == null ? "" : getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
