/*
 * Tracks a small set of BLE lights, decides which scanned devices to connect to, and turns UI
 * actions into command frames. Scan results reach onDeviceFound, which filters by name, connection
 * count and the allowedMacs list that refreshConnections builds from group 0 of groupMap, then
 * starts a connection through connectDevice. Each control method walks connectedDevices, skips
 * MACs in excludedMacs, builds a frame through BleCommands and passes it to sendData, which queues
 * the write on one background thread. The per-device tables effectData, deviceColors and
 * wifiColors are all keyed by MAC address.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.KeyTimeoutTask;

import app.message.handler.MessageDispatcher;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;

import app.net.RequestManager;

import ble.command.BleScanListener;
import ble.command.BleCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.Aes;

import util.PrefsUtil;

import app.callbacks.BleConnectCallback;

import app.ble.callback.BleWriteRunnable;
import app.ble.callback.DeviceNotifyCallback;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;

/**
 * Registered as the scan listener of BleCommands by refreshConnections, so scan results only
 * arrive here after that method has run at least once.
 */
public class ControlSmHcBleViewModel extends BaseViewModel<RequestManager> implements BleScanListener {

    public Handler scanHandler;
    public Handler refreshHandler;
    public Handler statusHandler;
    public Handler messageHandler;
    public MediaPlayer mediaPlayer;
    public Handler uiHandler;
    public DeviceExpandableAdapter adapter;
    public final boolean scanEnabled;
    /**
     * Only membership is checked, through containsKey, so the stored values carry no meaning;
     * every broadcast loop and setDevicePower skip a MAC found here.
     */
    public final Hashtable excludedMacs;
    public ArrayList pendingList;
    public HashMap groupMap;
    public boolean firstScan;
    public final boolean canControl;
    public boolean autoReconnect;
    public boolean timerFlag;
    public boolean notifyEnabled;
    public boolean pauseColor;
    public boolean rgbEnabled;
    public boolean useWarmWhite;
    public boolean sendEnabled;
    public final Hashtable stateMap;
    /**
     * Holds one stored frame per MAC; applyEffect only rewrites entries that are exactly 178 bytes
     * long and puts the rewritten frame back.
     */
    public final Hashtable effectData;
    /**
     * MAC to WifiColor; read by getWifiColor and by setWarmCoolColor, where its firmware value
     * decides whether a frame is built at all.
     */
    public final Hashtable wifiColors;
    /**
     * MAC to MyColor; setWarmCoolColor writes the ww and cw values into it for every device it
     * addresses.
     */
    public final Hashtable deviceColors;
    public int groupType;
    public int deviceType;
    /**
     * Rebuilt from scratch by refreshConnections; onDeviceFound only connects devices whose MAC
     * appears in this list.
     */
    public final ArrayList allowedMacs;
    /**
     * MAC to BleDevice; its size drives the connection caps in onDeviceFound and it is the set
     * every broadcast command iterates.
     */
    public Hashtable connectedDevices;
    /**
     * Set by setEffectMode; setLightLevel only sends colors while this is 0.
     */
    public int currentMode;
    /**
     * Threshold percentage for setLightLevel; the 33 default is replaced in the constructor by the
     * stored "micspeed" preference.
     */
    public int micSpeed;
    /**
     * MACs with a connect attempt started; onDeviceFound and connectDevice both return early for a
     * MAC already here.
     */
    public final Hashtable connectingMacs;
    public final Handler mainHandler;
    /**
     * A single thread keeps frame writes strictly sequential, so frames for one device are never
     * interleaved.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();


    public ControlSmHcBleViewModel(Application application) {
        super(application);
        scanEnabled = true;
        excludedMacs = new Hashtable();
        pendingList = new ArrayList();
        groupMap = new HashMap();
        firstScan = true;
        canControl = true;
        autoReconnect = true;
        timerFlag = true;
        notifyEnabled = true;
        pauseColor = false;
        stateMap = new Hashtable();
        effectData = new Hashtable();
        wifiColors = new Hashtable();
        deviceColors = new Hashtable();
        groupType = 2;
        deviceType = 2;
        allowedMacs = new ArrayList();
        connectedDevices = new Hashtable();
        new Handler(new MessageDispatcher(16, this));
        currentMode = 0;
        micSpeed = 33;
        connectingMacs = new Hashtable();
        // Bound to the looper of the thread that constructs the view model.
        mainHandler = new Handler(Looper.myLooper());
        MyApplication myApp = (MyApplication) application;
        micSpeed = PrefsUtil.get(33, "micspeed");
        // The AES key is set from the current keyBytes before fillRandomKey runs, so the order of
        // these two calls decides which key bytes Aes receives.
        Aes.setKey(BleCommands.getInstance().keyBytes);
        BleCommands.getInstance().fillRandomKey();
    }

    /**
     * Rejects devices once the connection cap is reached, then connects those in the allow list
     * unless their scan record marks them for removal from the stored device list.
     */
    @Override
    public final void onDeviceFound(BleDevice device) {
        // Cap the number of connected devices depending on the device type
        if (deviceType == 9 && connectedDevices != null && connectedDevices.size() >= 3) return;

        if (deviceType == 4 && connectedDevices != null && connectedDevices.size() >= 3) return;

        // Applies to every device type, so types 9 and 4 stop at 3 connections and all others at
        // 4; with 3 connected and deviceType 9 the scan result is ignored, with deviceType 2 it is
        // still considered.
        if (connectedDevices != null && connectedDevices.size() >= 4) return;
        if (connectingMacs.containsKey(device.getMac())) return;

        try {
            // Only devices named with "TL-" and with a MAC longer than two characters go further.
            if (device == null || TextUtils.isEmpty(device.getName()) || TextUtils.isEmpty(device.getMac()) || device.getMac().length() <= 2 || !device.getName().contains("TL-")) return;

            BleManager.getInstance().getAllConnectedDevice();
            try {
                // When the second payload byte is non-zero, the device is dropped from the JSON
                // device map stored under the current user id (or "bleDataList" with no user), the
                // map is saved back, uiHandler gets message 3, and no connection is made; a parse
                // or JSON failure is swallowed and falls through to the allow-list check.
                byte[] bytes = ScanRecordParser.parse(device.getScanRecord()).payload;
                if (bytes.length > 1 && bytes[1] != 0) {
                    Gson gson = new Gson();
                    Hashtable stored = gson.fromJson(
                            String.valueOf(PrefsUtil.get("", MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : "bleDataList")),
                            MyApplication.devMapType);
                    if (stored != null && stored.containsKey(device.getMac())) {
                        stored.remove(device.getMac());
                        String userId = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : "bleDataList";
                        PrefsUtil.put(String.valueOf(new Gson().toJson(stored)), userId);
                        uiHandler.sendEmptyMessage(3);
                        return;
                    }
                }
            } catch (Exception ignored) {
            }

            if (TextUtils.isEmpty(device.getMac()) || allowedMacs == null) return;
            // A device connects only when its MAC equals an allowed entry that is not excluded;
            // the loop stops once more than four devices are connected.
            for (String mac : (ArrayList<String>) allowedMacs) {
                if (TextUtils.isEmpty(mac)) continue;
                if (!mac.equals(device.getMac())) continue;
                if (excludedMacs.containsKey(mac)) continue;
                if (connectedDevices.size() > 4) break;
                connectDevice(device.getMac());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Compares against every connected device and disconnects each match that the manager still
     * reports as connected.
     */
    public final void disconnectDevice(String mac) {
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice device : devices) {
            if (device != null && device.getMac().equals(mac) && BleManager.getInstance().isConnected(device)) {
                BleManager.getInstance().disconnect(device);
            }
        }
    }

    /**
     * The MAC is recorded in connectingMacs before connect is called, so repeated scan results
     * during the attempt return early here and in onDeviceFound; exceptions from connect are
     * swallowed.
     */
    public final void connectDevice(String mac) {
        if (BleManager.getInstance().isConnected(mac)) return;
        if (connectingMacs.containsKey(mac)) return;
        connectingMacs.put(mac, mac);
        try {
            BleManager.getInstance().connect(mac, new BleConnectCallback(this, 4, mac));
        } catch (Exception ignored) {
        }
    }

    public final WifiColor getWifiColor(String mac) {
        if (wifiColors != null && wifiColors.containsKey(mac)) {
            return (WifiColor) wifiColors.get(mac);
        }
        return null;
    }

    /**
     * Subscribes to characteristic ffd4 of service ffd0 on a connected device; devices that are
     * not connected are ignored.
     */
    public final void enableNotify(BleDevice device) {
        if (!BleManager.getInstance().isConnected(device)) return;
        int[] ping = new int[1];
        KeyTimeoutTask callback = new KeyTimeoutTask(this, ping, device, 5);
        BleManager.getInstance().notify(device, "0000ffd0-0000-1000-8000-00805f9b34fb",
                "0000ffd4-0000-1000-8000-00805f9b34fb",
                new DeviceNotifyCallback(this, callback, device, 4));
    }

    public final BleDevice getDevice(String mac) {
        if (connectedDevices == null || !connectedDevices.containsKey(mac)) return null;
        return (BleDevice) connectedDevices.get(mac);
    }

    /**
     * Sends a mode frame built from level to every connected, non-excluded device after first
     * posting message 3 to refreshHandler when one is set.
     */
    public final void setBrightness(int level, boolean animated) {
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(3);
        }
        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            sendData(device, BleCommands.getInstance().buildModeFrame(level, animated));
        }
    }

