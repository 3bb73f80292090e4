/*
 * Runs one of many unrelated UI, Bluetooth, MQTT, socket and timer actions, chosen by an integer
 * type code and applied to a single target object. The creator passes the code and the target to
 * the constructor. Because the instance is a Runnable, it can be posted to a Handler or run on a
 * thread, and run then performs the branch for that code. Each branch casts the target to the
 * class it needs, so the code and the target must match. Some branches chain: the scan-restart
 * branch posts a new code-8 instance that wraps itself, and several branches repost runnables
 * every second.
 */
package androidx.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.j0_2;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.litepal.LitePal;

import ble.command.BleCommands;
import app.callbacks.BindDialogCallback;
import app.callbacks.BindHcDialogCallback;
import app.callbacks.FirmwareVersionCallback;
import app.callbacks.VersionCheckCallback;
import quavatra.qh.com.quavatra.connect.wifi.tcp.TCPClient;
import app.message.handler.MessageDispatcher;
import mqtt.MqttConnection;
import app.mqtt.MqttDeviceManager;
import tasks.TaskItem;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.FristActivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class f_2 implements Runnable {
    /**
     * Type code read by the switch in run; any code with no case falls to the default branch.
     */
    public final int b;
    /**
     * Object the chosen branch acts on; its runtime class must match the cast for code b, or run
     * throws ClassCastException.
     */
    public final Object c;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 6:
                // Code 6 asks the input method service to show the soft keyboard for this
                // EditText.
                EditText editText = (EditText) this.c;
                ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, 1);
                return;
            case 8:
                ((BleCommands) ((f_2) this.c).c).startScan();
                return;
            case 9:
                // Code 9 acts only when the BleCommands state is zero or below; otherwise nothing
                // happens.
                if (((BleCommands) this.c).state <= 0) {
                    // A scan in progress is cancelled first. If the scanner still reports scanning
                    // afterwards, the next check fails and no restart is scheduled.
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance().cancelScan();
                    }
                    if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        // Cancelling again while already idle is wrapped, so any exception from
                        // the library is ignored.
                        try {
                            BleManager.getInstance().cancelScan();
                        } catch (Exception e) {
                        }
                        // new Handler() binds to the calling thread's Looper, so this branch must
                        // run on a thread that has one. One second later the code-8 wrapper calls
                        // startScan on the same BleCommands.
                        new Handler().postDelayed(new f_2(8, this), 1000L);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                // Code 10 publishes a fixed 16-byte frame, with position 14 overwritten by the
                // checksum before sending.
                byte[] frame = {-4, -16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3};
                byte checksum = 0;
                // XOR covers positions 1 through 13 only, so the first byte, the checksum slot and
                // the last byte are excluded. For example, if positions 1 and 2 held 0x0F and 0x03
                // and the rest were zero, the checksum would be 0x0C.
                for (int i = 1; i < 14; i++) {
                    checksum ^= frame[i];
                }
                // Masking to 0..255 and casting back to byte leaves the same eight bits.
                int checksumValue = checksum & 255;
                frame[14] = (byte) checksumValue;
                MqttConnection mqttConnection = (MqttConnection) this.c;
                MqttMessage message = new MqttMessage();
                message.setPayload(frame);
                // QoS 0 and not retained: the message is delivered at most once and is not kept by
                // the broker for later subscribers.
                message.setQos(0);
                message.setRetained(false);
                try {
                    mqttConnection.client.publish(mqttConnection.topic, message);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (MqttException e) {
                    e.getMessage();
                    Objects.toString(e.getCause());
                    e.printStackTrace();
                }
                return;
            case 11:
                // Code 11 keeps re-requesting state for subscriptions whose flag is false, for as
                // long as the manager stays ready.
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) this.c;
                while (mqttDeviceManager.ready) {
                    // retryCount is not reset here, so passes add up across runs. With maxRetries
                    // 3, the passes for attempts 1 to 3 run and attempt 4 returns.
                    int attempt = mqttDeviceManager.retryCount + 1;
                    mqttDeviceManager.retryCount = attempt;
                    if (attempt > mqttDeviceManager.maxRetries) {
                        return;
                    }
                    // Copying subscribed into a fresh Hashtable lets the pass iterate a snapshot,
                    // so changes made meanwhile to the manager's map don't affect this pass.
                    Hashtable hashtable = new Hashtable();
                    hashtable.putAll(mqttDeviceManager.subscribed);
                    for (String key : (Set<String>) hashtable.keySet()) {
                        // Values must be Booleans; each false entry triggers requestState for its
                        // key.
                        if (!((Boolean) hashtable.get(key)).booleanValue()) {
                            mqttDeviceManager.requestState(key);
                        }
                        // The 10 ms pause follows every key, whether requested or not, which
                        // spaces out the requests. An interrupt is only logged and the loop
                        // continues.
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Waits timeoutMillis between passes; the loop ends only when ready
                        // becomes false or the retry limit is passed.
                        Thread.sleep(mqttDeviceManager.timeoutMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 13:
                TCPClient wifiConnectThread = (TCPClient) this.c;
                // Code 13 watches the TCPClient socket; a missing socket is reported at once as
                // connection_state(false, 0).
                if (wifiConnectThread.socket == null) {
                    TCPClient.Receive listener = wifiConnectThread.receive;
                    if (listener != null) {
                        listener.connection_state(false, 0);
                    }
                    return;
                }
                try {
                    // Polls once a second. The listener is told once the socket is closed or not
                    // connected, or an exception ends the polling.
                    while (wifiConnectThread.socket.isConnected() && !wifiConnectThread.socket.isClosed()) {
                        Thread.sleep(1000L);
                    }
                    TCPClient.Receive listener = wifiConnectThread.receive;
                    if (listener != null) {
                        listener.connection_state(false, 0);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    TCPClient.Receive listener = wifiConnectThread.receive;
                    if (listener != null) {
                        e.getMessage();
                        listener.connection_state(false, 0);
                        return;
                    }
                    return;
                }
            case 14:
                TaskItem taskItem = (TaskItem) this.c;
                // Code 14 hands the TaskItem to its own handler, passing the item itself.
                taskItem.handler.handle(taskItem);
                return;
            case 15:
                // Code 15 expects a j0_2 whose b field is a MainActivity.
                j0_2 callback = (j0_2) this.c;
                MainActivity mainActivity = (MainActivity) callback.b;
                // Message 7 goes to activityHandler only when that handler exists and
                // PrefsUtil.isThrottled(1000) returns false.
                if (mainActivity.application.activityHandler != null && !PrefsUtil.isThrottled(1000)) {
                    ((MainActivity) callback.b).application.activityHandler.sendEmptyMessage(7);
                }
                // Message 3 goes to mainHandler whenever it exists, whatever the check above
                // decided.
                Handler handler = ((MainActivity) callback.b).application.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                return;
            case 16:
                // Code 16 removes the BindActivity's MAC from the per-user device map in
                // preferences, disconnects matching BLE devices and closes the screen.
                BindDialogCallback bindDialogCallback = (BindDialogCallback) this.c;
                BindActivity bindActivity = bindDialogCallback.activity;
                String mac = bindActivity.macAddress;
                // The stored JSON is parsed with MyApplication.devMapType. A null result or a
                // missing MAC skips the save and the toast.
                Hashtable devices = (Hashtable) new Gson().fromJson(String.valueOf(PrefsUtil.getString("", bindActivity.getUserKey())), MyApplication.devMapType);
                if (devices != null && devices.containsKey(mac)) {
                    devices.remove(mac);
                    // The shortened map is written back as JSON under the same user key.
                    PrefsUtil.putString(String.valueOf(new Gson().toJson(devices)), bindDialogCallback.activity.getUserKey());
                    ToastUtils.show(bindDialogCallback.activity.getString(R.string.wifiop_ok));
                }
                // Every connected BLE device whose MAC equals the bound one is disconnected,
                // whether or not it was in the stored map.
                for (BleDevice bleDevice : BleManager.getInstance().getAllConnectedDevice()) {
                    if (bleDevice != null && bleDevice.getMac().equals(mac) && BleManager.getInstance().isConnected(bleDevice)) {
                        BleManager.getInstance().disconnect(bleDevice);
                    }
                }
                // The activity finishes in every case, unlike in code 18.
                bindDialogCallback.activity.finish();
                return;
            case 17:
                ((BindDialogCallback) this.c).activity.dismissLoading();
                return;
            case 18:
                // Code 18 repeats code 16 for BindHcActivity, but finishes the activity only when
                // the MAC was found and removed. Otherwise the activity stays open, while the BLE
                // disconnect still runs.
                BindHcDialogCallback bindHcDialogCallback = (BindHcDialogCallback) this.c;
                BindHcActivity bindHcActivity = bindHcDialogCallback.activity;
                String hcMac = bindHcActivity.mac;
                Hashtable hcDevices = (Hashtable) new Gson().fromJson(String.valueOf(PrefsUtil.getString("", bindHcActivity.getUserKey())), MyApplication.devMapType);
                if (hcDevices != null && hcDevices.containsKey(hcMac)) {
                    hcDevices.remove(hcMac);
                    PrefsUtil.putString(String.valueOf(new Gson().toJson(hcDevices)), bindHcDialogCallback.activity.getUserKey());
                    ToastUtils.show(bindHcDialogCallback.activity.getString(R.string.wifiop_ok));
                    bindHcDialogCallback.activity.finish();
                }
                for (BleDevice bleDevice : BleManager.getInstance().getAllConnectedDevice()) {
                    if (bleDevice != null && bleDevice.getMac().equals(hcMac) && BleManager.getInstance().isConnected(bleDevice)) {
                        BleManager.getInstance().disconnect(bleDevice);
                    }
                }
                return;
            case 19:
                BindHcDialogCallback hcDialogCallback = (BindHcDialogCallback) this.c;
                // Code 19 calls dismissLoading on the BindHcActivity.
                hcDialogCallback.activity.dismissLoading();
                return;
            case 20:
                // Code 20 is one tick of the resend countdown: it decrements, shows the remaining
                // seconds and reposts countdownRunnable one second later.
                CodeActivity codeActivity = (CodeActivity) this.c;
                codeActivity.countdown--;
                String countdownText = codeActivity.getString(R.string.sended) + "(" + codeActivity.countdown + "s)";
                codeActivity.binding.resendText.setText(countdownText);
                // At zero or below, the label switches to the resend text, the count resets to 60
                // and pending ticks are removed. Starting from 60, the 60th tick sets (0s) and
                // this branch overwrites it at once.
                if (codeActivity.countdown <= 0) {
                    codeActivity.binding.resendText.setText(codeActivity.getString(R.string.resended));
                    codeActivity.countdown = 60;
                    codeActivity.timerHandler.removeCallbacks(codeActivity.countdownRunnable);
                    return;
                }
                codeActivity.timerHandler.postDelayed(codeActivity.countdownRunnable, 1000L);
                return;
            case 21:
                // Codes 21, 24 and 27 start the enable-Bluetooth request with request code 300
                // when the adapter is off.
                ControlBleActivity controlBleActivity = (ControlBleActivity) this.c;
                int bleDefault = ControlBleActivity.DEFAULT_INDEX;
                try {
                    // getDefaultAdapter returns null on devices without Bluetooth, which makes
                    // isEnabled throw. A null viewModel also throws on getClass. The catch absorbs
                    // both, so no request is made.
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    controlBleActivity.viewModel.getClass();
                    if (!adapter.isEnabled()) {
                        controlBleActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 22:
                // Code 22 takes the MessageDispatcher's target as a ControlSMActivity and reloads
                // its devices.
                ControlSMActivity controlSMActivity = (ControlSMActivity) ((MessageDispatcher) this.c).target;
                controlSMActivity.loadDevices();
                return;
            case 23:
                FirmwareVersionCallback firmwareVersionCallback = (FirmwareVersionCallback) this.c;
                ControlSMActivity smActivity = firmwareVersionCallback.activity;
                // hintShown makes the drawer opening and the toast happen only once; later runs do
                // nothing while it stays true.
                if (!smActivity.hintShown) {
                    smActivity.hintShown = true;
                    smActivity.binding.drawerLayout.openDrawer(8388613);
                    ToastUtils.show(firmwareVersionCallback.activity.getString(R.string.bingmsgt));
                    return;
                }
                return;
            case 24:
                // Code 24 behaves like code 21, for ControlSMbleActivity.
                ControlSMbleActivity controlSMbleActivity = (ControlSMbleActivity) this.c;
                int smBleDefault = ControlSMbleActivity.DEFAULT_TAB;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    controlSMbleActivity.viewModel.getClass();
                    if (!adapter.isEnabled()) {
                        controlSMbleActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 25:
                // Code 25 does the same as code 22, for ControlSmHcActivity.
                ControlSmHcActivity controlSmHcActivity = (ControlSmHcActivity) ((MessageDispatcher) this.c).target;
                int smHcDefault = ControlSmHcActivity.DEFAULT_VALUE;
                controlSmHcActivity.refreshDeviceList();
                return;
            case 26:
                VersionCheckCallback versionCheckCallback = (VersionCheckCallback) this.c;
                ControlSmHcActivity hcActivity = versionCheckCallback.activity;
                // The same one-time guard as code 23, here for ControlSmHcActivity.
                if (!hcActivity.hintShown) {
                    hcActivity.hintShown = true;
                    hcActivity.binding.drawerLayout.openDrawer(8388613);
                    ToastUtils.show(versionCheckCallback.activity.getString(R.string.bingmsgt));
                    return;
                }
                return;
            case 27:
                ControlSmHcBleActivity controlSmHcBleActivity = (ControlSmHcBleActivity) this.c;
                int smHcBleDefault = ControlSmHcBleActivity.DEFAULT_INDEX;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // Code 27 checks the adapter for null directly and touches viewModel only
                    // after the request, so a null viewModel cannot block the request.
                    if (adapter != null && !adapter.isEnabled()) {
                        controlSmHcBleActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 300);
                    }
                    controlSmHcBleActivity.viewModel.getClass();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 28:
                DragListActivity dragListActivity = (DragListActivity) this.c;
                // Code 28 sends message 4 on every run once selectedIndex exceeds 5. Starting from
                // 0, the seventh run (index 6) is the first to send it.
                if (dragListActivity.selectedIndex > 5) {
                    dragListActivity.handler.sendEmptyMessage(4);
                }
                dragListActivity.selectedIndex++;
                // refreshRunnable is reposted each second with no stop condition here; it stops
                // only if something removes it from uiHandler.
                dragListActivity.uiHandler.postDelayed(dragListActivity.refreshRunnable, 1000L);
                return;
            default:
                // Any code without a case, such as 7 or 12, lands here and needs c to be a
                // FristActivity.
                List users = LitePal.findAll(UserData.class, new long[0]);
                FristActivity fristActivity = (FristActivity) this.c;
                // With no stored UserData rows the user goes to LoginActivity, otherwise to
                // MainActivity. FristActivity finishes either way, so it leaves the back stack.
                if (users == null || users.size() <= 0) {
                    fristActivity.startActivity(new Intent(fristActivity, LoginActivity.class));
                } else {
                    fristActivity.startActivity(new Intent(fristActivity, MainActivity.class));
                }
                fristActivity.finish();
                return;
        }
    }

    /**
     * There is no validation, so a code paired with a target of the wrong class fails only when
     * run executes.
     */
    public f_2(int type, Object target) {
        this.b = type;
        this.c = target;
    }
}
