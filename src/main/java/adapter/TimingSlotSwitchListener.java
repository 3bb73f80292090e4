/*
 * Handles a tap on the enable checkbox of one timing slot across six schedule screens. Each tap
 * flips the listener's own checked flag and the holder's checkbox, looks up the slot by position
 * in the fragment's slot map, updates it, and for slots whose day is below 255 pushes the new
 * state to the selected device. Modes 0, 3, 4 and the default patch a per-device 178-byte frame
 * held in the view model with BleCommands.fillDateTime and store the result back, so that cache is
 * state shared across taps. Each branch ends by notifying the fragment's adapter and then
 * refreshing the list.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;

import ble.command.BleCommands;
import app.mqtt.MqttDeviceManager;
import app.mqtt.StoreDispatchTask;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.fragment.adjust.TimingFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.TimingItemHolder;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ItemHolder;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingSmHcBleFragment;
import quavatra.com.quavatra.ui.fragment.sm.TimingSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingViewHolder;

/**
 * Click handler for a timing slot's enable checkbox. mode selects the fragment, holder and
 * view-model types with the same numbering as TimingDeviceAdapter: 0 TimingSmHcFragment, 1
 * TimingFragment, 2 TimingBleFragment, 3 TimingSmHcBleFragment, 4 TimingSMFragment, any other
 * TimingSMbleFragment. A holder or fragment of another type fails its cast on click.
 */
