package app.mqtt;

import androidx.activity.f_2;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

import app.callbacks.ChooseModHost;
import app.wrapper.TypedWrapper;
import ble.command.BleCommands;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT;

/**
 * The MQTT client of one broker host (the old MultipleMQTT2): the control screens build one for
 * each distinct broker address of their lights (BindDevData.ip) and send every command through it
 * on dev_sub_<mac>. Connection, subscription and most senders are MultipleMQTT's, which did the
 * same for one fixed host; the answers on dev_pub_<mac> and the presence topics go to
 * TypedWrapper, the status poll after subscribing is f_2 case 11, and the timer table is written
 * by EntryWriteTask and StoreDispatchTask. The broker port is MultipleMQTT.prot.
 */
public class MqttDeviceManager extends MultipleMQTT {

    public final String host;

    /** Told of online changes, device information and reset/upgrade results (TypedWrapper). */
    public ChooseModHost listener;

    /** mac -> has answered a status query (MultipleMQTT.isReads); wifi is the same table. */
    public final Hashtable<String, Boolean> subscribed = isReads;
    public final Hashtable<String, Boolean> wifi = isReads;

    /** mac -> device information already given to the listener. */
    public final Hashtable<String, Boolean> extras = new Hashtable<>();

    /** Last 178-byte timer table per mac (MultipleMQTT.timings). */
    public final Hashtable<String, byte[]> pendingStates = timings;

    /** Last status per mac; colors and colorMap are wifiColors under the names some callers use. */
    public final Hashtable<String, WifiColor> colors = wifiColors;
    public final Hashtable<String, WifiColor> colorMap = wifiColors;

    /** Last colour per mac (MultipleMQTT.colors). */
    public final Hashtable<String, MyColor> myColors = super.colors;

    /** mac -> broker host as given to setDeviceMap (MultipleMQTT.mTopics). */
    public final Hashtable<String, String> deviceServers = mTopics;

    /** The connected client, for callers that publish on it directly. */
    public MqttAsyncClient client;

    /** Set by disconnect: a client that connects later closes at once. */
    public volatile boolean closed;

    /** Clients made so far: two made in the same millisecond still get two client ids. */
    private static final AtomicInteger made = new AtomicInteger();

    /** The frames of sendIfRead, one after another in the order they were given. */
    private final ThreadPoolExecutor sender = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public boolean resubscribing;
    public boolean syncing;

    /** Status poll (f_2 case 11): while ready, up to maxRetries rounds timeoutMillis apart. */
    public boolean ready;
    public int retryCount;
    public int maxRetries = readnummax;
    public long timeoutMillis = sleepTime;

    public MqttDeviceManager(String host) {
        this.host = host;
        this.callback = new TypedWrapper(0, this);
        sender.allowCoreThreadTimeOut(true);
    }

    /** Client id = userId, a count and the time (MultipleMQTT.setService); the broker is this manager's host. */
    public void setClientAddress(String userId) {
        setService(userId + "-" + made.incrementAndGet() + "-");
        this.service = "tcp://" + host + ":" + prot;
    }

    /** Subscribes dev_pub_<mac> for every key and the presence topics (MultipleMQTT.setTopic). */
    public void setDeviceMap(Hashtable<String, String> macToHost) {
        setTopic(macToHost);
    }

    public void reconnectThrottled() {
        connService();
    }

    @Override
    public void subscribe() {
        client = mClient;
        if (closed) {
            // Paho refuses a disconnect from its own callback thread.
            new Thread(this::disconnect).start();
            return;
        }
        super.subscribe();
    }

    /** Subscribed: ask every light that has not answered yet, in rounds (f_2 case 11). */
    @Override
    public void read() {
        ready = true;
        retryCount = 0;
        new Thread(new f_2(11, this)).start();
    }

