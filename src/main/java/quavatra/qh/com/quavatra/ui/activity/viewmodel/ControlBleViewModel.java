/*
 * Keeps the shared state of the BLE light control screen: connected BleDevice objects keyed by
 * MAC, the drawer's excluded MACs, cached colour and timer data, and the mic and effect settings.
 * connect puts a device into connectedDevices when the link succeeds and removes it on disconnect,
 * while connectingMacs stops a second attempt on the same MAC. Each send method builds a frame
 * with BleCommands and writes it either to one MAC or, through sendToAll, to every connected
 * device not in hiddenDevices. All writes funnel into sendBytes. Many tables and handlers are one
 * object exposed under several names.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ble.callback.BleReconnectRunnable;
import app.ble.callback.BleWriteRunnable;
import app.net.RequestManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.data.BleDevice;

import ble.command.BleCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.ui.adapter.DeviceExpandableAdapter;

/**
 * View model of ControlBleActivity (BLE lights of type 3): keeps the connected devices by MAC and
 * writes command frames to each one not excluded in the drawer. Written from its callers (the
 * ble page fragments, DeviceNotifyCallback, BleReconnectRunnable, BleScanListener and the drawer
 * adapters); the bodies follow ControlSMbleViewModel.
 */
public class ControlBleViewModel extends BaseViewModel<RequestManager> {
    /** First bytes of the 8-byte answers whose values DeviceNotifyCallback copies into frame; the callers name none. */
    public static final byte[] HEADERS = new byte[6];
    /** Six 14-byte slots written by DeviceNotifyCallback (highest index 84). */
    public byte[] frame = new byte[85];
    public Hashtable frameMap = new Hashtable();
    /**
     * Shares the BleCommands singleton's array by reference, so changes through either name are
     * seen by both.
     */
    public byte[] key = BleCommands.getInstance().randomBytes;
    public int keyMode = 0;
    public int deviceType = 3;
    public int controlMode = 0;
    public int colorMode = 2;
    public int type = 2;
    /**
     * 33 is only the start value; the constructor replaces it with the saved "micspeed"
     * preference.
     */
    public int micSpeed = 33;
    public int micThreshold = 33;
    public byte[] modCodes = new byte[0];
    public DeviceExpandableAdapter adapter;
    public HashMap groupChildren = new HashMap();
    public HashMap deviceMap = new HashMap();
    public ArrayList deviceList = new ArrayList();
    /**
     * Filled only in onConnectSuccess and emptied by onDisConnected or handleNoDevices. Being a
     * Hashtable, it throws NullPointerException for a null MAC on get, put or containsKey.
     */
    public Hashtable connectedDevices = new Hashtable();
    /** Same table under the names MessageDispatcher and the drawer read. */
    public Hashtable devices = connectedDevices;
    public Hashtable deviceTable = connectedDevices;
    /**
     * MACs with a connect attempt in flight, each mapped to itself and removed on success or
     * failure.
     */
    public Hashtable connectingMacs = new Hashtable();
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    public Hashtable pendingMacs = connectingMacs;
    /** MACs unchecked in the drawer; one table under every name its readers use. */
    public Hashtable hiddenDevices = new Hashtable();
    public Hashtable excludedDevices = hiddenDevices;
    public Hashtable excludedMacs = hiddenDevices;
    public Hashtable unselectedwifi = hiddenDevices;
    /**
     * The cached WifiColor of each MAC, also reached as statusTable, deviceColors and colorTable.
     */
    public Hashtable wifiColors = new Hashtable();
    public Hashtable statusTable = wifiColors;
    public Hashtable deviceColors = wifiColors;
    public Hashtable colorTable = wifiColors;
    public Hashtable myColors = new Hashtable();
    /**
     * The cached timer table of each MAC, also named commandTable. setTiming only acts on an entry
     * that is exactly 178 bytes long.
     */
    public Hashtable timingData = new Hashtable();
    public Hashtable commandTable = timingData;
    public Hashtable deviceNames = new Hashtable();
    public boolean autoMode = true;
    public boolean connected = false;
    public boolean musicActive = false;
    /**
     * Read once when the view model is built; a later change to the preference is not seen here.
     */
    public boolean openMusicHop = PrefsUtil.getPref(false, "isOpenMusicHop").booleanValue();
    public boolean visualizeEnabled = true;
    public boolean sendEnabled = true;
    public boolean syncEnabled = true;
    public boolean routeOn = true;
    public boolean wwEnabled = true;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public Handler musicHandler;
    public Handler refreshHandler;
    public Handler workHandler;
    public Handler messageHandler;
    public Handler statusHandler;
    /**
     * Posts to the main thread; the next four handlers are this same object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = mainHandler;
    public final Handler loopHandler = mainHandler;
    public final Handler scanHandler = mainHandler;
    public final Handler callbackHandler = mainHandler;
    public final BleReconnectRunnable uiLoop = new BleReconnectRunnable(this, 0);
    public final BleReconnectRunnable reconnectRunnable = uiLoop;
    /**
     * 0 means no effect is running. setMicLevel sends colours only while it is 0, and
     * setEffectMode stores the chosen mode here.
     */
    public int effect = 0;

