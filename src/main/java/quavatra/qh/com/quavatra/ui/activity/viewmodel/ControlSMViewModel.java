/*
 * Sends lighting commands (power, brightness, color, white, mode, scene, sound-driven color,
 * query, refresh) to bound lights. Each command goes over a direct BLE link when bleDevices holds
 * the device, and otherwise to the gateway manager found by chaining deviceToGateway into
 * gatewayManagers. onDeviceFound starts BLE connections for bound devices seen in scans, and
 * updateBoundDevices replaces the bound list and tears down links and managers that are no longer
 * needed. BLE packets come from BleCommands and are queued on one write thread. lastColors keeps
 * the unscaled color last sent, so later brightness changes rescale it instead of compounding,
 * while deviceColors holds reported state that selects the command form.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import app.net.RequestManager;

import ble.command.BleScanListener;
import ble.command.BleCommands;

import app.mqtt.MqttDeviceManager;
import app.mqtt.RecordInitTask;
import mqtt.RefreshTask;
import app.mqtt.EntryWriteTask;
import app.mqtt.ColorTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.Aes;

import util.PrefsUtil;

import app.callbacks.BleConnectCallback;

import app.callbacks.ChooseModHost;

import app.message.handler.MessageDispatcher;

import app.ble.callback.BleWriteRunnable;
import app.ble.callback.ClearAnimationRunnable;
import app.ble.callback.ColorCycleRunnable;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;

/**
 * Connection management and command dispatch for bound lights, either directly over BLE
 * or through a gateway manager.
 */
public class ControlSMViewModel extends BaseViewModel<RequestManager> implements BleScanListener {
    /** Normalized MACs of the bound devices. */
    public ArrayList boundDeviceIds;
    /**
     * Built on the first animateRefresh start and reused for every later start.
     */
    public RotateAnimation rotateAnimation;
    public Handler eventHandler;
    public Handler refreshHandler;
    public Handler statusHandler;
    public Handler handler;
    public MediaPlayer mediaPlayer;
    public Handler workHandler;
    /**
     * Set to true in the constructor and never changed here.
     */
    public final boolean inited;
    /**
     * Not read or written anywhere in this class.
     */
    public boolean sendEnabled;
    /** Gateway id to its manager. */
    public final Hashtable gatewayManagers;
    public final Hashtable gatewayTable;
    public final Hashtable gatewayStates;
    /** Device MAC to gateway id. */
    public final Hashtable deviceToGateway;
    /** Devices that receive no commands. */
    public final Hashtable excludedDevices;
    /**
     * Not read anywhere in this class.
     */
    public ArrayList deviceList;
    public HashMap colorMap;
    /**
     * Five flags, all false at construction and not read in this class.
     */
    public boolean[] modeFlags;
    public boolean firstLoad;
    /**
     * Final and always true, so every branch guarded by it in this class always runs.
     */
    public final boolean wifiEnabled;
    public boolean scanEnabled;
    public boolean gradientEnabled;
    public boolean notifyEnabled;
    public boolean maxBrightness;
    /** Device MAC to its 178-byte scene frame. */
    public final Hashtable sceneFrames;
    /** Device MAC to its reported color state. */
    public final Hashtable deviceColors;
    /** Device MAC to the last color sent. */
    public final Hashtable lastColors;
    /**
     * Chooses the table key form. With 3, MACs are used as given; with any other value they pass
     * through normalizeMac first. 4 also routes setMicColor to the RGB command, and 2 gates
     * normalization in getColorOrder.
     */
    public int deviceMode;
    /**
     * 4 and 9 lower the direct-connection cap in onDeviceFound and select the mic-color command
     * path in setMicColor.
     */
    public int productType;
    public Handler delayHandler;
    public final ColorCycleRunnable colorCycleRunnable;
    public final ChooseModHost pendingTask;
    /** Normalized MAC to BLE device. */
    public Hashtable bleDevices;
    /**
     * Set by setMode; onSoundLevel sends only while it is 0.
     */
    public int currentMode;
    /**
     * Percent threshold in onSoundLevel: levels that map below it send nothing.
     */
    public int micSensitivity;
    /** MACs for which a connection was already started. */
    public final Hashtable connectingMacs;
    public Handler looperHandler;
    public final MyApplication app;
    /**
     * One thread, so BLE writes never overlap and run in the order send was called.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    /**
     * Every table is created before anything else is set, so no method sees a null table once
     * construction finishes. Crypto and packet setup run last.
     */
    public ControlSMViewModel(Application application) {
        super(application);
        inited = true;
        gatewayManagers = new Hashtable<>();
        gatewayTable = new Hashtable<>();
        gatewayStates = new Hashtable<>();
        deviceToGateway = new Hashtable<>();
        excludedDevices = new Hashtable<>();
        deviceList = new ArrayList<>();
        colorMap = new HashMap<>();
        modeFlags = new boolean[]{false, false, false, false, false};
        firstLoad = true;
        wifiEnabled = true;
        scanEnabled = true;
        gradientEnabled = true;
        notifyEnabled = true;
        maxBrightness = false;
        sceneFrames = new Hashtable<>();
        deviceColors = new Hashtable<>();
        lastColors = new Hashtable<>();
        deviceMode = 2;
        productType = 3;
        // The no-argument Handler binds to the looper of the constructing thread, so construction
        // must happen on a looper thread, normally the main one.
        delayHandler = new Handler();
        colorCycleRunnable = new ColorCycleRunnable(this, 0);
        pendingTask = new ChooseModHost(3, this);
        bleDevices = new Hashtable<>();
        // Messages sent to this handler go through MessageDispatcher, which is given this view
        // model.
        handler = new Handler(new MessageDispatcher(14, this));
        currentMode = 0;
        micSensitivity = 33;
        connectingMacs = new Hashtable<>();
        looperHandler = new Handler(Looper.myLooper());
        app = (MyApplication) application;
        // Replaces the 33 set a few lines above with the value stored under "micspeed".
        micSensitivity = PrefsUtil.get(33, "micspeed");
        // Runs once per view model, before any command method can ask BleCommands for a packet, so
        // every packet is built after the key and packet tables are ready.
        Aes.init(BleCommands.getInstance().aesKey);
        BleCommands.getInstance().buildPacketReindex();
    }

