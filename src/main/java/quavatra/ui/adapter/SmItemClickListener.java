/*
 * Handles a click on a device row of a DeviceExpandableAdapter in one of two ways, picked by the
 * mode given at construction. Mode 0 toggles power: it flips isOpen on the device's WifiColor
 * record, copies the flag to the row's MyChild, calls setPower, writes the record back and
 * redraws. Any other mode collects the device's state into a Bundle and starts BindActivity for
 * result. Most lookups try the deviceColors table under a normalized MAC when a BLE device is
 * known, then fall back through deviceToGateway, gatewayManagers and that manager's colors table.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;

import app.mqtt.MqttDeviceManager;
import util.PrefsUtil;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;

public final class SmItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the power toggle; any other value opens the bind screen.
     */
    public final int mode;
    public final DeviceExpandableAdapter adapter;
    public final MyChild child;
    public SmItemClickListener(DeviceExpandableAdapter adapter,MyChild child, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public final void onClick(View view) {
        MyChild child = this.child;
        DeviceExpandableAdapter adapter = this.adapter;
        switch (mode) {
            case 0:
                // A non-null BLE device for the MAC decides which store is tried first.
                boolean bleConnected = ((ControlSMViewModel) adapter.viewModel).getBleDevice(child.mac) != null;

                if (bleConnected) {
                    WifiColor color = ((ControlSMViewModel) adapter.viewModel).getWifiColor(child.mac);
                    // A known BLE device with no BLE-side record falls through to the gateway path
                    // in the else-if.
                    if (color != null) {
                        // Both the record and the row item get the same flipped value, so open
                        // true becomes false on both and the redraw shows the new state.
                        boolean newState = !color.isOpen;
                        color.isOpen = newState;
                        child.isOpen = newState;

                        ((ControlSMViewModel) adapter.viewModel).setPower(child.mac, newState);

                        ControlSMViewModel vm = (ControlSMViewModel) adapter.viewModel;
                        // The BLE table is keyed by the normalized MAC, and the record is put back
                        // only when that key already exists, so no new entry is created.
                        String normalizedMac = vm.normalizeMac(child.mac, false);
                        Hashtable<String, WifiColor> map = vm.deviceColors;
                        if (map != null && map.containsKey(normalizedMac)) {
                            map.put(normalizedMac, color);
                        }
                    } else if (((ControlSMViewModel) adapter.viewModel).isGatewayDeviceReady(child.mac)) {
                        // After toggling, the record is written back with updateGatewayColor so
                        // the gateway store holds the new state.
                        WifiColor remoteColor = ((ControlSMViewModel) adapter.viewModel).getGatewayColor(child.mac);
                        if (remoteColor != null) {
                            boolean newState = !remoteColor.isOpen;
                            remoteColor.isOpen = newState;
                            child.isOpen = newState;

                            ((ControlSMViewModel) adapter.viewModel).setPower(child.mac, newState);
                            ((ControlSMViewModel) adapter.viewModel).updateGatewayColor(child.mac, remoteColor);
                        }
                    }
                } else if (((ControlSMViewModel) adapter.viewModel).isGatewayDeviceReady(child.mac)) {
                    WifiColor remoteColor = ((ControlSMViewModel) adapter.viewModel).getGatewayColor(child.mac);
                    if (remoteColor != null) {
                        boolean newState = !remoteColor.isOpen;
                        remoteColor.isOpen = newState;
                        child.isOpen = newState;

                        ((ControlSMViewModel) adapter.viewModel).setPower(child.mac, newState);
                        ((ControlSMViewModel) adapter.viewModel).updateGatewayColor(child.mac, remoteColor);
                    }
                }
                // The redraw runs in every mode-0 case, even when no record was found.
                adapter.notifyDataSetChanged();
                break;
            default:
                // Stays 0 when no record is found in either store.
                int memorySwitch = 0;
                Intent intent = new Intent(adapter.app, BindActivity.class);
                Bundle args = new Bundle();
                // isRead reflects gateway readiness, and isBleDev reflects whether a BLE device is
                // known for the MAC.
                args.putBoolean("isRead", ((ControlSMViewModel) adapter.viewModel).isGatewayDeviceReady(child.mac));
                args.putBoolean("isBleDev", ((ControlSMViewModel) adapter.viewModel).getBleDevice(child.mac) != null);
                // Firmware: looked up in the BLE table first, then in the device's group
                ControlSMViewModel typeVm = (ControlSMViewModel) adapter.viewModel;
                String typeMac = child.mac;
                BleDevice device = typeVm.getBleDevice(typeMac);
                // Only the gateway lookup in the devicev1 block changes this value; when that
                // lookup misses, it stays -1 and is still parsed.
                int rawDevtype1 = -1;
                int firmware;
                // Labelled block: each break leaves with firmware set, and Java's
                // definite-assignment rule makes every path assign it.
                typeLookup:
                {
                    if (device != null) {
                        // typeMac is overwritten with the normalized form, so a BLE-side miss
                        // makes the gateway fallback search with the normalized MAC, not the raw
                        // one.
                        typeMac = typeVm.normalizeMac(typeMac, false);
                        Hashtable colors = typeVm.deviceColors;
                        if (colors.containsKey(typeMac)) {
                            WifiColor color = (WifiColor) colors.get(typeMac);
                            if (color != null) {
                                firmware = color.firmware;
                                break typeLookup;
                            }
                        }
                    }
                    Hashtable groupKeys = typeVm.deviceToGateway;
                    if (groupKeys.containsKey(typeMac)) {
                        String groupKey = (String) groupKeys.get(typeMac);
                        Hashtable groups = typeVm.gatewayManagers;
                        MqttDeviceManager deviceGroup;
                        Hashtable devices;
                        WifiColor color;
                        // Every step of the chain must succeed; a missing gateway key, manager,
                        // device entry or null record yields -1.
                        if (groups.containsKey(groupKey) && (deviceGroup = (MqttDeviceManager) groups.get(groupKey)) != null
                                && (devices = deviceGroup.colors).containsKey(typeMac)
                                && (color = (WifiColor) devices.get(typeMac)) != null) {
                            firmware = color.firmware;
                        } else {
                            firmware = -1;
                        }
                    } else {
                        firmware = -1;
                    }
                }
                args.putInt("type", firmware);
                // Version text: device type when the mode is above 1, otherwise the firmware as hex
                ControlSMViewModel versionVm = (ControlSMViewModel) adapter.viewModel;
                String versionMac = child.mac;
                int viewMode = versionVm.deviceMode;
                String ver;
                versionLookup:
                {
                    if (versionVm.getBleDevice(versionMac) != null) {
                        // As in the firmware block, the normalized MAC carries into the gateway
                        // fallback after a miss.
                        versionMac = versionVm.normalizeMac(versionMac, false);
                        Hashtable colors = versionVm.deviceColors;
                        if (colors.containsKey(versionMac)) {
                            WifiColor color = (WifiColor) colors.get(versionMac);
                            if (color != null) {
                                if (viewMode > 1) {
                                    try {
                                        ver = PrefsUtil.toText(color.devtype);
                                        break versionLookup;
                                    } catch (Exception e) {
                                        // When toText throws, the catch converts the same value
                                        // through toNumber and prepends "" to make it a string.
                                        ver = "" + PrefsUtil.toNumber(PrefsUtil.toText(color.devtype));
                                        break versionLookup;
                                    }
                                }
                                // Only the low byte of firmware is shown as two lowercase hex
                                // digits: 300 (0x12C) gives "2c" and 5 gives "05".
                                ver = String.format("%02x", Integer.valueOf(color.firmware & 0xff));
                                break versionLookup;
                            }
                        }
                    }
                    Hashtable groupKeys = versionVm.deviceToGateway;
                    if (groupKeys.containsKey(versionMac)) {
                        String groupKey = (String) groupKeys.get(versionMac);
                        Hashtable groups = versionVm.gatewayManagers;
                        MqttDeviceManager deviceGroup;
                        Hashtable devices;
                        WifiColor color;
                        if (groups.containsKey(groupKey) && (deviceGroup = (MqttDeviceManager) groups.get(groupKey)) != null
                                && (devices = deviceGroup.colors).containsKey(versionMac)
                                && (color = (WifiColor) devices.get(versionMac)) != null) {
                            if (viewMode > 1) {
                                try {
                                    ver = PrefsUtil.toText(color.devtype);
                                } catch (Exception e) {
                                    ver = "" + PrefsUtil.toNumber(PrefsUtil.toText(color.devtype));
                                }
                            } else {
                                ver = String.format("%02x", Integer.valueOf(color.firmware & 0xff));
                            }
                        } else {
                            // Any miss in the gateway chain reports "0" as the version.
                            ver = "0";
                        }
                    } else {
                        ver = "0";
                    }
                }
                args.putString("devicev", ver);
                // devicev1 is devtype1 parsed as an int from its text form, with toNumber used
                // when parseInt throws.
                ControlSMViewModel devtypeVm = (ControlSMViewModel) adapter.viewModel;
                String devtypeMac = child.mac;
                int dvtype1;
                devtype1Lookup:
                {
                    if (devtypeVm.getBleDevice(devtypeMac) != null) {
                        devtypeMac = devtypeVm.normalizeMac(devtypeMac, false);
                        Hashtable colors = devtypeVm.deviceColors;
                        if (colors.containsKey(devtypeMac)) {
                            WifiColor color = (WifiColor) colors.get(devtypeMac);
                            if (color != null) {
                                try {
                                    // On the BLE side the record's own devtype1 is parsed and the
                                    // block ends, so rawDevtype1 is not used.
                                    dvtype1 = Integer.parseInt(PrefsUtil.toText(color.devtype1));
                                    break devtype1Lookup;
                                } catch (Exception e) {
                                    dvtype1 = PrefsUtil.toNumber(PrefsUtil.toText(color.devtype1));
                                    break devtype1Lookup;
                                }
                            }
                        }
                    }
                    Hashtable groupKeys = devtypeVm.deviceToGateway;
                    if (groupKeys.containsKey(devtypeMac)) {
                        String groupKey = (String) groupKeys.get(devtypeMac);
                        Hashtable groups = devtypeVm.gatewayManagers;
                        if (groups.containsKey(groupKey)) {
                            MqttDeviceManager deviceGroup = (MqttDeviceManager) groups.get(groupKey);
                            if (deviceGroup != null) {
                                Hashtable devices = deviceGroup.colors;
                                if (devices.containsKey(devtypeMac)) {
                                    WifiColor color = (WifiColor) devices.get(devtypeMac);
                                    if (color != null) {
                                        // rawDevtype1 is only set when the whole gateway chain
                                        // succeeds; on any miss it keeps -1.
                                        rawDevtype1 = color.devtype1;
                                    }
                                }
                            }
                        }
                    }
                    // Reached after a BLE-side miss or after the gateway chain, so rawDevtype1 is
                    // parsed whether or not a record was found, for example -1 when none was.
                    try {
                        dvtype1 = Integer.parseInt(PrefsUtil.toText(rawDevtype1));
                    } catch (Exception e) {
                        dvtype1 = PrefsUtil.toNumber(PrefsUtil.toText(rawDevtype1));
                    }
                }
                args.putInt("devicev1", dvtype1);
                // isconnect repeats the BLE-device check; way comes from the row, and modetype
                // comes from the view model's deviceMode.
                args.putBoolean("isconnect", ((ControlSMViewModel) adapter.viewModel).getBleDevice(child.mac) != null);
                args.putInt("way", child.way);
                args.putInt("modetype", ((ControlSMViewModel) adapter.viewModel).deviceMode);
                // getColorOrder with true fills rgborder, and with false it fills cctorder.
                args.putInt("rgborder", ((ControlSMViewModel) adapter.viewModel).getColorOrder(child.mac, true));
                args.putInt("cctorder", ((ControlSMViewModel) adapter.viewModel).getColorOrder(child.mac, false));
                ControlSMViewModel switchVm = (ControlSMViewModel) adapter.viewModel;
                String switchMac = child.mac;
                String switchKey;
                // The MAC is normalized only when deviceMode is 2 and a BLE device exists; every
                // other case searches the BLE table with the raw MAC.
                if (switchVm.deviceMode == 2 && switchVm.getBleDevice(switchMac) != null) {
                    switchKey = switchVm.normalizeMac(switchMac, false);
                } else {
                    switchKey = switchMac;
                }
                Hashtable switchColors = switchVm.deviceColors;
                // A present key whose value is null ends the search with 0 instead of trying the
                // gateway.
                if (switchColors.containsKey(switchKey)) {
                    WifiColor color = (WifiColor) switchColors.get(switchKey);
                    if (color != null) {
                        memorySwitch = color.memorySwitch;
                    }
                } else {
                    // The gateway fallback uses the raw switchMac even when switchKey was
                    // normalized.
                    Hashtable groupKeys = switchVm.deviceToGateway;
                    if (groupKeys.containsKey(switchMac)) {
                        String groupKey = (String) groupKeys.get(switchMac);
                        Hashtable groups = switchVm.gatewayManagers;
                        if (groups.containsKey(groupKey)) {
                            MqttDeviceManager deviceGroup = (MqttDeviceManager) groups.get(groupKey);
                            if (deviceGroup != null) {
                                Hashtable devices = deviceGroup.colors;
                                if (devices != null && devices.containsKey(switchMac)) {
                                    memorySwitch = ((WifiColor) devices.get(switchMac)).memorySwitch;
                                }
                            }
                        }
                    }
                }
                args.putInt("memorySwitch", memorySwitch);
                // ip is always sent empty, and mac carries the raw, unnormalized MAC.
                args.putString("ip", "");
                args.putString("mac", child.mac);
                // The bundle travels as a single "data" extra. The host is cast to
                // ControlSMActivity, which launches BindActivity for result with request code 100,
                // so results return to that activity under code 100.
                intent.putExtra("data", args);
                ((ControlSMActivity) adapter.activity).startActivityForResult(intent, 100);
                break;
        }
    }
}
