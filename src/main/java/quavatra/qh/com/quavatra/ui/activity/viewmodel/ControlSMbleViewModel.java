/*
 * Drives a group of Bluetooth LE lights: scan results pass through onDeviceFound, which connects
 * only devices named with "TL-" whose MAC is in macWhitelist, while refreshDeviceList rebuilds
 * that whitelist from group 0 of childGroups, disconnects devices outside it and registers this
 * object as the BleCommands scan listener. The control methods walk connectedDevices, usually
 * skipping MACs held in ignoredDevices, build a frame with the BleCommands singleton and hand it
 * to sendBytes. The colour methods also record each device's last colour in rgbColors. sendBytes
 * queues every write on one background thread, so frames leave in call order. The shared tables
 * are all looked up by MAC string, and setDimLevel and sendEffect only produce non-empty frames
 * once wifiColors or bytesCache hold an entry for that MAC.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.KeyTimeoutTask;

import app.ble.callback.BleWriteRunnable;
import app.ble.callback.DeviceNotifyCallback;
import app.callbacks.BleConnectCallback;
import app.crypto.Aes;
import app.message.handler.MessageDispatcher;
import app.net.RequestManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;

import ble.command.BleCommands;
import ble.command.BleScanListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;

public class ControlSMbleViewModel extends BaseViewModel<RequestManager> implements BleScanListener {
    public final boolean autoConnect = true;
    /**
     * MAC-keyed set of devices to leave alone: the broadcast control methods skip them and
     * onDeviceFound will not connect them even when whitelisted.
     */
    public final Hashtable ignoredDevices = new Hashtable();
    public ArrayList pendingDevices = new ArrayList();
    /**
     * Looked up with the autoboxed Integer key 0 in refreshDeviceList; the list stored there holds
     * MyChild entries whose mac fields become the whitelist.
     */
    public HashMap childGroups = new HashMap();
    public boolean powerOn = true;
    public final boolean enabled = true;
    public boolean running = true;
    public boolean reverseOutput = true;
    public boolean initialized = true;
    /**
     * When true, setArgbColor replaces every channel with 9999 and forces brightness to 100.
     */
    public boolean fullBrightness = false;
    public final Hashtable rawCache = new Hashtable();
    /**
     * Per-MAC schedule buffer that sendEffect only accepts at exactly 178 bytes and replaces with
     * each updated copy it sends.
     */
    public final Hashtable bytesCache = new Hashtable();
    /**
     * Per-MAC WifiColor; its firmwareytpe picks the RGB or the white frame in setDimLevel, and a
     * missing entry makes setDimLevel send an empty frame.
     */
    public final Hashtable wifiColors = new Hashtable();
    /**
     * Last colour sent per MAC; RGB writes zero the cw and ww fields, and the white path in
     * setDimLevel zeroes r, g and b.
     */
    public final Hashtable rgbColors = new Hashtable();
    public int colorMode = 2;
    /**
     * Types 4 and 9 lower the connection cap in onDeviceFound from 4 to 3 and make setArgbColor
     * send cycle frames instead of going through setRgbColor.
     */
    public int deviceType = 2;
    /**
     * MACs that onDeviceFound may connect; refreshDeviceList clears and refills it.
     */
    public final ArrayList macWhitelist = new ArrayList();
    public Handler uiHandler;
    public Handler callbackHandler;
    public MediaPlayer mediaPlayer;
    /**
     * Connected devices looked up by MAC; every broadcast method iterates its keys, and its size
     * drives the connection caps in onDeviceFound.
     */
    public Hashtable connectedDevices = new Hashtable();
    public Handler refreshHandler;
    public Handler statusHandler;
    public DeviceExpandableAdapter adapter;
    /**
     * Mode last passed to setEffectMode; setColorFromLevel only sends a colour while this is 0.
     */
    public int effect = 0;
    /**
     * Percentage threshold for setColorFromLevel: a computed level below it sends nothing.
     */
    public int micSpeed = 33;
    /**
     * MACs with a connect attempt under way; connectDevice adds to it before connecting so a
     * repeated scan hit cannot start a second attempt.
     */
    public final Hashtable connecting = new Hashtable();
    /**
     * One worker thread, so BLE writes never overlap and run in submission order.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the looper of the thread that constructs the view model.
     */
    public final Handler mainHandler = new Handler(Looper.myLooper());

    public ControlSMbleViewModel(Application application) {
        super(application);
        new Handler(new MessageDispatcher(15, this));
        MyApplication myapp = (MyApplication) application;
        // Restores micSpeed from the "micspeed" preference, with 33 as the fallback, matching the
        // field's initial value.
        this.micSpeed = PrefsUtil.getPref(33, "micspeed").intValue();
        Aes.setKey(BleCommands.getInstance().keyBytes);
        BleCommands.getInstance().fillRandomKey();
    }

    /**
     * Called per scan result; it filters by connection cap, pending attempts, name, MAC and
     * whitelist, and connects a device only through connectDevice.
     */
    @Override
    public final void onDeviceFound(BleDevice device) {
        // Cap the number of connected devices
        if (this.deviceType == 9) {
            // Types 9 and 4 stop accepting new devices once 3 are connected; every other type
            // stops at 4, checked just below.
            Hashtable hashtable = this.connectedDevices;
            if (hashtable != null && hashtable.size() >= 3) {
                return;
            }
        }
        if (this.deviceType == 4) {
            Hashtable hashtable2 = this.connectedDevices;
            if (hashtable2 != null && hashtable2.size() >= 3) {
                return;
            }
        }
        Hashtable hashtable3 = this.connectedDevices;
        if (hashtable3 != null && hashtable3.size() >= 4) {
            return;
        }
        if (this.connecting.containsKey(device.getMac())) {
            return;
        }
        try {
            // Only devices with a non-empty name and MAC, a MAC longer than 2 characters and "TL-"
            // in the name go further; anything else is ignored silently.
            if (device != null && !TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getMac()) && device.getMac().length() > 2 && device.getName().contains("TL-")) {
                boolean hasFlag = false;
                try {
                    // Any parse failure or a payload shorter than 2 bytes leaves hasFlag false, so
                    // the device falls through to the whitelist check.
                    byte[] payload = ScanRecordParser.parse(device.getScanRecord()).payload;
                    hasFlag = payload.length > 1 && payload[1] != 0;
                } catch (Exception e) {
                }
                // A nonzero second payload byte removes the device from the saved list
                if (hasFlag) {
                    try {
                        UserData userData = MyApplication.getCurrentUser();
                        // The saved device map is JSON stored under the current user's id, or
                        // under "bleDataList" when no user is logged in.
                        Hashtable<String, String> devMap = new Gson().fromJson(String.valueOf(PrefsUtil.getPref("", userData != null ? MyApplication.getCurrentUser().userId : "bleDataList")), MyApplication.devMapType);
                        if (devMap != null && devMap.containsKey(device.getMac())) {
                            devMap.remove(device.getMac());
                            String userid = "bleDataList";
                            if (MyApplication.getCurrentUser() != null) {
                                userid = MyApplication.getCurrentUser().userId;
                            }
                            // Writes the map back under the same key, posts message 3 to
                            // statusHandler and returns, so a flagged saved device is not
                            // connected on this scan hit.
                            PrefsUtil.putPref(new Gson().toJson(devMap), userid);
                            this.statusHandler.sendEmptyMessage(3);
                            return;
                        }
                    } catch (Exception ube) {
                    }
                }
                if (TextUtils.isEmpty(device.getMac())) {
                    return;
                }
                // A whitelist match that is not ignored connects the device, but the loop stops
                // once more than 4 devices are connected.
                ArrayList arrayList = this.macWhitelist;
                if (arrayList != null) {
                    ArrayList mac = arrayList;
                    Iterator it = mac.iterator();
                    while (it.hasNext()) {
                        Object obj = it.next();
                        String string = (String) obj;
                        if (!TextUtils.isEmpty(string) && string.equals(device.getMac())) {
                            if (!this.ignoredDevices.containsKey(string)) {
                                if (this.connectedDevices.size() > 4) {
                                    break;
                                }
                                connectDevice(device.getMac());
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Walks every device BleManager reports connected and disconnects each whose MAC equals mac
     * and that is still connected; an unknown MAC does nothing.
     */
    public final void disconnectDevice(String mac) {
        Iterator<BleDevice> iterator = BleManager.getInstance().getAllConnectedDevice().iterator();
        while (iterator.hasNext()) {
            BleDevice next = iterator.next();
            if (next != null && next.getMac().equals(mac) && BleManager.getInstance().isConnected(next)) {
                BleManager.getInstance().disconnect(next);
            }
        }
    }

    /**
     * Returns early when BleManager already reports the device connected or an attempt is pending;
     * otherwise the MAC is marked in connecting before connect is called, and exceptions from
     * connect are swallowed.
     */
    public final void connectDevice(String deviceId) {
        if (BleManager.getInstance().isConnected(deviceId)) {
            return;
        }
        Hashtable hashtable = this.connecting;
        if (hashtable.containsKey(deviceId)) {
            return;
        }
        hashtable.put(deviceId, deviceId);
        try {
            BleManager.getInstance().connect(deviceId, new BleConnectCallback(this, 3, deviceId));
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the MAC has no stored WifiColor.
     */
    public final WifiColor getWifiColor(String macAddress) {
        Hashtable hashtable = this.wifiColors;
        if (hashtable == null || !hashtable.containsKey(macAddress)) {
            return null;
        }
        return (WifiColor) hashtable.get(macAddress);
    }

    /**
     * Does nothing for a device that is not connected; otherwise subscribes to characteristic ffd4
     * of service ffd0.
     */
    public final void subscribeNotify(final BleDevice bleDevice) {
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            return;
        }
        // A one-element array so KeyTimeoutTask can hold and change the count by reference.
        final int[] counter = {0};
        BleManager.getInstance().notify(bleDevice, "0000ffd0-0000-1000-8000-00805f9b34fb", "0000ffd4-0000-1000-8000-00805f9b34fb", new DeviceNotifyCallback(this, new KeyTimeoutTask(this, counter, bleDevice, 4), bleDevice, 3));
    }

    /**
     * Stores cw and ww for the MAC in rgbColors, keeping any existing r, g and b, then builds a
     * scene frame; only cw, ww and level reach the frame, and secondLevel and flag change nothing.
     */
    public final byte[] buildColorCommand(final String mac, final int cw, final int ww, final int level, final int secondLevel, boolean flag) {
        Hashtable hashtable = this.rgbColors;
        if (hashtable.containsKey(mac)) {
            final MyColor myColor = (MyColor) hashtable.get(mac);
            myColor.ww = ww;
            myColor.cw = cw;
            hashtable.put(mac, myColor);
        } else {
            final MyColor myColor = new MyColor();
            myColor.ww = ww;
            myColor.cw = cw;
            hashtable.put(mac, myColor);
        }
        WifiColor wifiColor = (WifiColor) this.wifiColors.get(mac);
        return BleCommands.getInstance().buildSceneFrame(cw, ww, level);
    }

    /**
     * Returns null when the table is missing or has no entry for mac.
     */
    public final BleDevice getDevice(String mac) {
        Hashtable hashtable = this.connectedDevices;
        BleDevice bleDevice = hashtable != null && hashtable.containsKey(mac) ? (BleDevice) this.connectedDevices.get(mac) : null;

        return bleDevice;
    }

    /**
     * Posts message 3 to refreshHandler first, then sends the same mode frame built from value and
     * flag to each connected device that is not ignored.
     */
    public final void setBrightness(int value, boolean flag) {
        Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        Hashtable hashtable = this.connectedDevices;
        if (hashtable != null) {
            for (String str : (Set<String>) hashtable.keySet()) {
                if (!this.ignoredDevices.containsKey(((BleDevice) this.connectedDevices.get(str)).getMac())) {
                    sendBytes((BleDevice) this.connectedDevices.get(str), BleCommands.getInstance().buildModeFrame(value, flag));
                }
            }
            return;
        }
    }

    /**
     * Sends a mode frame with value 0 to one device, only when it is connected and not in
     * ignoredDevices.
     */
    public final void setBrightnessForDevice(final String deviceId, boolean flag) {
        if (this.connectedDevices == null) {
            return;
        }
        if (!this.ignoredDevices.containsKey(deviceId) && this.connectedDevices.containsKey(deviceId)) {
            sendBytes((BleDevice) this.connectedDevices.get(deviceId), BleCommands.getInstance().buildModeFrame(0, flag));
        }
    }

    /**
     * Writes run one at a time on a single background thread, in the order of the calls; an empty
     * array still reaches BleWriteRunnable.
     */
    public final void sendBytes(final BleDevice bleDevice, final byte[] data) {
        if (data == null) {
            return;
        }
        writeExecutor.execute(new BleWriteRunnable(bleDevice, data, 2));
    }

    /**
     * Drops the whole call when PrefsUtil.isTooFrequent(100) reports calls arriving too fast;
     * otherwise builds one frame per connected, non-ignored device.
     */
    public final void setDimLevel(int level) {
        if (PrefsUtil.isTooFrequent(100)) {
            return;
        }
        Hashtable hashtable = this.connectedDevices;
        if (hashtable == null) {
            return;
        }
        for (String str : (Set<String>) hashtable.keySet()) {
            if (!this.ignoredDevices.containsKey(((BleDevice) this.connectedDevices.get(str)).getMac())) {
                BleDevice bleDevice = (BleDevice) this.connectedDevices.get(str);
                String mac = ((BleDevice) this.connectedDevices.get(str)).getMac();
                Hashtable colorTable = this.rgbColors;
                boolean hasColor = colorTable.containsKey(mac);
                Hashtable wifiColorTable = this.wifiColors;
                // Default red of 10000 is used on the RGB path when rgbColors has no entry for the
                // MAC.
                int red = 10000;
                int ww;
                int cw;
                if (hasColor) {
                    MyColor myColor = (MyColor) colorTable.get(mac);
                    ww = myColor.ww;
                    cw = myColor.cw;
                } else if (wifiColorTable.containsKey(mac)) {
                    WifiColor storedWifiColor = (WifiColor) wifiColorTable.get(mac);
                    if (storedWifiColor != null) {
                        ww = storedWifiColor.ww * level / 100;
                        cw = storedWifiColor.cw * level / 100;
                    } else {
                        cw = 10000;
                        ww = 10000;
                    }
                } else {
                    cw = 10000;
                    ww = 10000;
                }
                // Each channel that is still on is replaced by level times 100, so only whether it
                // was zero survives from above; e.g. ww 2000, cw 0 at level 40 become ww 4000, cw
                // 0.
                if (ww != 0) {
                    ww = level * 10000 / 100;
                }
                if (cw != 0) {
                    cw = level * 10000 / 100;
                }
                WifiColor wifiColor = (WifiColor) wifiColorTable.get(mac);
                byte[] frame;
                // A MAC with no WifiColor gets an empty frame, which is still queued below.
                if (wifiColor == null) {
                    frame = new byte[0];
                } else {
                    // Firmware types 241 and 242 take the white path below; every other type takes
                    // the RGB path.
                    int firmwareytpe = wifiColor.firmwareytpe;
                    if (firmwareytpe != 241 && firmwareytpe != 242) {
                        int green;
                        int blue;
                        if (colorTable.containsKey(mac)) {
                            MyColor myColor = (MyColor) colorTable.get(mac);
                            red = myColor.r;
                            green = myColor.g;
                            blue = myColor.b;
                        } else {
                            blue = 10000;
                            green = 10000;
                        }
                        // Level is clamped to 1..100 for the RGB path; e.g. 0 becomes 1 and 150
                        // becomes 100, then red 10000 at 40 scales to 4000.
                        int clamped = 1;
                        if (level >= 1) {
                            clamped = level;
                        }
                        if (clamped > 100) {
                            clamped = 100;
                        }
                        int scaledRed = red * clamped / 100;
                        int scaledGreen = green * clamped / 100;
                        int scaledBlue = blue * clamped / 100;
                        // Stores the unscaled RGB with cw and ww zeroed, so a later call rescales
                        // from the full colour rather than from an already dimmed one.
                        MyColor newColor = new MyColor();
                        newColor.cw = 0;
                        newColor.ww = 0;
                        newColor.r = red;
                        newColor.g = green;
                        newColor.b = blue;
                        colorTable.put(mac, newColor);
                        frame = BleCommands.getInstance().buildScheduleFrame(scaledRed, scaledGreen, scaledBlue, clamped);
                    } else {
                        // The white path stores the rescaled cw and ww and zeroes r, g and b.
                        if (colorTable.containsKey(mac)) {
                            MyColor myColor = (MyColor) colorTable.get(mac);
                            myColor.ww = ww;
                            myColor.cw = cw;
                            myColor.r = 0;
                            myColor.g = 0;
                            myColor.b = 0;
                            colorTable.put(mac, myColor);
                        } else {
                            MyColor myColor = new MyColor();
                            myColor.ww = ww;
                            myColor.cw = cw;
                            myColor.r = 0;
                            myColor.g = 0;
                            myColor.b = 0;
                            colorTable.put(mac, myColor);
                        }
                        WifiColor currentWifiColor = (WifiColor) wifiColorTable.get(mac);
                        // Builds a scene frame from cw and ww with 0 as the level argument; a
                        // stored type of 243 or 244 yields an empty frame instead.
                        frame = currentWifiColor != null && currentWifiColor.firmwareytpe == 243 ? new byte[0]
                                : currentWifiColor != null && currentWifiColor.firmwareytpe == 244 ? new byte[0] : BleCommands.getInstance().buildSceneFrame(cw, ww, 0);
                    }
                }
                // Every connected, non-ignored device gets a write, even when the frame is empty.
                sendBytes(bleDevice, frame);
            }
        }
    }

    /**
     * Sends the same scaled colour to each connected, non-ignored device while storing the
     * unscaled channels per MAC.
     */
    public final void setRgbColor(int red, int green, int blue, int brightness, boolean flag) {
        Hashtable hashtable = this.connectedDevices;
        if (hashtable == null) {
            return;
        }
        for (String str : (Set<String>) hashtable.keySet()) {
            if (!this.ignoredDevices.containsKey(((BleDevice) this.connectedDevices.get(str)).getMac())) {
                BleDevice bleDevice = (BleDevice) this.connectedDevices.get(str);
                String mac = ((BleDevice) this.connectedDevices.get(str)).getMac();
                // Brightness is clamped to 1..100, then each channel is scaled with integer
                // division, e.g. red 10000 at brightness 50 gives 5000.
                if (brightness < 1) {
                    brightness = 1;
                }
                if (brightness > 100) {
                    brightness = 100;
                }
                int scaledBlue = (blue * brightness) / 100;
                int scaledGreen = (green * brightness) / 100;
                int scaledRed = brightness * red / 100;
                Hashtable colorTable = this.rgbColors;
                if (colorTable.containsKey(mac)) {
                    MyColor myColor = (MyColor) colorTable.get(mac);
                    myColor.cw = 0;
                    myColor.ww = 0;
                    myColor.r = red;
                    myColor.g = green;
                    myColor.b = blue;
                    colorTable.put(mac, myColor);
                } else {
                    MyColor myColor = new MyColor();
                    myColor.cw = 0;
                    myColor.ww = 0;
                    myColor.r = red;
                    myColor.g = green;
                    myColor.b = blue;
                    colorTable.put(mac, myColor);
                }
                sendBytes(bleDevice, BleCommands.getInstance().buildScheduleFrame(scaledRed, scaledGreen, scaledBlue, brightness));
            }
        }
    }

    /**
     * Turns a sound level into a random colour: the level is mapped to a percentage and compared
     * with micSpeed, and a colour is only sent while effect is 0.
     */
    public final void setColorFromLevel(double level) {
        // The cast truncates before dividing, e.g. level 52.7 becomes 12, then 12 / 25 * 100 = 48
        // percent; after clamping, anything below 41.25 gives 5 and 65 or more gives 100.
        double percent = (int) (level - 40.0d) / 25.0d * 100.0d;
        if (percent < 5.0d) {
            percent = 5.0d;
        }
        if (percent > 100.0d) {
            percent = 100.0d;
        }
        if (percent < this.micSpeed) {
            return;
        }

        Random random = new Random();
        random.nextInt(3);
        // Percent becomes a 0..255 intensity, e.g. 48 gives 122 and 100 gives 255.
        double value = (int) (percent / 100.0d * 255.0d);
        // Each channel is randomly either off or at the computed intensity
        int red = (int) ((random.nextBoolean() ? 1 : 0) * value);
        int green = (int) ((random.nextBoolean() ? 1 : 0) * value);
        int blue = (int) (value * (random.nextBoolean() ? 1 : 0));
        if (this.effect == 0) {
            // Percent is truncated to an int and becomes the level argument of setArgbColor.
            setArgbColor(Color.argb(255, red, green, blue), (int) percent);
        }
        Color.rgb(red, green, blue);
    }

    /**
     * Sends a schedule update to one connected device; a missing MAC, a cached buffer that is not
     * exactly 178 bytes or an index outside 0..5 all send an empty frame instead.
     */
    public final void sendEffect(final String mac, final int index, final boolean enable, final boolean flag, final int hour, final int minute, final int second) {
        byte[] frame;
        if (this.connectedDevices == null) {
            return;
        }
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (this.connectedDevices.containsKey(mac)) {
            BleDevice bleDevice = (BleDevice) this.connectedDevices.get(mac);
            Hashtable hashtable = this.bytesCache;
            if (!hashtable.containsKey(mac)) {
                frame = new byte[0];

            } else {
                byte[] cached = (byte[]) hashtable.get(mac);
                if (cached == null || cached.length != 178) {
                    frame = new byte[0];
                } else if (index < 0 || index >= 6) {
                    frame = new byte[0];
                } else {
                    BleCommands instance = BleCommands.getInstance();
                    boolean reverse = this.reverseOutput;
                    // The filled buffer is stored back, so the next call for this MAC builds on
                    // it.
                    byte[] filled = instance.fillDateTimeFull(cached, index, enable, reverse, hour, minute, second);
                    hashtable.put(mac, filled);
                    frame = filled;
                }
            }
            sendBytes(bleDevice, frame);
        }
    }

    /**
     * Speed has a floor of 20; mode is saved into effect before the null check, so
     * setColorFromLevel stops sending for a nonzero mode even when no device is connected.
     */
    public final void setEffectMode(int mode, int value, int speed, int option, boolean flag) {
        if (speed < 20) {
            speed = 20;
        }
        this.effect = mode;
        Hashtable hashtable = this.connectedDevices;
        if (hashtable == null) {
            return;
        }
        for (String str : (Set<String>) hashtable.keySet()) {
            if (!this.ignoredDevices.containsKey(((BleDevice) this.connectedDevices.get(str)).getMac())) {
                // Every connected, non-ignored device gets the same relay frame.
                sendBytes((BleDevice) this.connectedDevices.get(str), BleCommands.getInstance().buildRelayFrame(mode, value, speed, option));
            }
        }
    }

    public final void setArgbColor(int argb, int level) {
        // Maps each 0..255 component onto 0..10000, e.g. 255 gives 10000 and 128 gives 5019.
        int red = (Color.red(argb) * 10000) / 255;
        int green = (Color.green(argb) * 10000) / 255;
        int blue = (Color.blue(argb) * 10000) / 255;
        // A colour with every channel at 10 or below, which only black reaches, is replaced by
        // fixed non-zero values.
        if (red <= 10 && green <= 10 && blue <= 10) {
            red = 627;
            green = 196;
            blue = 196;
        }
        // Color components lie in 0..255, so this test holds, and one randomly chosen channel is
        // set to 0 on every call.
        if (red >= 0 && green >= 0 && blue >= 0) {
            // Switch off one randomly chosen channel
            int channel = (int) Math.floor(Math.random() * 3.0d);
            if (channel < 0) {
                channel = 0;
            }
            if (channel > 2) {
                channel = 2;
            }
            if (channel == 0) {
                red = 0;
            } else if (channel == 1) {
                green = 0;
            } else if (channel == 2) {
                blue = 0;
            }
        }
        // Integer division truncates before the multiplication: levels 50..69 give 100, 70..89
        // give 200, levels 11..49 give 0 and 10 or below give a negative value; after the later
        // clamp to 1..100 this means 100 from level 50 up and 1 below.
        int brightness = (((20 - (50 - level)) / 20) * 100);
        if (this.fullBrightness) {
            red = 9999;
            green = 9999;
            blue = 9999;
            brightness = 100;
        }
        int type = this.deviceType;
        // Types other than 4 and 9 send schedule frames through setRgbColor; types 4 and 9 use the
        // loop below with cycle frames.
        if (type != 4 && type != 9) {
            setRgbColor(red, green, blue, brightness, false);
            return;
        }
        Hashtable hashtable = this.connectedDevices;
        if (hashtable == null) {
            return;
        }
        for (String str : (Set<String>) hashtable.keySet()) {
            if (!this.ignoredDevices.containsKey(((BleDevice) this.connectedDevices.get(str)).getMac())) {
                BleDevice bleDevice = (BleDevice) this.connectedDevices.get(str);
                String mac = ((BleDevice) this.connectedDevices.get(str)).getMac();
                if (brightness < 1) {
                    brightness = 1;
                }
                if (brightness > 100) {
                    brightness = 100;
                }
                int scaledBlue = (blue * brightness) / 100;
                int scaledGreen = (green * brightness) / 100;
                int scaledRed = (red * brightness) / 100;
                Hashtable colorTable = this.rgbColors;
                if (colorTable.containsKey(mac)) {
                    MyColor myColor = (MyColor) colorTable.get(mac);
                    myColor.cw = 0;
                    myColor.ww = 0;
                    myColor.r = red;
                    myColor.g = green;
                    myColor.b = blue;
                    colorTable.put(mac, myColor);
                } else {
                    MyColor myColor = new MyColor();
                    myColor.cw = 0;
                    myColor.ww = 0;
                    myColor.r = red;
                    myColor.g = green;
                    myColor.b = blue;
                    colorTable.put(mac, myColor);
                }
                sendBytes(bleDevice, BleCommands.getInstance().buildCycleFrame(scaledRed, scaledGreen, scaledBlue, brightness));
            }
        }
    }

    /**
     * Posts message 3 to refreshHandler before the throttle, so the refresh happens even when
     * PrefsUtil.isTooFrequent(50) drops the send.
     */
    public final void setWarmCoolLevels(int warm, int cool, int level, boolean flag) {
        Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        if (PrefsUtil.isTooFrequent(50)) {
            return;
        }
        // Converts 0..255 inputs to 0..10000, e.g. warm 128 gives 5019; setWarmCoolAll passes its
        // arguments on without this conversion.
        int ww = (warm * 10000) / 255;
        int cw = (cool * 10000) / 255;
        Hashtable hashtable = this.connectedDevices;
        if (hashtable == null) {
            return;
        }
        for (String str : (Set<String>) hashtable.keySet()) {
            BleDevice bleDevice = (BleDevice) this.connectedDevices.get(str);
            // This loop sends to every connected device without consulting ignoredDevices, and
            // level fills both level arguments of buildColorCommand.
            byte[] frame = buildColorCommand(((BleDevice) this.connectedDevices.get(str)).getMac(), cw, ww, level, level, flag);
            sendBytes(bleDevice, frame);
        }
    }

    /**
     * Posts message 3 to refreshHandler, then sends warm and cool unchanged as ww and cw to each
     * connected, non-ignored device.
     */
    public final void setWarmCoolAll(int warm, int cool, int level, boolean flag) {
        Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        Hashtable hashtable = this.connectedDevices;
        if (hashtable == null) {
            return;
        }
        for (String str : (Set<String>) hashtable.keySet()) {
            if (!this.ignoredDevices.containsKey(((BleDevice) this.connectedDevices.get(str)).getMac())) {
                byte[] frame = buildColorCommand(((BleDevice) this.connectedDevices.get(str)).getMac(), cool, warm, level, level, flag);
                sendBytes((BleDevice) this.connectedDevices.get(str), frame);
            }
        }
    }

    /**
     * Rebuilds macWhitelist from group 0 of childGroups; when childGroups has no group 0 the
     * whitelist stays as it was, but the listener is still registered at the end.
     */
    public final void refreshDeviceList() {
        HashMap hashMap = this.childGroups;
        int i = 0;
        if (hashMap != null && hashMap.size() > 0 && this.childGroups.get(0) != null) {
            ArrayList children = (ArrayList) this.childGroups.get(0);
            this.macWhitelist.clear();
            // A null or empty group clears the whitelist and disconnects every connected device.
            if (children == null) {
                disconnectAll();
            } else if (children.size() <= 0) {
                this.macWhitelist.clear();
                disconnectAll();
            } else {
                while (i < children.size()) {
                    this.macWhitelist.add(((MyChild) children.get(i)).mac);
                    i++;
                }
                // Drop connections to devices that are no longer in the group
                List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
                if (allConnectedDevice != null && allConnectedDevice.size() > 0) {
                    int index = 0;
                    while (index < allConnectedDevice.size()) {
                        if (!this.macWhitelist.contains(allConnectedDevice.get(index).getMac())) {
                            disconnectDevice(allConnectedDevice.get(index).getMac());
                            allConnectedDevice.get(index).getMac();
                        }
                        index++;
                    }
                }
            }
        }
        // Whitelisted devices are reconnected through onDeviceFound.
        BleCommands.getInstance().setListener(this);
    }

    /**
     * Disconnects each device BleManager reports connected; an exception from one device is
     * swallowed so the loop goes on with the rest.
     */
    public final void disconnectAll() {
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if (allConnectedDevice == null || allConnectedDevice.size() <= 0) {
            return;
        }
        for (int i = 0; i < allConnectedDevice.size(); i++) {
            try {
                BleManager.getInstance().disconnect(allConnectedDevice.get(i));
            } catch (Exception e) {
            }
        }
    }
}
