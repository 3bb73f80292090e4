/*
 * FastBle device wrapper that adds check and verification flags, both false at creation.
 */
package quavatra.qh.com.quavatra.bean;

import android.bluetooth.BluetoothDevice;

import com.clj.fastble.data.BleDevice;

/**
 * 在bleDevice的基础上添加了 ischeck属性
 *
 *
 */

public class MyBleDevice extends BleDevice {

    public MyBleDevice(BluetoothDevice bluetoothDevice){
        super(bluetoothDevice);
    }
    public boolean ischeck=false;
    public boolean isVerify=false;
}