    public ControlBleViewModel(Application application) {
        super(application);
        this.micSpeed = PrefsUtil.getPref(33, "micspeed").intValue();
        // Both values come from the one "micspeed" preference, so they start equal.
        this.micThreshold = this.micSpeed;
    }

    public final BleDevice getDevice(String mac) {
        // Returns null for an unknown MAC and throws for a null one.
        return connectedDevices.containsKey(mac) ? (BleDevice) connectedDevices.get(mac) : null;
    }

    public final BleDevice findDevice(String mac) {
        return getDevice(mac);
    }

    public final BleDevice isBleDev(String mac) {
        return getDevice(mac);
    }

    public final WifiColor getWifiColor(String mac) {
        return wifiColors.containsKey(mac) ? (WifiColor) wifiColors.get(mac) : null;
    }

    public final WifiColor getBleColor(String mac) {
        return getWifiColor(mac);
    }

    public final WifiColor getDeviceColor(String mac) {
        return getWifiColor(mac);
    }

    public final void setBleColor(String mac, WifiColor wifiColor) {
        wifiColors.put(mac, wifiColor);
    }

    public final String getDeviceType(String mac, int index) {
        WifiColor wifiColor = getWifiColor(mac);
        // For example, firmware 12 gives "12"; with no cached colour the result is "".
        return wifiColor == null ? "" : String.valueOf(wifiColor.firmware);
    }

    public final int getDevtype(String mac) {
        WifiColor wifiColor = getWifiColor(mac);
        return wifiColor == null ? 0 : wifiColor.devtype1;
    }

    public final int getRgbOrder(String mac, boolean rgb) {
        WifiColor wifiColor = getWifiColor(mac);
        // rgb true selects rgborder and false selects cctorder; with no cached colour the result
        // is 0 either way.
        return wifiColor == null ? 0 : (rgb ? wifiColor.rgborder : wifiColor.cctorder);
    }

    /** The light's name "TL-" + MAC without colons (the last 3 characters dropped when trim) as a MAC with colons. */
    public final String normalizeMac(String name, boolean trim) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // For example, "TL-a1b2c3d4e5f6" becomes "A1B2C3D4E5F6" here, and "A1:B2:C3:D4:E5:F6"
        // after the loop.
        String hex = name.replace("TL-", "").replace(":", "").toUpperCase();
        // Only names longer than 12 characters are cut; shorter ones pass through whole.
        if (trim && hex.length() > 12) {
            hex = hex.substring(0, 12);
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (mac.length() > 0) {
                mac.append(':');
            }
            // The min keeps odd lengths valid: "ABC" gives "AB:C".
            mac.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return mac.toString();
    }

    public final String getMacFromName(String name, boolean trim) {
        return normalizeMac(name, trim);
    }

    public final String resolveAddress(String mac, boolean trim) {
        return normalizeMac(mac, trim);
    }

    public final boolean isConnected() {
        // Taken from the table size, so it can differ briefly from the connected flag that the
        // callbacks set.
        return connectedDevices.size() > 0;
    }

    public final boolean isMicSupported() {
        // All six predicates below share this test and are false only in control mode 1.
        return controlMode != 1;
    }

    public final boolean isModeListShown() {
        return controlMode != 1;
    }

    public final boolean isSpeedListShown() {
        return controlMode != 1;
    }

    public final boolean isRecordingSupported() {
        return controlMode != 1;
    }

    public final boolean isBrightnessSupported() {
        return controlMode != 1;
    }

    public final boolean isEffectType() {
        return controlMode != 1;
    }

