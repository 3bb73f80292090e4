/*
 * Routes lighting commands (power, brightness, RGB, warm/cold white, scenes, effects, colour flow
 * and microphone-driven colour) to each bound device. A device gets a BLE frame when it is found
 * in bleDevices; otherwise the command goes through the MqttDeviceManager registered under its
 * gateway key in macToGatewayKey and gateways. onDeviceFound connects to scanned "TL-" devices
 * whose stripped name matches matchedNames, which updateBindDevices rebuilds from the bound device
 * list; that same call also drops gateways and BLE links that are no longer bound. Every bulk
 * setter walks the keys of macToGatewayKey, skips macs in pausedDevices and tries BLE before the
 * gateway. Keys are normalized (colons removed, upper case) except when connectMode is 3.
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

import androidx.fragment.app.i_2;

import app.message.handler.MessageDispatcher;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import app.net.RequestManager;

import ble.command.BleScanListener;
import ble.command.BleCommands;

import app.mqtt.EntryWriteTask;
import app.mqtt.RecordInitTask;
import app.mqtt.ColorTask;
import app.mqtt.MqttDeviceManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.Aes;

import util.PrefsUtil;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.callbacks.TaskRunner;
import app.callbacks.BleConnectCallback;

import app.callbacks.ChooseModHost;

import app.ble.callback.ClearAnimationRunnable;
import app.ble.callback.BleWriteRunnable;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.utils.ScanRecordParser;

public class ControlSmHcViewModel extends BaseViewModel<RequestManager> implements BleScanListener {
    /**
     * Normalized hardware MACs of the bound devices, assigned by updateBindDevices. While it is
     * null, onDeviceFound starts no connections.
     */
    public ArrayList<String> matchedNames;
    public RotateAnimation rotateAnimation;
    public Handler refreshHandler;
    public Handler gatewayHandler;
    public Handler deviceHandler;
    public Handler handler;
    public Handler micHandler;
    public MediaPlayer mediaPlayer;
    public Handler mainHandler;
    public final boolean enabled;
    /**
     * Gateway key to MqttDeviceManager. updateBindDevices disconnects and removes an entry once no
     * bound mac maps to its key.
     */
    public final Hashtable<String, MqttDeviceManager> gateways;
    public final Hashtable gatewayDevices;
    public final Hashtable connectingMacs;
    /**
     * Device mac, as given and not normalized, to gateway key. Its key set is the device list that
     * every bulk setter walks, including for devices reached over BLE.
     */
    public final Hashtable<String, String> macToGatewayKey;
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Any mac present here as a key is skipped by every sending method in this class.
     */
    public final Hashtable pausedDevices;
    public ArrayList deviceList;
    public HashMap deviceMap;
    public boolean[] flags;
    public boolean powerOn;
    public final boolean gatewayEnabled;
    public boolean listening;
    public boolean musicSmooth;
    public boolean uiActive;
    public boolean fullBrightness;
    public boolean anyOpen;
    /**
     * Normalized mac to a 178-byte effect block. setEffect replaces the entry with the output of
     * fillMusicData2 each time it sends.
     */
    public final Hashtable<String, byte[]> effectCache;
    /**
     * Per-device colour info keyed by normalized mac, or by the raw mac when connectMode is 3.
     * setWarmCold sends a BLE white frame only to devices that have an entry here.
     */
    public final Hashtable<String, WifiColor> wifiColors;
    /**
     * Last colour sent over BLE to each device, with channels on the 0..10000 scale produced in
     * onMicVolume and setWarmCold. The values are stored before any brightness scaling.
     */
    public final Hashtable<String, MyColor> myColors;
    /**
     * Selects key handling and routing. With 3, macs are used as keys unchanged; with 4,
     * onMicVolume sends through setAllRgb; getColorOrder normalizes only when the value is 2.
     */
    public int connectMode;
    /**
     * Values 4 and 9 lower the scan connection cap in onDeviceFound and select the cycle-frame
     * path in onMicVolume.
     */
    public int deviceType;
    public Handler delayHandler;
    public final TaskRunner effectController;
    public final ChooseModHost musicHelper;
    /**
     * Scanned BLE devices keyed by normalized mac, unless connectMode is 3. Its size also caps how
     * many devices onDeviceFound will try to connect.
     */
    public Hashtable<String, BleDevice> bleDevices;
    /**
     * Microphone threshold on the 5..100 percent scale used by onMicVolume. Quieter levels are
     * ignored, and the value is also the zero point of the speed calculation.
     */
    public int micSpeed;
    /**
     * Macs for which a connect request has been issued. onDeviceFound checks it so one device is
     * not connected twice.
     */
    public final Hashtable<String, String> connectingDevices;
    /**
     * Bound to the looper of the thread that builds the view model.
     */
    public final Handler uiHandler;
    public final MyApplication myApplication;

    public ControlSmHcViewModel(Application application) {
        super(application);
        enabled = true;
        gateways = new Hashtable<>();
        gatewayDevices = new Hashtable<>();
        connectingMacs = new Hashtable<>();
        macToGatewayKey = new Hashtable<>();
        pausedDevices = new Hashtable<>();
        deviceList = new ArrayList<>();
        deviceMap = new HashMap<>();
        flags = new boolean[]{false, false, false, false, false};
        powerOn = true;
        gatewayEnabled = true;
        listening = true;
        musicSmooth = true;
        uiActive = true;
        fullBrightness = false;
        effectCache = new Hashtable<>();
        wifiColors = new Hashtable<>();
        myColors = new Hashtable<>();
        connectMode = 2;
        deviceType = 3;
        delayHandler = new Handler();
        effectController = new TaskRunner(13, this);
        musicHelper = new ChooseModHost(4, this);
        bleDevices = new Hashtable<>();
        handler = new Handler(new MessageDispatcher(17, this));
        micSpeed = 33;
        connectingDevices = new Hashtable<>();
        uiHandler = new Handler(Looper.myLooper());
        myApplication = (MyApplication) application;
        // The stored "micspeed" preference replaces the default; 33 is used when nothing is
        // stored.
        micSpeed = PrefsUtil.get(33, "micspeed");
        // The Aes key is taken from BleCommands' keyBytes before fillRandomKey runs, so the two
        // calls must stay in this order.
        Aes.setKey(BleCommands.getInstance().keyBytes);
        BleCommands.getInstance().fillRandomKey();
    }

    /**
     * Scan callback. Connection attempts stop once bleDevices holds 4 entries for device types 4
     * and 9, or 5 entries for every other type. Macs that already have a pending connect are
     * skipped.
     */
    @Override
    public final void onDeviceFound(BleDevice bleDevice) {
        if (deviceType == 9) {
            if (bleDevices != null && bleDevices.size() > 3) {
                return;
            }
        }
        if (deviceType == 4) {
            if (bleDevices != null && bleDevices.size() > 3) {
                return;
            }
        }
        if (bleDevices != null && bleDevices.size() > 4) {
            return;
        }
        if (connectingDevices.containsKey(bleDevice.getMac())) {
            return;
        }
        try {
            // Only devices with a non-empty name containing "TL-" and a mac longer than two
            // characters are considered. Any exception in the block is swallowed, so a bad scan
            // result is simply ignored.
            if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(bleDevice.getMac())
                    && bleDevice.getMac().length() > 2 && bleDevice.getName().contains("TL-")) {
                BleManager.getInstance().getAllConnectedDevice();
                try {
                    // If the second byte of the parsed scan data is 0, the device is skipped. When
                    // parsing throws, the device is still considered.
                    byte[] scanData = ScanRecordParser.parse(bleDevice.getScanRecord()).data;
                    if (scanData != null && scanData.length > 1 && scanData[1] == 0) {
                        return;
                    }
                } catch (Exception e) {
                }
                String name = bleDevice.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (matchedNames != null) {
                    for (String bindName : matchedNames) {
                        // The name is compared after its first three characters are cut off. For
                        // example, "TL-12:AB" becomes "12AB" and must equal a normalized bound
                        // mac.
                        if (!TextUtils.isEmpty(bindName) && bindName.equals(normalizeMac(name, true))) {
                            String macAddress = bleDevice.getMac();
                            // Devices that are already connected or have a request pending are
                            // skipped, so a device seen in repeated scans is not connected again.
                            if (BleManager.getInstance().isConnected(macAddress) || connectingDevices.containsKey(macAddress)) {
                                continue;
                            }
                            // The mac is recorded before connect is called, so scan results that
                            // arrive while connecting return early. If connect throws, the mac
                            // stays recorded.
                            connectingDevices.put(macAddress, macAddress);
                            try {
                                BleManager.getInstance().connect(macAddress, new BleConnectCallback(this, 5, macAddress));
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Paused devices get nothing. A BLE device receives a clock frame; otherwise the gateway
     * manager for the mac's key is asked to sync the clock.
     */
    public final void syncClock(String mac) {
        BleDevice device = findBleDevice(mac);
        if (!pausedDevices.containsKey(mac)) {
            if (device != null) {
                writeBle(device, BleCommands.getInstance().buildClockFrame());
            } else if (macToGatewayKey.containsKey(mac)) {
                String gatewayKey = macToGatewayKey.get(mac);
                if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        mqttDeviceManager.syncClock(mac);
                    }
                }
            }
        }
    }

    /**
     * Closes every connected BLE link and calls disconnect on every gateway manager. The gateway,
     * mapping and colour tables are left in place.
     */
    public final void disconnectAll() {
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if (allConnectedDevice != null && allConnectedDevice.size() > 0) {
            for (int i = 0; i < allConnectedDevice.size(); i++) {
                if (BleManager.getInstance().isConnected(allConnectedDevice.get(i))) {
                    BleManager.getInstance().disconnect(allConnectedDevice.get(i));
                }
            }
        }
        for (String macKey : gateways.keySet()) {
            MqttDeviceManager mqttDeviceManager = gateways.get(macKey);
            if (mqttDeviceManager != null) {
                mqttDeviceManager.disconnect();
            }
        }
    }

    /**
     * Removes colons and upper-cases the text. With stripPrefix, the first three characters are
     * cut first: "TL-aa:bb" becomes "AABB". Null, empty, or text of three characters or fewer when
     * stripping all give "".
     */
    public final String normalizeMac(String mac, boolean stripPrefix) {
        if (stripPrefix) {
            if (!TextUtils.isEmpty(mac) && mac.length() > 3) {
                mac = mac.substring(3, mac.length());
            } else {
                mac = "";
            }
        }
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        return mac.replaceAll(":", "").toUpperCase();
    }

    /**
     * The lookup is always normalized, whatever connectMode is.
     */
    public final WifiColor getWifiColor(String str) {
        if (wifiColors != null && wifiColors.containsKey(normalizeMac(str, false))) {
            return wifiColors.get(normalizeMac(str, false));
        }
        return null;
    }

    /**
     * Returns the RGB or CCT channel order for a device. The local wifiColors entry wins, and a
     * null result there gives 6 whatever rgb is. If no local entry exists, the gateway manager's
     * wifiColors is read with the raw mac. 0 is returned when neither has an entry.
     */
    public final int getColorOrder(String str, boolean rgb) {
        String key;
        // The key is normalized only when connectMode is 2 and the device is on BLE; in every
        // other case the raw string is looked up.
        if (connectMode == 2 && findBleDevice(str) != null) {
            key = normalizeMac(str, false);
        } else {
            key = str;
        }
        if (wifiColors.containsKey(key)) {
            WifiColor wifiColor = wifiColors.get(key);
            if (wifiColor != null && rgb) {
                return wifiColor.rgborder;
            }
            return wifiColor != null ? wifiColor.cctorder : 6;
        }
        if (macToGatewayKey.containsKey(str)) {
            String gatewayKey = macToGatewayKey.get(str);
            if (gateways.containsKey(gatewayKey)) {
                MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                if (mqttDeviceManager != null) {
                    Hashtable colors = mqttDeviceManager.wifiColors;
                    if (colors != null && colors.containsKey(str)) {
                        WifiColor wifiColor2 = (WifiColor) colors.get(str);
                        if (rgb) {
                            return wifiColor2.rgborder;
                        }
                        return wifiColor2.cctorder;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Looks only in the gateway manager's colour table, keyed by the raw mac, and returns null
     * when the mac, gateway or entry is absent.
     */
    public final WifiColor findGatewayWifiColor(String str) {
        if (macToGatewayKey.containsKey(str)) {
            String gatewayKey = macToGatewayKey.get(str);
            if (gateways.containsKey(gatewayKey)) {
                MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                if (mqttDeviceManager != null) {
                    Hashtable colors = mqttDeviceManager.wifiColors;
                    if (colors.containsKey(str)) {
                        return (WifiColor) colors.get(str);
                    }
                }
            }
        }
        return null;
    }

    /**
     * When connectMode is 3 the mac is used unchanged, so callers in that mode must pass keys
     * exactly as stored.
     */
    public final BleDevice findBleDevice(String mac) {
        if (connectMode != 3) {
            mac = normalizeMac(mac, false);
        }
        if (bleDevices != null && bleDevices.containsKey(mac)) {
            return bleDevices.get(mac);
        }
        return null;
    }

    /**
     * A mac counts as being on a gateway only if its manager exists and reports it as subscribed.
     */
    public final boolean isOnGateway(String str) {
        if (macToGatewayKey.containsKey(str)) {
            String gatewayKey = macToGatewayKey.get(str);
            if (gateways.containsKey(gatewayKey)) {
                return gateways.get(gatewayKey).isSubscribed(str);
            }
        }
        return false;
    }

    /**
     * Sends a mode frame with the given value to every unpaused device. Message 3 goes to
     * gatewayHandler first, when that handler has been set.
     */
    public final void setAllBrightness(int value, boolean on) {
        if (gatewayHandler != null) {
            gatewayHandler.sendEmptyMessage(3);
        }
        for (String str : macToGatewayKey.keySet()) {
            String gatewayKey = macToGatewayKey.get(str);
            if (!pausedDevices.containsKey(str)) {
                BleDevice device = findBleDevice(str);
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildModeFrame(value, on));
                    continue;
                }
                if (gatewayEnabled) {
                    if (gateways.containsKey(gatewayKey)) {
                        MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                        if (mqttDeviceManager != null) {
                            mqttDeviceManager.setWifiOpen(str, value, on);
                        }
                    }
                }
            }
        }
    }

    /**
     * Single-device form of setAllBrightness that always sends value 0. It does nothing for macs
     * missing from macToGatewayKey.
     */
    public final void setPower(String str, boolean on) {
        if (gatewayHandler != null) {
            gatewayHandler.sendEmptyMessage(3);
        }
        if (macToGatewayKey.containsKey(str)) {
            String gatewayKey = macToGatewayKey.get(str);
            if (!pausedDevices.containsKey(str)) {
                BleDevice device = findBleDevice(str);
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildModeFrame(0, on));
                } else if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        mqttDeviceManager.setWifiOpen(str, 0, on);
                    }
                }
            }
        }
    }

    /**
     * Writes run one at a time on a single background thread, so frames sent to one device in
     * quick succession arrive in call order.
     */
    public final void writeBle(BleDevice bleDevice, byte[] frame) {
        // Null frames are dropped here; setWarmCold relies on this for firmware types that get no
        // white frame. A zero-length array is not null and is still queued.
        if (frame == null) {
            return;
        }
        writeExecutor.execute(new BleWriteRunnable(bleDevice, frame, 4));
    }

    /**
     * A BLE device gets a switch frame. A gateway device is handled on a newly started thread, one
     * thread per device.
     */
    public final void setAllPower(boolean on) {
        for (String str : macToGatewayKey.keySet()) {
            String gatewayKey = macToGatewayKey.get(str);
            BleDevice device = findBleDevice(str);
            if (!pausedDevices.containsKey(str)) {
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildSwitchFrame(on));
                    continue;
                }
                if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        new Thread(new i_2(mqttDeviceManager, on, str)).start();
                    }
                }
            }
        }
    }

    /**
     * The BLE frame ignores sync; only the gateway call receives it.
     */
    public final void setAllRgb(int red, int green, int blue, int brightness, int speed, boolean sync) {
        for (String str : macToGatewayKey.keySet()) {
            String gatewayKey = macToGatewayKey.get(str);
            if (!pausedDevices.containsKey(str)) {
                BleDevice device = findBleDevice(str);
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildBrightnessFrame(red, green, blue, brightness, speed));
                    continue;
                }
                if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        mqttDeviceManager.setRgb(str, red, green, blue, brightness, speed, sync);
                    }
                }
            }
        }
    }

    /**
     * BLE devices get a timer frame. For gateway devices, a 16-byte frame is built here and
     * published directly.
     */
    public final void setRgbBrightness(int r, int g, int b, int brightness, boolean sync) {
        for (String str : macToGatewayKey.keySet()) {
            String gatewayKey = macToGatewayKey.get(str);
            if (!pausedDevices.containsKey(str)) {
                BleDevice device = findBleDevice(str);
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildTimerFrame(r, g, b, brightness));
                    continue;
                }
                if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        int index = 1;
                        int level;
                        // The level is clamped to 1..100, so 0 is sent as 1 and 150 as 100.
                        if (brightness < 1) {
                            level = 1;
                        } else {
                            level = brightness;
                        }
                        if (level > 100) {
                            level = 100;
                        }
                        // The frame starts with 40 and ends with 41. The channels sit at indexes
                        // 1, 3 and 5, the level at 11, a fixed 15 at 13 and the checksum at 14.
                        // Each byte cast keeps only the low 8 bits.
                        byte[] frame = {40, (byte) r, 0, (byte) g, 0, (byte) b, 0, 0, 0, 0, 0, (byte) level, 0, 15, 0, 41};
                        // XOR checksum over bytes 1..13
                        int checksum = 0;
                        // Example: r=255, g=b=0, level 50. The XOR of 0xFF, 50 and 15 is 0xC2,
                        // which is stored as 194.
                        for (; index < 14; index++) {
                            checksum ^= frame[index];
                        }
                        frame[14] = (byte) (checksum & 0xff);
                        // Publishing requires a subscribed mac that has a non-null colour entry.
                        // myColors is updated for any subscribed mac, even when nothing was
                        // published.
                        if (mqttDeviceManager.isSubscribed(str)) {
                            Hashtable colors = mqttDeviceManager.wifiColors;
                            if (colors.containsKey(str) && colors.get(str) != null) {
                                if (sync) {
                                    mqttDeviceManager.publish(str, frame);
                                } else {
                                    mqttDeviceManager.publish(str, frame);
                                }
                            }
                            Hashtable deviceColors = mqttDeviceManager.myColors;
                            if (deviceColors.containsKey(str)) {
                                MyColor myColor = (MyColor) deviceColors.get(str);
                                myColor.cw = 0;
                                myColor.ww = 0;
                                myColor.r = r;
                                myColor.g = g;
                                myColor.b = b;
                                deviceColors.put(str, myColor);
                                continue;
                            }
                            MyColor myColor2 = new MyColor();
                            myColor2.cw = 0;
                            myColor2.ww = 0;
                            myColor2.r = r;
                            myColor2.g = g;
                            myColor2.b = b;
                            deviceColors.put(str, myColor2);
                        }
                    }
                }
            }
        }
    }

    /**
     * BLE devices get a power frame built from scene. Gateway devices have the same frame
     * published to every server of their manager.
     */
    public final void setAllScene(int scene, boolean sync) {
        for (String str : macToGatewayKey.keySet()) {
            String gatewayKey = macToGatewayKey.get(str);
            if (!pausedDevices.containsKey(str)) {
                BleDevice device = findBleDevice(str);
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildPowerFrame(scene));
                    continue;
                }
                if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        byte[] buildPowerFrame = BleCommands.getInstance().buildPowerFrame(scene);
                        // Holding the manager's lock keeps this series of publishes from
                        // interleaving with other code that synchronizes on the same manager.
                        synchronized (mqttDeviceManager) {
                            MqttMessage mqttMessage = new MqttMessage();
                            mqttMessage.setPayload(buildPowerFrame);
                            mqttMessage.setQos(0);
                            mqttMessage.setRetained(false);
                            try {
                                // Publishes to "dev_sub_" plus each server key, 20 ms apart. This
                                // is repeated for every mac that maps to the same manager.
                                for (String server : mqttDeviceManager.deviceServers.keySet()) {
                                    mqttDeviceManager.client.publish("dev_sub_" + server, mqttMessage);
                                    Thread.sleep(20L);
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (MqttException e2) {
                                e2.getMessage();
                                Objects.toString(e2.getCause());
                                e2.printStackTrace();
                            } catch (InterruptedException e3) {
                                e3.printStackTrace();
                            } catch (ConcurrentModificationException e4) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a microphone level into a random colour sent to all devices. For example, volume 60
     * gives (60 - 40) / 25 * 100 = 80 percent.
     */
    public final void onMicVolume(double volume) {
        // The int cast applies before dividing, so the fractional part of volume - 40 is dropped
        // first. The result is then clamped to 5..100.
        double percent = (int) (volume - 40.0) / 25.0 * 100.0;
        if (percent < 5.0) {
            percent = 5.0;
        }
        if (percent > 100.0) {
            percent = 100.0;
        }
        // ignore levels below the configured microphone threshold
        if (percent < micSpeed) {
            return;
        }
        Random random = new Random();
        random.nextInt(3);
        // Each channel is either off or at percent / 100 * 255, chosen by a coin flip. At 80
        // percent a lit channel is 204, and all three channels can come out as 0.
        double channel = (int) (percent / 100.0 * 255.0);
        int color = Color.rgb((int) ((double) (random.nextBoolean() ? 1 : 0) * channel),
                (int) ((double) (random.nextBoolean() ? 1 : 0) * channel),
                (int) (channel * (double) (random.nextBoolean() ? 1 : 0)));
        // With micSpeed 33 and percent 80, speed is (80 - 33) / 20 * 100 = 235. It can exceed 100
        // and is only used when connectMode is 4.
        double speedPercent = (percent - micSpeed) / 20.0 * 100.0;
        int brightness = (int) percent;
        int speed = (int) speedPercent;
        // Rescales 0..255 to 0..10000: 204 becomes 8000.
        int red = Color.red(color) * 10000 / 255;
        int green = Color.green(color) * 10000 / 255;
        int blue = Color.blue(color) * 10000 / 255;
        // Full brightness replaces the random colour with 9999 on all channels at level 100.
        if (fullBrightness) {
            red = 9999;
            green = 9999;
            blue = 9999;
            brightness = 100;
        }
        int type = deviceType;
        // Types 4 and 9 use the cycle frame and sendRgbFrameAlt. All other types use the schedule
        // frame and sendRgbFrame.
        boolean rgbDevice = type != 4 && type != 9;
        int mode = connectMode;
        BleCommands.getInstance();
        // Mode 4 hands everything to setAllRgb and is the only path that uses speed. The myColors
        // updates below are skipped in this mode. setAllRgb's frame takes 0..255 channels, as the
        // music page gives them: 8000 goes as 204.
        if (mode == 4) {
            setAllRgb(red * 255 / 10000, green * 255 / 10000, blue * 255 / 10000, brightness, speed, false);
        } else {
            if (rgbDevice) {
                for (String str : macToGatewayKey.keySet()) {
                    String gatewayKey = macToGatewayKey.get(str);
                    if (!pausedDevices.containsKey(str)) {
                        BleDevice device = findBleDevice(str);
                        if (device != null) {
                            String key = str;
                            if (connectMode != 3) {
                                key = normalizeMac(str, false);
                            }
                            int clamped = 1;
                            if (brightness >= 1) {
                                clamped = brightness;
                            }
                            if (clamped > 100) {
                                clamped = 100;
                            }
                            // The BLE frame carries channels scaled by the clamped brightness, for
                            // example 8000 * 80 / 100 = 6400, while myColors keeps the unscaled
                            // 8000.
                            int scaledRed = red * clamped / 100;
                            int scaledGreen = green * clamped / 100;
                            int scaledBlue = blue * clamped / 100;
                            if (myColors.containsKey(key)) {
                                MyColor myColor = myColors.get(key);
                                myColor.cw = 0;
                                myColor.ww = 0;
                                myColor.r = red;
                                myColor.g = green;
                                myColor.b = blue;
                                myColors.put(key, myColor);
                            } else {
                                MyColor myColor2 = new MyColor();
                                myColor2.cw = 0;
                                myColor2.ww = 0;
                                myColor2.r = red;
                                myColor2.g = green;
                                myColor2.b = blue;
                                myColors.put(key, myColor2);
                            }
                            writeBle(device, BleCommands.getInstance().buildScheduleFrame(scaledRed, scaledGreen, scaledBlue, clamped));
                        } else if (gateways.containsKey(gatewayKey)) {
                            MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                            if (mqttDeviceManager != null) {
                                // The gateway gets unscaled channels plus the raw brightness, with
                                // sync fixed to false.
                                mqttDeviceManager.sendRgbFrame(str, red, green, blue, brightness, false);
                            }
                        }
                    }
                }
            } else {
                for (String str : macToGatewayKey.keySet()) {
                    String gatewayKey = macToGatewayKey.get(str);
                    if (!pausedDevices.containsKey(str)) {
                        BleDevice device = findBleDevice(str);
                        if (device != null) {
                            String key = str;
                            if (connectMode != 3) {
                                key = normalizeMac(str, false);
                            }
                            int clamped = 1;
                            if (brightness >= 1) {
                                clamped = brightness;
                            }
                            if (clamped > 100) {
                                clamped = 100;
                            }
                            // Same scaling and myColors bookkeeping as the RGB branch; only the
                            // frame builder differs.
                            int scaledRed = red * clamped / 100;
                            int scaledGreen = green * clamped / 100;
                            int scaledBlue = blue * clamped / 100;
                            if (myColors.containsKey(key)) {
                                MyColor myColor3 = myColors.get(key);
                                myColor3.cw = 0;
                                myColor3.ww = 0;
                                myColor3.r = red;
                                myColor3.g = green;
                                myColor3.b = blue;
                                myColors.put(key, myColor3);
                            } else {
                                MyColor myColor4 = new MyColor();
                                myColor4.cw = 0;
                                myColor4.ww = 0;
                                myColor4.r = red;
                                myColor4.g = green;
                                myColor4.b = blue;
                                myColors.put(key, myColor4);
                            }
                            writeBle(device, BleCommands.getInstance().buildCycleFrame(scaledRed, scaledGreen, scaledBlue, clamped));
                        } else if (gateways.containsKey(gatewayKey)) {
                            MqttDeviceManager mqttDeviceManager2 = gateways.get(gatewayKey);
                            if (mqttDeviceManager2 != null) {
                                mqttDeviceManager2.sendRgbFrameAlt(str, red, green, blue, brightness);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends effect slot index to one device. Over BLE, the cached 178-byte block is filled and
     * written; over a gateway, an EntryWriteTask runs on a new thread.
     */
    public final void setEffect(String str, int index, boolean sync, boolean remote, int value1, int value2, int value3) {
        String key = str;
        if (!pausedDevices.containsKey(str)) {
            BleDevice device = findBleDevice(str);
            if (device != null) {
                if (connectMode != 3) {
                    key = normalizeMac(str, false);
                }
                byte[] frame;
                // With no cached block, or an invalid block or slot, a zero-length frame is still
                // passed to writeBle.
                if (!effectCache.containsKey(key)) {
                    frame = new byte[0];
                } else {
                    byte[] cached = effectCache.get(key);
                    // cached effect data must be a full 178-byte block and the slot 0..5
                    if (cached != null && cached.length == 178 && index >= 0 && index < 6) {
                        frame = BleCommands.getInstance().fillMusicData2(cached, index, sync, musicSmooth, value1, value2, value3);
                        effectCache.put(key, frame);
                    } else {
                        frame = new byte[0];
                    }
                }
                writeBle(device, frame);
            } else if (gatewayEnabled && isOnGateway(str)) {
                if (macToGatewayKey.containsKey(str)) {
                    String gatewayKey = macToGatewayKey.get(str);
                    if (gateways.containsKey(gatewayKey)) {
                        MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                        if (mqttDeviceManager != null) {
                            new Thread(new EntryWriteTask(mqttDeviceManager, str, index, remote, value1, value2, value3, sync)).start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a colour-flow mode to every unpaused device. Speeds below 10 are raised to 10 before
     * any frame is built.
     */
    public final void setColorFlow(int mode, int color, int speed, int brightness, boolean extended) {
        if (speed < 10) {
            speed = 10;
        }
        for (String str : macToGatewayKey.keySet()) {
            String gatewayKey = macToGatewayKey.get(str);
            if (!pausedDevices.containsKey(str)) {
                BleDevice device = findBleDevice(str);
                if (device != null) {
                    writeBle(device, BleCommands.getInstance().buildRelayFrame(mode, color, speed, brightness));
                    continue;
                }
                if (gatewayEnabled) {
                    if (gateways.containsKey(gatewayKey)) {
                        MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                        // Without extended, RecordInitTask does not receive brightness or speed.
                        if (!extended) {
                            new Thread(new RecordInitTask(mqttDeviceManager, color, mode, str)).start();
                            continue;
                        }
                        new Thread(new ColorTask(mqttDeviceManager, color, mode, brightness, speed, str, 2)).start();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds matchedNames from the bound devices, drops gateway mappings for unbound macs, and
     * disconnects BLE devices whose stripped name is not bound.
     */
    public final void updateBindDevices(ArrayList arrayList) {
        if (arrayList == null) {
            matchedNames = new ArrayList<>();
            disconnectAll();
            return;
        }
        // A null or empty list disconnects every BLE device and every gateway manager, and clears
        // matchedNames.
        if (arrayList.size() <= 0) {
            matchedNames = new ArrayList<>();
            disconnectAll();
            return;
        }
        // Raw macs are compared with macToGatewayKey keys; the normalized list is compared with
        // BLE device names.
        ArrayList<String> macs = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            macs.add(((BindDevData) arrayList.get(i)).hardwareMacIp);
        }
        ArrayList<String> names = new ArrayList<>();
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            names.add(normalizeMac(((BindDevData) arrayList.get(i2)).hardwareMacIp, false));
        }
        matchedNames = names;
        // An explicit iterator is used so mappings can be removed with it.remove() while looping
        // over the key set.
        Iterator<String> it = macToGatewayKey.keySet().iterator();
        while (it.hasNext()) {
            String str = it.next();
            String gatewayKey = macToGatewayKey.get(str);
            // The whole manager is disconnected and dropped when an unbound mac is found in its
            // wifiColors and no bound mac maps to the same gateway key.
            if (!macs.contains(str)) {
                if (gateways.containsKey(gatewayKey)) {
                    MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                    if (mqttDeviceManager != null) {
                        Hashtable colors = mqttDeviceManager.wifiColors;
                        if (colors != null && colors.containsKey(str)) {
                            if (!isGatewayUsed(macs, gatewayKey)) {
                                Objects.toString(gateways);
                                mqttDeviceManager.disconnect();
                                gateways.remove(gatewayKey);
                            }
                            // The mapping is removed only when the manager's wifiColors contains
                            // the mac; other unbound macs keep their mapping.
                            it.remove();
                        }
                    }
                }
            }
        }
        List<BleDevice> allConnectedDevice = BleManager.getInstance().getAllConnectedDevice();
        if (allConnectedDevice != null && allConnectedDevice.size() > 0) {
            for (int i3 = 0; i3 < allConnectedDevice.size(); i3++) {
                // Unbound BLE devices are disconnected only when myApplication is set and
                // MyApplication.permissionGranted is false.
                if (BleManager.getInstance().isConnected(allConnectedDevice.get(i3))
                        && !names.contains(normalizeMac(allConnectedDevice.get(i3).getName(), true))
                        && myApplication != null && !MyApplication.permissionGranted) {
                    String mac = allConnectedDevice.get(i3).getMac();
                    // Fetches the connected list again and disconnects every connected entry that
                    // has the same mac.
                    for (BleDevice bleDevice : BleManager.getInstance().getAllConnectedDevice()) {
                        if (bleDevice != null && bleDevice.getMac().equals(mac)
                                && BleManager.getInstance().isConnected(bleDevice)) {
                            BleManager.getInstance().disconnect(bleDevice);
                        }
                    }
                    normalizeMac(allConnectedDevice.get(i3).getName(), true);
                }
            }
        }
    }

    /**
     * Returns true as soon as any bound mac maps to gatewayKey; null entries in the list are
     * skipped.
     */
    private boolean isGatewayUsed(ArrayList<String> macs, String gatewayKey) {
        for (String bound : macs) {
            if (bound != null && gatewayKey.equals(macToGatewayKey.get(bound))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets warm and cold white on every unpaused device. The inputs are on a 0..255 scale and are
     * converted to 0..10000 first.
     */
    public final void setWarmCold(int warm, int cold, int brightness, boolean sync) {
        if (gatewayHandler != null) {
            gatewayHandler.sendEmptyMessage(3);
        }
        // Example: warm 128 becomes 128 * 10000 / 255 = 5019, with integer division.
        int warmValue = warm * 10000 / 255;
        int coldValue = cold * 10000 / 255;
        if (gatewayEnabled) {
            for (String str : macToGatewayKey.keySet()) {
                String gatewayKey = macToGatewayKey.get(str);
                if (!pausedDevices.containsKey(str)) {
                    String key;
                    if (connectMode != 3) {
                        key = normalizeMac(str, false);
                    } else {
                        key = str;
                    }
                    BleDevice device = findBleDevice(key);
                    // BLE devices without a wifiColors entry get nothing. The loop then moves on
                    // without trying the gateway.
                    if (device != null) {
                        if (wifiColors.containsKey(key)) {
                            WifiColor wifiColor = wifiColors.get(key);
                            if (connectMode != 3) {
                                key = normalizeMac(key, false);
                            }
                            // Only ww and cw are set, so an existing entry keeps its r, g and b.
                            if (myColors.containsKey(key)) {
                                MyColor myColor = myColors.get(key);
                                myColor.ww = warmValue;
                                myColor.cw = coldValue;
                                myColors.put(key, myColor);
                            } else {
                                MyColor myColor2 = new MyColor();
                                myColor2.ww = warmValue;
                                myColor2.cw = coldValue;
                                myColors.put(key, myColor2);
                            }
                            WifiColor current = wifiColors.get(key);
                            byte[] frame = null;
                            // firmware types 243 and 241 get no white frame
                            if ((current == null || current.firmwareytpe != 243)
                                    && (current == null || current.firmwareytpe != 241)) {
                                // The frame builder takes cold before warm.
                                frame = BleCommands.getInstance().buildSceneFrame(coldValue, warmValue, brightness);
                            }
                            writeBle(device, frame);
                        }
                        continue;
                    }
                    if (gateways.containsKey(gatewayKey)) {
                        MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                        if (mqttDeviceManager.wifiColors.containsKey(str)) {
                            WifiColor wifiColor = mqttDeviceManager.wifiColors.get(str);
                            // The manager also receives cold before warm, and it is called only
                            // for macs in its own colour table.
                            mqttDeviceManager.setWarmCold(str, coldValue, warmValue, brightness, sync);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces an existing entry in the gateway manager's colour table. Unknown macs are left
     * untouched and no entry is added.
     */
    public final void saveWifiColor(String str, WifiColor wifiColor) {
        if (macToGatewayKey.containsKey(str)) {
            String gatewayKey = macToGatewayKey.get(str);
            if (gateways.containsKey(gatewayKey)) {
                MqttDeviceManager mqttDeviceManager = gateways.get(gatewayKey);
                if (mqttDeviceManager != null) {
                    Hashtable colors = mqttDeviceManager.wifiColors;
                    if (colors.containsKey(str)) {
                        colors.put(str, wifiColor);
                    }
                }
            }
        }
    }

    /**
     * Spins the image while visible is true. When it becomes false, ClearAnimationRunnable is
     * posted to run 1000 ms later on a Handler for the calling thread's looper.
     */
    public final void startRefreshAnimation(ImageView image, boolean visible) {
        if (visible) {
            if (rotateAnimation == null) {
                // The rotation runs from 0 to 180 degrees around the image centre, measured
                // relative to the view itself, every 200 ms and repeating without end. The
                // animation is built once and reused on later calls.
                rotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
                rotateAnimation.setDuration(200L);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(Animation.RESTART);
            }
            image.startAnimation(rotateAnimation);
        } else {
            new Handler().postDelayed(new ClearAnimationRunnable(image, 1), 1000L);
        }
    }
}
