/*
 * Handles a click on one device row of DeviceExpandableAdapter in one of two ways, chosen by the
 * action code. A nonzero code builds a Bundle describing the device, mostly from the view model's
 * wifiColors table keyed by the child's mac, and starts BindHcActivity with it under the "data"
 * extra. Zero flips the power flag on the device's WifiColor and on the row's child, passes the
 * new state to the view model and redraws the list. The adapter's app, activity and viewModel
 * fields are read at click time and cast, so they must hold a context, a ControlSmHcBleActivity
 * and a ControlSmHcBleViewModel.
 */
package quavatra.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.Hashtable;

import util.PrefsUtil;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;

public final class DeviceClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener: any nonzero value opens the binding screen, zero toggles
     * power.
     */
    public final int action;
    public final DeviceExpandableAdapter adapter;
    public final MyChild child;

    public DeviceClickListener(DeviceExpandableAdapter deviceExpandableAdapter, MyChild myChild, int n2) {
        this.action = n2;
        this.adapter = deviceExpandableAdapter;
        this.child = myChild;
    }

    @Override
    public final void onClick(View view) {
        DeviceExpandableAdapter adapter = this.adapter;
        if (this.action != 0) {
            // Open the binding screen for this device
            Intent intent = new Intent(adapter.app, BindHcActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRead", false);
            bundle.putInt("type", 3);
            ControlSmHcBleViewModel viewModel = (ControlSmHcBleViewModel) adapter.viewModel;
            Hashtable wifiColors = viewModel.wifiColors;
            String deviceVersion;
            // devicev carries the text form of devtype; when that conversion throws, the numeric
            // form turned back into a string is sent instead, and a mac with no table entry sends
            // "0".
            if (wifiColors.containsKey(this.child.mac)) {
                WifiColor color = (WifiColor) wifiColors.get(this.child.mac);
                try {
                    deviceVersion = PrefsUtil.toText(color.devtype);
                } catch (Exception e) {
                    deviceVersion = "" + PrefsUtil.toNumber(PrefsUtil.toText(color.devtype));
                }
            } else {
                deviceVersion = "0";
            }
            bundle.putString("devicev", deviceVersion);
            // isBleDev and isconnect below both come from the same getDevice lookup, so they
            // always carry the same value.
            bundle.putBoolean("isBleDev", viewModel.getDevice(this.child.mac) != null);
            int deviceVersion1;
            if (wifiColors.containsKey(this.child.mac)) {
                WifiColor color = (WifiColor) wifiColors.get(this.child.mac);
                try {
                    // devtype1 is parsed as a decimal int, falling back to PrefsUtil.toNumber on
                    // failure. An unknown mac sends 0.
                    deviceVersion1 = Integer.parseInt(PrefsUtil.toText(color.devtype1));
                } catch (Exception e) {
                    deviceVersion1 = PrefsUtil.toNumber(PrefsUtil.toText(color.devtype1));
                }
            } else {
                deviceVersion1 = 0;
            }
            bundle.putInt("devicev1", deviceVersion1);
            bundle.putBoolean("isconnect", viewModel.getDevice(this.child.mac) != null);
            bundle.putInt("way", this.child.way);
            bundle.putInt("modetype", viewModel.groupType);
            // Both channel orders fall back to 0 for a mac missing from the table.
            bundle.putInt("rgborder", wifiColors.containsKey(this.child.mac) ? ((WifiColor) wifiColors.get(this.child.mac)).rgborder : 0);
            bundle.putInt("cctorder", wifiColors.containsKey(this.child.mac) ? ((WifiColor) wifiColors.get(this.child.mac)).cctorder : 0);
            bundle.putString("ip", "");
            bundle.putString("name", this.child.name);
            bundle.putBoolean("isShowPwd", this.child.isShowPwd);
            bundle.putString("mac", this.child.mac);
            bundle.putString("pwd", this.child.pwd);
            // Hashtable.get returns null for a missing mac, so info is then null.
            bundle.putSerializable("info", (Serializable) viewModel.wifiColors.get(this.child.mac));
            intent.putExtra("data", bundle);
            ((ControlSmHcBleActivity) adapter.activity).startActivity(intent);
            return;
        }
        // Toggle the power state of a connected device
        if (((ControlSmHcBleViewModel) adapter.viewModel).getDevice(this.child.mac) != null) {
            WifiColor color = ((ControlSmHcBleViewModel) adapter.viewModel).getWifiColor(this.child.mac);
            if (color != null) {
                // The flipped value goes to both the WifiColor and the row's child so the row and
                // the model agree; an open device becomes closed in both before setDevicePower is
                // called.
                boolean open = !color.isOpen;
                color.isOpen = open;
                this.child.isOpen = open;
                ((ControlSmHcBleViewModel) adapter.viewModel).setDevicePower(this.child.mac, open);
                Hashtable wifiColors = ((ControlSmHcBleViewModel) adapter.viewModel).wifiColors;
                // The color is written back only under an existing key; a mac with no entry is not
                // added.
                if (wifiColors != null && wifiColors.containsKey(this.child.mac)) {
                    wifiColors.put(this.child.mac, color);
                }
            }
        }
        // Runs on the toggle path even when no device or color was found, so the list redraws
        // either way.
        adapter.notifyDataSetChanged();
    }
}
