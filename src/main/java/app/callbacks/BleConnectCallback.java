/*
 * Routes each connection event from the fastble library to one of six screens or view models,
 * chosen by the mode fixed at construction, with the untyped target cast to the type that mode
 * expects. The payload is a MAC string for the four view model modes, a BleDevice for the Wi-Fi
 * setup screen and a MyBleDevice for the list screen. Starting a connection flags rows or records
 * the MAC as connecting, and failure and disconnect undo that bookkeeping. Success records the
 * device, updates the matching rows and posts follow-up work on a Handler after a short delay.
 */
package app.callbacks;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.f_2;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.List;
import java.util.Set;

import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

/**
 * 蓝牙连接回调
 */

public final class BleConnectCallback extends BleGattCallback {

    /**
     * Fixed at construction and read by every callback; a target whose runtime type does not match
     * the mode fails with ClassCastException on the first event, not here.
     */
    public final int  mode;
    /**
     * Receiver of every event, e.g. mode 2 expects a ControlSMViewModel and mode 0 a
     * BleListActivity.
     */
    public final Object target;

    /** Payload whose meaning varies per mode. */
    public final Object payload;

    // Mode constants for the dispatch below; any other mode is the HC variant.
    private static final int MODE_LIST_ACTIVITY        = 0;
    private static final int MODE_SET_ESP_WIFI         = 1;
    private static final int MODE_CONTROL_SM           = 2;
    private static final int MODE_CONTROL_SMBLE        = 3;
    private static final int MODE_CONTROL_SM_HC_BLE    = 4;


