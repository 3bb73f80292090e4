/*
 * Scan callback that connects to devices whose advertised name maps to one of a given list of
 * MACs. In control modes below 3, it can also remove a device from a per-user device table stored
 * in preferences as JSON. When the scan finishes it sends message 6 to the view model's handler.
 */
package app.ble.callback;

import android.text.TextUtils;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;

public final class BleScanListener extends BleScanCallback {
    public final ControlBleViewModel viewModel;
    /**
     * MACs to match against; empty entries are skipped.
     */
    public final ArrayList macList;

    public BleScanListener(ControlBleViewModel controlBleViewModel, ArrayList arrayList) {
        super();
        this.viewModel = controlBleViewModel;
        this.macList = arrayList;
    }

    @Override
    public final void onScanFinished(List list) {
        viewModel.messageHandler.sendEmptyMessage(6);
    }

    @Override
    public final void onScanStarted(boolean z) {
    }

    @Override
    public final void onScanning(BleDevice bleDevice) {
        // Only devices with a non-empty name and a MAC longer than 2 characters are considered.
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getMac().length() > 2) {
            ControlBleViewModel controlBleViewModel = this.viewModel;
            if (controlBleViewModel.controlMode < 3) {
                // Any exception from parsing the scan record or reading preferences is swallowed,
                // and the device still goes on to the name match below.
                try {
                    byte[] bArr = ScanRecordParser.parse(bleDevice.getScanRecord()).recordBytes;
                    byte b = bArr[1];
                    if (bArr.length > 1 && b != 0) {
                        Gson gson = new Gson();
                        UserData userData = MyApplication.getCurrentUser();
                        String key = "bleDataList";
                        // The table is stored under the current user's id, or under the literal
                        // bleDataList when there is no user, and is read back as a Hashtable.
                        Hashtable hashtable = (Hashtable) gson.fromJson(String.valueOf(util.PrefsUtil.getValue("", userData != null ? MyApplication.getCurrentUser().userId : key)), MyApplication.devMapType);
                        if (hashtable != null) {
                            if (hashtable.containsKey(bleDevice.getMac())) {
                                // A stored device whose name contains Tl- is removed, and the
                                // table is written back under the same key. Message 5 is then
                                // sent, and the method returns before any connect attempt.
                                if (bleDevice.getName().contains("Tl-")) {
                                    hashtable.remove(bleDevice.getMac());
                                    String userId = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : key;
                                    util.PrefsUtil.putValue(String.valueOf(new Gson().toJson(hashtable)), userId);
                                    controlBleViewModel.messageHandler.sendEmptyMessage(5);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            String name = bleDevice.getName();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // Compares each listed MAC with the one the view model derives from the name. Every
            // match calls connect, so a MAC listed twice triggers two connect calls.
            for (String str : (ArrayList<String>) this.macList) {
                if (!TextUtils.isEmpty(str) && str.equals(controlBleViewModel.getMacFromName(name, true))) {
                    controlBleViewModel.connect(bleDevice.getMac());
                }
            }
        }
    }
}