public final class TimingSlotSwitchListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 4 each have a branch in onClick, and every other value
     * falls through to the default branch.
     */
    public final int mode;
    /**
     * Toggle state is tracked here, not read from the checkbox. It starts false, so the first
     * click always checks the box.
     */
    public boolean checked;
    /**
     * Cast in onClick to the fragment type the mode names, which gives access to that fragment's
     * slot map, adapter, handler and view model.
     */
    public final BaseFragment fragment;
    /**
     * Held as Object because each mode uses a different holder class; onClick only touches its
     * checkbox field.
     */
    public final Object holder;
    public final int position;

    /**
     * position serves both as the key into the fragment's slot collection and as the slot index
     * sent to the device.
     */
    public TimingSlotSwitchListener(BaseFragment fragment, int position, Object holder, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.checked = false;
        this.position = position;
        this.holder = holder;
    }

    /**
     * The view argument is unused; the checkbox to flip comes from holder, not from the clicked
     * view.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch toggles the box and updates the slot. It sends to the device only when a
        // slot exists with day below 255, and refreshes the list even when nothing was sent.
        switch (this.mode) {
            // Mode 0 reaches the device by BLE when a BleDevice is found for the selected key, and
            // otherwise through the device's MQTT gateway.
            case 0:
                // The flag and the box change together, so the next tap reads the new state from
                // checked.
                if (this.checked) {
                    ((ItemViewHolder) this.holder).primaryCheckBox.setChecked(false);
                    this.checked = false;
                } else {
                    ((ItemViewHolder) this.holder).primaryCheckBox.setChecked(true);
                    this.checked = true;
                }
                TimingSmHcFragment fragment = (TimingSmHcFragment) this.fragment;
                // An absent position gives null, which skips the whole send block and goes
                // straight to the adapter notify.
                TimeData timeData = (TimeData) fragment.timeSlots.get(this.position);
                if (timeData != null) {
                    // Here isWork becomes true on both check and uncheck, whereas modes 1, 2, 3
                    // and the default copy checked into it.
                    timeData.isWork = true;
                    // Slots with day 255 or more change only locally.
                    if (timeData.day < 255) {
                        ControlSmHcViewModel viewModel = fragment.activity.viewModel;
                        String targetKey = fragment.selectedKey;
                        // The new checked state goes out as the enable flag and position as the
                        // slot index.
                        boolean enable = this.checked;
                        int index = this.position;
                        // A paused device gets no update, by BLE or gateway.
                        if (!viewModel.pausedDevices.containsKey(targetKey)) {
                            // findBleDevice decides the transport: a non-null device takes the BLE
                            // path, and the gateway is tried only when it returns null.
                            BleDevice bleDevice = viewModel.findBleDevice(targetKey);
                            if (bleDevice != null) {
                                // Cache key is the raw key in connect mode 3, and the normalized
                                // MAC otherwise.
                                String mapKey = (viewModel.connectMode != 3) ? viewModel.normalizeMac(targetKey, false) : targetKey;
                                // The table lives on the view model, so a frame patched here is
                                // what the next tap on the same device starts from.
                                Hashtable hashtable = viewModel.effectCache;
                                // A missing entry reads as an empty array, which then fails the
                                // length check below.
                                byte[] frame = !hashtable.containsKey(mapKey) ? new byte[0] : (byte[]) hashtable.get(mapKey);
                                // Only a cached 178-byte frame with slot index 0 to 5 is patched.
                                // The patched frame is stored back so later toggles build on it.
                                // Any other case sends an empty frame.
                                if (frame != null && frame.length == 178 && index >= 0 && index < 6) {
                                    // Worked case: position 2, checked true and a cached 178-byte
                                    // frame give fillDateTime(frame, 2, true), whose result is
                                    // stored under mapKey and then written. Position 6 fails the
                                    // range check, so an empty frame is written and the cached
                                    // frame stays as it was.
                                    frame = BleCommands.getInstance().fillDateTime(frame, index, enable);
                                    hashtable.put(mapKey, frame);
                                } else {
                                    frame = new byte[0];
                                }
                                // Sent even when the frame is empty, then followed by a device
                                // query.
                                viewModel.writeBle(bleDevice, frame);
                                // syncClock receives the raw targetKey, not the normalized mapKey.
                                viewModel.syncClock(targetKey);
                            } else if (viewModel.isOnGateway(targetKey) && viewModel.macToGatewayKey.containsKey(targetKey)) {
                                String macToGatewayKey = viewModel.macToGatewayKey.get(targetKey);
                                // A gateway key with no manager entry, or with a null one, sends
                                // nothing.
                                if (viewModel.gateways.containsKey(macToGatewayKey)) {
                                    MqttDeviceManager gateway = viewModel.gateways.get(macToGatewayKey);
                                    if (gateway != null) {
                                        // Runs on a new thread so the click handler does not wait
                                        // on the gateway.
                                        new Thread(new StoreDispatchTask(gateway, targetKey, index, enable)).start();
                                    }
                                }
                            }
                        }
                    }
                }
                // The refresh runs whether or not anything was sent.
                BaseAdapter listAdapter = fragment.timeAdapter;
                // A null adapter skips only the notify; refreshList still runs.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                fragment.refreshList();
                return;
            // Mode 1 works on TimingFragment and identifies the device by selectedMac.
            case 1:
                if (this.checked) {
                    ((TimingItemHolder) this.holder).enableBox.setChecked(false);
                    this.checked = false;
                } else {
                    ((TimingItemHolder) this.holder).enableBox.setChecked(true);
                    this.checked = true;
                }
                TimingFragment fragment2 = (TimingFragment) this.fragment;
                TimeData timeData2 = (TimeData) fragment2.timeSlots.get(this.position);
                if (timeData2 != null) {
                    // In this mode isWork follows the checkbox.
                    timeData2.isWork = this.checked;
                    if (timeData2.day < 255) {
                        ControlViewModel controlViewModel = fragment2.activity.viewModel;
                        String activeDeviceMac = fragment2.selectedMac;
                        boolean enabled = this.checked;
                        int index2 = this.position;
                        // This mode has no BLE path. The update is dispatched only for a device
                        // that is not hidden, is on, and maps to a known MqttDeviceManager.
                        if (!controlViewModel.hiddenDevices.containsKey(activeDeviceMac) && controlViewModel.isDeviceOn(activeDeviceMac) && controlViewModel.deviceKeys.containsKey(activeDeviceMac) && controlViewModel.devices.containsKey((String) controlViewModel.deviceKeys.get(activeDeviceMac))) {
                            // deviceKeys maps the MAC to its manager's key in devices; that key is
                            // looked up again here after the containsKey check above.
                            MqttDeviceManager deviceManager = (MqttDeviceManager) controlViewModel.devices.get((String) controlViewModel.deviceKeys.get(activeDeviceMac));
                            if (deviceManager != null) {
                                new Thread(new StoreDispatchTask(deviceManager, activeDeviceMac, index2, enabled)).start();
                            }
                        }
                    }
                }
                BaseAdapter listAdapter2 = fragment2.timeAdapter;
                if (listAdapter2 != null) {
                    listAdapter2.notifyDataSetChanged();
                }
                // Posts message 0 to the fragment's handler, where modes 0 and 4 call refreshList
                // instead.
                fragment2.handler.sendEmptyMessage(0);
                return;
            // Mode 2 works on TimingBleFragment, whose slots are held in dayData.
            case 2:
                if (this.checked) {
                    ((quavatra.qh.com.quavatra.ui.fragment.ble.ItemViewHolder) this.holder).firstCheck.setChecked(false);
                    this.checked = false;
                } else {
                    ((quavatra.qh.com.quavatra.ui.fragment.ble.ItemViewHolder) this.holder).firstCheck.setChecked(true);
                    this.checked = true;
                }
                TimingBleFragment fragment3 = (TimingBleFragment) this.fragment;
                TimeData data = (TimeData) fragment3.dayData.get(this.position);
                if (data != null) {
                    data.isWork = this.checked;
                    // Mode 2 sends the slot's own fields through sendTiming instead of patching a
                    // cached frame.
                    if (data.day < 255) {
                        // Passes the slot's stored isNO, hour, minite and day together with the
                        // new state and the position. No 0 to 5 range check is applied here,
                        // unlike the frame-patching modes.
                        fragment3.activity.viewModel.sendTiming(fragment3.selectedAddress, this.position, data.isNO, this.checked, data.hour, data.minite, data.day);
                    }
                }
                BaseAdapter timingScheduleAdapter = fragment3.adapter;
                if (timingScheduleAdapter != null) {
                    timingScheduleAdapter.notifyDataSetChanged();
                }
                fragment3.handler.sendEmptyMessage(0);
                return;
            // Mode 3 works on TimingSmHcBleFragment and reaches the device only over BLE, through
            // connectedDevices.
            case 3:
                if (this.checked) {
                    ((ItemHolder) this.holder).firstCheckBox.setChecked(false);
                    this.checked = false;
                } else {
                    ((ItemHolder) this.holder).firstCheckBox.setChecked(true);
                    this.checked = true;
                }
                TimingSmHcBleFragment scheduleAdapter = (TimingSmHcBleFragment) this.fragment;
                TimeData timeData3 = (TimeData) scheduleAdapter.deviceMap.get(this.position);
                if (timeData3 != null) {
                    timeData3.isWork = this.checked;
                    if (timeData3.day < 255) {
                        ControlSmHcBleViewModel hcBleViewModel = scheduleAdapter.controlActivity.viewModel;
                        String hcBleMac = scheduleAdapter.selectedMac;
                        boolean enableData = this.checked;
                        int weekDay = this.position;
                        // A null connected-device map or an empty MAC sends nothing.
                        if (!(hcBleViewModel.connectedDevices == null || TextUtils.isEmpty(hcBleMac))) {
                            // Only a device already in connectedDevices is written. This mode has
                            // no gateway fallback and sends no follow-up query after the write.
                            if (hcBleViewModel.connectedDevices.containsKey(hcBleMac)) {
                                BleDevice mBle = (BleDevice) hcBleViewModel.connectedDevices.get(hcBleMac);
                                Hashtable hashtable = hcBleViewModel.effectData;
                                // The cache here is keyed by the raw MAC, with no normalization.
                                byte[] frame = !hashtable.containsKey(hcBleMac) ? new byte[0] : (byte[]) hashtable.get(hcBleMac);
                                // Same patch rule as mode 0: a 178-byte frame and index 0 to 5,
                                // else an empty frame is sent.
                                if (frame != null && frame.length == 178 && weekDay >= 0 && weekDay < 6) {
                                    frame = BleCommands.getInstance().fillDateTime(frame, weekDay, enableData);
                                    hashtable.put(hcBleMac, frame);
                                } else {
                                    frame = new byte[0];
                                }
                                hcBleViewModel.sendData(mBle, frame);
                            }
                        }
                    }
                }
                BaseAdapter listAdapter3 = scheduleAdapter.adapter;
                if (listAdapter3 != null) {
                    listAdapter3.notifyDataSetChanged();
                }
                scheduleAdapter.handler.sendEmptyMessage(0);
                return;
            // Mode 4 works on TimingSMFragment and follows the same flow as mode 0, using
            // excludedDevices, getBleDevice, sceneFrames, send and refreshDevice.
            case 4:
                if (this.checked) {
                    ((quavatra.com.quavatra.ui.fragment.sm.ItemViewHolder) this.holder).selectBox.setChecked(false);
                    this.checked = false;
                } else {
                    ((quavatra.com.quavatra.ui.fragment.sm.ItemViewHolder) this.holder).selectBox.setChecked(true);
                    this.checked = true;
                }
                TimingSMFragment scheduleAdapter2 = (TimingSMFragment) this.fragment;
                TimeData timeData4 = (TimeData) scheduleAdapter2.timeSlots.get(this.position);
                if (timeData4 != null) {
                    // As in mode 0, isWork is set true whatever the new checked state.
                    timeData4.isWork = true;
                    if (timeData4.day < 255) {
                        ControlSMViewModel viewModel2 = scheduleAdapter2.activity.viewModel;
                        String smMac = scheduleAdapter2.selectedKey;
                        boolean smEnable = this.checked;
                        int smIndex = this.position;
                        // Ignored devices get no update.
                        if (!viewModel2.excludedDevices.containsKey(smMac)) {
                            BleDevice bleDevice2 = viewModel2.getBleDevice(smMac);
                            if (bleDevice2 != null) {
                                // Same key rule as mode 0, driven by the view model's mode field.
                                String mapKey2 = (viewModel2.deviceMode != 3) ? viewModel2.normalizeMac(smMac, false) : smMac;
                                Hashtable hashtable2 = viewModel2.sceneFrames;
                                byte[] frame2 = !hashtable2.containsKey(mapKey2) ? new byte[0] : (byte[]) hashtable2.get(mapKey2);
                                if (frame2 != null && frame2.length == 178 && smIndex >= 0 && smIndex < 6) {
                                    frame2 = BleCommands.getInstance().fillDateTime(frame2, smIndex, smEnable);
                                    hashtable2.put(mapKey2, frame2);
                                } else {
                                    frame2 = new byte[0];
                                }
                                viewModel2.send(bleDevice2, frame2);
                                viewModel2.refreshDevice(smMac);
                            } else if (viewModel2.isGatewayDeviceReady(smMac) && viewModel2.deviceToGateway.containsKey(smMac)) {
                                String macToGroup = (String) viewModel2.deviceToGateway.get(smMac);
                                if (viewModel2.gatewayManagers.containsKey(macToGroup)) {
                                    MqttDeviceManager controller = (MqttDeviceManager) viewModel2.gatewayManagers.get(macToGroup);
                                    if (controller != null) {
                                        new Thread(new StoreDispatchTask(controller, smMac, smIndex, smEnable)).start();
                                    }
                                }
                            }
                        }
                    }
                }
                BaseAdapter listAdapter4 = scheduleAdapter2.adapter;
                if (listAdapter4 != null) {
                    listAdapter4.notifyDataSetChanged();
                }
                scheduleAdapter2.refreshList();
                return;
            // Any mode other than 0 to 4 works on TimingSMbleFragment, whose slots are held in
            // timeDataMap.
            default:
                if (this.checked) {
                    ((TimingViewHolder) this.holder).enabledCheck.setChecked(false);
                    this.checked = false;
                } else {
                    ((TimingViewHolder) this.holder).enabledCheck.setChecked(true);
                    this.checked = true;
                }
                TimingSMbleFragment scheduleAdapter3 = (TimingSMbleFragment) this.fragment;
                TimeData timeData5 = (TimeData) scheduleAdapter3.timeDataMap.get(this.position);
                if (timeData5 != null) {
                    timeData5.isWork = this.checked;
                    if (timeData5.day < 255) {
                        ControlSMbleViewModel viewModel3 = scheduleAdapter3.activity.viewModel;
                        String smBleMac = scheduleAdapter3.selectedMac;
                        boolean smBleEnable = this.checked;
                        int smBleIndex = this.position;
                        // Same checks and raw-MAC cache key as mode 3.
                        if (!(viewModel3.connectedDevices == null || TextUtils.isEmpty(smBleMac))) {
                            if (viewModel3.connectedDevices.containsKey(smBleMac)) {
                                BleDevice bleDevice3 = (BleDevice) viewModel3.connectedDevices.get(smBleMac);
                                Hashtable hashtable3 = viewModel3.bytesCache;
                                byte[] frame3 = !hashtable3.containsKey(smBleMac) ? new byte[0] : (byte[]) hashtable3.get(smBleMac);
                                if (frame3 != null && frame3.length == 178 && smBleIndex >= 0 && smBleIndex < 6) {
                                    frame3 = BleCommands.getInstance().fillDateTime(frame3, smBleIndex, smBleEnable);
                                    hashtable3.put(smBleMac, frame3);
                                } else {
                                    frame3 = new byte[0];
                                }
                                // Unlike modes 0 and 4, no device refresh follows the write.
                                viewModel3.sendBytes(bleDevice3, frame3);
                            }
                        }
                    }
                }
                BaseAdapter listAdapter5 = scheduleAdapter3.timeAdapter;
                if (listAdapter5 != null) {
                    listAdapter5.notifyDataSetChanged();
                }
                // Ends like modes 1 to 3, with message 0 posted to the fragment's handler.
                scheduleAdapter3.handler.sendEmptyMessage(0);
                return;
        }
    }
}