    /**
     * Stores the three values as given; nothing is checked, so a mismatch between mode, target and
     * payload only shows up when an event arrives.
     */
    public BleConnectCallback(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * For the two adapter modes, every child row in every group whose MAC equals the payload is
     * flagged as connecting, then the list is redrawn once. The two map modes record the MAC as
     * both key and value, the list screen shows its loading indicator, and the Wi-Fi setup screen
     * shows the device name after a status string.
     */
    @Override
    public void onStartConnect() {
        final Object t = target;
        switch (mode) {
            case MODE_CONTROL_SMBLE:
                final ControlSMbleViewModel smBleViewModel = (ControlSMbleViewModel) t;
                final DeviceExpandableAdapter expandableAdapter = smBleViewModel.adapter;
                // All groups are scanned without stopping at a match, so a MAC listed in two
                // groups gets both rows flagged.
                Set<Integer> keys = (Set<Integer>) expandableAdapter.childrenByGroupId.keySet();
                for (Integer id : keys) {
                    List<?> list = (List<?>) expandableAdapter.childrenByGroupId.get(id);
                    for (int i = 0; i < list.size(); i++) {
                        MyChild s = (MyChild) list.get(i);
                        // Each row must carry a non-null mac, since equals is called on it; the
                        // payload must be the MAC string in this mode.
                        if (s.mac.equals((String) payload)) {
                            s.isComing = true;
                        }
                    }
                }
                // A single full refresh after the loop covers every row changed above.
                expandableAdapter.notifyDataSetChanged();
                break;
            case MODE_CONTROL_SM_HC_BLE:
                final ControlSmHcBleViewModel smHcBleViewModel = (ControlSmHcBleViewModel) t;
                final DeviceExpandableAdapter expandableAdapterHcBle = smHcBleViewModel.adapter;
                Set<Integer> keysHcBle = (Set<Integer>) expandableAdapterHcBle.childrenByGroupId.keySet();
                for (Integer id : keysHcBle) {
                    List<?> list = (List<?>) expandableAdapterHcBle.childrenByGroupId.get(id);
                    for (int i = 0; i < list.size(); i++) {
                        MyChild s = (MyChild) list.get(i);
                        if (s.mac.equals((String) payload)) {
                            s.isComing = true;
                        }
                    }
                }
                expandableAdapterHcBle.notifyDataSetChanged();
                break;
            case MODE_CONTROL_SM:
                ControlSMViewModel smViewModel = (ControlSMViewModel) t;
                // Only the key's presence matters: onConnectFail and onDisConnected test
                // containsKey on this map and remove the entry.
                smViewModel.connectingMacs.put((String) payload, (String) payload);
                break;
            // This default sits before two more cases, yet Java still sends modes 0 and 1 to their
            // own cases, so only unlisted modes reach this branch.
            default:
                ControlSmHcViewModel smHcViewModel = (ControlSmHcViewModel) t;
                smHcViewModel.connectingDevices.put((String) payload, (String) payload);
                break;
            case MODE_LIST_ACTIVITY:
                BleListActivity bleActivity = (BleListActivity) t;
                bleActivity.showLoading();
                break;
            case MODE_SET_ESP_WIFI:
                BleDevice device = (BleDevice) payload;
                // TextUtils.isEmpty is true for null as well as empty, so an unnamed device leaves
                // the result text and its color unchanged.
                if (!TextUtils.isEmpty(device.getName())) {
                    SetESPWifiActivity activity = (SetESPWifiActivity) t;
                    activity.binding.resultText.setText(activity.getString(R.string.start_scan_ing) + " " + device.getName());
                    activity.binding.resultText.setTextColor(activity.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                }
                break;
        }
    }

    /**
     * The view model modes remove the failed MAC from their connecting maps, and the adapter modes
     * also reset the device's rows through onDeviceDisconnected. The list screen shows a failure
     * toast and hides loading, and the Wi-Fi setup screen gets a failed result for the device.
     */
    @Override
    public void onConnectFail(final BleDevice device, BleException exception) {
        final Object t = target;
        switch (mode) {
            case MODE_CONTROL_SMBLE:
                final ControlSMbleViewModel smBleViewModel = (ControlSMbleViewModel) t;
                if (smBleViewModel.connecting.containsKey(device.getMac())) {
                    smBleViewModel.connecting.remove(device.getMac());
                }
                // Runs whether or not the MAC was in the map, so the adapter is told on every
                // failure in this mode.
                smBleViewModel.adapter.onDeviceDisconnected(device);
                device.getMac();
                break;
            case MODE_CONTROL_SM_HC_BLE:
                final ControlSmHcBleViewModel smHcBleViewModel = (ControlSmHcBleViewModel) t;
                if (smHcBleViewModel.connectingMacs.containsKey(device.getMac())) {
                    smHcBleViewModel.connectingMacs.remove(device.getMac());
                }
                smHcBleViewModel.adapter.onDeviceDisconnected(device);
                device.getMac();
                break;
            case MODE_CONTROL_SM:
                final ControlSMViewModel smViewModel = (ControlSMViewModel) t;
                if (smViewModel.connectingMacs.containsKey(device.getMac())) {
                    smViewModel.connectingMacs.remove(device.getMac());
                }
                device.getMac();
                break;
            default:
                final ControlSmHcViewModel smHcViewModel = (ControlSmHcViewModel) t;
                if (smHcViewModel.connectingDevices.containsKey(device.getMac())) {
                    smHcViewModel.connectingDevices.remove(device.getMac());
                }
                device.getMac();
                break;
            case MODE_LIST_ACTIVITY:
                final BleListActivity bleActivity = (BleListActivity) t;
                // Toast comes before dismissLoading, so the message appears as the indicator goes
                // away.
                ToastUtils.show(bleActivity.getString(R.string.wifiop_false));
                bleActivity.dismissLoading();
                break;
            case MODE_SET_ESP_WIFI:
                final SetESPWifiActivity activity = (SetESPWifiActivity) t;
                activity.onConfigResult(device, false);
                break;
        }
    }

    /**
     * The adapter modes store the device under its MAC, update matching rows and redraw, then post
     * work after 100 ms; the map modes only post. The list screen either saves the device or opens
     * the Wi-Fi setup screen, and that screen stores the device and posts after 500 ms.
     */
    @Override
    public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
        final Object t = target;
        switch (mode) {
            case MODE_CONTROL_SMBLE:
                final ControlSMbleViewModel smBleViewModel = (ControlSMbleViewModel) t;
                // A null connectedDevices map or an empty MAC skips the whole branch, including
                // the delayed post below.
                if (smBleViewModel.connectedDevices != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    smBleViewModel.connectedDevices.put(bleDevice.getMac(), bleDevice);
                    DeviceExpandableAdapter expandableAdapter = smBleViewModel.adapter;
                    Set<Integer> keys = (Set<Integer>) expandableAdapter.childrenByGroupId.keySet();
                    for (Integer id : keys) {
                        List<?> list = (List<?>) expandableAdapter.childrenByGroupId.get(id);
                        for (int i = 0; i < list.size(); i++) {
                            MyChild s = (MyChild) list.get(i);
                            if (s.mac.equals(bleDevice.getMac())) {
                                // Matching rows become connected, not connecting and auto, and
                                // their MAC is removed from the set read through the adapter's own
                                // viewModel, cast to this mode's view model type rather than taken
                                // from the target.
                                s.isBleCon = true;
                                s.isComing = false;
                                s.isauto = true;
                                ((ControlSMbleViewModel) expandableAdapter.viewModel).ignoredDevices.remove(s.mac);
                            }
                        }
                    }
                    expandableAdapter.notifyDataSetChanged();
                    // The no-argument Handler binds to the calling thread's Looper, so this
                    // callback must run on a thread that has one; otherwise the constructor
                    // throws.
                    new Handler().postDelayed(new f_2(this, 15, bleDevice), 100);
                }
                break;
            case MODE_CONTROL_SM_HC_BLE:
                final ControlSmHcBleViewModel smHcBleViewModel = (ControlSmHcBleViewModel) t;
                if (smHcBleViewModel.connectedDevices != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    smHcBleViewModel.connectedDevices.put(bleDevice.getMac(), bleDevice);
                    DeviceExpandableAdapter expandableAdapter = smHcBleViewModel.adapter;
                    Set<Integer> keys = (Set<Integer>) expandableAdapter.childrenByGroupId.keySet();
                    for (Integer id : keys) {
                        List<?> list = (List<?>) expandableAdapter.childrenByGroupId.get(id);
                        for (int i = 0; i < list.size(); i++) {
                            MyChild s = (MyChild) list.get(i);
                            if (s.mac.equals(bleDevice.getMac())) {
                                s.isBleCon = true;
                                s.isComing = false;
                                s.isauto = true;
                                ((ControlSmHcBleViewModel) expandableAdapter.viewModel).excludedMacs.remove(s.mac);
                            }
                        }
                    }
                    expandableAdapter.notifyDataSetChanged();
                    // Same 100 ms delay as mode 3; across the four view model modes only the
                    // number given to f_2 differs (14, 15, 16, 17).
                    new Handler().postDelayed(new f_2(this, 16, bleDevice), 100);
                }
                break;
            case MODE_CONTROL_SM:
                bleDevice.getMac();
                // No row or map update happens in this mode; only the delayed post.
                new Handler().postDelayed(new f_2(this, 14, bleDevice), 100);
                break;
            default:
                bleDevice.getMac();
                new Handler().postDelayed(new f_2(this, 17, bleDevice), 100);
                break;
            case MODE_LIST_ACTIVITY:
                final BleListActivity bleActivity = (BleListActivity) t;
                final MyBleDevice myBleDevice = (MyBleDevice) payload;
                // A tag above zero keeps the device on this screen; zero or below hands it to the
                // Wi-Fi setup screen instead.
                if (bleActivity.tag > 0) {
                    try {
                        // The first pattern is tried before the second, so a name accepted by both
                        // takes the first saveDevice call; a name accepted by neither goes to an
                        // f_2 on the activity after 100 ms. Any exception thrown in this block is
                        // caught and ignored.
                        if (PrefsUtil.matches(myBleDevice.getName(), "^Dream\\#|^Dream~")) {
                            bleActivity.saveDevice(myBleDevice, 4, 3);
                        } else if (PrefsUtil.matches(myBleDevice.getName(), "^Triones:|^QHM|^Triones-")) {
                            bleActivity.saveDevice(myBleDevice, 5, 3);
                        } else {
                            new Handler().postDelayed(new f_2(bleActivity, 9, myBleDevice), 100);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // The chosen device and the screen's full device list travel in one Bundle
                    // under the extra key bleDevice, with the entries stored as data and datalist.
                    Intent intent = new Intent(bleActivity, SetESPWifiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", myBleDevice);
                    bundle.putParcelableArrayList("datalist", bleActivity.deviceAdapter.devices);
                    intent.putExtra("bleDevice", bundle);
                    bleActivity.startActivity(intent);
                    // finish is called before dismissLoading, so the indicator is hidden on an
                    // activity that is already finishing.
                    bleActivity.finish();
                    bleActivity.dismissLoading();
                }
                break;
            case MODE_SET_ESP_WIFI:
                SetESPWifiActivity activity = (SetESPWifiActivity) t;
                activity.selectedDevice = bleDevice;
                // This mode waits 500 ms, where every other posting mode here waits 100 ms.
                new Handler().postDelayed(new f_2(this, 11, bleDevice), 500);
                break;
        }
    }

    /**
     * Each view model mode drops the device from its connecting map and its connected map, then
     * sends an empty message 0 to its own handler; the list screen only hides loading. The
     * isActive, gatt and status arguments are not read.
     */
    @Override
    public void onDisConnected(boolean isActive, final BleDevice bleDevice, BluetoothGatt gatt, int status) {
        final Object t = target;
        switch (mode) {
            case MODE_CONTROL_SMBLE:
                final ControlSMbleViewModel smBleViewModel = (ControlSMbleViewModel) t;
                if (smBleViewModel.connecting.containsKey(bleDevice.getMac())) {
                    smBleViewModel.connecting.remove(bleDevice.getMac());
                }
                smBleViewModel.adapter.onDeviceDisconnected(bleDevice);
                // An empty MAC skips only the connected-map cleanup; the adapter reset above and
                // the message below still run.
                if (!TextUtils.isEmpty(bleDevice.getMac())) {
                    if (smBleViewModel.connectedDevices != null && smBleViewModel.connectedDevices.containsKey(bleDevice.getMac())) {
                        smBleViewModel.connectedDevices.remove(bleDevice.getMac());
                    }
                }
                bleDevice.getMac();
                // Sent on every disconnect in this mode, whether or not the MAC was found in
                // either map.
                smBleViewModel.statusHandler.sendEmptyMessage(0);
                break;
            case MODE_CONTROL_SM_HC_BLE:
                final ControlSmHcBleViewModel smHcBleViewModel = (ControlSmHcBleViewModel) t;
                if (smHcBleViewModel.connectingMacs.containsKey(bleDevice.getMac())) {
                    smHcBleViewModel.connectingMacs.remove(bleDevice.getMac());
                }
                smHcBleViewModel.adapter.onDeviceDisconnected(bleDevice);
                if (!TextUtils.isEmpty(bleDevice.getMac())) {
                    if (smHcBleViewModel.connectedDevices != null && smHcBleViewModel.connectedDevices.containsKey(bleDevice.getMac())) {
                        smHcBleViewModel.connectedDevices.remove(bleDevice.getMac());
                    }
                }
                bleDevice.getMac();
                smHcBleViewModel.messageHandler.sendEmptyMessage(0);
                break;
            case MODE_CONTROL_SM:
                final ControlSMViewModel smViewModel = (ControlSMViewModel) t;
                if (smViewModel.connectingMacs.containsKey(bleDevice.getMac())) {
                    smViewModel.connectingMacs.remove(bleDevice.getMac());
                }
                // bleDevices is keyed by normalizeMac of the device name, not by the MAC, so a
                // name that normalizes to an empty string removes nothing here.
                String mac = smViewModel.normalizeMac(bleDevice.getName(), true);
                if (!TextUtils.isEmpty(mac)) {
                    if (smViewModel.bleDevices != null && smViewModel.bleDevices.containsKey(mac)) {
                        smViewModel.bleDevices.remove(smViewModel.normalizeMac(bleDevice.getName(), true));
                    }
                }
                bleDevice.getMac();
                smViewModel.delayHandler.sendEmptyMessage(0);
                break;
            default:
                final ControlSmHcViewModel smHcViewModel = (ControlSmHcViewModel) t;
                if (smHcViewModel.connectingDevices.containsKey(bleDevice.getMac())) {
                    smHcViewModel.connectingDevices.remove(bleDevice.getMac());
                }
                String macAddress = smHcViewModel.normalizeMac(bleDevice.getName(), true);
                if (!TextUtils.isEmpty(macAddress)) {
                    if (smHcViewModel.bleDevices != null && smHcViewModel.bleDevices.containsKey(macAddress)) {
                        smHcViewModel.bleDevices.remove(smHcViewModel.normalizeMac(bleDevice.getName(), true));
                    }
                }
                bleDevice.getMac();
                smHcViewModel.refreshHandler.sendEmptyMessage(0);
                break;
            case MODE_LIST_ACTIVITY:
                final BleListActivity bleActivity = (BleListActivity) t;
                bleActivity.dismissLoading();
                break;
            case MODE_SET_ESP_WIFI:
                // No action on disconnect; this screen learns of failure through onConnectFail.
                break;
        }
    }

    @SuppressWarnings("unused")
    private void notifyDisconnect(final boolean isActiveDisConnected, final BleDevice device, BluetoothGatt bleGatt, int status) {
    }
}
