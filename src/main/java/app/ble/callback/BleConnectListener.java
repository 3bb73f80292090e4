/*
 * Reacts to connection events from the BLE library on behalf of one ControlBleViewModel. On
 * success it records the device in the view model's connectedDevices table, marks matching adapter
 * children as connected and schedules a delayed follow-up task. On disconnect it clears those
 * flags, drops the table entry and sends message 0 to the view model's handler. On failure it only
 * sends message 4.
 */
package app.ble.callback;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.text.TextUtils;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;

public final class BleConnectListener extends BleGattCallback {
    public final ControlBleViewModel viewModel;

    public BleConnectListener(ControlBleViewModel controlBleViewModel) {
        super();
        this.viewModel = controlBleViewModel;
    }

    /**
     * Reports a failed connection by sending empty message 4 to the view model's handler; the
     * exception itself is not examined.
     */
    @Override
    public final void onConnectFail(BleDevice bleDevice, BleException bleException) {
        bleDevice.getMac();
        viewModel.messageHandler.sendEmptyMessage(4);
    }

    /**
     * Returns early without touching the adapter when the view model has no connectedDevices table
     * or the device reports an empty MAC.
     */
    @Override
    public final void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
        ControlBleViewModel controlBleViewModel = this.viewModel;
        if (controlBleViewModel.connectedDevices == null) {
            return;
        }
        if (TextUtils.isEmpty(bleDevice.getMac())) {
            return;
        }
        // A new MAC is stored only while fewer than 5 devices are held, so the table caps at 5,
        // and an existing entry is not replaced. A sixth device is not stored, but its adapter
        // flags are still set below.
        if (!controlBleViewModel.connectedDevices.containsKey(bleDevice.getMac()) && controlBleViewModel.connectedDevices.size() < 5) {
            controlBleViewModel.connectedDevices.put(bleDevice.getMac(), bleDevice);
        }
        DeviceExpandableAdapter deviceExpandableAdapter = controlBleViewModel.adapter;
        // Walks every child of every group, so a MAC listed under several groups is marked
        // connected in each of them.
        for (Integer key : (Set<Integer>) deviceExpandableAdapter.childrenByGroupId.keySet()) {
            for (MyChild myChild : (ArrayList<MyChild>) deviceExpandableAdapter.childrenByGroupId.get(key)) {
                if (myChild.mac.equals(bleDevice.getMac())) {
                    myChild.isBleCon = true;
                    myChild.isComing = false;
                    myChild.isauto = true;
                }
            }
        }
        deviceExpandableAdapter.notifyDataSetChanged();
        bleDevice.getMac();
        // Hands this listener and the device, with code 13, to a task posted 100 ms later on a
        // Handler tied to the calling thread's looper.
        new Handler().postDelayed(new androidx.recyclerview.widget.f_2(this, 13, bleDevice), 100L);
    }

    /**
     * Clears the connection, auto, open and coming flags on every child whose MAC matches, then
     * removes the device from the table and sends message 0. The adapter is updated and refreshed
     * before the empty-MAC and null-table checks, so that step runs even when the table step is
     * skipped.
     */
    @Override
    public final void onDisConnected(boolean z, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
        ControlBleViewModel controlBleViewModel = this.viewModel;
        DeviceExpandableAdapter deviceExpandableAdapter = controlBleViewModel.adapter;
        for (Integer intValue : (Set<Integer>) deviceExpandableAdapter.childrenByGroupId.keySet()) {
            intValue.intValue();
            for (MyChild myChild : (ArrayList<MyChild>) deviceExpandableAdapter.childrenByGroupId.get(intValue)) {
                if (myChild.mac.equals(bleDevice.getMac())) {
                    myChild.isBleCon = false;
                    myChild.isauto = false;
                    myChild.isOpen = false;
                    myChild.isComing = false;
                }
            }
        }
        deviceExpandableAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(bleDevice.getMac())) {
            Hashtable hashtable = controlBleViewModel.connectedDevices;
            // The null check guards the lookup, and a MAC that is not in the table is skipped.
            if (hashtable != null && hashtable.containsKey(bleDevice.getMac())) {
                controlBleViewModel.connectedDevices.remove(bleDevice.getMac());
            }
        }
        bleDevice.getMac();
        controlBleViewModel.messageHandler.sendEmptyMessage(0);
    }

    /**
     * No work is done when a connection attempt starts.
     */
    @Override
    public final void onStartConnect() {
    }
}