    /**
     * Called for each scan result; it may start a BLE connection. The size checks stop at more
     * than 3 entries in bleDevices for product types 4 and 9, and at more than 4 for everything
     * else, since the last check applies to all types. A device is considered only when its name
     * contains "TL-", it has a MAC longer than 2 characters, and the MAC is not in connectingMacs.
     * Its stripped, normalized name must also equal a bound id. For example, the name
     * "TL-a1:b2:c3" becomes "A1B2C3".
     */
    @Override
    public final void onDeviceFound(BleDevice device) {
        // limit the number of directly connected devices
        if (productType == 9) {
            Hashtable devices = bleDevices;
            if (devices != null && devices.size() > 3) {
                return;
            }
        }
        if (productType == 4) {
            Hashtable devices = bleDevices;
            if (devices != null && devices.size() > 3) {
                return;
            }
        }
        Hashtable devices = bleDevices;
        if (devices != null && devices.size() > 4) {
            return;
        }
        // connectingMacs is keyed by the raw scan MAC, not the normalized form used by bleDevices.
        if (connectingMacs.containsKey(device.getMac())) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getMac())
                    && device.getMac().length() > 2 && device.getName().contains("TL-")) {
                try {
                    // Scan records whose parsed payload has a zero second byte are skipped. If
                    // parsing throws, the device is still considered.
                    byte[] payload = ScanRecordParser.parse(device.getScanRecord()).payload;
                    if (payload != null && payload.length > 1 && payload[1] == 0) {
                        return;
                    }
                } catch (Exception ignored) {}
                String name = device.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                ArrayList boundIds = boundDeviceIds;
                if (boundIds != null) {
                    // Each bound id is compared against the same stripped name, so one device can
                    // match more than one entry. The connected and connecting checks stop any
                    // duplicate connect.
                    for (String boundId : (ArrayList<String>) boundIds) {
                        if (!TextUtils.isEmpty(boundId) && boundId.equals(normalizeMac(name, true))) {
                            String mac = device.getMac();
                            if (BleManager.getInstance().isConnected(mac) || connectingMacs.containsKey(mac)) {
                                continue;
                            }
                            // The MAC is recorded before connect is called, so repeated scan
                            // results for it return early at the connectingMacs check. It stays
                            // recorded even if connect throws.
                            connectingMacs.put(mac, mac);
                            try {
                                BleManager.getInstance().connect(mac, new BleConnectCallback(this, 2, mac));
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only reads device state. Excluded MACs get nothing. A BLE device gets a query packet.
     * Otherwise the query goes to the gateway manager for that MAC, and nothing happens if the MAC
     * is unmapped or its manager is missing or null.
     */
    public final void queryDevice(String mac) {
        BleDevice device = getBleDevice(mac);
        if (!excludedDevices.containsKey(mac)) {
            if (device != null) {
                send(device, BleCommands.getInstance().buildQueryCommand());
            } else {
                if (deviceToGateway.containsKey(mac)) {
                    String gatewayId = (String) deviceToGateway.get(mac);
                    if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager != null) {
                            manager.query(mac);
                        }
                    }
                }
            }
        }
    }

    /**
     * Disconnects every connected BLE device and calls disconnect on every gateway manager. The
     * managers stay in gatewayManagers and deviceToGateway is left unchanged.
     */
    public final void disconnectAll() {
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if (allConnectedDevice != null && allConnectedDevice.size() > 0) {
            for (int index = 0; index < allConnectedDevice.size(); index++) {
                if (BleManager.getInstance().isConnected(allConnectedDevice.get(index))) {
                    BleManager.getInstance().disconnect(allConnectedDevice.get(index));
                }
            }
        }
        // Hashtable keySet iterates directly over the table, so the managers must not be added or
        // removed while this loop runs.
        for (String gatewayId : (Set<String>) gatewayManagers.keySet()) {
            MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
            if (manager != null) {
                manager.disconnect();
            }
        }
    }

    /** Strips the 3-char name prefix if asked, removes colons and upper-cases. */
    public final String normalizeMac(String value, boolean stripPrefix) {
        // The 3 dropped characters match the length of the "TL-" name prefix used in
        // onDeviceFound. A value of 3 characters or fewer, or null, becomes "" when stripping.
        if (stripPrefix) {
            if (!TextUtils.isEmpty(value) && value.length() > 3) {
                value = value.substring(3, value.length());
            } else {
                value = "";
            }
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // For example, "aa:bb:cc" becomes "AABBCC". Null or empty input returns "", so callers
        // never get null back.
        return value.replaceAll(":", "").toUpperCase();
    }

    /**
     * Looks up the reported state under the normalized MAC whatever deviceMode is. Returns null
     * when there is no entry.
     */
    public final WifiColor getWifiColor(String mac) {
        if (deviceColors != null && deviceColors.containsKey(normalizeMac(mac, false))) {
            return (WifiColor) deviceColors.get(normalizeMac(mac, false));
        }
        return null;
    }

    /**
     * Updates only the ww and cw of the last-sent color, leaving any stored r, g and b in place,
     * and then builds the BLE white packet. It returns null for firmware type 243, and send drops
     * a null command, so nothing is written. The lastColors update still happens in that case.
     */
    public final byte[] buildWhiteCommand(String mac, int cw, int ww, int brightness, int extraBrightness, boolean flag) {
        if (deviceMode != 3) {
            mac = normalizeMac(mac, false);
        }
        if (lastColors.containsKey(mac)) {
            MyColor color = (MyColor) lastColors.get(mac);
            color.ww = ww;
            color.cw = cw;
            lastColors.put(mac, color);
        } else {
            MyColor color = new MyColor();
            color.ww = ww;
            color.cw = cw;
            lastColors.put(mac, color);
        }
        WifiColor color = (WifiColor) deviceColors.get(mac);
        if (color != null && color.firmwareytpe == 243) {
            return null;
        }
        return BleCommands.getInstance().buildWhiteCommand(cw, ww, brightness);
    }

    /**
     * Returns a channel-order value from reported state. Local deviceColors is checked first, then
     * the gateway manager's colors table. rgb selects rgborder, otherwise cctorder. A key present
     * with a null value yields 6 for both. With no entry anywhere the result is 0.
     */
    public final int getColorOrder(String mac, boolean rgb) {
        String key;
        // The key is normalized only in mode 2 with a found BLE device. Otherwise the raw MAC is
        // looked up, so a device held under a normalized key in another mode falls through to the
        // gateway lookup.
        if (deviceMode == 2 && getBleDevice(mac) != null) {
            key = normalizeMac(mac, false);
        } else {
            key = mac;
        }
        if (deviceColors.containsKey(key)) {
            WifiColor color = (WifiColor) deviceColors.get(key);
            if (color != null && rgb) {
                return color.rgborder;
            }
            return color != null ? color.cctorder : 6;
        }
        if (deviceToGateway.containsKey(mac)) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (gatewayManagers.containsKey(gatewayId)) {
                MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                if (manager != null) {
                    Hashtable colors = manager.colors;
                    if (colors != null && colors.containsKey(mac)) {
                        WifiColor color = (WifiColor) colors.get(mac);
                        if (rgb) {
                            return color.rgborder;
                        }
                        return color.cctorder;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the gateway's reported state for the MAC, or null when the MAC is unmapped, the
     * manager is absent, or its table lacks the MAC.
     */
    public final WifiColor getGatewayColor(String mac) {
        if (deviceToGateway.containsKey(mac)) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (gatewayManagers.containsKey(gatewayId)) {
                MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                if (manager != null) {
                    Hashtable colors = manager.colors;
                    if (colors.containsKey(mac)) {
                        return (WifiColor) colors.get(mac);
                    }
                }
            }
        }
        return null;
    }

    /**
     * This is the test every command method uses to choose BLE over the gateway: non-null means a
     * direct link is known under this key.
     */
    public final BleDevice getBleDevice(String mac) {
        if (deviceMode != 3) {
            mac = normalizeMac(mac, false);
        }
        Hashtable devices = bleDevices;
        if (devices != null && devices.containsKey(mac)) {
            return (BleDevice) bleDevices.get(mac);
        }
        return null;
    }

    /**
     * False when the MAC has no gateway mapping or the gateway has no entry. Otherwise the
     * manager's isReady result.
     */
    public final boolean isGatewayDeviceReady(String mac) {
        if (deviceToGateway.containsKey(mac)) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (gatewayManagers.containsKey(gatewayId)) {
                return ((MqttDeviceManager) gatewayManagers.get(gatewayId)).isReady(mac);
            }
        }
        return false;
    }

    /**
     * Only MACs present in deviceToGateway are visited. A BLE-only device that has no mapping
     * there gets no command from this loop.
     */
    public final void setPowerAll(int value, boolean on) {
        Handler handler = refreshHandler;
        if (handler != null) {
            // Message 3 is posted before any command and even when nothing is sent.
            handler.sendEmptyMessage(3);
        }
        for (String mac : (Set<String>) deviceToGateway.keySet()) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (!excludedDevices.containsKey(mac)) {
                BleDevice device = getBleDevice(mac);
                if (device != null) {
                    send(device, BleCommands.getInstance().buildPowerCommand(value, on));
                    continue;
                }
                if (wifiEnabled) {
                    if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager != null) {
                            manager.setPower(mac, value, on);
                        }
                    }
                }
            }
        }
    }

    /**
     * Like setPowerAll for a single MAC, but always passes 0 as the value. Does nothing when the
     * MAC has no gateway mapping, even if a BLE link exists.
     */
    public final void setPower(String mac, boolean on) {
        Handler handler = refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        if (deviceToGateway.containsKey(mac)) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (!excludedDevices.containsKey(mac)) {
                BleDevice device = getBleDevice(mac);
                if (device != null) {
                    send(device, BleCommands.getInstance().buildPowerCommand(0, on));
                } else {
                    if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager != null) {
                            manager.setPower(mac, 0, on);
                        }
                    }
                }
            }
        }
    }

    /** Writes the command to the device on a background thread. */
    public final void send(BleDevice device, byte[] command) {
        // A null command means nothing to send and is dropped. An empty array is not filtered here
        // and is still queued.
        if (command == null) {
            return;
        }
        // Writes run one at a time on a single background thread, in the order of the calls.
        writeExecutor.execute(new BleWriteRunnable(device, command, 1));
    }

    /**
     * When PrefsUtil.isFastCall(100) reports true, the whole call is dropped and nothing is sent.
     */
    public final void setBrightness(int brightness) {
        if (PrefsUtil.isFastCall(100)) {
            return;
        }
        for (String mac : (Set<String>) deviceToGateway.keySet()) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (!excludedDevices.containsKey(mac)) {
                BleDevice device = getBleDevice(mac);
                if (device != null) {
                    // Rebinding mac here makes the later lastColors and deviceColors lookups use
                    // the normalized key. The iteration over deviceToGateway is not affected.
                    if (deviceMode != 3) {
                        mac = normalizeMac(mac, false);
                    }
                    boolean containsKey = lastColors.containsKey(mac);
                    int red = 10000;
                    int ww;
                    int cw;
                    if (containsKey) {
                        MyColor color = (MyColor) lastColors.get(mac);
                        ww = color.ww;
                        cw = color.cw;
                    } else if (deviceColors.containsKey(mac)) {
                        WifiColor color = (WifiColor) deviceColors.get(mac);
                        if (color != null) {
                            ww = color.ww * brightness / 100;
                            cw = color.cw * brightness / 100;
                        } else {
                            cw = 10000;
                            ww = 10000;
                        }
                    } else {
                        cw = 10000;
                        ww = 10000;
                    }
                    // Earlier ww and cw only decide which channels are on. Each non-zero channel
                    // becomes brightness × 100. For example, ww 0, cw 7000 and brightness 40 give
                    // ww 0 and cw 4000, while zero channels stay off.
                    if (ww != 0) {
                        ww = brightness * 10000 / 100;
                    }
                    if (cw != 0) {
                        cw = brightness * 10000 / 100;
                    }
                    WifiColor color = (WifiColor) deviceColors.get(mac);
                    byte[] command;
                    // With no reported state for the device, the command is an empty array.
                    if (color == null) {
                        command = new byte[0];
                    } else {
                        int firmwareytpe = color.firmwareytpe;
                        if (firmwareytpe != 241 && firmwareytpe != 242) {
                            // RGB firmware: rescale the last color
                            int green;
                            int blue;
                            // Without a stored color the channels default to full scale (red keeps
                            // its initial 10000). A stored color left by a white command has r, g
                            // and b of 0.
                            if (lastColors.containsKey(mac)) {
                                MyColor lastColor = (MyColor) lastColors.get(mac);
                                red = lastColor.r;
                                green = lastColor.g;
                                blue = lastColor.b;
                            } else {
                                blue = 10000;
                                green = 10000;
                            }
                            // The level is clamped to 1..100. For example, r 10000, g 5000, b 0 at
                            // brightness 30 send 3000, 1500, 0 with level 30.
                            int level = 1;
                            if (brightness >= 1) {
                                level = brightness;
                            }
                            if (level > 100) {
                                level = 100;
                            }
                            int scaledRed = red * level / 100;
                            int scaledGreen = green * level / 100;
                            int scaledBlue = blue * level / 100;
                            // The unscaled channels are stored, so the next brightness change
                            // scales from full color and not from this already-dimmed result.
                            MyColor newColor = new MyColor();
                            newColor.cw = 0;
                            newColor.ww = 0;
                            newColor.r = red;
                            newColor.g = green;
                            newColor.b = blue;
                            lastColors.put(mac, newColor);
                            command = BleCommands.getInstance().buildColorCommand(scaledRed, scaledGreen, scaledBlue, level);
                        } else {
                            // white-only firmware
                            if (lastColors.containsKey(mac)) {
                                MyColor lastColor = (MyColor) lastColors.get(mac);
                                lastColor.ww = ww;
                                lastColor.cw = cw;
                                lastColor.r = 0;
                                lastColor.g = 0;
                                lastColor.b = 0;
                                lastColors.put(mac, lastColor);
                            } else {
                                MyColor newColor = new MyColor();
                                newColor.ww = ww;
                                newColor.cw = cw;
                                newColor.r = 0;
                                newColor.g = 0;
                                newColor.b = 0;
                                lastColors.put(mac, newColor);
                            }
                            WifiColor wifiColor = (WifiColor) deviceColors.get(mac);
                            // Firmware types 243 and 244 get an empty array. All others get a
                            // white packet whose brightness argument is 0.
                            command = wifiColor != null && wifiColor.firmwareytpe == 243 ? new byte[0]
                                    : wifiColor != null && wifiColor.firmwareytpe == 244 ? new byte[0]
                                    : BleCommands.getInstance().buildWhiteCommand(cw, ww, 0);
                        }
                    }
                    send(device, command);
                    continue;
                }
                // Reached only without a BLE link. The gateway gets the raw brightness and does
                // its own handling.
                if (gatewayManagers.containsKey(gatewayId)) {
                    MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                    if (manager != null) {
                        manager.setBrightness(brightness, mac);
                    }
                }
            }
        }
    }

    /**
     * Sends one color to every mapped, non-excluded device. BLE devices get channels scaled by the
     * level clamped to 1..100. For example, brightness 0 gives level 1, so r 10000, g 0, b 2000
     * send 100, 0, 20. lastColors keeps the unscaled r, g, b with ww and cw zeroed. Gateway
     * devices get the raw values plus flag.
     */
    public final void setColor(int r, int g, int b, int brightness, boolean flag) {
        for (String mac : (Set<String>) deviceToGateway.keySet()) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (!excludedDevices.containsKey(mac)) {
                BleDevice device = getBleDevice(mac);
                if (device != null) {
                    if (deviceMode != 3) {
                        mac = normalizeMac(mac, false);
                    }
                    int level = 1;
                    if (brightness >= 1) {
                        level = brightness;
                    }
                    if (level > 100) {
                        level = 100;
                    }
                    int scaledRed = r * level / 100;
                    int scaledGreen = g * level / 100;
                    int scaledBlue = b * level / 100;
                    if (lastColors.containsKey(mac)) {
                        MyColor color = (MyColor) lastColors.get(mac);
                        color.cw = 0;
                        color.ww = 0;
                        color.r = r;
                        color.g = g;
                        color.b = b;
                        lastColors.put(mac, color);
                    } else {
                        MyColor color = new MyColor();
                        color.cw = 0;
                        color.ww = 0;
                        color.r = r;
                        color.g = g;
                        color.b = b;
                        lastColors.put(mac, color);
                    }
                    send(device, BleCommands.getInstance().buildColorCommand(scaledRed, scaledGreen, scaledBlue, level));
                    continue;
                }
                if (gatewayManagers.containsKey(gatewayId)) {
                    MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                    if (manager != null) {
                        manager.setColor(mac, r, g, b, brightness, flag);
                    }
                }
            }
        }
    }

    /** Maps a sound level to a random color whose brightness follows the level. */
    public final void onSoundLevel(double level) {
        // The cast truncates only level − 40, and the division is then done in double. For
        // example, 55.0 gives 15 / 25 × 100 = 60, 42.9 gives 2 → 8, and 80 gives 160, clamped to
        // 100.
        double percent = (int) (level - 40.0) / 25.0 * 100.0;
        if (percent < 5.0) {
            percent = 5.0;
        }
        if (percent > 100.0) {
            percent = 100.0;
        }
        // With the default sensitivity of 33, readings that map below 33 percent send nothing.
        if (percent < micSensitivity) {
            return;
        }
        Random random = new Random();
        random.nextInt(3);
        // For example, percent 60 gives channel 153. Each of red, green and blue is then either 0
        // or 153 by a separate coin flip, so the result can be black.
        double channel = (int) (percent / 100.0 * 255.0);
        int red = (int) ((double) (random.nextBoolean() ? 1 : 0) * channel);
        int green = (int) ((double) (random.nextBoolean() ? 1 : 0) * channel);
        int blue = (int) (channel * (double) (random.nextBoolean() ? 1 : 0));
        // Only mode 0, as last set by setMode, sends. The clamped percent is passed as the
        // brightness.
        if (currentMode == 0) {
            setMicColor(Color.argb(255, red, green, blue), (int) percent);
        }
        Color.rgb(red, green, blue);
    }

    /**
     * Edits one of six slots in the stored scene frame and writes the whole frame back to a BLE
     * device. Without a BLE link, the edit goes to a ready gateway device on a new thread.
     */
    public final void setScene(String mac, int index, boolean enabled, boolean selected, int red, int green, int blue) {
        String key = mac;
        if (!excludedDevices.containsKey(mac)) {
            BleDevice device = getBleDevice(mac);
            if (device != null) {
                if (deviceMode != 3) {
                    key = normalizeMac(mac, false);
                }
                byte[] command;
                if (!sceneFrames.containsKey(key)) {
                    command = new byte[0];
                } else {
                    byte[] frame = (byte[]) sceneFrames.get(key);
                    // The frame must be exactly 178 bytes and the index must be 0..5. Any other
                    // case sends an empty array and leaves the stored frame unchanged.
                    if (frame != null && frame.length == 178 && index >= 0 && index < 6) {
                        command = BleCommands.editSceneFrame(frame, index, enabled, gradientEnabled, red, green, blue);
                        // The edited frame replaces the stored one, so successive edits build on
                        // each other.
                        sceneFrames.put(key, command);
                    } else {
                        command = new byte[0];
                    }
                }
                send(device, command);
            } else if (wifiEnabled && isGatewayDeviceReady(mac)) {
                if (deviceToGateway.containsKey(mac)) {
                    String gatewayId = (String) deviceToGateway.get(mac);
                    if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager != null) {
                            new Thread(new EntryWriteTask(manager, mac, index, selected, red, green, blue, enabled)).start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Speeds under 20 are raised to 20 before use. For example, 5 becomes 20 and 35 stays.
     */
    public final void setMode(int mode, int group, int speed, int brightness, boolean extended) {
        if (speed < 20) {
            speed = 20;
        }
        // Stored before any send, so onSoundLevel stops or starts sending color as soon as a
        // non-zero or zero mode is chosen, even if no device is reachable.
        currentMode = mode;
        for (String mac : (Set<String>) deviceToGateway.keySet()) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (!excludedDevices.containsKey(mac)) {
                BleDevice device = getBleDevice(mac);
                if (device != null) {
                    // BLE devices always get speed and brightness, whatever extended is.
                    send(device, BleCommands.getInstance().buildModeCommand(mode, group, speed, brightness));
                    continue;
                }
                if (wifiEnabled) {
                    if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        // Without extended, the gateway gets a RecordInitTask that carries no speed or
                        // brightness. Extended sends a ColorTask with both.
                        if (!extended) {
                            RecordInitTask modeTask = new RecordInitTask(manager, group, mode, mac);
                            new Thread(modeTask).start();
                            continue;
                        }
                        ColorTask speedModeTask = new ColorTask(manager, group, mode, brightness, speed, mac, 2);
                        new Thread(speedModeTask).start();
                    }
                }
            }
        }
    }

    /**
     * Replaces the bound list with the normalized hardwareMacIp of each BindDevData. Gateway
     * mappings and managers that only served unbound MACs are then removed, and connected BLE
     * devices whose names are no longer bound are disconnected.
     */
    public final void updateBoundDevices(ArrayList list) {
        if (list == null) {
            boundDeviceIds = new ArrayList<>();
            disconnectAll();
            return;
        }
        // A null or empty bound list disconnects every BLE device and every gateway manager, and
        // clears boundDeviceIds.
        if (list.size() <= 0) {
            boundDeviceIds = new ArrayList<>();
            disconnectAll();
            return;
        }
        ArrayList macs = new ArrayList<>();
        int index = 0;
        for (int position = 0; position < list.size(); position++) {
            // The raw MACs are kept for comparison with deviceToGateway keys, which are compared
            // as stored. The normalized list is kept for boundDeviceIds and for device names.
            macs.add(((BindDevData) list.get(position)).hardwareMacIp);
        }
        ArrayList normalizedMacs = new ArrayList<>();
        for (int position = 0; position < list.size(); position++) {
            normalizedMacs.add(normalizeMac(((BindDevData) list.get(position)).hardwareMacIp, false));
        }
        boundDeviceIds = normalizedMacs;
        // drop gateway managers of devices that are no longer bound
        Iterator iterator = deviceToGateway.keySet().iterator();
        while (iterator.hasNext()) {
            String mac = (String) iterator.next();
            String gatewayId = (String) deviceToGateway.get(mac);
            if (!macs.contains(mac)) {
                if (gatewayManagers.containsKey(gatewayId)) {
                    MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                    if (manager != null) {
                        Hashtable colors = manager.colors;
                        // A manager is disconnected and removed only when its colors table holds
                        // the unbound MAC and no bound MAC uses its gateway. The mapping is
                        // dropped whenever the colors table holds the unbound MAC.
                        if (colors != null && colors.containsKey(mac)) {
                            // Checked against bound MACs only. The unbound MAC being removed is
                            // not in macs, so it never keeps its own gateway alive.
                            if (!isGatewayUsed(macs, gatewayId)) {
                                Objects.toString(gatewayManagers);
                                manager.disconnect();
                                gatewayManagers.remove(gatewayId);
                            }
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // disconnect BLE devices that are no longer bound
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if (allConnectedDevice != null && allConnectedDevice.size() > 0) {
            // index starts at 0 from its declaration above and is not used before this loop.
            for (; index < allConnectedDevice.size(); index++) {
                // A connected BLE device is kept if its stripped, normalized name is still bound,
                // or while MyApplication.permissionGranted is set.
                if (BleManager.getInstance().isConnected(allConnectedDevice.get(index))
                        && !normalizedMacs.contains(normalizeMac(allConnectedDevice.get(index).getName(), true)) && app != null
                        && !MyApplication.permissionGranted) {
                    String mac = allConnectedDevice.get(index).getMac();
                    // The connected list is fetched again, and every entry with the same MAC that
                    // is still connected is disconnected.
                    for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
                        if (device != null && device.getMac().equals(mac)
                                && BleManager.getInstance().isConnected(device)) {
                            BleManager.getInstance().disconnect(device);
                        }
                    }
                    normalizeMac(allConnectedDevice.get(index).getName(), true);
                }
            }
        }
    }

    /**
     * True as soon as any non-null bound MAC maps to this gateway id. An empty list returns false.
     * It only reads deviceToGateway, so it is fine to call from the iterator loop above.
     */
    private boolean isGatewayUsed(ArrayList macs, String gatewayId) {
        for (Object bound : macs) {
            if (bound != null && gatewayId.equals(deviceToGateway.get(bound))) {
                return true;
            }
        }
        return false;
    }

    public final void setMicColor(int color, int brightness) {
        // Converts 0..255 channels to the 0..10000 scale used by the packets: 255 → 10000, 128 →
        // 5019, 0 → 0.
        int red = Color.red(color) * 10000 / 255;
        int green = Color.green(color) * 10000 / 255;
        int blue = Color.blue(color) * 10000 / 255;
        // maxBrightness overrides the input with 9999 on every channel and brightness 100.
        if (maxBrightness) {
            red = 9999;
            green = 9999;
            blue = 9999;
            brightness = 100;
        }
        int type = productType;
        boolean plainColor = type != 4 && type != 9;
        int mode = deviceMode;
        BleCommands.getInstance();
        // Mode 4 sends the RGB command to BLE and gateway devices alike and returns early, without
        // touching lastColors.
        if (mode == 4) {
            for (String mac : (Set<String>) deviceToGateway.keySet()) {
                String gatewayId = (String) deviceToGateway.get(mac);
                if (!excludedDevices.containsKey(mac)) {
                    BleDevice device = getBleDevice(mac);
                    if (device != null) {
                        send(device, BleCommands.buildRgbCommand(red, green, blue, brightness, 100));
                    } else if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager != null) {
                            manager.setRgbColor(mac, red, green, blue, brightness, 100, false);
                        }
                    }
                }
            }
            return;
        }
        // Product types other than 4 and 9 reuse setColor, which applies the same scaling and
        // lastColors update but with the ordinary color packet.
        if (plainColor) {
            setColor(red, green, blue, brightness, false);
        } else {
            for (String mac : (Set<String>) deviceToGateway.keySet()) {
                String gatewayId = (String) deviceToGateway.get(mac);
                if (!excludedDevices.containsKey(mac)) {
                    BleDevice device = getBleDevice(mac);
                    if (device != null) {
                        if (deviceMode != 3) {
                            mac = normalizeMac(mac, false);
                        }
                        // The level is clamped to 1..100 as in setColor, and the unscaled channels
                        // are stored in lastColors.
                        int level;
                        if (brightness < 1) {
                            level = 1;
                        } else {
                            level = brightness;
                        }
                        if (level > 100) {
                            level = 100;
                        }
                        int scaledRed = red * level / 100;
                        int scaledGreen = green * level / 100;
                        int scaledBlue = blue * level / 100;
                        if (lastColors.containsKey(mac)) {
                            MyColor lastColor = (MyColor) lastColors.get(mac);
                            lastColor.cw = 0;
                            lastColor.ww = 0;
                            lastColor.r = red;
                            lastColor.g = green;
                            lastColor.b = blue;
                            lastColors.put(mac, lastColor);
                        } else {
                            MyColor newColor = new MyColor();
                            newColor.cw = 0;
                            newColor.ww = 0;
                            newColor.r = red;
                            newColor.g = green;
                            newColor.b = blue;
                            lastColors.put(mac, newColor);
                        }
                        send(device, BleCommands.getInstance().buildMicColorCommand(scaledRed, scaledGreen, scaledBlue, level));
                    } else if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager != null) {
                            manager.setMicColor(mac, red, green, blue, brightness);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes 0..255 warm and cold values and converts them to 0..10000. For example, warm 255
     * becomes ww 10000 and cold 64 becomes cw 2509. The result is sent to BLE devices through
     * buildWhiteCommand, or to gateway devices whose colors table holds the MAC.
     */
    public final void setWhiteTemperature(int warm, int cold, int brightness, boolean flag) {
        Handler handler = refreshHandler;
        if (handler != null) {
            // Posted before the throttle check, so calls that PrefsUtil.isFastCall(50) then drops
            // still trigger message 3.
            handler.sendEmptyMessage(3);
        }
        if (PrefsUtil.isFastCall(50)) {
            return;
        }
        int ww = warm * 10000 / 255;
        int cw = cold * 10000 / 255;
        if (wifiEnabled) {
            for (String mac : (Set<String>) deviceToGateway.keySet()) {
                String gatewayId = (String) deviceToGateway.get(mac);
                if (!excludedDevices.containsKey(mac)) {
                    BleDevice device = getBleDevice(mac);
                    if (device != null) {
                        // cw and ww are passed in buildWhiteCommand's parameter order (cw, then
                        // ww), even though this method takes warm first.
                        send(device, buildWhiteCommand(mac, cw, ww, brightness, brightness, flag));
                        continue;
                    }
                    if (gatewayManagers.containsKey(gatewayId)) {
                        MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                        if (manager.colors.containsKey(mac)) {
                            WifiColor color = manager.colors.get(mac);
                            manager.setWhite(mac, cw, ww, brightness, flag);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike setWhiteTemperature, the values are used as given, with no 0..255 conversion and no
     * throttle. The gateway call passes 100 in place of brightness.
     */
    public final void setWhite(int ww, int cw, int brightness, boolean flag) {
        Handler handler = refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        if (wifiEnabled) {
            for (String mac : (Set<String>) deviceToGateway.keySet()) {
                String gatewayId = (String) deviceToGateway.get(mac);
                if (!excludedDevices.containsKey(mac)) {
                    BleDevice device = getBleDevice(mac);
                    if (device != null) {
                        send(device, buildWhiteCommand(mac, cw, ww, brightness, brightness, flag));
                        continue;
                    }
                    if (gatewayManagers.containsKey(gatewayId)) {
                        ((MqttDeviceManager) gatewayManagers.get(gatewayId)).setWhite(mac, cw, ww, 100, flag);
                    }
                }
            }
        }
    }

    /**
     * Only replaces an existing entry in the gateway's colors table. A MAC not already there is
     * not added.
     */
    public final void updateGatewayColor(String mac, WifiColor color) {
        if (deviceToGateway.containsKey(mac)) {
            String gatewayId = (String) deviceToGateway.get(mac);
            if (gatewayManagers.containsKey(gatewayId)) {
                MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                if (manager != null) {
                    Hashtable colors = manager.colors;
                    if (colors.containsKey(mac)) {
                        colors.put(mac, color);
                    }
                }
            }
        }
    }

    /**
     * Spins the view half a turn every 200 ms about its own centre, where type 1 is relative to
     * self and 0.5 is the midpoint. It repeats until stopped. Stopping is delayed by one second
     * through ClearAnimationRunnable.
     */
    public final void animateRefresh(ImageView view, boolean start) {
        if (start) {
            if (rotateAnimation == null) {
                (rotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F)).setDuration(200L);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(Animation.RESTART);
            }
            view.startAnimation(rotateAnimation);
        } else {
            // new Handler() binds to the calling thread's looper, so the stop call must come from
            // a looper thread, normally the main one.
            new Handler().postDelayed(new ClearAnimationRunnable(view, 0), 1000L);
        }
    }

    /**
     * Only MACs present in deviceToGateway are refreshed. A BLE device gets a refresh packet, and
     * otherwise a RefreshTask runs on a new thread against its manager. excludedDevices is not
     * consulted here.
     */
    public final void refreshDevice(String mac) {
        if (deviceToGateway.containsKey(mac)) {
            String gatewayId = (String) deviceToGateway.get(mac);
            BleDevice device = getBleDevice(mac);
            if (device != null) {
                send(device, BleCommands.getInstance().buildRefreshCommand());
            } else {
                if (gatewayManagers.containsKey(gatewayId)) {
                    MqttDeviceManager manager = (MqttDeviceManager) gatewayManagers.get(gatewayId);
                    if (manager != null) {
                        new Thread(new RefreshTask(manager, mac, 3)).start();
                    }
                }
            }
        }
    }
}