    public final void connect(String mac) {
        // Skips a MAC that fastble already links or that has an attempt pending, so repeated calls
        // start one connection.
        if (BleManager.getInstance().isConnected(mac) || connectingMacs.containsKey(mac)) {
            return;
        }
        // Marked before connecting, so a second call made during the attempt returns early.
        connectingMacs.put(mac, mac);
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // Cleared on failure so a later connect can try again.
                connectingMacs.remove(mac);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connectingMacs.remove(mac);
                connectedDevices.put(mac, bleDevice);
                // messageHandler is told only when it has been set. Message 0 follows each
                // successful link.
                connected = true;
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                connectedDevices.remove(mac);
                // Only this MAC is dropped; the flag stays true while other devices remain.
                connected = connectedDevices.size() > 0;
            }
        });
    }

    public final void disconnect(String mac) {
        // Disconnects every fastble device with this MAC. The table entry is removed later by
        // onDisConnected of the callback set in connect, not here.
        for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
            if (device != null && device.getMac().equals(mac) && BleManager.getInstance().isConnected(device)) {
                BleManager.getInstance().disconnect(device);
            }
        }
    }

    public final void Disconnect(String mac) {
        disconnect(mac);
    }

    /** No saved light in the drawer: drop every link. */
    public final void handleNoDevices() {
        BleManager.getInstance().disconnectAllDevice();
        // The table is cleared at once instead of waiting for callbacks. connectingMacs and
        // hiddenDevices keep their contents.
        connectedDevices.clear();
    }

    public final void selectDevice(String mac) {
        // Removing or adding the same MAC twice has the same effect as doing it once.
        hiddenDevices.remove(mac);
    }

    public final void deselectDevice(String mac) {
        hiddenDevices.put(mac, mac);
    }

    public final void sendBytes(BleDevice device, byte[] data) {
        // Null data is dropped without notice; the device itself is not checked here.
        if (data == null) {
            return;
        }
        // Writes run one at a time on a single background thread, in the order of the calls.
        writeExecutor.execute(new BleWriteRunnable(device, data, 2));
    }

    public final void sendData(BleDevice device, byte[] data) {
        sendBytes(device, data);
    }

    public final void write(BleDevice device, byte[] data) {
        sendBytes(device, data);
    }

    public final void writeBle(BleDevice device, byte[] data) {
        sendBytes(device, data);
    }

    public final void writeData(BleDevice device, byte[] data) {
        sendBytes(device, data);
    }

    private void sendToAll(byte[] data) {
        for (String mac : (Set<String>) connectedDevices.keySet()) {
            BleDevice device = (BleDevice) connectedDevices.get(mac);
            // Exclusion is looked up by the device's own MAC, not by the table key passed to
            // connect.
            if (!hiddenDevices.containsKey(device.getMac())) {
                sendBytes(device, data);
            }
        }
    }

    public final void setDevicePower(String mac, boolean on) {
        // Only a connected MAC is written to, on channel 0.
        if (connectedDevices.containsKey(mac)) {
            sendBytes((BleDevice) connectedDevices.get(mac), BleCommands.getInstance().buildModeFrame(0, on));
        }
    }

    public final void setBrightnessForDevice(String mac, boolean on) {
        if (!hiddenDevices.containsKey(mac)) {
            setDevicePower(mac, on);
        }
    }

    /**
     * channel picks the route in the mode frame; only a connected MAC is written to.
     */
    public final void openChild(String mac, boolean on, boolean flag, int channel) {
        if (connectedDevices.containsKey(mac)) {
            sendBytes((BleDevice) connectedDevices.get(mac), BleCommands.getInstance().buildModeFrame(channel, on));
        }
    }

    /** Warm and cool 0..255 to WHT16. */
    public final void setWarmCoolColor(int warm, int cool, int level, boolean flag) {
        // refreshHandler gets message 3 before the frame goes out, when it is set.
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(3);
        }
        // Cool is passed first and warm second. Multiplying before dividing keeps precision: warm
        // 255 gives 10000, and cool 128 gives 1280000/255 = 5019.
        sendToAll(BleCommands.getInstance().buildSceneFrame(cool * 10000 / 255, warm * 10000 / 255, level));
    }

    /** Warm and cool already on 0..10000 to WHT16. */
    public final void sendWhite(int warm, int cool, int level, boolean flag) {
        // Same argument order as setWarmCoolColor, with no rescaling.
        sendToAll(BleCommands.getInstance().buildSceneFrame(cool, warm, level));
    }

    /** An argb colour at level percent as MIC16. */
    public final void sendRgb(int argb, int level) {
        // For example, red 255 at level 50 gives 10000*50/100 = 5000, and green 128 gives
        // 5019*50/100 = 2509.
        sendToAll(BleCommands.getInstance().buildCycleFrame(Color.red(argb) * 10000 / 255 * level / 100,
                Color.green(argb) * 10000 / 255 * level / 100, Color.blue(argb) * 10000 / 255 * level / 100, level));
    }

    /** Red, green and blue at brightness percent (1..100) as the colour frame, as ControlSMbleViewModel.setRgbColor. */
    public final void sendRgb(int red, int green, int blue, int brightness, boolean flag) {
        // Out-of-range values are clamped, and the clamped value is what gets sent: 0 becomes 1
        // and 150 becomes 100. Red 200 at 50 gives 100.
        brightness = Math.max(1, Math.min(100, brightness));
        sendToAll(BleCommands.getInstance().buildScheduleFrame(red * brightness / 100, green * brightness / 100, blue * brightness / 100, brightness));
    }

    /** The on/off state of one route (2 is the W route) to every device not hidden in the drawer. */
    public final void sendRouteState(int route, boolean on) {
        sendToAll(BleCommands.getInstance().buildModeFrame(route, on));
    }

    public final void stopMusicEffect() {
        musicActive = false;
        // The player is paused, not released, so it can resume later.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public final void setEffectMode(int mode, int value, int speed, int option, boolean flag) {
        // Speeds below 20 are raised to 20; for example, 5 is sent as 20.
        if (speed < 20) {
            speed = 20;
        }
        // effect is set before sending, so setMicLevel stops sending colours from this call on.
        effect = mode;
        sendToAll(BleCommands.getInstance().buildRelayFrame(mode, value, speed, option));
    }

    /** Microphone level in dB to a random colour, as ControlSMbleViewModel.setColorFromLevel. */
    public final void setMicLevel(double level) {
        // The difference is cut to an int before dividing. Level 52.5 gives 12, then 48. Level 30
        // gives -40, clamped to 5. Level 70 gives 120, clamped to 100.
        double percent = (int) (level - 40.0d) / 25.0d * 100.0d;
        percent = Math.max(5.0d, Math.min(100.0d, percent));
        // With micSpeed 33, a reading of 48 passes and 5 returns.
        if (percent < micSpeed || effect != 0) {
            return;
        }
        Random random = new Random();
        // 48 percent gives (int)122.4 = 122. Each channel is independently 122 or 0, so all three
        // can be 0.
        int value = (int) (percent / 100.0d * 255.0d);
        sendRgb(Color.argb(255, random.nextBoolean() ? value : 0, random.nextBoolean() ? value : 0,
                random.nextBoolean() ? value : 0), (int) percent);
    }

    public final void restartHandler(double level) {
        setMicLevel(level);
    }

    /** Reads the light's timer table (TREAD). */
    public final void loadTimings(String mac) {
        if (connectedDevices.containsKey(mac)) {
            // Sent only to a connected MAC; the frame comes from a static builder.
            sendBytes((BleDevice) connectedDevices.get(mac), BleCommands.buildDateTimeFrame());
        }
    }

    /** Writes one of the six timer slots into the cached table and sends it (TWRITE). */
    public final void setTiming(String mac, int index, boolean on, boolean enabled, int hour, int minute, int days) {
        byte[] cached = (byte[]) timingData.get(mac);
        // Nothing happens until a 178-byte table for this MAC is in timingData. A null MAC throws
        // at get, before these checks run.
        if (!connectedDevices.containsKey(mac) || cached == null || cached.length != 178 || index < 0 || index >= 6) {
            return;
        }
        byte[] filled = BleCommands.fillDateTimeFull(cached, index, on, enabled, hour, minute, days);
        // The filled table is cached, so a later setTiming on another slot builds on this change.
        timingData.put(mac, filled);
        sendBytes((BleDevice) connectedDevices.get(mac), filled);
    }

    public final void sendTiming(String mac, int index, boolean on, boolean enabled, int hour, int minute, int days) {
        setTiming(mac, index, on, enabled, hour, minute, days);
    }
}
