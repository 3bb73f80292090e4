/*
 * Routes Paho MQTT client callbacks and a database-opening step through one object whose kind
 * picks the role. For kind 20, arriving topics are turned into lower-case MAC strings and passed
 * to a MAC listener. For any other kind, payloads are sorted by topic prefix, length and leading
 * bytes. The results update the device manager's subscribed, pendingStates, wifiColors, myColors
 * and extras maps and notify its ChooseModHost listener. getInstance creates the static kind-22
 * instance and stores the application, and openDatabase later builds its helper from that stored
 * application.
 */
package app.wrapper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.fragment.app.s;

import com.clj.fastble.utils.HexUtil;
import com.google.android.material.navigation.NavigationView;

import app.mqtt.DeviceCommandTask;
import app.mqtt.MqttDeviceManager;
import app.mqtt.MqttReceiver;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import app.callbacks.ChooseModHost;

import app.api.MqttTopics;

import database.DatabaseHelper;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

/**
 * One class serves many callback roles. kind decides what value holds, and each method casts value
 * to the type for its role. Calling a method that does not fit the kind throws ClassCastException.
 * For example, kind 20 holds an MqttReceiver, kind 22 the database helper, and the other MQTT
 * kinds an MqttDeviceManager.
 */
public class TypedWrapper
        implements MqttCallback {

    /**
     * Selects the branch in each callback. 20 takes the receiver path, and every other value falls
     * to the default device-manager path in both connectionLost and messageArrived. It is final,
     * so an instance keeps one role for its whole life.
     */
    public final int kind;

    /**
     * The object each role casts and works on. openDatabase overwrites it with the database
     * helper, whatever the kind.
     */
    public Object value;

    /**
     * Set only on the first getInstance call and used by openDatabase as the helper's context.
     */
    public static MyApplication application;
    /**
     * Once set, later getInstance calls return it unchanged and ignore their argument. A second
     * call with another application therefore neither stores that application nor creates a new
     * instance.
     */
    public static TypedWrapper instance;

    public TypedWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * value stays null with this constructor, so every casting method would throw
     * NullPointerException on such an instance.
     */
    public TypedWrapper(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * The first call stores the application and creates a kind-22 instance whose value is still
     * null. The value only becomes usable after openDatabase fills it.
     */
    public static TypedWrapper getInstance(MyApplication mApplication) {
        if (instance != null) {
            return instance;
        } else {
            application = mApplication;
            application.getResources();
            instance = new TypedWrapper(22, false);

            return instance;
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // The kind-20 branch only casts value and changes no state, so a value of the wrong type
        // still fails here with ClassCastException.
        switch (this.kind) {
            case 20: {
                cause.getMessage();
                MqttReceiver dm = (MqttReceiver) value;

                return;
            }
            default: {
                cause.getMessage();
                MqttDeviceManager deviceManager = (MqttDeviceManager) value;
                // MQTT断开连接时，清空订阅缓存
                deviceManager.subscribed.clear();
                // Cleared together with the subscribed map, so the next connection starts with an
                // empty cache and no resubscription marked as in progress.
                deviceManager.resubscribing = false;

                ChooseModHost deviceListener = deviceManager.listener;
                if (deviceListener != null) {
                    // listener.type decides how owner is cast: 3 means ControlSMViewModel, 4 means
                    // ControlSmHcViewModel, anything else ControlViewModel. Each gets empty
                    // message 0 on its handler, and an owner of a different class throws
                    // ClassCastException.
                    switch (deviceListener.type) {
                        case 3:
                            ((ControlSMViewModel) deviceListener.owner).handler.sendEmptyMessage(0);
                            break;
                        case 4:
                            ((ControlSmHcViewModel) deviceListener.owner).handler.sendEmptyMessage(0);
                            break;
                        default:
                            ((ControlViewModel) deviceListener.owner).handler.sendEmptyMessage(0);

                    }

                }

                break;
            }
        }

    }


    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // No kind has any work on delivery, so completed publishes are ignored.
        switch(this.kind){
            case 0:{

            }
        }
    }

    public void openDatabase() {
        // The helper is stored in value before any open is attempted, so the catch block can read
        // it back from value.
        SQLiteOpenHelper oH = new DatabaseHelper(application, "BD001.db", null, 1);
        this.value = oH;
        try {

            // If the writable open fails with SQLiteException, the code falls back to a readable
            // open. A failure there propagates to the caller. Neither database object is kept;
            // only the helper stays in value.
            SQLiteDatabase writable = oH.getWritableDatabase();
        } catch (SQLiteException e) {
            DatabaseHelper dbOH = (DatabaseHelper) this.value;
            SQLiteDatabase readableDatabase = dbOH.getReadableDatabase();
        }

    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {

        // Kind 20 only extracts MACs for its listener. Every other kind runs the full
        // device-manager decoding in the default branch.
        switch (this.kind) {
            case 20: {
                String data = "";
                byte[] bytes = message.getPayload();
                int i8;

                for (i8 = 0; i8 < bytes.length; i8++) {
                    // %02x on a Byte gives two lowercase hex digits even for negative bytes; for
                    // example byte -1 formats as "ff" and byte 10 as "0a".
                    String hex = String.format("%02x", Byte.valueOf(bytes[i8]));
                    data = s.n(data).append(hex).toString();
                }

                // The prefix is removed wherever it occurs and the rest is lower-cased. For
                // example, topic "dev_pub_AA:BB" reports "aa:bb" to macListener, and nothing is
                // reported when no listener is set.
                if (topic.contains("dev_pub_")) {
                    String mac = topic.replace("dev_pub_", "");
                    mac = mac.toLowerCase();
                    MqttReceiver dm = (MqttReceiver) this.value;
                    if (dm.macListener != null) {
                        dm.macListener.onMacReceived(mac);
                    }

                }

                String[] brokerTopics = MqttTopics.brokerTopics;


                for (String str : brokerTopics) {
                }


                // Every broker topic entry found in the topic reports a MAC. Each match removes
                // that entry, "clientid", "/disconnected" and "/connected", then lower-cases the
                // rest, so a topic matching two entries produces two callbacks.
                for (String str : brokerTopics) {
                    if (topic.contains(str)) {
                        new String(bytes);
                        String mac = topic.replace(str, "");
                        mac = mac.replace("clientid", "");
                        mac = mac.replace("/disconnected", "");
                        mac = mac.replace("/connected", "");
                        mac = mac.toLowerCase();
                        if (mac != null) {
                            MqttReceiver dm = (MqttReceiver) this.value;
                            if (dm.macListener != null) {
                                dm.macListener.onMacReceived(mac);
                            }
                        }
                    }
                }

                return;
            }
            default: {
                String str2 = "";
                byte[] bytes2 = message.getPayload();
                int i8 = 0;
                while (i8 < bytes2.length) {
                    String hex2 = String.format("%02x", Byte.valueOf(bytes2[i8]));
                    str2 = s.n(str2).append(hex2).toString();
                    i8++;
                }

                String[] brokerTopics = MqttTopics.brokerTopics;
                // The cast happens before any topic check, so a value that is not an
                // MqttDeviceManager fails here for every message.
                MqttDeviceManager deviceManager = (MqttDeviceManager) this.value;

                for (String str : brokerTopics) {
                    if (topic.contains(str)) {
                        new String(bytes2);
                        String stripped = topic.replace(str, "");
                        String mac = stripped.replace("clientid", "");
                        mac = mac.replace("/disconnected", "");
                        mac = mac.replace("/connected", "");
                        // Unlike the kind-20 path, the MAC is not lower-cased here. It must be
                        // exactly 17 characters and already a key in subscribed, so broker events
                        // for unknown MACs are dropped.
                        if (mac != null && mac.length() == 17 && deviceManager.subscribed.containsKey(mac)) {
                            // Online means the stripped topic lacks "/disconnected". Only online
                            // devices get a state request, while both online and offline events
                            // store false in subscribed and reach the listener.
                            boolean bl = !stripped.contains("/disconnected");
                            if (bl) {
                                deviceManager.requestState(mac);
                            }

                            deviceManager.subscribed.put(mac, false);
                            ChooseModHost listener = deviceManager.listener;
                            if (listener != null) {
                                listener.onOnlineChanged(mac, bl);
                            }
                        }
                    }
                }

                HexUtil.formatHexString(bytes2, true);

                deviceManager.getClass();

                // A 178-byte payload on a dev_sub_ topic triggers a time sync for that MAC, unless
                // the manager is already syncing.
                if (topic.contains("dev_sub_") && bytes2.length == 178) {
                    String mac = topic.replace("dev_sub_", "");
                    if (!deviceManager.syncing) {
                        deviceManager.sendTimeSync(mac);
                    }
                }

                // The blocks below are separate ifs, not else-ifs. A 178-byte dev_pub_ payload
                // whose first byte is 0x11 is therefore cached here and also decoded by the
                // 25-or-more-byte block.
                if (topic.contains("dev_pub_") && bytes2.length == 178) {
                    // 收到178字节状态数据，先缓存
                    String mac = topic.replace("dev_pub_", "");
                    deviceManager.pendingStates.put(mac, bytes2);
                }

                topic.replace("dev_pub_", "");

                // The & 0xff masks compare bytes as unsigned, so signed byte -88 matches 168. Byte
                // 1 equal to 240 gives onResult(true), and any other value gives onResult(false).
                if (topic.contains("dev_pub_") && bytes2.length == 16 && (bytes2[0] & 0xff) == 168) {
                    if ((bytes2[1] & 0xff) == 240) {
                        ChooseModHost lis = deviceManager.listener;
                        if (lis != null) {
                            lis.onResult(true);
                        }
                    } else {
                        ChooseModHost lis = deviceManager.listener;
                        if (lis != null) {
                            lis.onResult(false);
                        }
                    }
                }
                // Same result rule for packets whose first byte is 167.
                if (topic.contains("dev_pub_") && bytes2.length == 16 && (bytes2[0] & 0xff) == 167) {
                    if ((bytes2[1] & 0xff) == 240) {
                        ChooseModHost lis = deviceManager.listener;
                        if (lis != null) {
                            lis.onResult(true);
                        }
                    } else {
                        ChooseModHost lis = deviceManager.listener;
                        if (lis != null) {
                            lis.onResult(false);
                        }
                    }
                }
                // Byte 1 equal to 241 reports true and 31 reports false. Any other value produces
                // no callback.
                if (topic.contains("dev_pub_") && bytes2.length == 16 && (bytes2[0] & 0xff) == 174) {
                    if ((bytes2[1] & 0xff) == 241) {
                        ChooseModHost lis = deviceManager.listener;
                        if (lis != null) {
                            String mac = topic.replace("dev_pub_", "");
                            lis.onStateReported(mac, true);
                        }
                    } else {
                        if ((bytes2[1] & 0xff) == 31) {
                            ChooseModHost lis = deviceManager.listener;
                            if (lis != null) {
                                String mac = topic.replace("dev_pub_", "");
                                lis.onStateReported(mac, false);
                            }
                        }
                    }
                }

                // This check has no topic test, and the subscribed map changes only when a
                // listener is set. Byte 1 equal to 15 removes the MAC and reports offline. Any
                // other value marks it subscribed, reports online and requests state.
                if (bytes2.length == 16 && bytes2[0] == 18) {
                    String mac = topic.replace("dev_pub_", "");
                    ChooseModHost lis = deviceManager.listener;
                    if (lis != null) {
                        if (bytes2[1] == 15) {
                            deviceManager.subscribed.remove(mac);
                            lis.onOnlineChanged(mac, false);
                        } else {
                            deviceManager.subscribed.put(mac, true);
                            lis.onOnlineChanged(mac, true);
                            lis.getClass();
                            deviceManager.requestState(mac);
                        }
                    }
                }

                // 16字节 0x11 开头的状态包
                if (bytes2.length == 16 && bytes2[0] == 0x11) {
                    String mac = topic.replace("dev_pub_", "");

                    // 解析协议
                    deviceManager.subscribed.put(mac, true);
                    WifiColor wifiColor = new WifiColor();
                    // Two-byte fields are little-endian. The cast applies only to the low byte, so
                    // the sum is an unsigned 0..65535; for example, bytes 0x2C and 0x01 give 44 +
                    // 256 = 300.
                    wifiColor.lightNum = (short) (bytes2[1] & 255) + (bytes2[2] & 255) * 256;
                    wifiColor.time = (short) (bytes2[3] & 255) + (bytes2[4] & 255) * 256;
                    wifiColor.needPwd = bytes2[5] != 0;
                    wifiColor.devtype = (short) (bytes2[6] & 255);
                    wifiColor.devtype1 = (short) (bytes2[7] & 255);
                    wifiColor.firmware = (short) (bytes2[9] & 255);
                    // isOpen is true only when byte 8 equals 0x23.
                    wifiColor.isOpen = bytes2[8] == 0x23;

                    wifiColor.rgborder = (short) (bytes2[11] & 255);
                    wifiColor.mod = (short) (bytes2[12] & 255);

                    // The command task with code 4 starts only for MACs not yet in extras. extras
                    // is filled only when a listener exists, so without one every such packet
                    // starts another thread.
                    if (!deviceManager.extras.containsKey(mac)) {
                        new Thread(new DeviceCommandTask(deviceManager, mac, 4)).start();

                    }


                    deviceManager.wifiColors.put(mac, wifiColor);

                    ChooseModHost lis = deviceManager.listener;
                    if (lis != null) {
                        lis.onOnlineChanged(mac, true);
                        lis.onDeviceInfo(mac, wifiColor.firmware, wifiColor.devtype, wifiColor.devtype1);
                        deviceManager.extras.put(mac, true);
                    }
                }
                // A 16-byte packet can never reach this block, and a 23-byte one goes to the block
                // further down.
                if (topic.contains("dev_pub_") && bytes2.length >= 25 && bytes2[0] == 0x11) {
                    String mac = topic.replace("dev_pub_", "");

                    // 解析协议
                    deviceManager.subscribed.put(mac, true);
                    // Each channel is decoded little-endian and clamped to 0..10000. For example,
                    // bytes 0x10 and 0x27 give 16 + 39·256 = 10000, and 0xFF 0xFF gives 65535,
                    // which is clamped to 10000.
                    int r = (short) (bytes2[1] & 255) + (bytes2[2] & 255) * 256;
                    r = r <= 0 ? 0 : r;
                    r = r >= 10000 ? 10000 : r;
                    int g = (short) (bytes2[3] & 255) + (bytes2[4] & 255) * 256;
                    g = g <= 0 ? 0 : g;
                    g = g >= 10000 ? 10000 : g;
                    int b = (short) (bytes2[5] & 255) + (bytes2[6] & 255) * 256;
                    b = b <= 0 ? 0 : b;
                    b = b >= 10000 ? 10000 : b;
                    int ww = (short) (bytes2[7] & 255) + (bytes2[8] & 255) * 256;
                    ww = ww <= 0 ? 0 : ww;
                    ww = ww >= 10000 ? 10000 : ww;
                    int cw = (short) (bytes2[9] & 255) + (bytes2[10] & 255) * 256;
                    cw = cw <= 0 ? 0 : cw;
                    cw = cw >= 10000 ? 10000 : cw;
                    // These fields are taken unmasked, so they are signed values in -128..127,
                    // unlike the masked single-byte fields below.
                    int rgbp = bytes2[11];
                    int cwp = bytes2[12];
                    // Byte 14 counts toward mod and also supplies the isWM bit. Byte 13 = 5 with
                    // byte 14 = 0x80 gives mod 32773 and isWM true.
                    int mod = (short) (bytes2[13] & 255) + (bytes2[14] & 255) * 256;
                    mod = mod <= 0 ? 0 : mod;
                    int speed = bytes2[15];
                    int color = bytes2[16];
                    int bright = bytes2[17];
                    int firmware = (short) (bytes2[18] & 255);
                    int devtype = (short) (bytes2[19] & 255);
                    int devtype1 = (short) (bytes2[20] & 255);
                    int mods1 = (short) (bytes2[22] & 255);

                    // rgborder is the low nibble of byte 23. cctorder copies it when it is 6 or 7
                    // and otherwise takes the high nibble, so 0x32 gives rgborder 2 and cctorder
                    // 3, while 0x36 gives 6 and 6.
                    int rgborder = (short) (bytes2[23] & 0b00001111);
                    int cctorder = rgborder >= 6 && rgborder <= 7 ? rgborder : (short) ((bytes2[23] >> 4) & 0b00001111);
// 倒数第二个字节的最高位为记忆开关
                    int memorySwitch;
                    // In a 25-byte payload this byte is byte 23, the same byte as the orders. For
                    // example, 0x86 sets memorySwitch 1 together with rgborder 6.
                    if ((bytes2[bytes2.length - 2] & 0x80) == 0x80) {
                        memorySwitch = 1;
                    } else {
                        memorySwitch = 0;
                    }

                    WifiColor wifiColor = new WifiColor();
                    MyColor color1 = new MyColor();
                    wifiColor.r = r;
                    color1.r = r;
                    wifiColor.g = g;
                    color1.g = g;
                    wifiColor.b = b;
                    color1.b = b;
                    wifiColor.ww = ww;
                    color1.ww = ww;
                    wifiColor.cw = cw;
                    color1.cw = cw;
                    wifiColor.rgbp = rgbp;
                    wifiColor.cwp = cwp;
                    wifiColor.mod = mod;
                    wifiColor.firmware = firmware;
                    wifiColor.devtype = devtype;
                    wifiColor.devtype1 = devtype1;
                    wifiColor.firmwareytpe = mods1;
                    wifiColor.rgborder = rgborder;
                    wifiColor.memorySwitch = memorySwitch;
                    if ((bytes2[14] & 0x80) == 0x80) {
                        wifiColor.isWM = true;
                    } else {
                        wifiColor.isWM = false;
                    }
                    // isOpen comes from byte 21 here, not byte 8 as in the 16-byte packet.
                    if ((bytes2[21] & 255) == 0x23) {
                        wifiColor.isOpen = true;
                    } else {
                        wifiColor.isOpen = false;
                    }
                    // When all five channels are zero, rgbp is 30 and mods1 is 244 or 245, ww is
                    // forced to 10000 in both objects.
                    if (wifiColor.r + wifiColor.g + wifiColor.b + wifiColor.ww + wifiColor.cw == 0 && rgbp == 30) {
                        if (mods1 == 244 || mods1 == 245) {
                            wifiColor.ww = 10000;
                            color1.ww = 10000;
                        }

                    }
                    wifiColor.cctorder = cctorder;

                    if (!deviceManager.extras.containsKey(mac)) {
                        new Thread(new DeviceCommandTask(deviceManager, mac, 4)).start();
                    }


                    // Both maps are overwritten for this MAC. WifiColor carries the full decoded
                    // state, while MyColor keeps only the five channel values.
                    deviceManager.wifiColors.put(mac, wifiColor);
                    deviceManager.myColors.put(mac, color1);

                    ChooseModHost lis = deviceManager.listener;
                    if (lis != null) {
                        lis.onOnlineChanged(mac, true);
                        lis.onDeviceInfo(mac, wifiColor.firmware, wifiColor.devtype, wifiColor.devtype1);
                        deviceManager.extras.put(mac, true);
                    }
                }


                // This layout matches the longer one up to byte 18. isOpen sits at byte 19 and
                // mods1 at byte 20, and there are no device types, orders or memory switch.
                if (topic.contains("dev_pub_") && bytes2.length == 23 && bytes2[0] == 0x11) {
                    String mac = topic.replace("dev_pub_", "");

                    // 解析协议
                    deviceManager.subscribed.put(mac, true);
                    int r = (short) (bytes2[1] & 255) + (bytes2[2] & 255) * 256;
                    r = r <= 0 ? 0 : r;
                    r = r >= 10000 ? 10000 : r;
                    int g = (short) (bytes2[3] & 255) + (bytes2[4] & 255) * 256;
                    g = g <= 0 ? 0 : g;
                    g = g >= 10000 ? 10000 : g;
                    int b = (short) (bytes2[5] & 255) + (bytes2[6] & 255) * 256;
                    b = b <= 0 ? 0 : b;
                    b = b >= 10000 ? 10000 : b;
                    int ww = (short) (bytes2[7] & 255) + (bytes2[8] & 255) * 256;
                    ww = ww <= 0 ? 0 : ww;
                    ww = ww >= 10000 ? 10000 : ww;
                    int cw = (short) (bytes2[9] & 255) + (bytes2[10] & 255) * 256;
                    cw = cw <= 0 ? 0 : cw;
                    cw = cw >= 10000 ? 10000 : cw;

                    int rgbp = bytes2[11];
                    int cwp = bytes2[12];
                    int mod = (short) (bytes2[13] & 255) + (bytes2[14] & 255) * 256;
                    mod = mod <= 0 ? 0 : mod;
                    int speed = bytes2[15];
                    int color = bytes2[16];
                    int bright = bytes2[17];

                    int firmware = (short) (bytes2[18] & 255);

                    int mods1 = (short) (bytes2[20] & 255);
                    WifiColor wifiColor = new WifiColor();
                    MyColor color1 = new MyColor();
                    wifiColor.r = r;
                    color1.r = r;
                    wifiColor.g = g;
                    color1.g = g;
                    wifiColor.b = b;
                    color1.b = b;
                    wifiColor.ww = ww;
                    color1.ww = ww;
                    wifiColor.cw = cw;
                    color1.cw = cw;

                    wifiColor.rgbp = rgbp;
                    wifiColor.cwp = cwp;
                    wifiColor.mod = mod;
                    wifiColor.firmware = firmware;

                    wifiColor.firmwareytpe = mods1;
                    if ((bytes2[14] & 0x80) == 0x80) {
                        wifiColor.isWM = true;
                    } else {
                        wifiColor.isWM = false;
                    }
                    if ((bytes2[19] & 255) == 0x23) {
                        wifiColor.isOpen = true;
                    } else {
                        wifiColor.isOpen = false;
                    }
                    if (wifiColor.r + wifiColor.g + wifiColor.b + wifiColor.ww + wifiColor.cw == 0 && rgbp == 30) {
                        if (mods1 == 244 || mods1 == 245) {
                            wifiColor.ww = 10000;
                            color1.ww = 10000;
                        }

                    }
                    // Unlike the other 0x11 blocks, this starts a command task on every such
                    // packet and never records the MAC in extras. The listener only receives the
                    // online notice.
                    new Thread(new DeviceCommandTask(deviceManager, mac, 4)).start();

                    deviceManager.wifiColors.put(mac, wifiColor);
                    deviceManager.myColors.put(mac, color1);


                    ChooseModHost lis = deviceManager.listener;
                    if (lis != null) {
                        lis.onOnlineChanged(mac, true);
                    }
                }

                return;
            }
        }

    }


}
