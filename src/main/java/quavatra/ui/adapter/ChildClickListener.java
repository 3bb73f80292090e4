/*
 * Reacts to a click on a device row of the WiFi device list, which is driven by ControlViewModel.
 * Action 0 flips the device's cached on/off state, sends the power command and redraws the list.
 * Any other action gathers details about the device into a Bundle and opens BindActivity from the
 * adapter's activity. The details come from a chain of lookups: deviceKeys maps the MAC to a key,
 * devices maps that key to an MqttDeviceManager, and that manager's wifiColors maps the MAC to the
 * cached WifiColor.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.mqtt.MqttDeviceManager;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public final class ChildClickListener implements View.OnClickListener {
    /**
     * 0 toggles power; any other value opens BindActivity.
     */
    public final int action;
    public final DeviceExpandableAdapter adapter;
    public final MyChild child;

    public ChildClickListener(DeviceExpandableAdapter adapter, MyChild child, int action) {
        this.action = action;
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public final void onClick(View v) {
        MyChild tempDev;
        switch (action) {
            case 0: {
                tempDev = child;
                WifiColor wifiColor;
                // Only a device that is online (isDeviceOn: its manager is subscribed to it) is
                // toggled, off or on. tempDev.isOpen is kept in step with the cached color, and the
                // list is refreshed either way.
                if (((ControlViewModel) adapter.viewModel).isDeviceOn(tempDev.mac)) {
                    wifiColor = ((ControlViewModel) adapter.viewModel).getDeviceColor(tempDev.mac);
                    if (wifiColor != null) {
                        // The cached color object is flipped in place and then written back with
                        // updateDeviceColor. The row's isOpen copies it, so the redraw shows the
                        // new state.
                        wifiColor.isOpen = !wifiColor.isOpen;
                        tempDev.isOpen = wifiColor.isOpen;
                        ((ControlViewModel) adapter.viewModel).setDevicePower(tempDev.mac, wifiColor.isOpen);
                        ((ControlViewModel) adapter.viewModel).updateDeviceColor(tempDev.mac, wifiColor);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            break;
            default: {
                tempDev = child;
                Intent intent1 = new Intent(adapter.app, BindActivity.class);
                Bundle bundle1 = new Bundle();

                bundle1.putBoolean("isRead", ((ControlViewModel) adapter.viewModel).isDeviceOn(tempDev.mac));

                ControlViewModel viewModel = (ControlViewModel) adapter.viewModel;
                // Stays -1 when any link of the lookup chain is missing. Otherwise it is the low
                // four bits of the firmware byte; for example, firmware 0x23 gives 3.
                int type = -1;
                if (viewModel.deviceKeys.containsKey(tempDev.mac)) {
                    String username = (String) viewModel.deviceKeys.get(tempDev.mac);
                    if (viewModel.devices.containsKey(username)) {
                        MqttDeviceManager deviceManager = (MqttDeviceManager) viewModel.devices.get(username);
                        if (deviceManager != null) {
                            if (deviceManager.wifiColors.containsKey(tempDev.mac)) {
                                WifiColor wifiColor = deviceManager.wifiColors.get(tempDev.mac);
                                if (wifiColor != null) {
                                    type = wifiColor.firmware & 0x0F;
                                }
                            }
                        }
                    }
                }
                bundle1.putInt("type", type);

                // A defaultMode above 1 makes devicev the device type in decimal; otherwise it is
                // the firmware byte as two hex digits.
                int modeType = viewModel.defaultMode;
                String devicev = "0";
                if (viewModel.deviceKeys.containsKey(tempDev.mac)) {
                    String deviceKey = (String) viewModel.deviceKeys.get(tempDev.mac);
                    if (viewModel.devices.containsKey(deviceKey)) {
                        MqttDeviceManager deviceManager = (MqttDeviceManager) viewModel.devices.get(deviceKey);
                        if (deviceManager != null) {
                            if (deviceManager.wifiColors.containsKey(tempDev.mac)) {
                                WifiColor wifiColor = deviceManager.wifiColors.get(tempDev.mac);
                                if (wifiColor != null) {
                                    if (modeType > 1) {
                                        devicev = String.valueOf(wifiColor.devtype & 0xff);
                                    } else {
                                        devicev = String.format("%02x", Integer.valueOf(wifiColor.firmware & 0xff));
                                    }
                                }
                            }
                            // only the first character is passed on
                            devicev = devicev.substring(0, 1);
                        }
                    }
                }
                bundle1.putString("devicev", devicev);
                // The target screen is told there is no direct connection and gets an empty ip;
                // the MAC identifies the device instead.
                bundle1.putBoolean("isconnect", false);
                bundle1.putInt("way", tempDev.way);

                int devicetype = ((ControlViewModel) adapter.viewModel).defaultMode;
                bundle1.putInt("modetype", devicetype);
                // The view model is asked for the colour channel order twice: true gives the RGB
                // order and false gives the CCT order.
                bundle1.putInt("rgborder", ((ControlViewModel) adapter.viewModel).getColorOrder(tempDev.mac, true));
                bundle1.putInt("cctorder", ((ControlViewModel) adapter.viewModel).getColorOrder(tempDev.mac, false));
                bundle1.putString("ip", "");
                bundle1.putString("mac", tempDev.mac);
                // All values travel in one nested Bundle under the key "data". The launch needs
                // adapter.activity to be a ControlActivity.
                intent1.putExtra("data", bundle1);
                ((ControlActivity) adapter.activity).startActivity(intent1);
            }
            break;
        }
    }
}
