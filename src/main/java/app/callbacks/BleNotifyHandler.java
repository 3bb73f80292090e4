/*
 * Receives BLE notification frames and handles them for one of two screens, chosen by mode. Mode 0
 * drives the device list screen: it answers a verification frame, then saves the device's type or
 * a status value. Any other mode drives the ESP Wi-Fi setup screen: a MAC packet fills the
 * screen's view model, and a later 10-byte packet can start the Wi-Fi upload. onNotifySuccess
 * opens each exchange, either by writing the first frame or by posting a delayed task, and
 * onNotifyFailure clears the list screen's scanning flag.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.MyBleDevice;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.techlifepro.R;

/**
 * BLE notify callback; mode 0 serves {@link BleListActivity}, any other mode {@link SetESPWifiActivity}.
 */
public final class BleNotifyHandler extends BleNotifyCallback {
    /**
     * Every callback switches on this value. Mode 0 needs the activity to be a BleListActivity and
     * the device a MyBleDevice, and any other mode needs a SetESPWifiActivity; otherwise the casts
     * throw ClassCastException.
     */
    public final int mode;
    public final BaseActivity activity;
    public final BleDevice device;

    public BleNotifyHandler(BaseActivity activity, BleDevice device, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onCharacteristicChanged(byte[] data) {
        BleDevice device = this.device;
        BaseActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    int deviceType = 8;
                    MyBleDevice bleDevice = (MyBleDevice) device;
                    BleListActivity listActivity = (BleListActivity) activity;
                    // A 16-byte frame whose first byte is 0xF6 (signed -10): if byte 5 equals 1 a
                    // blank frame is written, and any other value opens the number-input dialog.
                    // The loading indicator is dismissed in both cases.
                    if (data != null && data.length == 16 && data[0] == -10) {
                        if ((data[5] & 0xff) == 1) {
                            byte[] blankFrame = BleCommands.getInstance().buildBlankFrame();
                            BleListActivity.writeBytes(bleDevice, blankFrame);
                        } else {
                            String title = listActivity.getString(R.string.input_num);
                            listActivity.getString(R.string.cancel);
                            listActivity.getString(R.string.ok);
                            // Input from the dialog goes to a DispatchListener of kind 12 whose
                            // owner is this handler.
                            DispatchListener listener = new DispatchListener(12, this);
                            new InputDialog(listActivity, title, "", listener).show();
                        }
                        listActivity.dismissLoading();
                    }
                    // This check runs separately from the 0xF6 check above, and since a frame
                    // can't start with both 0xF6 and 17 (0x11), the two never match the same
                    // frame.
                    if (data != null && data[0] == 17) {
                        HexUtil.formatHexString(data, true);
                        // When byte 9 is 4, the unsigned byte 10 is saved under kind 5, so 0xC8
                        // saves 200. The method then returns before stopNotify, so notifications
                        // keep arriving.
                        if (data.length == 16 && (data[9] & 0xff) == 4) {
                            int value = data[10] & 0xff;
                            listActivity.saveDevice(bleDevice, 5, value);
                            return;
                        }
                        // Only frames longer than 22 bytes carry a type code at index 22. A
                        // 16-byte 0x11 frame without the status marker skips this block and only
                        // stops notifications.
                        if (data.length > 22) {
                            byte code = data[22];
                            if (code != 32) {
                                // Bytes 0xF0 to 0xF9 (signed -16 to -7) map to 0 to 9. 0xF8 has no
                                // assignment and keeps the initial 8, 32 (0x20) becomes 20, and
                                // any other byte is used unsigned, so 0x15 gives 21.
                                switch (code) {
                                    case -16:
                                        deviceType = 0;
                                        break;
                                    case -15:
                                        deviceType = 1;
                                        break;
                                    case -14:
                                        deviceType = 2;
                                        break;
                                    case -13:
                                        deviceType = 3;
                                        break;
                                    case -12:
                                        deviceType = 4;
                                        break;
                                    case -11:
                                        deviceType = 5;
                                        break;
                                    case -10:
                                        deviceType = 6;
                                        break;
                                    case -9:
                                        deviceType = 7;
                                        break;
                                    case -8:
                                        break;
                                    case -7:
                                        deviceType = 9;
                                        break;
                                    default:
                                        deviceType = code & 0xff;
                                        break;
                                }
                            } else {
                                deviceType = 20;
                            }
                            // Types of 20 and above are saved under kind 4 and smaller ones under
                            // kind 3. For example, 0xF3 gives type 3 under kind 3, and 0x20 gives
                            // type 20 under kind 4.
                            if (deviceType >= 20) {
                                listActivity.saveDevice(bleDevice, 4, deviceType);
                            } else {
                                listActivity.saveDevice(bleDevice, 3, deviceType);
                            }
                        }
                        // Stops notifications on characteristic ffd4 of service ffd0, both written
                        // in the Bluetooth base UUID form, after any 0x11 frame that isn't the
                        // status frame.
                        BleManager.getInstance()
                                .stopNotify(bleDevice, "0000ffd0-0000-1000-8000-00805f9b34fb",
                                "0000ffd4-0000-1000-8000-00805f9b34fb");
                    }
                    HexUtil.formatHexString(data, true);
                    return;
                }
            default:
                {
                    HexUtil.formatHexString(data, true);
                    int length = data.length;
                    int packetLength = data.length;
                    SetESPWifiActivity espActivity = (SetESPWifiActivity) activity;
                    if (packetLength == 20) {
                        String hex = "";
                        for (byte value : data) {
                            hex = androidx.fragment.app.s.o(hex, " ")
                                    .append(String.format("%02x", Integer.valueOf(value & 0xff))).toString();
                        }
                        String text;
                        try {
                            text = new String(data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            text = null;
                        }
                        // The text must contain both markers, and once they are removed it needs
                        // at least 14 characters. Characters 2 to 13 form the MAC, so the first
                        // two are skipped.
                        if (text.contains("MAC:") && text.contains("HW")) {
                            String macHex = text.replace("MAC:", "").replace("HW", "");
                            if (macHex != null && macHex.length() >= 14) {
                                int type = data[2] & 0xff;
                                byte wayByte = data[3];
                                int way = wayByte & 0xff;
                                // Values from 0xF0 upwards keep only their low nibble, so 0xF3
                                // gives 3, while 0x12 stays 18.
                                if (way >= 240) {
                                    way = wayByte & 0xf;
                                }
                                byte extra = data[5];
                                // Six character pairs are joined by colons, so "xx112233445566"
                                // becomes 11:22:33:44:55:66.
                                String mac = macHex.substring(2, 4) + ":" + macHex.substring(4, 6) + ":" + macHex.substring(6, 8)
                                        + ":" + macHex.substring(8, 10) + ":" + macHex.substring(10, 12) + ":"
                                        + macHex.substring(12, 14);
                                Handler handler = espActivity.connectHandler;
                                Objects.toString(handler);
                                if (handler != null) {
                                    Message message = new Message();
                                    message.what = 108;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("MAC", mac);
                                    bundle.putInt("type", type);
                                    bundle.putInt("way", way);
                                    message.setData(bundle);
                                    // The view model is filled before message 108 is sent, storing
                                    // the MAC in ssid, the type in retryMode and the way in
                                    // maxRetries. The 10-byte branch below reads them back from
                                    // there.
                                    WifiConViewModel viewModel = espActivity.viewModel;
                                    viewModel.ssid = mac;
                                    viewModel.retryMode = type;
                                    viewModel.maxRetries = way;
                                    viewModel.macReceived = true;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                        // Message 111 is sent for every 20-byte packet, whether or not a MAC was
                        // found in it.
                        espActivity.connectHandler.sendEmptyMessage(111);
                    }
                    // isConnecting is set before the upload, so further 10-byte packets are
                    // ignored while it stays true. The uploaded values are the ones stored by the
                    // last MAC packet.
                    if (data.length == 10 && !espActivity.isConnecting) {
                        espActivity.isConnecting = true;
                        espActivity.isFromList = false;
                        Message message = new Message();
                        message.what = 98;
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", espActivity.viewModel.ssid);
                        bundle.putInt("type", espActivity.viewModel.retryMode);
                        bundle.putInt("way", espActivity.viewModel.maxRetries);
                        message.setData(bundle);
                        WifiConViewModel viewModel = espActivity.viewModel;
                        espActivity.uploadWifiInfo(device, viewModel.ssid, viewModel.retryMode, viewModel.maxRetries);
                        espActivity.connectHandler.sendEmptyMessage(112);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onNotifyFailure(BleException exception) {
        // Only the list screen reacts to a failed subscription, by clearing its scanning flag.
        switch (mode) {
            case 0:
                {
                    ((BleListActivity) activity).scanning = false;
                    exception.toString();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onNotifySuccess() {
        switch (mode) {
            case 0:
                {
                    // Sets scanning and writes the first frame. Devices marked isVerify get a
                    // password frame built with the screen's default PIN, and all others get a
                    // blank frame; the reply arrives in onCharacteristicChanged.
                    BleListActivity listActivity = (BleListActivity) this.activity;
                    listActivity.scanning = true;
                    MyBleDevice bleDevice = (MyBleDevice) this.device;
                    if (bleDevice.isVerify) {
                        BleListActivity.writeBytes(bleDevice, BleCommands.getInstance().buildPasswordFrame(0, listActivity.defaultPin));
                    } else {
                        BleListActivity.writeBytes(bleDevice, BleCommands.getInstance().buildBlankFrame());
                    }
                    return;
                }
            default:
                {
                    // The Wi-Fi mode writes nothing here. It posts TaskRunner of kind 9 on the
                    // calling thread's looper, to run 200 ms later.
                    new Handler(Looper.myLooper()).postDelayed(new TaskRunner(9, this), 200L);
                    return;
                }
        }
    }
}
