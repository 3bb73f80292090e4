/*
 * Handles taps on a device row in DeviceExpandableAdapter, switching on the mode given at
 * construction. Mode 0 flips the device's power. It looks up the device's WifiColor through the
 * adapter's ControlSmHcViewModel, first among BLE devices and then on its gateway, toggles isOpen
 * on both the color and the MyChild, sends setPower, and refreshes the list. Any other mode builds
 * a Bundle describing the device, with firmware, versions, connection flags, color orders, memory
 * switch and color info, and starts BindHcActivity for a result. Each lookup prefers the BLE color
 * table keyed by a normalized MAC and falls back to the gateway that macToGatewayKey names.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import util.PrefsUtil;

import app.mqtt.MqttDeviceManager;

import java.util.Hashtable;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;

/** Handles device power toggles and opening BindHcActivity for a device. */
public final class DeviceActionClickListener implements View.OnClickListener {
    /**
     * 0 toggles power; any other value opens BindHcActivity.
     */
    public final int mode;
    public final DeviceExpandableAdapter host;
    /**
     * The row's device; its isOpen is updated in place on a toggle.
     */
    public final MyChild child;

    public DeviceActionClickListener(DeviceExpandableAdapter host, MyChild child, int mode) {
        this.mode = mode;
        this.host = host;
        this.child = child;
    }

    @Override