    @Override
    public void disconnect() {
        closed = true;
        isOptions = true;
        wifiColors.clear();
        subscribed.clear();
        try {
            if (mClient != null) {
                mClient.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public boolean isSubscribed(String mac) {
        return isRead(mac);
    }

    public boolean isReady(String mac) {
        return isRead(mac);
    }

    public boolean isOnline(String mac) {
        return isRead(mac);
    }

    /** Status query (QUERY), sent after one second. */
    public void requestState(String mac) {
        readLightState(mac);
    }

    public void query(String mac) {
        readLightState(mac);
    }

    public void publish(String mac, byte[] frame) {
        sendData(mac, frame, 0);
    }

    public void send(String mac, byte[] frame) {
        sendData(mac, frame, 0);
    }

    public void publishRaw(String mac, byte[] frame) {
        sendData(mac, frame);
    }

    /** Clock (CLOCK). */
    public void sendTimeSync(String mac) {
        checkdate(mac);
    }

    public void syncClock(String mac) {
        checkdate(mac);
    }

    /** Power of the whole light (channel 0) or of one route (channel 2: W/WW). */
    public void setWifiOpen(String mac, int channel, boolean on) {
        if (channel == 0) {
            open(mac, on, false);
            return;
        }
        sendIfRead(mac, BleCommands.getInstance().buildModeFrame(channel, on).clone());
    }

    public void setPower(String mac, int channel, boolean on) {
        setWifiOpen(mac, channel, on);
    }

    public void sendSwitch(String mac, int channel, boolean on) {
        setWifiOpen(mac, channel, on);
    }

    /** The switch frame with byte 1 = value, as the BLE side writes it. */
    public void setSwitch(int value, String mac) {
        byte[] frame = BleCommands.getInstance().switchFrame.clone();
        frame[1] = (byte) value;
        sendIfRead(mac, frame);
    }

    /** Colour (RGB16), channels 0..10000 scaled by brightness 1..100. */
    public void sendRgbFrame(String mac, int r, int g, int b, int brightness, boolean wait) {
        sendRGB(mac, r, g, b, brightness, wait);
    }

    public void setColor(String mac, int r, int g, int b, int brightness, boolean wait) {
        sendRGB(mac, r, g, b, brightness, wait);
    }

    /** The last colour or white again at another brightness. */
    public void setBrightness(int brightness, String mac) {
        sendPro(mac, brightness, false);
    }

    /** White (WHT16): cold and warm 0..10000, brightness in byte 12. */
    public void sendColorAsync(String mac, int cw, int ww, int brightness, boolean wait) {
        sendw(mac, cw, ww, brightness, brightness, wait);
    }

    public void setWhite(String mac, int cw, int ww, int brightness, boolean wait) {
        sendw(mac, cw, ww, brightness, brightness, wait);
    }

    public void setWarmCold(String mac, int cw, int ww, int brightness, boolean wait) {
        sendw(mac, cw, ww, brightness, brightness, wait);
    }

    /** Colour following music or microphone (MIC16), channels scaled by brightness 1..100. */
    public void setMicColor(String mac, int r, int g, int b, int brightness) {
        if (brightness < 1) {
            brightness = 1;
        }
        if (brightness > 100) {
            brightness = 100;
        }
        sendIfRead(mac, BleCommands.getInstance().buildCycleFrame(r * brightness / 100, g * brightness / 100, b * brightness / 100, brightness).clone());
    }

    public void sendRgbFrameAlt(String mac, int r, int g, int b, int brightness) {
        setMicColor(mac, r, g, b, brightness);
    }

    /** 8-bit colour and white (RGBW8), as BleCommands.buildBrightnessFrame(r, g, b, w, brightness). */
    public void setRgbColor(String mac, int r, int g, int b, int w, int brightness, boolean wait) {
        sendIfRead(mac, BleCommands.buildBrightnessFrame(r, g, b, w, brightness));
    }

    public void setRgb(String mac, int r, int g, int b, int w, int brightness, boolean wait) {
        setRgbColor(mac, r, g, b, w, brightness, wait);
    }

    /** Custom colour sequence (COLORS). */
    public void sendColorMode(String mac, int[] colors, int type, int speed, int brightness) {
        sendIfRead(mac, BleCommands.buildColorFrame(colors, type, speed, brightness));
    }

    public void sendMultiColor(String mac, int[] colors, int type, int speed, int brightness) {
        sendColorMode(mac, colors, type, speed, brightness);
    }

    /** As MultipleMQTT's senders: off the caller's thread, and only to a light that has answered. */
    private void sendIfRead(final String mac, final byte[] frame) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (isRead(mac)) {
                    sendData(mac, frame, 0);
                }
            }
        });
    }
}
