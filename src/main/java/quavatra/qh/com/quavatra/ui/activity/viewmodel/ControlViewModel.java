/*
 * Sends commands to lights through per-host MqttDeviceManager objects. Each device id resolves
 * through deviceKeys to a host key, and that host key resolves through devices to the host's
 * manager. Per-device methods act on one id, while the ...All methods loop over every key in
 * deviceKeys and send the same command to each device. Some send directly, some on new threads and
 * some through delayed Handler posts. Sending methods skip ids listed in hiddenDevices; the lookup
 * methods getColorOrder, getDeviceColor, isDeviceOn and updateDeviceColor don't. Color state lives
 * in each manager's wifiColors table keyed by device id. setColorFromMic feeds setColorRgb, which
 * feeds setColorAll, but only while currentMode is 0, and setColorTempAll overwrites currentMode.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.message.handler.MessageDispatcher;

import app.net.RequestManager;

import ble.command.BleCommands;

import app.mqtt.ColorTask;
import app.mqtt.EntryWriteTask;
import app.mqtt.MqttDeviceManager;
import app.mqtt.RecordInitTask;
import app.mqtt.StoreDispatchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import app.crypto.Aes;

import util.PrefsUtil;

import app.callbacks.ChooseModHost;

import app.ble.callback.ClearAnimationRunnable;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.WifiColor;

public class ControlViewModel extends BaseViewModel<RequestManager> {
    public final boolean available;
    /**
     * Maps a host key to its MqttDeviceManager; it is only reached through the host key stored in
     * deviceKeys for a device id.
     */
    public final Hashtable devices;
    public final Hashtable groups;
    public RotateAnimation rotateAnimation;
    public final MyApplication appContext;
    /**
     * Maps each device id, the key the per-device methods take, to the host key used in devices;
     * the ...All methods iterate its key set, so a device absent here gets no broadcast.
     */
    public final Hashtable deviceKeys;
    public Handler brightnessHandler;
    /**
     * Any device id present as a key here is skipped by every sending method, whatever value it
     * maps to.
     */
    public final Hashtable hiddenDevices;
    public ArrayList deviceList;
    /**
     * Set true in the constructor and final, so its checks in the loops never skip a device and
     * the loop in hasWhiteModeDevice ends only when its iterator runs out.
     */
    public final boolean broadcastEnabled;
    public Handler taskHandler;
    public HashMap deviceMap;
    public boolean effectEnabled;
    public final int defaultMode;
    public Handler colorHandler;
    public boolean shakeEnabled;
    public boolean[] channelFlags;
    public Handler refreshHandler;
    public Handler timingHandler;
    public Handler handler;
    public boolean lightOn;
    public MediaPlayer mediaPlayer;
    /**
     * At 0, setColorFromMic may push colors; setColorTempAll stores its first argument here, so
     * any nonzero mode passed there stops the microphone colors.
     */
    public int currentMode;
    /**
     * Minimum percent, on the 5..100 scale of setColorFromMic, that a mic reading must reach
     * before a color is sent.
     */
    public int micThreshold;
    public final ChooseModHost modeController;
    public boolean micEnabled;

    public ControlViewModel(Application application) {
        super(application);
        effectEnabled = true;
        shakeEnabled = true;
        micEnabled = true;
        broadcastEnabled = true;
        defaultMode = 1;
        devices = new Hashtable();
        groups = new Hashtable();
        deviceKeys = new Hashtable();
        hiddenDevices = new Hashtable();
        deviceList = new ArrayList();
        deviceMap = new HashMap();
        lightOn = true;
        available = true;
        modeController = new ChooseModHost(5, this);
        channelFlags = new boolean[]{false, false, false, false, false};
        handler = new Handler(new MessageDispatcher(18, this));
        currentMode = 0;
        micThreshold = 33;
        appContext = (MyApplication) application;
        // Replaces the 33 assigned above with the value read for the "micspeed" key, with 33 also
        // passed to that read.
        micThreshold = PrefsUtil.getValue(33, "micspeed");

        Aes.setKey(BleCommands.getInstance().keyBytes);
        BleCommands.getInstance().fillRandomKey();
    }

    /**
     * Asks the host's manager to send a time sync for this id; it does nothing when the id is
     * hidden, has no host in deviceKeys, or the host has no manager.
     */
    public final void syncTime(String macAddress) {
        if (hiddenDevices.containsKey(macAddress)) return;

        Hashtable hashtable = deviceKeys;
        if (!hashtable.containsKey(macAddress)) return;

        String deviceName = (String) hashtable.get(macAddress);
        Hashtable hashtable2 = devices;
        if (!hashtable2.containsKey(deviceName)) return;

        MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable2.get(deviceName);
        if (mqttDeviceManager != null) {
            mqttDeviceManager.sendTimeSync(macAddress);
        }
    }

    /**
     * Returns the device's rgborder when rgb is true and its cctorder otherwise; 0 comes back
     * whenever any step of the deviceKeys, devices, wifiColors chain is missing, so a caller can't
     * tell a stored 0 from an unknown device.
     */
    public final int getColorOrder(String str, boolean rgb) {
        Hashtable hashtable = this.deviceKeys;
        if (hashtable.containsKey(str)) {
            String str2 = (String) hashtable.get(str);
            Hashtable hashtable2 = this.devices;
            if (hashtable2.containsKey(str2)) {
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable2.get(str2);
                if (mqttDeviceManager != null) {
                    Hashtable<String, WifiColor> hashtable3 = mqttDeviceManager.wifiColors;
                    if (hashtable3 != null) {
                        if (hashtable3.containsKey(str)) {
                            WifiColor wifiColor = hashtable3.get(str);
                            if (rgb) {
                                return wifiColor.rgborder;
                            }
                            return wifiColor.cctorder;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup chain as getColorOrder, but it returns the WifiColor itself, or null when the
     * id, host or color entry is missing.
     */
    public final WifiColor getDeviceColor(String str) {
        Hashtable hashtable = this.deviceKeys;
        if (hashtable.containsKey(str)) {
            String str2 = (String) hashtable.get(str);
            Hashtable hashtable2 = this.devices;
            if (hashtable2.containsKey(str2)) {
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable2.get(str2);
                if (mqttDeviceManager != null) {
                    Hashtable<String, WifiColor> hashtable3 = mqttDeviceManager.wifiColors;
                    if (hashtable3.containsKey(str)) {
                        return hashtable3.get(str);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true at the first visible device whose WifiColor has isWM set. Ids that are hidden,
     * have no manager or have no color entry are passed over, and false comes back once the ids
     * run out.
     */
    public final boolean hasWhiteModeDevice() {
        Hashtable hashtable = this.deviceKeys;
        Iterator<String> it = hashtable.keySet().iterator();
        while (broadcastEnabled) {
            if (!it.hasNext()) {
                return false;
            }
            String str = it.next();
            String str2 = (String) hashtable.get(str);
            Hashtable hashtable2 = this.hiddenDevices;
            Hashtable hashtable3 = this.devices;
            if (hashtable2.containsKey(str)) {
                continue;
            } else {
                if (!hashtable3.containsKey(str2)) continue;
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable3.get(str2);
                if (mqttDeviceManager.wifiColors == null) continue;
                if (!mqttDeviceManager.wifiColors.containsKey(str)) continue;
                WifiColor wifiColor = mqttDeviceManager.wifiColors.get(str);
                if (wifiColor.isWM) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports whether the host's manager lists this id as subscribed, and false if the id or its
     * host is unknown; startEffect uses it as a gate.
     */
    public final boolean isDeviceOn(String str) {
        Hashtable hashtable = this.deviceKeys;
        if (hashtable.containsKey(str)) {
            String str2 = (String) hashtable.get(str);
            Hashtable hashtable2 = this.devices;
            if (hashtable2.containsKey(str2)) {
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable2.get(str2);
                return mqttDeviceManager.isSubscribed(str);
            }
        }
        return false;
    }

    /**
     * Queues one StoreDispatchTask per visible device on the calling thread's Looper, so the
     * calling thread must have one, such as the main thread.
     */
    public final void sendToAllDelayed(int n, boolean b) {
        Hashtable hashtable = this.deviceKeys;
        for (String str : (Set<String>) hashtable.keySet()) {
            String str2 = (String) hashtable.get(str);
            if (this.hiddenDevices.containsKey(str)) continue;
            if (!broadcastEnabled) continue;
            Hashtable hashtable2 = this.devices;
            if (!hashtable2.containsKey(str2)) continue;
            MqttDeviceManager manager = (MqttDeviceManager) hashtable2.get(str2);
            if (manager != null) {
                // Each device gets a fresh Handler with the same 100 ms delay, so all tasks fall
                // due about 100 ms after the loop rather than being spaced 100 ms apart.
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(new StoreDispatchTask(manager, str, b, n), 100L);
            }
        }
    }

    /**
     * Sends z for one device through setWifiOpen with 0 as the middle argument; unlike the
     * broadcast loops there is no broadcastEnabled check.
     */
    public final void setDevicePower(String macAddress, boolean z) {
        Hashtable hashtable = this.deviceKeys;
        if (hashtable.containsKey(macAddress)) {
            String str2 = (String) hashtable.get(macAddress);
            if (this.hiddenDevices.containsKey(macAddress)) return;

            Hashtable hashtable2 = this.devices;
            if (hashtable2.containsKey(str2)) {
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable2.get(str2);
                if (mqttDeviceManager != null) {
                    mqttDeviceManager.setWifiOpen(macAddress, 0, z);
                }
            }
        }
    }

    /**
     * Sends the same brightness to every visible device on the caller's thread, in Hashtable key
     * order, which is not defined.
     */
    public final void setBrightnessAll(int brightness) {
        Hashtable hashtable = this.deviceKeys;
        for (String str : (Set<String>) hashtable.keySet()) {
            String str2 = (String) hashtable.get(str);
            if (this.hiddenDevices.containsKey(str)) continue;
            Hashtable hashtable2 = this.devices;
            if (!hashtable2.containsKey(str2)) continue;
            MqttDeviceManager manager = (MqttDeviceManager) hashtable2.get(str2);
            if (manager != null) {
                manager.setBrightness(brightness, str);
            }

        }
    }

    /**
     * Sends one RGB frame per visible device on the caller's thread; setColorRgb calls it with
     * levels on a 0..10000 scale, brightness 100 and v false.
     */
    public final void setColorAll(int red, int green, int blue, int brightness, boolean v) {
        Hashtable hashtable = this.deviceKeys;
        for (String deviceId : (Set<String>) hashtable.keySet()) {
            String host = (String) hashtable.get(deviceId);
            if (hiddenDevices.containsKey(deviceId)) continue;

            Hashtable hashtables = this.devices;
            if (!hashtables.containsKey(host)) continue;

            MqttDeviceManager manager = (MqttDeviceManager) hashtables.get(host);
            if (manager != null) {
                manager.sendRgbFrame(deviceId, red, green, blue, brightness, v);
            }
        }
    }

    public final void setColorFromMic(double d) {
        // map the mic level onto a 5..100 percent range
        int brightness = (int) (d - 40.0);
        double range = 25.0;
        // Example: d = 55 gives 15, and 15 / 25 * 100 = 60; d = 70 gives 120, which is clamped to
        // 100 below; any d under 42 ends at 5.
        double normalized = ((double) brightness / range * (double) 100);


        if (normalized < 5) {
            normalized = 5;
        }
        if (normalized > 100) {
            normalized = 100;
        }

        // With micThreshold at 33, d = 48 gives 32 and returns here, while d = 49 gives 36 and
        // goes on.
        if (normalized < micThreshold) return;

        Random bl = new Random();
        bl.nextInt(3);

        // Converts the percent back to a 0..255 channel, so 60 gives 153. Each channel then keeps
        // that value or drops to 0 on its own coin flip, so about one reading in eight comes out
        // black, which setColorRgb replaces with its fixed levels.
        double tmp = (double) ((int) (normalized / 100 * 255));
        double red = tmp * (bl.nextBoolean() ? 1 : 0);
        double green = tmp * (bl.nextBoolean() ? 1 : 0);
        double blue = tmp * (bl.nextBoolean() ? 1 : 0);

        int rgb = Color.rgb((int) red, (int) green, (int) blue);

        // Only mode 0 lets microphone colors through; the computation above still runs in other
        // modes.
        if (currentMode == 0) {
            setColorRgb(rgb);
        }
    }

    /**
     * Runs an EntryWriteTask for one device on a new thread, only if the id is not hidden and
     * isDeviceOn reports it subscribed; testBacklight is passed last to EntryWriteTask.
     */
    public final void startEffect(String str, int anInt, boolean testBacklight, boolean entryDuration, int num2, int i, int leader) {
        if (hiddenDevices.containsKey(str)) return;
        if (!broadcastEnabled) return;
        if (!isDeviceOn(str)) return;

        Hashtable hashtable = this.deviceKeys;
        if (!hashtable.containsKey(str)) return;
        String key = (String) hashtable.get(str);

        Hashtable hashtable3 = this.devices;
        if (!hashtable3.containsKey(key)) return;
        MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable3.get(key);
        if (mqttDeviceManager != null) {
            new Thread(new EntryWriteTask(mqttDeviceManager, str, anInt, entryDuration, num2, i, leader, testBacklight)).start();
        }
    }

    /**
     * Stores anInt as currentMode, then starts one thread per visible device: RecordInitTask when
     * testBacklight is false, otherwise ColorTask, which is the only one given anInt2 and the
     * clamped i2.
     */
    public final void setColorTempAll(int anInt, int i, int i2, int anInt2, boolean testBacklight) {
        // Values of i2 below 20 are raised to 20, so 5 becomes 20; only the ColorTask branch uses
        // i2.
        if (i2 < 20) {
            i2 = 20;
        }
        // Set before the loop, so the mode changes even when no device is reached.
        currentMode = anInt;
        Hashtable hashtable = this.deviceKeys;
        for (String str : (Set<String>) hashtable.keySet()) {
            String str2 = (String) hashtable.get(str);
            if (this.hiddenDevices.containsKey(str)) continue;
            if (!broadcastEnabled) continue;
            Hashtable hashtable2 = this.devices;
            if (!hashtable2.containsKey(str2)) continue;
            MqttDeviceManager manager = (MqttDeviceManager) hashtable2.get(str2);

            if (!testBacklight) {
                new Thread(new RecordInitTask(manager, i, anInt, str)).start();
            } else {
                new Thread(new ColorTask(manager, i, anInt, anInt2, i2, str, 2)).start();
            }

        }
    }

    /**
     * Scales each 0..255 channel to 0..10000, so 255 becomes 10000 and 128 becomes 5019 after the
     * int cast at the end. It then zeroes one random channel and sends the result to all devices
     * at brightness 100.
     */
    public final void setColorRgb(int colorInt) {
        double redLevel = ((double) Color.red(colorInt) * 10000 / 255);
        double greenLevel = ((double) Color.green(colorInt) * 10000 / 255);
        double blueLevel = ((double) Color.blue(colorInt) * 10000 / 255);

        // Any nonzero channel scales to at least 39, so only pure black (0, 0, 0) lands here and
        // is swapped for the fixed levels below.
        if (redLevel <= 10 && greenLevel <= 10 & blueLevel <= 10) {
            redLevel = 627;
            greenLevel = 196;
            blueLevel = 196;
        }



        // The levels come from 0..255 channels and are never negative, so this block runs on every
        // call.
        if (redLevel >= 0 && greenLevel >= 0 & blueLevel >= 0) {
            // floor(random * 3) yields 0..2, so red, green and blue are each zeroed about a third
            // of the time.
            double randomColor = Math.random() * 3.0;
            int colorIndex = (int) Math.floor(randomColor);

            if (colorIndex < 0) {
                colorIndex = 0;
            }
            if (colorIndex > 2) {
                colorIndex = 2;
            }

            if (colorIndex == 0) {
                redLevel = 0;
            } else if (colorIndex == 1) {
                greenLevel = 0;
            } else if (colorIndex == 2) {
                blueLevel = 0;
            }
        }
        // Example: white 0xFFFFFF gives 10000 on each channel, and one of the three is then sent
        // as 0.
        setColorAll((int) redLevel, (int) greenLevel, (int) blueLevel, 100, false);
    }

    /**
     * Scales hue and saturation from 0..255 to 0..10000 with integer division, so 128 gives 5019.
     * The results go to each visible device that has a WifiColor entry, with saturation before hue
     * in sendColorAsync's arguments and hueAngle unchanged.
     */
    public final void setHsbAll(int hue, int saturation, int hueAngle, boolean testBacklight) {
        int scaledHue = hue * 10000 / 255;

        int scaledSaturation = saturation * 10000 / 255;

        if (!broadcastEnabled) return;
        Hashtable hashtable = this.deviceKeys;

        for (String key : (Set<String>) hashtable.keySet()) {
            String host = (String) hashtable.get(key);
            if (this.hiddenDevices.containsKey(key)) continue;
            Hashtable hashtables = this.devices;
            if (!hashtables.containsKey(host)) continue;
            MqttDeviceManager manager = (MqttDeviceManager) hashtables.get(host);
            Hashtable hashtable2 = manager.wifiColors;
            if (hashtable2.containsKey(key)) {
                WifiColor wifiColor = (WifiColor) hashtable2.get(key);
                manager.sendColorAsync(key, scaledSaturation, scaledHue, hueAngle, testBacklight);
            }
        }
    }

    /**
     * Like setHsbAll but without scaling: i2 and i go to sendColorAsync in that order with a fixed
     * 100 in the hueAngle slot, and devices without a WifiColor entry are not filtered out.
     */
    public final void setColorSpeed(int i, int i2, int i3, boolean testBacklight) {
        if (!broadcastEnabled) return;

        Hashtable hashtable = this.deviceKeys;
        for (String str : (Set<String>) hashtable.keySet()) {
            String str2 = (String) hashtable.get(str);
            if (this.hiddenDevices.containsKey(str)) continue;
            Hashtable hashtable2 = this.devices;
            if (!hashtable2.containsKey(str2)) continue;
            MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) hashtable2.get(str2);
            mqttDeviceManager.sendColorAsync(str, i2, i, 100, testBacklight);

        }

    }

    /**
     * Replaces an existing WifiColor only; an id with no entry in its manager's wifiColors stays
     * without one, so this can't add a new device color.
     */
    public final void updateDeviceColor(String deviceId, WifiColor wifiColor) {
        Hashtable hashtable = this.deviceKeys;
        if (!hashtable.containsKey(deviceId)) return;

        String host = (String) hashtable.get(deviceId);
        Hashtable hashtables = this.devices;
        if (!hashtables.containsKey(host)) return;

        MqttDeviceManager manager = (MqttDeviceManager) hashtables.get(host);
        if (manager == null) return;

        Hashtable hashtable2 = manager.wifiColors;
        if (!hashtable2.containsKey(deviceId)) return;

        hashtable2.put(deviceId, wifiColor);
    }


    /**
     * Starts or stops a spin on imageView: true starts the shared animation at once, and false
     * posts ClearAnimationRunnable one second later on the calling thread's Looper.
     */
    public final void setRotating(ImageView imageView, boolean z) {
        if (z) {
            if (rotateAnimation == null) {
                // Created once and reused for every view. Pivot type 1 is
                // Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f turns the view about its center, 0 to
                // 180 degrees every 200 ms.
                rotateAnimation = new RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setDuration(200L);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                // -1 is Animation.INFINITE, so the spin keeps restarting until the view's
                // animation is cleared.
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(Animation.RESTART);
            }

            imageView.startAnimation(rotateAnimation);
        } else {
            new Handler().postDelayed(new ClearAnimationRunnable(imageView, 2), 1000);
        }
    }
}
