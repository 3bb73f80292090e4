/*
 * Sends the chosen Wi-Fi network to a device. With a "bleDevice" bundle, initViews connects over
 * BLE to the passed device or to the first one in a list. sendWifiConfig then builds a 145-byte
 * frame from the network name, password, BSSID and login name held in MyApplication and writes it
 * to the device. onConfigResult shows each device's outcome, and uploadWifiInfo saves the password
 * locally and sends device details to the server. Without the bundle, a WifiConViewModel task and
 * timer run instead, reporting through connectHandler. onDestroy tears down BLE, timers, the TCP
 * thread and MQTT.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import quavatra.qh.com.quavatra.connect.wifi.tcp.TCPClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import util.PrefsUtil;

import app.callbacks.ActivityResultObserver;
import app.callbacks.BleConnectCallback;
import app.callbacks.EspWifiWriteCallback;
import app.callbacks.SetEspWifiDialogListener;
import app.callbacks.TaskRunner;

import app.message.handler.MessageDispatcher;

import app.net.BaseRequest;
import app.net.RequestManager;

import app.api.RequestParams;

import tasks.ViewModelTask;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityEspwifiBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class SetESPWifiActivity extends BaseActivity<WifiConViewModel, ActivityEspwifiBinding> {
    /**
     * Created in the constructor so it exists before initViews hands it to the view model on
     * either path.
     */
    public final Handler connectHandler;
    public static final int DEFAULT_STATE = 0;
    public boolean isFromList = false;
    public boolean isConnecting = false;
    /**
     * Set to true when a "bleDevice" bundle starts the BLE path.
     */
    public boolean isConnected = false;
    /** Set by MessageDispatcher once the light has reported its MAC (108, 105). */
    public boolean configStarted = false;

    /** MAC addresses of devices whose configuration failed */
    public final ArrayList failedMacs;
    public ArrayList deviceList; // List of BLE devices passed in
    public BleDevice connectedDevice; // Device passed in
    public BleDevice selectedDevice;

    public int maxRetryCount = 100;
    public int retryCounter = 0;
    public final int timeoutSeconds = 900;
    public final Handler timeoutHandler = new Handler();
    /**
     * Posted 100 ms after each connect attempt; removed on success in onConfigResult and again in
     * onDestroy.
     */
    public final TaskRunner timeoutRunnable = new TaskRunner(8, this);

    public SetESPWifiActivity() {
        new HashMap<>();
        new HashMap<>();

        this.connectHandler = new Handler(new MessageDispatcher(12, this));
        this.failedMacs = new ArrayList<>();
    }



    @Override
    public final int getLayoutId() {
        return R.layout.activity_espwifi;
    }

    @Override
    public final void initViews() {
        // Initialize BLE manager and set the global flag
        if (application != null) {
            // The static flag is true while this screen is live; onDestroy clears it and onRestart
            // sets it again.
            MyApplication.permissionGranted = true;
            BleManager.getInstance().init(application);
            // FastBle retries a dropped connection 3 times, 3 s apart. It gives up connecting
            // after 10 s and fails any operation after 5 s.
            BleManager.getInstance()
                    .enableLog(true)
                    .setReConnectCount(3, 3000L)
                    .setConnectOverTime(10000L)
                    .setOperateTimeout(5000);
        }

        // Retrieve bundle from intent
        Bundle bundle = getIntent().getBundleExtra("bleDevice");

        Handler handler = this.connectHandler;
        // A bundle selects the BLE path. A single "data" device takes priority over "datalist",
        // and only the first entry of that list is connected. If neither holds a device, no
        // connection starts.
        if (bundle != null) {
            // Single-device connection path
            isConnected = true;
            connectedDevice = bundle.getParcelable("data");
            setupTitleBar(1, getString(R.string.add_ble));

            if (connectedDevice != null) {
                viewModel.handler = handler;
                // Connect to the provided device
                connectDevice(connectedDevice);
            } else {
                // If no single device, handle list fallback
                deviceList = bundle.getParcelableArrayList("datalist");
                if (deviceList != null && deviceList.size() > 0) {
                    viewModel.handler = handler;
                    connectDevice((BleDevice) deviceList.get(0));
                }
            }
        } else {
            // Fallback to WiFi configuration via viewModel
            setupTitleBar(1, getString(R.string.ptp));
            viewModel.handler = handler;
            // Wi-Fi path: the view model task runs on its own thread while the timer is reset and
            // started. Removing before posting leaves at most one pending timer task.
            new Thread(new ViewModelTask(viewModel, 0)).start();
            // Start any initial timer or UI update in viewModel
            viewModel.connected = false;
            viewModel.progress = 0;
            viewModel.timerHandler.removeCallbacks(viewModel.timerTask);
            viewModel.timerHandler.post(viewModel.timerTask);
            // Message 110 reaches MessageDispatcher through the handler assigned just above.
            viewModel.handler.sendEmptyMessage(110);
        }
    }

    @Override
    public final void initData() {
        // Back button on the left
        findViewById(R.id.re_left).setOnClickListener(new f_2(22, this));
    }




    @Override
    public final void onDestroy() {
        if (application != null) {
            MyApplication.permissionGranted = false;
        }

        // Disconnect all BLE devices
        List<BleDevice> connectedList = BleManager.getInstance().getAllConnectedDevice();
        // Devices are disconnected one by one before BleManager.destroy; a failing disconnect does
        // not stop the others.
        if (connectedList != null && connectedList.size() > 0) {
            for (int i = 0; i < connectedList.size(); i++) {
                try {
                    BleManager.getInstance().disconnect(connectedList.get(i));
                } catch (Exception ignored) {}
            }
        }
        BleManager.getInstance().destroy();

        // Remove handler callbacks
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (viewModel.timerHandler != null && viewModel.timerTask != null) {
            viewModel.timerHandler.removeCallbacks(viewModel.timerTask);
        }
        if (this.viewModel.retryHandler != null && this.viewModel.retryTask != null) {
            this.viewModel.retryHandler.removeCallbacks(this.viewModel.retryTask);
        }

        // Close the socket of the running connection thread
        if (viewModel.pingCallback != null && viewModel.pingCallback.isAlive()) {
            TCPClient thread = viewModel.pingCallback;
            if (thread.socket != null) {
                try {
                    thread.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (thread.receive != null) {
                        e.getMessage();
                        thread.receive.error(e.getMessage());
                    }
                }
            }
        }

        if (this.viewModel.mqttConnector != null) {
            this.viewModel.disconnectMqtt();
        }

        // super.onDestroy runs only after all of the teardown above.
        super.onDestroy();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. Returning true consumes it, so the activity stays open and
        // the confirm dialog (listener 0) handles the exit.
        if (4 == keyCode) {
            showConfirmDialog("", getString(R.string.finish_title),
                    getString(R.string.cancel), getString(R.string.ok),
                    new SetEspWifiDialogListener(this, 0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Stops any BLE scan when the screen leaves the foreground; errors are ignored.
            BleManager.getInstance().cancelScan();
        } catch (Exception ignored) {}
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (application != null) {
            MyApplication.permissionGranted = true;
        }
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Connect to a BLE device and set callback
     */
    public final void connectDevice(BleDevice device) {
        // Each connect posts the timeout task first; onConfigResult removes it only on success.
        timeoutHandler.postDelayed(timeoutRunnable, 100);
        BleManager.getInstance().connect(device, new BleConnectCallback(this, 1, device));
    }

    /**
     * Upload WiFi info to server (if logged in) and update local storage
     */
    public final void uploadWifiInfo(BleDevice bleDevice, String version, int quality, int encryption) {
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = formatter.format(new Date());
        String params = RequestParams.buildDeviceParams(version, quality, encryption, dateStr, "" + quality).toString();

        // Logged-out users stop here, so neither the local password map nor the server is updated.
        if (MyApplication.getCurrentUser() == null) return;
        if (TextUtils.isEmpty(MyApplication.getCurrentUserId())) return;

        int strength = 0;
        // Quality above 3 gives strength 2, quality 2 or 3 gives 1, and anything lower gives 0.
        // For example, 4→2, 3→1, 1→0.
        if (quality > 3) {
            strength = 2;
        } else if (quality <= 3 && quality > 1) {
            strength = 1;
        }

        // The map stores network name to password with all spaces removed, and a new save replaces
        // the entry for the same name. If stored text exists but parses to null, nothing is saved.
        String existing = PrefsUtil.getValue("", "wifiinfos");
        if (!TextUtils.isEmpty(existing)) {
            HashMap map = PrefsUtil.parseMap(existing);
            if (map != null && !TextUtils.isEmpty(application.macAddress) && !TextUtils.isEmpty(application.deviceId)) {
                map.put(application.macAddress, application.deviceId.trim().replaceAll(" ", ""));
                PrefsUtil.putValue(map.toString(), "wifiinfos");
            }
        } else if (!TextUtils.isEmpty(application.macAddress) && !TextUtils.isEmpty(application.deviceId)) {
            HashMap map = new HashMap<>();
            map.put(application.macAddress, application.deviceId.trim().replaceAll(" ", ""));
            PrefsUtil.putValue(map.toString(), "wifiinfos");
        }

        WifiConViewModel vm = viewModel;
        // This request carries the derived strength, 0 to 2, in place of the raw quality.
        HashMap paramsMap = RequestParams.buildDeviceParams(version, quality, encryption, dateStr, strength + "");
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
        RequestManager manager = vm.requestManager;
        MutableLiveData liveData = s.d(manager);
        manager.request(BaseRequest.getService().bind(paramsMap), liveData, paramsBuilder);
        // ActivityResultObserver receives the reply for this device, tied to this activity's
        // lifecycle.
        liveData.observe(SetESPWifiActivity.this, new ActivityResultObserver(this, bleDevice, 3));
    }

    public final void onConfigResult(BleDevice bleDevice, boolean success) {
        // A null device is ignored, so no message and no follow-up step.
        if (bleDevice == null) return;

        // 1) Display a success or failure message in the UI label
        if (success) {
            binding
                    .resultText
                    .setText(getString(R.string.confirmok) + "  " + bleDevice.getName());
            binding.resultText
                    .setTextColor(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));

            // 2) Cancel the pending timeout callback
            timeoutHandler.removeCallbacks(timeoutRunnable);
        } else {
            // A failed device is recorded by MAC and disconnected. Disconnect errors are ignored
            // so the label still updates.
            failedMacs.add(bleDevice.getMac());
            try {
                BleManager.getInstance().disconnect(bleDevice);
            } catch (Exception exception2) {
                // ignore disconnect errors
            }
            // Show failure text in red
            binding.resultText.setText(getString(R.string.confirmfail) + "  " + bleDevice.getName());
            binding.resultText.setTextColor(getResources().getColor(R.color.red));
        }
        // 3) Continue after one second
        Handler localHandler = new Handler();
        // Both outcomes post the follow-up task with this device one second later.
        localHandler.postDelayed(new androidx.recyclerview.widget.f_2(this, 10, bleDevice), 1000);
    }



    /**
     * Send configuration data via BLE write
     */
    public final void sendWifiConfig(BleDevice device) {
        MyApplication app = this.application;
        String wifiName = app.macAddress;
        String token = app.token;

        // Both the network name (held in macAddress) and the BSSID token must be non-empty.
        // goNextStep leaves the token empty when Wi-Fi was not connected.
        if ("".equals(wifiName)) {
            ToastUtils.show("wifi_name==null");
        } else if ("".equals(this.application.token)) {
            ToastUtils.show("BSSID==null");
        } else {
            MyApplication app2 = this.application;
            wifiName = app2.macAddress;
            String loginName = app2.loginName;
            byte[] ssidBytes = wifiName.getBytes();
            byte[] authToken = loginName.getBytes();

            String hexAuth = "";
            int authIndex = 0;
            while (authIndex < authToken.length) {
                hexAuth = s.o(hexAuth, " ").append(String.format("%02x", Byte.valueOf(authToken[authIndex]))).toString();
                authIndex++;
            }

            byte[] passwordBytes = this.application.deviceId.getBytes();
            // These six default bytes are replaced when the token is a 17-character
            // colon-separated BSSID reduced to 12 hex digits. For example, "a0:b1:c2:d3:e4:f5"
            // becomes "a0b1c2d3e4f5" before conversion.
            byte[] bleUuid = new byte[]{80, 100, 43, 69, 40, 43};

            if (token.length() == 17) {
                String macNormalized = token.replace(":", "").toLowerCase();
                if (macNormalized.length() == 12) {
                    bleUuid = PrefsUtil.hexToBytes(macNormalized);
                }
            }

            String hexPwd = "";
            int pwdIndex = 0;
            while (pwdIndex < passwordBytes.length) {
                hexPwd = s.o(hexPwd, " ").append(String.format("%02x", Byte.valueOf(passwordBytes[pwdIndex]))).toString();
                pwdIndex++;
            }

            // Frame layout: byte 0 header, name from 1, password from 34, six bytes from 99, flag
            // at 105, login name from 106, then 142 footer, 143 checksum and 144 end marker.
            // Unwritten bytes stay 0, so a 4-byte name fills 1–4 and leaves 5–33 zero.
            byte[] packet = new byte[145];
            // copy SSID
            int i;
            for (i = 0; i < ssidBytes.length; i++) {
                if (145 > i) {
                    packet[i + 1] = ssidBytes[i];
                }
            }
            // copy password at 34+
            for (i = 0; i < passwordBytes.length; i++) {
                if (145 > i) {
                    packet[i + 34] = passwordBytes[i];
                }
            }
            // copy bleUuid at 99+
            for (i = 0; i < bleUuid.length; i++) {
                if (145 > i) {
                    packet[i + 99] = bleUuid[i];
                }
            }
            // frame header / control flag
            packet[0] = -1;
            packet[105] = (byte) 1;
            // copy loginName at 106+
            for (i = 0; i < authToken.length; i++) {
                int idx = i + 106;
                if (idx < 145) {
                    try {
                        packet[idx] = authToken[i];
                    } catch (Exception exception) {
                        // ignore out-of-bounds
                    }
                }
            }

            // compute XOR checksum
            byte checksum = 0;
            // XOR covers indexes 1 to 142 as they stand before the footer is written, which
            // excludes the header. For example, name bytes 0x41 and 0x42 alone give 0x03.
            for (i = 1; i < 143; i++) {
                checksum = (byte) (checksum ^ packet[i]);
            }
            // place checksum & footer
            packet[142] = -16;
            packet[142] = -16;
            packet[143] = (byte) (checksum & 255);
            packet[144] = -17;

            // Writes to service ffd5, characteristic ffd9, with split false so FastBle does not
            // break the data into chunks. EspWifiWriteCallback receives the outcome.
            BleManager.getInstance().write(
                    device,
                    "0000ffd5-0000-1000-8000-00805f9b34fb",
                    "0000ffd9-0000-1000-8000-00805f9b34fb",
                    packet,
                    false,
                    new EspWifiWriteCallback(this, device)
            );
        }
    }




}
