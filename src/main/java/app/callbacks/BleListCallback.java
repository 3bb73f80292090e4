/*
 * Handles Bluetooth scan hits, pull-to-refresh and dialog buttons for the BLE device list screen,
 * acting on the activity's shared cache, deviceAdapter, tag and binding. Each scanned device
 * passes name, cache and advertising-payload checks before it is added to the adapter. The cache
 * is keyed by MAC, so a device enters the list at most once until that map is cleared elsewhere.
 * The tag field of the activity decides whether payload bit 128 excludes a device and whether bit
 * 64 marks it verified.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;
import ui.devicelist.BleListRefreshListener;
import ui.devicelist.DeviceListAdapter;
import ble.command.BleScanListener;

public final class BleListCallback implements ConfirmCancelListener,
        BleScanListener,
        OnRefreshListener,
        BleListRefreshListener {

    public final int type;
    public final BleListActivity activity;

    public BleListCallback(BleListActivity bleListActivity, int i) {
        this.type = i;
        this.activity = bleListActivity;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onDeviceFound(BleDevice bleDevice) {
        BleListActivity bleListActivity = this.activity;
        if (bleDevice == null) {
            return;
        }
        // Any exception thrown while parsing or updating is swallowed, so a malformed scan record
        // just drops that one hit.
        try {
            String name = bleDevice.getName();
            if (!TextUtils.isEmpty(name)) {
                // Devices with an empty name skip this filter and are ignored. Named ones must
                // contain "TL-".
                if (!name.contains("TL-")) {
                    return;
                }
                if (!bleListActivity.cache.containsKey(bleDevice.getMac())) {
                    byte[] bArr = ScanRecordParser.parse(bleDevice.getScanRecord()).payload;
                    if (bArr.length > 1) {
                        // A device is accepted only when payload byte 1 is 0 and it is not the
                        // case that byte 2 has bit 128 set while tag is 1. For example, payload
                        // {x, 0, 0xC0} is rejected when tag is 1 but accepted when tag is 0, and
                        // in that case isVerify stays false.
                        if (bArr[1] == 0 && (bArr.length <= 2 || (bArr[2] & 128) == 0 || bleListActivity.tag != 1)) {
                            MyBleDevice myBleDevice = new MyBleDevice(bleDevice.getDevice());
                            if (bArr.length > 2 && (bArr[2] & 64) != 0 && bleListActivity.tag == 1) {
                                myBleDevice.isVerify = true;
                            }
                            int i = 0;
                            // The loop walks the whole current list and copies ischeck from any
                            // entry with the same key, so a selection the user made survives the
                            // entry being replaced.
                            while (true) {
                                DeviceListAdapter deviceListAdapter = bleListActivity.deviceAdapter;
                                ArrayList devices = deviceListAdapter.devices;
                                if (i < devices.size()) {
                                    MyBleDevice myBleDevice2 = (MyBleDevice) devices.get(i);
                                    if (myBleDevice.getKey().equals(myBleDevice2.getKey()) && myBleDevice2.ischeck) {
                                        myBleDevice.ischeck = true;
                                    }
                                    i++;
                                } else {
                                    // removeDevice runs before the add, so whatever entry it
                                    // matches for this device gives way to the new object that
                                    // carries the copied check state.
                                    deviceListAdapter.removeDevice(myBleDevice);
                                    deviceListAdapter.devices.add(myBleDevice);
                                    bleListActivity.cache.put(myBleDevice.getMac(), myBleDevice.getMac());
                                    bleListActivity.deviceAdapter.notifyDataSetChanged();
                                    // When tag is 0 or less, the second layout is shown once the
                                    // list holds at least two devices. It is never hidden again
                                    // here.
                                    if (bleListActivity.tag <= 0) {
                                        DeviceListAdapter deviceListAdapter2 = bleListActivity.deviceAdapter;
                                        if (deviceListAdapter2 == null || deviceListAdapter2.devices.size() < 2) {
                                            return;
                                        }
                                        bleListActivity.binding.secondLayout.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refresh only ends the spinner. It starts no new scan.
        this.activity.binding.refreshLayout.finishRefresh();
    }

    @Override
    public final void onCancel() {
        // Both branches finish the activity, so every type closes the screen on cancel.
        switch (this.type) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
