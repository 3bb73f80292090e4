/*
 * Handles a tap on a device child row of DeviceExpandableAdapter for the SM BLE control screen. It
 * works like ControlClickListener, but its state comes from ControlSMbleViewModel's wifiColors
 * table. Action 0 flips the device's on/off state in its WifiColor, copies it into the row's
 * MyChild, sends it through setBrightnessForDevice and redraws the list. Any other action packs
 * the row and its wifiColors entry into a Bundle and starts BindActivity. The viewModel must be a
 * ControlSMbleViewModel and the activity a ControlSMbleActivity, or the casts throw
 * ClassCastException.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Hashtable;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

public final class SmBleClickListener implements View.OnClickListener {
    public final DeviceExpandableAdapter owner;
    public final MyChild child;
    /**
     * 0 selects the power toggle; every other value opens the bind screen.
     */
    public final int action;

    public SmBleClickListener(DeviceExpandableAdapter owner, MyChild child, int action) {
        this.action = action;
        this.owner = owner;
        this.child = child;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The toggle happens only for a mac the view model knows as a device; otherwise
                // only the redraw below runs.
                if (((ControlSMbleViewModel) owner.viewModel).
                        getDevice(child.mac) != null) {
                    WifiColor wifiColor = ((ControlSMbleViewModel) owner.viewModel)
                            .getWifiColor(child.mac);
                    if (wifiColor != null) {
                        // Flip first, then copy into child, so the redrawn row shows the new
                        // state.
                        wifiColor.isOpen = !wifiColor.isOpen;
                        child.isOpen = wifiColor.isOpen;
                        ((ControlSMbleViewModel) owner.viewModel)
                                .setBrightnessForDevice(child.mac, wifiColor.isOpen);
                        Hashtable colorTable = ((ControlSMbleViewModel) owner.viewModel).wifiColors;
                        // Only replaces an existing entry; a mac missing from wifiColors is not
                        // added here.
                        if (colorTable != null && colorTable.containsKey(child.mac)) {
                            colorTable.put(child.mac, wifiColor);
                        }
                    }
                }
                // Runs even when no device matched, so the list redraws on every tap.
                owner.notifyDataSetChanged();
                break;
            default:
                Intent intent = new Intent(owner.app, BindActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRead", false);
                bundle.putInt("type", 3);
                // Stays "0" when wifiColors has no entry for this mac.
                String devType = "0";
                if (((ControlSMbleViewModel) owner.viewModel).
                        wifiColors.containsKey(child.mac)) {
                    WifiColor wifiColor = (WifiColor) ((ControlSMbleViewModel) owner.viewModel)
                            .wifiColors.get(child.mac);
                    try {
                        int devtype = wifiColor.devtype;
                        // If encoding throws, the catch encodes again and stores decodeDevType's
                        // number as text.
                        devType = PrefsUtil.encodeDevType(devtype);
                    } catch (Exception ignored1) {
                        int devtype = wifiColor.devtype;
                        int i = PrefsUtil.decodeDevType(
                                PrefsUtil.encodeDevType(devtype));
                        devType = "" + i;
                    }
                }
                bundle.putString("devicev", devType);
                // isBleDev and isconnect below both carry the same getDevice(child.mac) != null
                // result.
                bundle.putBoolean("isBleDev",
                        ((ControlSMbleViewModel) owner.viewModel).
                                getDevice(child.mac)
                                != null
                );
                int devtype1 = 0;
                if (((ControlSMbleViewModel) owner.viewModel).
                        wifiColors.containsKey(child.mac)) {
                    WifiColor wifiColor = (WifiColor) ((ControlSMbleViewModel) owner.viewModel)
                            .wifiColors.get(child.mac);
                    try {
                        // When the encoded String is not a plain integer, parseInt throws
                        // NumberFormatException and decodeDevType supplies the number instead.
                        devtype1 = Integer.parseInt(PrefsUtil.encodeDevType(wifiColor.devtype1));
                    } catch (Exception ignored) {
                        devtype1 = PrefsUtil.decodeDevType(
                                PrefsUtil.encodeDevType(wifiColor.devtype1));
                    }
                }
                bundle.putInt("devicev1", devtype1);
                bundle.putBoolean("isconnect",
                        ((ControlSMbleViewModel) owner.viewModel).
                                getDevice(child.mac) != null
                );
                bundle.putInt("way", child.way);
                bundle.putInt("modetype", ((ControlSMbleViewModel) owner.viewModel)
                        .colorMode);
                // rgborder and cctorder stay 0 when the mac has no wifiColors entry.
                int rgborder = 0;
                if (((ControlSMbleViewModel) owner.viewModel).
                        wifiColors.containsKey(child.mac)) {

                    WifiColor wifiColor = (WifiColor) ((ControlSMbleViewModel) owner.viewModel)
                            .wifiColors.get(child.mac);
                    rgborder = wifiColor.rgborder;
                }
                bundle.putInt("rgborder", rgborder);
                int cctorder = 0;
                if (((ControlSMbleViewModel) owner.viewModel).
                        wifiColors.containsKey(child.mac)) {

                    WifiColor wifiColor = (WifiColor) ((ControlSMbleViewModel) owner.viewModel)
                            .wifiColors.get(child.mac);
                    cctorder = wifiColor.cctorder;
                }
                bundle.putInt("cctorder", cctorder);
                bundle.putString("ip", "");
                bundle.putString("name", child.name);
                bundle.putBoolean("isShowPwd", child.isShowPwd);
                bundle.putString("mac", child.mac);
                bundle.putString("pwd", child.pwd);
                // Every value travels inside one nested Bundle under "data", so BindActivity must
                // read that extra rather than top-level keys.
                intent.putExtra("data", bundle);
                ((ControlSMbleActivity) owner.activity).startActivity(intent);
                break;
        }
    }
}