    public void onClick(android.view.View v) {
        MyChild device = child;
        DeviceExpandableAdapter adapter = host;
        // Stays 0 unless the memory lookup below finds a color for the device.
        int memorySwitch = 0;
        switch (mode) {
            case 0: {
                // A known BLE device is tried first; if getWifiColor finds no color for it, the
                // gateway path below is tried instead.
                if (((ControlSmHcViewModel) adapter.viewModel).findBleDevice(device.mac) != null) {
                    WifiColor color = ((ControlSmHcViewModel) adapter.viewModel).getWifiColor(device.mac);
                    if (color != null) {
                        // The new state is the inverse of the color's stored one, and the MyChild
                        // is set to the same value so the refreshed row shows it.
                        boolean enabled = !color.isOpen;
                        color.isOpen = enabled;
                        device.isOpen = enabled;
                        ((ControlSmHcViewModel) adapter.viewModel).setPower(device.mac, enabled);
                        ControlSmHcViewModel viewModel = (ControlSmHcViewModel) adapter.viewModel;
                        // wifiColors is keyed by the MAC normalized with false, so the toggled
                        // color is written back under that key, and only when the key is already
                        // present.
                        String key = viewModel.normalizeMac(device.mac, false);
                        Hashtable bleColors = viewModel.wifiColors;
                        if (bleColors != null && bleColors.containsKey(key)) {
                            bleColors.put(key, color);
                        }
                    } else if (((ControlSmHcViewModel) adapter.viewModel).isOnGateway(device.mac)) {
                        WifiColor gatewayColor = ((ControlSmHcViewModel) adapter.viewModel).findGatewayWifiColor(device.mac);
                        if (gatewayColor != null) {
                            boolean enabled = !gatewayColor.isOpen;
                            gatewayColor.isOpen = enabled;
                            device.isOpen = enabled;
                            ((ControlSmHcViewModel) adapter.viewModel).setPower(device.mac, enabled);
                            ((ControlSmHcViewModel) adapter.viewModel).saveWifiColor(device.mac, gatewayColor);
                        }
                    }
                } else if (((ControlSmHcViewModel) adapter.viewModel).isOnGateway(device.mac)) {
                    WifiColor color = ((ControlSmHcViewModel) adapter.viewModel).findGatewayWifiColor(device.mac);
                    if (color != null) {
                        boolean enabled = !color.isOpen;
                        color.isOpen = enabled;
                        device.isOpen = enabled;
                        ((ControlSmHcViewModel) adapter.viewModel).setPower(device.mac, enabled);
                        ((ControlSmHcViewModel) adapter.viewModel).saveWifiColor(device.mac, color);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                Intent intent = new Intent(adapter.app, BindHcActivity.class);
                Bundle bd = new Bundle();
                // isRead carries whether the MAC is on a gateway, and isBleDev whether it is a
                // known BLE device.
                bd.putBoolean("isRead", ((ControlSmHcViewModel) adapter.viewModel).isOnGateway(device.mac));
                bd.putBoolean("isBleDev", ((ControlSmHcViewModel) adapter.viewModel).findBleDevice(device.mac) != null);

                // Firmware: from the BLE colors first, then from the device's gateway.
                ControlSmHcViewModel firmwareModel = (ControlSmHcViewModel) adapter.viewModel;
                String firmwareMac = device.mac;
                BleDevice bleDevice = firmwareModel.findBleDevice(firmwareMac);
                // Starts at -1, so the sub-version fallback converts -1 when no gateway color
                // supplies devtype1.
                int gatewaySubType = -1;
                int firmware;
                // The labeled block lets a value found in the BLE table break out early; falling
                // through means the gateway path decides.
                firmwareLookup:
                {
                    if (bleDevice != null) {
                        // The MAC is normalized only for a BLE device, so the gateway maps below
                        // are searched with the normalized string in that case and with the raw
                        // MAC otherwise.
                        firmwareMac = firmwareModel.normalizeMac(firmwareMac, false);
                        Hashtable bleColors = firmwareModel.wifiColors;
                        if (bleColors.containsKey(firmwareMac)) {
                            WifiColor color = (WifiColor) bleColors.get(firmwareMac);
                            if (color != null) {
                                firmware = color.firmware;
                                break firmwareLookup;
                            }
                        }
                    }
                    Hashtable gatewayMacs = firmwareModel.macToGatewayKey;
                    if (gatewayMacs.containsKey(firmwareMac)) {
                        String gatewayKey = (String) gatewayMacs.get(firmwareMac);
                        Hashtable gateways = firmwareModel.gateways;
                        MqttDeviceManager gateway;
                        Hashtable colors;
                        WifiColor color;
                        // Every link must hold: the gateway key is known, its manager is non-null,
                        // and its colors hold a non-null entry for the MAC; any gap gives firmware
                        // -1.
                        if (gateways.containsKey(gatewayKey) && (gateway = (MqttDeviceManager) gateways.get(gatewayKey)) != null
                                && (colors = gateway.colors).containsKey(firmwareMac)
                                && (color = (WifiColor) colors.get(firmwareMac)) != null) {
                            firmware = color.firmware;
                        } else {
                            firmware = -1;
                        }
                    } else {
                        firmware = -1;
                    }
                }
                // Stored under type, where -1 marks that neither path found a color.
                bd.putInt("type", firmware);

                // Device version: the device type when the connect mode is above 1, else the firmware in hex.
                ControlSmHcViewModel versionModel = (ControlSmHcViewModel) adapter.viewModel;
                String versionMac = device.mac;
                // Read once so the BLE and gateway branches use the same mode.
                int connectMode = versionModel.connectMode;
                String version;
                versionLookup:
                {
                    if (versionModel.findBleDevice(versionMac) != null) {
                        versionMac = versionModel.normalizeMac(versionMac, false);
                        Hashtable bleColors = versionModel.wifiColors;
                        if (bleColors.containsKey(versionMac)) {
                            WifiColor color = (WifiColor) bleColors.get(versionMac);
                            if (color != null) {
                                // Above mode 1 the device type is sent as text; if that conversion
                                // throws, the catch builds the string from toNumber of the same
                                // text instead.
                                if (connectMode > 1) {
                                    try {
                                        version = PrefsUtil.toText(color.devtype);
                                        break versionLookup;
                                    } catch (Exception ex) {
                                        version = "" + PrefsUtil.toNumber(PrefsUtil.toText(color.devtype));
                                        break versionLookup;
                                    }
                                }
                                // Otherwise the low byte of the firmware is printed as two
                                // lowercase hex digits: firmware 0x1A5 gives "a5", and 7 gives
                                // "07".
                                version = String.format("%02x", Integer.valueOf(color.firmware & 0xff));
                                break versionLookup;
                            }
                        }
                    }
                    Hashtable gatewayMacs = versionModel.macToGatewayKey;
                    if (gatewayMacs.containsKey(versionMac)) {
                        String gatewayKey = (String) gatewayMacs.get(versionMac);
                        Hashtable gateways = versionModel.gateways;
                        MqttDeviceManager gateway;
                        Hashtable colors;
                        WifiColor color;
                        if (gateways.containsKey(gatewayKey) && (gateway = (MqttDeviceManager) gateways.get(gatewayKey)) != null
                                && (colors = gateway.colors).containsKey(versionMac)
                                && (color = (WifiColor) colors.get(versionMac)) != null) {
                            if (connectMode > 1) {
                                try {
                                    version = PrefsUtil.toText(color.devtype);
                                } catch (Exception ex) {
                                    version = "" + PrefsUtil.toNumber(PrefsUtil.toText(color.devtype));
                                }
                            } else {
                                version = String.format("%02x", Integer.valueOf(color.firmware & 0xff));
                            }
                        } else {
                            // A missing gateway manager or color leaves the version as "0".
                            version = "0";
                        }
                    } else {
                        version = "0";
                    }
                }
                bd.putString("devicev", version);

                // Sub version from devtype1; the gateway fallback is parsed even when no color is found.
                ControlSmHcViewModel subVersionModel = (ControlSmHcViewModel) adapter.viewModel;
                String subVersionMac = device.mac;
                int subVersion;
                subVersionLookup:
                {
                    if (subVersionModel.findBleDevice(subVersionMac) != null) {
                        subVersionMac = subVersionModel.normalizeMac(subVersionMac, false);
                        Hashtable bleColors = subVersionModel.wifiColors;
                        if (bleColors.containsKey(subVersionMac)) {
                            WifiColor color = (WifiColor) bleColors.get(subVersionMac);
                            if (color != null) {
                                try {
                                    // devtype1 is parsed from its text form; when parseInt rejects
                                    // that text, the catch tries toNumber on it.
                                    subVersion = Integer.parseInt(PrefsUtil.toText(color.devtype1));
                                    break subVersionLookup;
                                } catch (Exception ex) {
                                    subVersion = PrefsUtil.toNumber(PrefsUtil.toText(color.devtype1));
                                    break subVersionLookup;
                                }
                            }
                        }
                    }
                    Hashtable gatewayMacs = subVersionModel.macToGatewayKey;
                    if (gatewayMacs.containsKey(subVersionMac)) {
                        String gatewayKey = (String) gatewayMacs.get(subVersionMac);
                        Hashtable gateways = subVersionModel.gateways;
                        if (gateways.containsKey(gatewayKey)) {
                            MqttDeviceManager gateway = (MqttDeviceManager) gateways.get(gatewayKey);
                            if (gateway != null) {
                                Hashtable colors = gateway.colors;
                                if (colors.containsKey(subVersionMac)) {
                                    WifiColor color = (WifiColor) colors.get(subVersionMac);
                                    if (color != null) {
                                        gatewaySubType = color.devtype1;
                                    }
                                }
                            }
                        }
                    }
                    // Runs whenever the BLE path did not break out; with no gateway color,
                    // gatewaySubType is still -1, so -1 is what gets converted.
                    try {
                        subVersion = Integer.parseInt(PrefsUtil.toText(gatewaySubType));
                    } catch (Exception ex) {
                        subVersion = PrefsUtil.toNumber(PrefsUtil.toText(gatewaySubType));
                    }
                }
                bd.putInt("devicev1", subVersion);
                bd.putBoolean("isconnect", ((ControlSmHcViewModel) adapter.viewModel).findBleDevice(device.mac) != null);
                bd.putInt("way", device.way);
                bd.putInt("modetype", ((ControlSmHcViewModel) adapter.viewModel).connectMode);
                bd.putInt("rgborder", ((ControlSmHcViewModel) adapter.viewModel).getColorOrder(device.mac, true));
                bd.putInt("cctorder", ((ControlSmHcViewModel) adapter.viewModel).getColorOrder(device.mac, false));

                ControlSmHcViewModel memoryModel = (ControlSmHcViewModel) adapter.viewModel;
                String memoryMac = device.mac;
                String memoryKey;
                // Only in connect mode 2 with a known BLE device is the MAC normalized for the
                // wifiColors lookup; otherwise the raw MAC is the key.
                if (memoryModel.connectMode == 2 && memoryModel.findBleDevice(memoryMac) != null) {
                    memoryKey = memoryModel.normalizeMac(memoryMac, false);
                } else {
                    memoryKey = memoryMac;
                }
                Hashtable bleColors = memoryModel.wifiColors;
                if (bleColors.containsKey(memoryKey)) {
                    WifiColor color = (WifiColor) bleColors.get(memoryKey);
                    if (color != null) {
                        memorySwitch = color.memorySwitch;
                    }
                } else {
                    Hashtable gatewayMacs = memoryModel.macToGatewayKey;
                    if (gatewayMacs.containsKey(memoryMac)) {
                        String gatewayKey = (String) gatewayMacs.get(memoryMac);
                        Hashtable gateways = memoryModel.gateways;
                        if (gateways.containsKey(gatewayKey)) {
                            MqttDeviceManager gateway = (MqttDeviceManager) gateways.get(gatewayKey);
                            if (gateway != null) {
                                Hashtable colors = gateway.colors;
                                if (colors != null && colors.containsKey(memoryMac)) {
                                    // The gateway lookup uses the raw MAC even when the wifiColors
                                    // key above was normalized.
                                    memorySwitch = ((WifiColor) colors.get(memoryMac)).memorySwitch;
                                }
                            }
                        }
                    }
                }
                bd.putInt("memorySwitch", memorySwitch);
                bd.putString("ip", "");
                bd.putString("mac", device.mac);
                WifiColor color = ((ControlSmHcViewModel) adapter.viewModel).getWifiColor(device.mac);
                // info carries the BLE color when getWifiColor finds one, else the gateway color,
                // which may itself be null.
                bd.putSerializable("info", color == null ? ((ControlSmHcViewModel) adapter.viewModel).findGatewayWifiColor(device.mac) : color);
                intent.putExtra("data", bd);
                // Request code 100 lets the activity match the result from BindHcActivity in its
                // result callback.
                adapter.activity.startActivityForResult(intent, 100);
                break;
            }
        }
    }
}
