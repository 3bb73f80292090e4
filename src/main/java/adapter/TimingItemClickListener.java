/*
 * Handles taps in the timing screen's two lists, which share state through the fragment's
 * selectedKey. Mode 0 handles the device list. It records the tapped device's address as
 * selectedKey, shows its name and reveals the timing list. It may also start a DeviceCommandTask
 * for the device's gateway, then reloads the time slots. Any other mode handles the slot list: it
 * opens a TimeSettingDialog for the tapped slot, which needs a device chosen first, and
 * TimingDialogCallback applies the result.
 */
package adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.mqtt.DeviceCommandTask;
import app.mqtt.MqttDeviceManager;

import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

// adapter.TimingItemClickListener — click item trong danh sách thiết bị hoặc danh sách hẹn giờ trong Timing.
// mode 0: chọn thiết bị  |  khác: mở TimeSettingDialog cho khe thời gian
public final class TimingItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final TimingSmHcFragment fragment;

    public TimingItemClickListener(TimingSmHcFragment timingSmHcFragment, int mode) {
        this.mode = mode;
        this.fragment = timingSmHcFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // The row's tag must be a DeviceViewHolder; a row without a tag is ignored.
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) view.getTag();
                if (deviceViewHolder != null) {
                    this.fragment.binding.listDevice.setVisibility(View.GONE);
                    this.fragment.binding.deviceLayout.setVisibility(View.GONE);
                    this.fragment.selectedKey = deviceViewHolder.address;
                    // Shows the device's rename when it is a known bound device, otherwise the raw
                    // address.
                    if (this.fragment.application.devices.containsKey(this.fragment.selectedKey)) {
                        BindDevData bindDevData = (BindDevData) this.fragment.application.devices.get(this.fragment.selectedKey);
                        if (bindDevData != null) {
                            TextView textView = this.fragment.binding.selectDeviceText;
                            StringBuilder sb = new StringBuilder("");
                            androidx.fragment.app.s.t(sb, bindDevData.deviceReName, textView);
                        }
                    } else {
                        this.fragment.binding.selectDeviceText.setText("" + this.fragment.selectedKey);
                    }
                    // Stores the tapped position in selectAdapter and redraws the list with it.
                    this.fragment.selectAdapter.selectedIndex = position;
                    this.fragment.selectAdapter.notifyDataSetChanged();
                    this.fragment.binding.listTiming.setVisibility(View.VISIBLE);
                    ControlSmHcViewModel controlSmHcViewModel = this.fragment.activity.viewModel;
                    // A command starts only when all of these hold: gateway mode is on, the device
                    // is on a gateway and maps to a gateway key, it is not in pausedDevices, and
                    // that gateway has a non-null manager. Any failed check skips it silently.
                    if (controlSmHcViewModel.gatewayEnabled && controlSmHcViewModel.isOnGateway(this.fragment.selectedKey)) {
                        ControlSmHcViewModel controlSmHcViewModel2 = this.fragment.activity.viewModel;
                        String mac = this.fragment.selectedKey;
                        if (controlSmHcViewModel2.macToGatewayKey.containsKey(mac)) {
                            String gatewayKey = controlSmHcViewModel2.macToGatewayKey.get(mac);
                            if (!controlSmHcViewModel2.pausedDevices.containsKey(mac)) {
                                if (controlSmHcViewModel2.gateways.containsKey(gatewayKey)) {
                                    MqttDeviceManager mqttDeviceManager = controlSmHcViewModel2.gateways.get(gatewayKey);
                                    if (mqttDeviceManager != null) {
                                        // Runs on a separate thread so the click returns without
                                        // waiting for the command.
                                        new Thread(new DeviceCommandTask(mqttDeviceManager, mac, 0)).start();
                                    }
                                }
                            }
                        }
                    }
                    // Reloaded after selectedKey changes, so the slot list reflects the newly
                    // chosen device.
                    this.fragment.loadTimeSlots();
                    this.fragment.timeAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // Slot taps need a chosen device; an empty or null selectedKey shows a toast
                // instead.
                if (!"".equals(this.fragment.selectedKey) && this.fragment.selectedKey != null) {
                    // An existing slot is stamped with the current device and position, then
                    // edited in place with callback mode 0; a position mapped to null does
                    // nothing.
                    if (this.fragment.timeSlots.containsKey(Integer.valueOf(position))) {
                        TimeData timeData = (TimeData) this.fragment.timeSlots.get(Integer.valueOf(position));
                        if (timeData != null) {
                            timeData.mac = this.fragment.selectedKey;
                            timeData.index = position;
                            new TimeSettingDialog(this.fragment.getActivity(), timeData, new TimingDialogCallback(this, 0)).show();
                            return;
                        }
                        return;
                    }
                    // An unused position gets a fresh TimeData for the current device, opened with
                    // callback mode 1.
                    TimeData timeData2 = new TimeData();
                    timeData2.mac = this.fragment.selectedKey;
                    timeData2.index = position;
                    new TimeSettingDialog(this.fragment.getActivity(), timeData2, new TimingDialogCallback(this, 1)).show();
                    return;
                }
                ToastUtils.show(this.fragment.getString(R.string.select_device));
                return;
        }
    }
}