    /**
     * Sends the same mode frame with level 0 to one device, only if it is connected and not
     * excluded.
     */
    public final void setDevicePower(String mac, boolean animated) {
        if (connectedDevices == null) return;
        if (excludedMacs.containsKey(mac) || !connectedDevices.containsKey(mac)) return;
        BleDevice device = (BleDevice) connectedDevices.get(mac);
        sendData(device, BleCommands.getInstance().buildModeFrame(0, animated));
    }

    public final void sendData(BleDevice device, byte[] data) {
        // A null frame is dropped without queuing anything; setWarmCoolColor relies on this when
        // it builds no frame for a device.
        if (data == null) return;
        // Writes run one at a time on a single background thread, in the order of the calls.
        writeExecutor.execute(new BleWriteRunnable(device, data, 3));
    }

    /**
     * Sends a switch frame to each connected, non-excluded device.
     */
    public final void setPower(boolean animated) {
        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            BleCommands.getInstance();
            sendData(device, BleCommands.buildSwitchFrame(animated));
        }
    }

    /**
     * Sends a timer frame built from the four values to each connected, non-excluded device.
     */
    public final void setCustomEffect(int speed, int brightness, int hue, int saturation, boolean animated) {
        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            BleCommands.getInstance();
            ((BleDevice) connectedDevices.get(mac)).getMac();
            sendData(device, BleCommands.buildTimerFrame(speed, brightness, hue, saturation));
        }
    }

    /**
     * Sends a power frame carrying color to each connected, non-excluded device.
     */
    public final void setEffect(int color, boolean animated) {
        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            BleCommands.getInstance();
            ((BleDevice) connectedDevices.get(mac)).getMac();
            sendData(device, BleCommands.buildPowerFrame(color));
        }
    }

    public final void setLightLevel(double level) {
        // Map the input level (40..65) to a percentage clamped to 5..100
        double normalized = (double) ((int) (level - 40.0)) / 25.0 * 100.0;
        if (normalized < 5.0) normalized = 5.0;
        if (normalized > 100.0) normalized = 100.0;
        // Levels whose percentage is below micSpeed send nothing; with micSpeed 33, 48 passes.
        if (normalized < (double) micSpeed) return;

        Random random = new Random();
        random.nextInt(3);
        // Percentage to 0..255; 48 gives 122.4, truncated to 122.
        double brightness = (double) ((int) (normalized / 100.0 * 255.0));
        // Each channel is independently either 0 or the full brightness, so the color is one of
        // eight combinations, black included.
        int r = (int) (brightness * (double) (random.nextBoolean() ? 1 : 0));
        int g = (int) (brightness * (double) (random.nextBoolean() ? 1 : 0));
        int b = (int) (brightness * (double) (random.nextBoolean() ? 1 : 0));
        // Distance above the threshold over a 20-point span; (48 - 33) / 20 * 100 gives 75, and
        // values above 100 are possible.
        double scaled = (normalized - (double) micSpeed) / 20.0 * 100.0;

        // Only mode 0 sends, here as sendRgbToAll(color, 48, 75) for the example above.
        if (currentMode == 0) {
            int color = Color.argb(255, r, g, b);
            sendRgbToAll(color, (int) normalized, (int) scaled);
        }
        Color.rgb(r, g, b);
    }

    /**
     * Rewrites the stored frame for one connected device with the effect settings and sends the
     * result.
     */
    public final void applyEffect(String mac, int effectId, boolean animated, boolean flag, int param1, int param2, int param3) {
        if (connectedDevices == null) return;
        // Returns for an empty MAC or one that is not currently connected.
        if (TextUtils.isEmpty(mac) || !connectedDevices.containsKey(mac) && !TextUtils.isEmpty(mac)) return;

        BleDevice device = (BleDevice) connectedDevices.get(mac);
        // Starts empty, so when no 178-byte stored frame exists or effectId is outside 0..5, an
        // empty array, which is not null, is still queued by sendData.
        byte[] cmd = new byte[0];

        if (effectData.containsKey(mac)) {
            byte[] existing = (byte[]) effectData.get(mac);
            if (existing != null && existing.length == 178 && effectId >= 0 && effectId < 6) {
                BleCommands.getInstance();
                // The rewritten frame replaces the stored one, so the next call starts from these
                // settings.
                cmd = BleCommands.fillDateTimeFull(existing, effectId, animated, timerFlag, param1, param2, param3);
                effectData.put(mac, cmd);
            }
        }
        sendData(device, cmd);
    }

    /**
     * Speed is raised to at least 10, and currentMode is updated before the null check, so the
     * mode changes even with no devices connected.
     */
    public final void setEffectMode(int value, int param, int speed, int brightness, boolean animated) {
        if (speed < 10) speed = 10;
        currentMode = value;
        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            sendData(device, BleCommands.getInstance().buildRelayFrame(value, param, speed, brightness));
        }
    }

    /**
     * Splits color into channels and sends a brightness frame with them to each connected,
     * non-excluded device.
     */
    public final void sendRgbToAll(int color, int brightness, int hue) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // While pauseColor is set, the real color is replaced by fixed channel values and hue is
        // forced to 100.
        if (pauseColor) {
            hue = 100;
            r = g = b = 9999;
        }

        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            BleCommands.getInstance();
            ((BleDevice) connectedDevices.get(mac)).getMac();
            sendData(device, BleCommands.buildBrightnessFrame(r, g, b, brightness, hue));
        }
    }

    /**
     * Caches warm and cool values for each connected device and sends a scene frame where its
     * firmware allows.
     */
    public final void setWarmCoolColor(int hueValue, int speedValue, int param, boolean animated) {
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(3);
        }
        // Scales 0..255 to 0..10000 in integer math; 128 gives 1280000 / 255 = 5019.
        int brightness = hueValue * 10000 / 255;
        int temperature = speedValue * 10000 / 255;

        if (connectedDevices == null) return;
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            if (excludedMacs.containsKey(((BleDevice) connectedDevices.get(mac)).getMac())) continue;
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            String macAddr = ((BleDevice) connectedDevices.get(mac)).getMac();

            // The cache is updated for every addressed device, including those that end up getting
            // no frame.
            if (deviceColors.containsKey(macAddr)) {
                MyColor colorData = (MyColor) deviceColors.get(macAddr);
                colorData.ww = brightness;
                colorData.cw = temperature;
                deviceColors.put(macAddr, colorData);
            } else {
                MyColor colorData = new MyColor();
                colorData.ww = brightness;
                colorData.cw = temperature;
                deviceColors.put(macAddr, colorData);
            }

            WifiColor wifiColor = (WifiColor) wifiColors.get(macAddr);
            byte[] data = null;
            // A frame is built when the device has no WifiColor or its firmware value is neither
            // 243 nor 241; otherwise data stays null and sendData drops it.
            if ((wifiColor == null || wifiColor.firmwareytpe != 243) && (wifiColor == null || wifiColor.firmwareytpe != 241)) {
                data = BleCommands.getInstance().buildSceneFrame(temperature, brightness, param);
            }
            sendData(device, data);
        }
    }

    /**
     * Takes the children under key 0 of groupMap as the new allow list and disconnects every
     * connected device outside it; a null or empty child list disconnects all devices.
     */
    public final void refreshConnections() {
        if (groupMap != null && groupMap.size() > 0 && groupMap.get(0) != null) {
            ArrayList<MyChild> children = (ArrayList<MyChild>) groupMap.get(0);
            allowedMacs.clear();

            if (children == null) {
                disconnectAll();
            } else if (children.size() <= 0) {
                allowedMacs.clear();
                disconnectAll();
            } else {
                for (int i = 0; i < children.size(); i++) {
                    allowedMacs.add(children.get(i).mac);
                }

                List<BleDevice> connected = BleManager.getInstance().getAllConnectedDevice();
                if (connected != null && connected.size() > 0) {
                    for (int i = 0; i < connected.size(); i++) {
                        if (!allowedMacs.contains(connected.get(i).getMac())) {
                            disconnectDevice(connected.get(i).getMac());
                            connected.get(i).getMac();
                        }
                    }
                }
            }
        }
        // Runs on every call, even when groupMap has no group 0, so this view model always becomes
        // the scan listener.
        BleCommands.getInstance().setListener(this);
    }

    /**
     * Exceptions from each disconnect are swallowed one by one, so a failure on one device does
     * not stop the rest.
     */
    public final void disconnectAll() {
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        if (devices == null || devices.size() <= 0) return;
        for (int i = 0; i < devices.size(); i++) {
            try {
                BleManager.getInstance().disconnect(devices.get(i));
            } catch (Exception ignored) {
            }
        }
    }
}
