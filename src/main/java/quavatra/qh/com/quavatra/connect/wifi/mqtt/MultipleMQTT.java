/*
 * Manages one shared MQTT connection to many lights, sending them fixed-size binary command frames
 * and turning their replies into cached per-device state. Callers get the singleton from init,
 * call setService and setTopic, then call connService. The connect callback subscribes, and a
 * successful subscribe starts a polling thread that asks each device that has not yet answered for
 * its state. Replies arrive in messageArrived, which fills isReads, wifiColors, colors and
 * timings. The command methods read those tables to choose values and firmware types, and most
 * send only once isReads marks the device as answered. Nearly every command builds and publishes
 * its frame on a new thread, so calls return before anything is sent.
 */
package quavatra.qh.com.quavatra.connect.wifi.mqtt;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import app.api.MqttTopics;

/**
 * 多灯连接使用的MQTT方法
 * MQTT 数据包含发送指令、读取指令
 */
public class MultipleMQTT {
    /**
     * Broker host and port; setService always builds the server URI from these two static values.
     */
    public static String url = "cloud.vendor.example";
    public static int prot = 1883;//端口设置

    /**
     * Passed as the QoS when a caller asks to wait; because its value is 0, the waiting and
     * non-waiting branches publish the same way.
     */
    public final int iswaitsend = 0;//向灯发送命令不需要阻塞
    public final boolean isdebug = false;
    /**
     * Created anew by initClient on each connection attempt, after the previous instance is
     * closed. It is null until the first attempt, and isConnected treats null as disconnected.
     */
    protected MqttAsyncClient mClient = null;
    private MqttConnectOptions mOptions;
    private OnlineState mOnlineState;
    /**
     * The single instance handed out by init.
     */
    private static MultipleMQTT mMQTTAdmin = null;
    private final int readsetnum = 20;
    /**
     * Devices publish on prefixRead plus their name, and this class subscribes to those topics;
     * commands go out on prefixWrite plus the name. messageArrived strips these prefixes from
     * incoming topics to recover the device name.
     */
    public String prefixRead = "dev_pub_";//读取
    public String prefixWrite = "dev_sub_";//写入
    /**
     * Keys are the device names set by setTopic; only the keys are read here, to build
     * subscriptions and to broadcast in sendData(byte[]).
     */
    public Hashtable<String, String> mTopics = new Hashtable<>();
    public ArrayList<String> aTopics = new ArrayList<String>();
    /**
     * Maps a device name to whether a 23-byte state reply has arrived. False means the device is
     * tracked but has not answered, so the poll in read() asks it again; a missing key means the
     * device is not tracked. isRead(mac) gates most commands on this table.
     */
    public Hashtable<String, Boolean> isReads = new Hashtable<String, Boolean>();
    /**
     * Last 178-byte timing frame per device, either received from it or edited by setLightTimming,
     * which writes into this same stored array.
     */
    public Hashtable<String, byte[]> timings = new Hashtable<String, byte[]>();//定时
    /**
     * wifiColors holds the full parsed state, including firmware type and on/off. colors holds
     * only the five channel levels and is also written by the send methods, so it reflects the
     * last command as well as the last reply.
     */
    public Hashtable<String, WifiColor> wifiColors = new Hashtable<String, WifiColor>();
    public Hashtable<String, MyColor> colors = new Hashtable<>();
    public Hashtable<String, Boolean> connecteds = new Hashtable<String, Boolean>();
    /**
     * Set by the subscribe and unsubscribe callbacks and cleared when the connection is lost;
     * connService uses it to choose between restarting the poll and redoing the subscription.
     */
    public boolean issubscribe = false;
    /**
     * On success it marks the subscription, re-enables polling with a fresh round budget and
     * starts read(), so devices are queried only after their reply topics are subscribed.
     */
    IMqttActionListener subscribecallback = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.e("1221", "getUserContext =" + iMqttToken.getUserContext());
            Log.e("2", "******* " + (System.currentTimeMillis() - subscribeT) + " *********");
            issubscribe = true;
            isread = true;
            readnum = 0;
            read();
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            Log.e("1221", "getUserContext =" + iMqttToken.getUserContext());
            Log.e("1221", "onFailure =" + throwable.getMessage());
            issubscribe = false;
        }
    };
    /**
     * Connection result handed to connect in initClient; on success it subscribes to the current
     * topics. A failure is only logged, and no retry is scheduled here.
     */
    IMqttActionListener myconnCallbac = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            subscribe();
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            issubscribe = false;
            Log.e("--", "onFailure exception " + throwable.getMessage());
        }
    };
    /**
     * Pause between polling rounds in read(), in milliseconds.
     */
    public long sleepTime = 3 * 1000;
    /**
     * Loop condition for the poll thread; clearData sets it to false so the poll ends at its next
     * check.
     */
    public boolean isread = true;

    protected MultipleMQTT() {
    }

    /**
     * Receives publish errors and disconnect notices; disconnect calls it without a null check, so
     * set it before disconnecting.
     */
    public void setmqttError(mqttError merror) {
        this.merror = merror;
    }

    /**
     * Listener for the presence, state, upgrade and reset events raised in messageArrived; every
     * call site checks it for null.
     */
    public void setOnlineState(OnlineState mOnlineState) {
        this.mOnlineState = mOnlineState;
    }

    public Thread mThread;
    /**
     * Counts the poll rounds run so far. All poll threads share it, so a second read() started
     * while one is running draws from the same budget of readnummax rounds.
     */
    public int readnum = 0;
    public int readnummax = 5;


    /**
     * Starts a background poll. Each round sends a state request to every tracked device still
     * marked unanswered, then sleeps for sleepTime. With readnum at 0 and readnummax at 5, rounds
     * 1 to 5 run and the sixth increment breaks the loop, so polling stops after about 15 seconds
     * unless readnum is reset. Each call creates a new thread and overwrites mThread.
     */
    public void read() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isread) {
                    readnum++;
                    if (readnum > readnummax) {
                        break;
                    }
                    // Iterating a copy keeps replies that update isReads during the round from
                    // disturbing the loop; a device that answers mid-round may still get one more
                    // request.
                    Hashtable<String, Boolean> tempread = new Hashtable<String, Boolean>();
                    tempread.putAll(isReads);
                    Log.e("read", "isReads " + isReads.size());
                    Log.e("read", "read " + tempread.size());
                    for (String mac : tempread.keySet()) {
                        if (!tempread.get(mac)) {
                            readLightState(mac);
                        }
                        try {
                            // Spaces requests 10 ms apart; each readLightState also waits one
                            // second on its own thread before sending.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mThread.start();
    }

    /**
     * Receives all broker events for the client. messageArrived dispatches first on the topic and
     * payload length and then on the first byte, and one message can match several branches.
     */
    protected MqttCallback callback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            Log.e("Lost", "cause " + throwable.getMessage());
            // Clearing isReads makes isRead false for every device, so gated commands stop until
            // new state replies arrive. Automatic reconnect is off, so a later connService call is
            // needed to connect again.
            isReads.clear();
            issubscribe = false;
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            byte[] msg = mqttMessage.getPayload();
            // Hex text of the payload, used only for logging.
            String msg_hex = "";
            for (int i = 0; i < msg.length; i++) {
                String str = String.format("%02x", msg[i]);
                msg_hex += str;
            }
            if (topic.contains("dev_pub_")) {
                Log.e("Arrived", "topic " + topic + " message len " + msg.length + " data=" + msg_hex);

            }
            // Broker presence topics: the name left after removing the matched topic text,
            // "clientid" and the connected/disconnected suffixes must be 17 characters long and
            // already tracked in isReads, otherwise the event is ignored.
            for (String topic_ : MqttTopics.brokerTopics) {
                if (topic.contains(topic_)) {
                    String str = new String(msg);
                    String stripped = topic.replace(topic_, "");
                    String mac = stripped.replace("clientid", "").replace("/disconnected", "").replace("/connected", "");

                    if (mac != null && mac.length() == 17) {
                        if (isReads.containsKey(mac)) {
                            // A connected event asks the device for fresh state. In either case
                            // the device is marked unanswered, so the poll keeps asking until a
                            // state reply sets it back to true.
                            boolean isOnline = !stripped.contains("/disconnected");
                            if (isOnline) {
                                readLightState(mac);
                            }
                            isReads.put(mac, false);
                            if (mOnlineState != null) {
                                mOnlineState.online(mac, isOnline);
                            }
                        }
                    }
                }
            }
            // A 178-byte frame seen on a command topic triggers a clock sync to that device; a
            // 178-byte frame on a reply topic is a timing table and is cached for setLightTimming
            // to edit.
            if (topic.contains(prefixWrite) && msg.length == 178) {
                String name = topic.replace(prefixWrite, "");
                checkdate(name);
            }
            if (topic.contains(prefixRead) && msg.length == 178) {
                String name = topic.replace(prefixRead, "");
                timings.put(name, msg);
            }
            // A 16-byte frame starting with 0xA7 reports an upgrade result: a second byte of 0xF0
            // is passed on as true, and any other value as false.
            String dev = topic.replace(prefixRead, "");
            //wifi module upgrade
            if (topic.contains(prefixRead) && msg != null && msg.length == 16 && (msg[0] & 0xff) == (0xA7)) {
                if ((msg[1] & 0xff) == (0xF0)) {
                    if (mOnlineState != null) {
                        mOnlineState.upgrade(dev, true);
                    }
                } else {
                    if (mOnlineState != null) {
                        mOnlineState.upgrade(dev, false);
                    }
                }
            }
            //wifi module reset device
            if (topic.contains(prefixRead) && msg != null && msg.length == 16 && (msg[0] & 0xff) == (0xAE)) {
                // A reset reply starts with 0xAE: a second byte of 0xF1 reports true and 0x1F
                // reports false, and any other second byte is ignored.
                if ((msg[1] & 0xff) == (0xF1)) {
                    if (mOnlineState != null) {
                        String dev_t = topic.replace(prefixRead, "");
                        mOnlineState.resetDevice(dev_t, true);
                    }
                } else if ((msg[1] & 0xff) == (0x1F)) {
                    if (mOnlineState != null) {
                        String dev_t = topic.replace(prefixRead, "");
                        mOnlineState.resetDevice(dev_t, false);
                    }
                }
            }
            // light state
            if (topic.contains(prefixRead) && msg.length == 23 && msg[0] == (0x11)) {
                // A 23-byte reply starting with 0x11 is the device state. Marking the device
                // answered here is what lets the command methods send to it.
                String name = topic.replace(prefixRead, "");
                isReads.put(name, true);
                // Each channel is a little-endian 16-bit value, low byte first, capped at 10000.
                // Example: bytes 0x88 and 0x13 give 136 + 19 × 256 = 5000, while 0x20 and 0x4E
                // give 20000, which is stored as 10000.
                int r = (msg[1] & 0xff) + (msg[2] & 0xff) * 256;
                if (r <= 0) {
                    r = 0;
                }
                if (r >= 10000) {
                    r = 10000;
                }
                int g = (msg[3] & 0xff) + (msg[4] & 0xff) * 256;
                if (g <= 0) {
                    g = 0;
                }
                if (g >= 10000) {
                    g = 10000;
                }
                int b = (msg[5] & 0xff) + (msg[6] & 0xff) * 256;
                if (b <= 0) {
                    b = 0;
                }
                if (b >= 10000) {
                    b = 10000;
                }
                int ww = (msg[7] & 0xff) + (msg[8] & 0xff) * 256;
                if (ww <= 0) {
                    ww = 0;
                }
                if (ww >= 10000) {
                    ww = 10000;
                }
                int cw = (msg[9] & 0xff) + (msg[10] & 0xff) * 256;
                if (cw <= 0) {
                    cw = 0;
                }
                if (cw >= 10000) {
                    cw = 10000;
                }
                // These two values, like speed and xiao, are read as signed bytes, so anything
                // above 127 becomes negative.
                int pr = msg[11];
                int pc = msg[12];
                // mod is built unsigned from two bytes, so it is never below zero.
                int mod = (msg[13] & 0xff) + (msg[14] & 0xff) * 256;
                if (mod <= 0) {
                    mod = 0;
                }
                int speed = msg[15];
                int xiao = msg[17];
                int ver = msg[18] & 0xff;
                int vtype = msg[20] & 0xff;
                WifiColor wifiColor = new WifiColor();
                MyColor color = new MyColor();
                wifiColor.r = r;
                color.r = r;
                wifiColor.g = g;
                color.g = g;
                wifiColor.b = b;
                color.b = b;
                wifiColor.ww = ww;
                color.ww = ww;
                wifiColor.cw = cw;
                color.cw = cw;
                wifiColor.rgbp = pr;
                wifiColor.cwp = pc;
                wifiColor.mod = mod;
                wifiColor.firmware = ver;
                wifiColor.firmwareytpe = vtype;
                // The open flag is true only when byte 19 equals 35; any other value means off.
                if ((msg[19] & 0xff) == 35) {
                    wifiColor.isOpen = true;
                } else {
                    wifiColor.isOpen = false;
                }
                // A reply with every channel at zero and pr equal to 30 is shown as full warm
                // white, but only for firmware types 244 and 245; other types keep the zeros.
                if (r + g + b + ww + cw == 0 && pr == 30) {
                    if (vtype == 244 || vtype == 245) {
                        wifiColor.ww = 10000;
                        color.ww = 10000;
                    }
                }
                // Each state reply also triggers a timing read at QoS 1, which keeps timings
                // current.
                readLightTiming(name);
                wifiColors.put(name, wifiColor);
                colors.put(name, color);
                if (mOnlineState != null) {
                    mOnlineState.online(name, true);
                }
            }
        }


        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

        }
    };
    /**
     * setService replaces this with the full tcp URI that initClient connects to.
     */
    protected String service = url;//默认的服务器地址
    /**
     * Subscription list used by subscribe; setTopic rebuilds it from the device names.
     */
    private String[] topics = new String[]{"topic1", "topic2", "topic3"};//默认订阅的主题
    private String clientId;

    /**
     * Returns the shared instance, creating it on the first call; the constructor is not public,
     * so outside callers go through here.
     */
    public static MultipleMQTT init() {
        if (mMQTTAdmin == null) {
            mMQTTAdmin = new MultipleMQTT();
        }
        return mMQTTAdmin;
    }

    /**
     * 设置服务器地址与端口号
     * @param service
     */
    public void setService(String service) {
        // The URI always uses the static url and prot, while the argument only prefixes the client
        // id. The current millisecond time is appended so repeated calls give different ids.
        // Setting isOptions lets connService proceed.
        long t = System.currentTimeMillis();
        this.service = "tcp://" + url + ":" + prot;
        clientId = service + t;
        isOptions = true;
    }

    /**
     * Replaces the device set and rebuilds the subscription list as each device's read topic plus
     * the broker presence topics. Devices new to isReads start unanswered, devices already present
     * keep their state, and entries for devices no longer listed stay. Nothing is subscribed here;
     * connService applies the new list.
     */
    public void setTopic(Hashtable<String, String> t) {
        try {
            mTopics.clear();
            mTopics.putAll(t);
            aTopics.clear();
        } catch (Exception e) {
            aTopics.clear();
        }
        isread = true;
        readnum = 0;
        Iterator<String> keyset = mTopics.keySet().iterator();
        try {

            while (keyset.hasNext()) {
                String mac = keyset.next();
                String temp = prefixRead + mac;
                aTopics.add(temp);
                if (!isReads.containsKey(mac)) {
                    isReads.put(mac, false);
                }
            }
            for (String mac : MqttTopics.brokerWildcardTopics) {
                aTopics.add(mac);
            }
            // The topics array is swapped for a new one, while unsubscribe still uses
            // msubscribeTopics, the list actually subscribed before.
            topics = new String[aTopics.size()];
            for (int i = 0; i < aTopics.size(); i++) {
                topics[i] = aTopics.get(i);
            }
        } catch (java.util.ConcurrentModificationException e) {
            Log.e("error", "ConcurrentModificationException " + e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("error", "ArrayIndexOutOfBoundsException " + e.getMessage());
        } catch (Exception e) {

        }
    }

    /**
     * Same rebuild as the other overload, but without the broker presence topics, and it also
     * resets connecteds to false for each device.
     */
    public void setTopic(Hashtable<String, String> t, boolean a) {
        mTopics.clear();
        mTopics.putAll(t);
        aTopics.clear();
        connecteds.clear();
        isread = true;
        readnum = 0;
        Iterator<String> keyset = mTopics.keySet().iterator();
        try {
            while (keyset.hasNext()) {
                String mac = keyset.next();
                String temp = prefixRead + mac;
                aTopics.add(temp);
                connecteds.put(mac, false);
                if (!isReads.containsKey(mac)) {
                    isReads.put(mac, false);
                }
            }
            topics = new String[aTopics.size()];
            for (int i = 0; i < aTopics.size(); i++) {
                topics[i] = aTopics.get(i);
            }
        } catch (java.util.ConcurrentModificationException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Drops cached state and stops polling. Setting isread to false ends the poll at its next loop
     * check; stop is also attempted, and the UnsupportedOperationException it throws on Android is
     * swallowed.
     */
    public void clearData() {
        isReads.clear();
        wifiColors.clear();
        issubscribe = false;
        isread = false;
        if (mThread != null && mThread.isAlive()) {
            try {
                mThread.stop();
            } catch (UnsupportedOperationException e) {

            }
        }
    }

    public int errorNum = 0;

    private mqttError merror;

    /**
     * Callback for the owner: sendData reports publish errors through mqttError, and disconnect
     * reports through connection.
     */
    public interface mqttError {
        void mqttError(String msg);

        void connection(boolean isconn, String state);

        void connectionLost();
    }

    private long timeconn = -1;

    /**
     * 连接
     */
    public synchronized void connService() {
        // Runs only after setService, disconnect or a failed attempt has set isOptions, and
        // ignores calls within 100 ms of the previous one (tt holds that time). Without a live
        // client it starts a new connection. With one, it restarts the poll if subscribed, or else
        // unsubscribes the old list and resubscribes the current topics.
        errorNum = 0;
        if (!isOptions) {
            return;
        }
        //开始连接
        long tt = System.currentTimeMillis();
        if (tt - this.tt < 100) {
            return;
        }
        this.tt = tt;
        // The options are rebuilt on this thread before initClient receives mOptions, because the
        // helper calls run directly rather than start.
        initMqttConnectionOptions();
        if (!isConnected()) {
            initClient(service, clientId, callback, mOptions, topics);
        } else {
            if (issubscribe) {
                read();
            } else {
                unsubscribe(true);
            }
        }
        readNum = 0;
        isRead = false;
    }

    /**
     * 订阅主题
     */
    public void subscribe() {
        // Records the start time that the success callback logs. Every topic gets QoS 0, and the
        // subscribed list is saved in msubscribeTopics for a later unsubscribe. When not
        // connected, nothing is sent and no callback fires.
        subscribeT = System.currentTimeMillis();
        if (topics != null) {
            int[] qos = new int[0];
            if (topics.length > 0) {
                qos = new int[topics.length];
                for (int i = 0; i < qos.length; i++) {
                    qos[i] = 0;
                    Log.e("--", "subscribe " + topics[i] + " qos=" + qos[i]);
                }
            }
            try {
                if (isConnected()) {
                    msubscribeTopics = topics;
                    mClient.subscribe(topics, qos, "123", subscribecallback);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消订阅-用以更新主题
     */
    public void unsubscribe(boolean issubscribe) {
        // Removes the previously subscribed list and, on success, subscribes to the current
        // topics, so a changed setTopic list takes effect without reconnecting. The failure
        // handler writes the field through MultipleMQTT.this because the parameter shadows it.
        Log.e("--", "unsubscribe");
        if (topics != null) {
            int[] qos = new int[0];
            if (topics.length > 0) {
                qos = new int[topics.length];
                for (int i = 0; i < qos.length; i++) {
                    qos[i] = 0;
                }
            }
            try {
                if (isConnected()) {
                    IMqttActionListener callback = new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            subscribe();
                        }

                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                            Log.e("unsubscribe", "unsubscribe onFailure");
                            MultipleMQTT.this.issubscribe = false;
                        }
                    };
                    mClient.unsubscribe(msubscribeTopics, "unsubscribe", callback);
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化参数
     */
    private void initMqttConnectionOptions() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                mOptions = new MqttConnectOptions();
                // With no automatic reconnect and a clean session, a lost client must be rebuilt
                // through connService, and subscriptions are made again after each connect.
                mOptions.setAutomaticReconnect(false);
                mOptions.setCleanSession(true);
                mOptions.setConnectionTimeout(10);
                mOptions.setKeepAliveInterval(60);
                mOptions.setMaxInflight(1000);
                mOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            }
        });
        t.run();
    }


    /**
     * Connects on a new thread. Attempts within 8 seconds of the last one return silently, so a
     * rapid second connService does nothing. The old client is closed before a new one with
     * in-memory persistence replaces it, and the callback is set before connect so no early
     * message is missed. An MqttException re-arms isOptions.
     */
    private  synchronized void initClient(String serverURI, String clientId,
                                    MqttCallback callback, MqttConnectOptions options, String[] topics) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long tt1 = System.currentTimeMillis();
                    if (tt1 - conntime <= 8 * 1000) {
                        return;
                    }
                    conntime = tt1;
                    if (mClient != null) {
                        try {
                            mClient.close();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    MemoryPersistence persistence = new MemoryPersistence();
                    mClient = new MqttAsyncClient(serverURI, clientId, persistence);
                    mClient.setCallback(callback);
                    mClient.connect(options, myconnCallbac);
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (ExceptionInInitializerError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (MqttException e) {
                    String emsg = e.getMessage() + " 970 " + e.getCause() + " " + e.getReasonCode() + " " + e.getLocalizedMessage();
                    isOptions = true;//再次连接
                    Log.e("-1-", emsg);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Time of the last connection attempt, used for the 8-second spacing in initClient.
     */
    public long conntime = -1;

    /**
     * 定时
     *
     * @param mac
     * @param pos 0-5
     * @param isw
     */
    public void setLightTimming(String mac, int pos, boolean isw) {
        // Edits slot pos of the cached timing table in place and sends it. Nothing happens unless
        // a 178-byte table for mac was received first and pos is 0 to 5. Each slot is 29 bytes
        // starting at 29 × pos + 2, so slot 0 covers bytes 2 to 30 and slot 5 covers 147 to 175,
        // just before the checksum at 176.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!timings.containsKey(mac)) {
                    return;
                }
                byte[] data = timings.get(mac);
                if (data == null || data.length != 178) {
                    return;
                }
                if (pos < 0) {
                    return;
                }
                if (pos >= 6) {
                    return;
                }
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // The header 0xCC 0xF0 and the trailer 0xDD at 177 frame the write; only the
                // two-digit year (year modulo 100), the month and the day are stamped into the
                // slot.
                data[0] = (byte) 0xCC;
                data[1] = (byte) 0xF0;
                int num = 29 * pos + 2;
                data[num] = isw ? (byte) 0xF0 : (byte) 0x0F;
                data[num + 1] = (byte) (year % 100);//year
                data[num + 2] = 0;
                data[num + 3] = (byte) month;//month
                data[num + 4] = (byte) day;//day
                data[num + 7] = 0;
                data[num + 28] = (byte) 0x0F;
                data[177] = (byte) 0xDD;
                char check = 0x00;
                // XOR of bytes 1 to 175. The char arithmetic keeps the sign bits of negative
                // bytes, but the final mask leaves only the low eight bits, which equal the XOR of
                // the raw bytes.
                for (int index = 1; index < 176; index++) {
                    check ^= data[index];
                }
                data[176] = (byte) (check & 0xff);
                // Sends only when connected and then resyncs the device clock; the edited table is
                // cached even when nothing is sent.
                if (isConnected()) {
                    sendData(mac, data);
                    checkdate(mac);
                }
                timings.put(mac, data);
            }
        });
        thread.start();
    }

    public void setLightTimming(String mac, int pos, boolean on, boolean isw, int h, int m, int day) {
        // Full slot edit: besides the enable byte and date, it writes hour h, minute m, the day
        // value at offset 8 and the on/off byte (0x23 or 0x24) at offset 9. It has the same
        // preconditions as the shorter overload, but no clock sync follows.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!timings.containsKey(mac)) {
                    return;
                }
                byte[] data = timings.get(mac);
                if (data == null || data.length != 178) {
                    return;
                }
                if (pos < 0) {
                    return;
                }
                if (pos >= 6) {
                    return;
                }
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day_ = calendar.get(Calendar.DAY_OF_MONTH);
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                data[0] = (byte) 0xCC;
                data[1] = (byte) 0xF0;
                int num = 29 * pos + 2;
                data[num] = isw ? (byte) 0xF0 : (byte) 0x0F;
                data[num + 1] = (byte) (year % 100);//year
                data[num + 2] = 0;
                data[num + 3] = (byte) month;//month
                data[num + 4] = (byte) day_;//day
                data[num + 5] = (byte) h;
                data[num + 6] = (byte) m;
                data[num + 7] = 0;
                data[num + 8] = (byte) day;
                data[num + 9] = on ? (byte) 0x23 : (byte) 0x24;
                data[num + 28] = (byte) 0x0F;
                data[177] = (byte) 0xDD;
                char check = 0x00;
                for (int index = 1; index < 176; index++) {
                    check ^= data[index];
                }
                data[176] = (byte) (check & 0xff);
                if (isConnected()) {
                    sendData(mac, data);
                }
                timings.put(mac, data);
            }
        });
        thread.start();
    }

    /**
     * 读取名称为 mac 的设备上的定时
     *
     * @param mac
     */
    public void readLightTiming(String mac) {
        // Sends the timing read request to one device at QoS 1, blocking its thread until
        // delivery. It waits for a connection by counting attempts: the fifth increment breaks
        // before sleeping, so at most four one-second waits come before the final check.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int errornum = 0;
                byte[] data = new byte[178];
                data[0] = (byte) 0xCC;
                data[1] = 0x0F;
                data[177] = (byte) 0xDD;
                char check = 0x00;
                // Only byte 1 (0x0F) is non-zero among bytes 1 to 175, so the checksum comes out
                // as 0x0F.
                for (int index = 1; index < 176; index++) {
                    check ^= data[index];
                }
                data[176] = (byte) (check & 0xff);
                while (!isConnected()) {
                    errornum++;
                    if (errornum >= 5) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e("ee", "" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                if (isConnected()) {
                    sendData(mac, data, 1);
                }
            }
        });
        thread.start();
    }

    public void readLightTiming() {
        // Sends the same request to every device in mTopics at QoS 0 through sendData(byte[]),
        // after the same wait for a connection.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int errornum = 0;
                byte[] data = new byte[178];
                data[0] = (byte) 0xCC;
                data[1] = 0x0F;
                data[177] = (byte) 0xDD;
                char check = 0x00;
                for (int index = 1; index < 176; index++) {
                    check ^= data[index];
                }
                data[176] = (byte) (check & 0xff);
                while (!isConnected()) {
                    errornum++;
                    if (errornum >= 5) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e("ee", "" + e.getMessage());
                        e.printStackTrace();
                    }

                }
                if (isConnected()) {
                    sendData(data);
                }

            }
        });
        thread.start();
    }

    /**
     * Publishes to the device's command topic and blocks until the client reports completion for
     * the given QoS. synchronized serializes all three sendData overloads on this instance, so one
     * slow QoS 1 publish delays every other send. An MqttException is passed to merror when it is
     * set.
     */
    public synchronized void sendData(String mac, byte[] message, int qos) {
        Log.e("mqtt sendData", "sendData qos=" + qos);
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(message);
        mqttMessage.setQos(qos);
        mqttMessage.setRetained(false);
        try {
            mClient.publish(prefixWrite + mac, mqttMessage).waitForCompletion();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            String emsg = e.getMessage() + " " + e.getCause();
            Log.e("emsg", "emsg=" + emsg);
            if (merror != null) {
                merror.mqttError(emsg);
            }
            e.printStackTrace();
        }
    }

    public synchronized void sendData(String mac, byte[] message) {
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(message);
        mqttMessage.setQos(0);
        long t = System.currentTimeMillis();
        mqttMessage.setRetained(false);
        try {
            mClient.publish(prefixWrite + mac, mqttMessage).waitForCompletion();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            String emsg = e.getMessage() + " " + e.getCause();
            if (merror != null) {
                merror.mqttError(emsg);
            }
            e.printStackTrace();
        }
    }

    public Hashtable<String, Long> sendTimes = new Hashtable<String, Long>();

    /**
     * Sends one message to every device in mTopics, 20 ms apart, without waiting for completion. A
     * change to mTopics during the loop ends the broadcast, and the remaining devices are skipped
     * without notice.
     */
    public synchronized void sendData(byte[] message) {
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(message);
        mqttMessage.setQos(0);
        mqttMessage.setRetained(false);
        try {
            Iterator<String> keyset = mTopics.keySet().iterator();
            while (keyset.hasNext()) {
                String name = keyset.next();
                mClient.publish(prefixWrite + name, mqttMessage);
                Thread.sleep(20);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            String emsg = e.getMessage() + " " + e.getCause();
            if (merror != null) {
                merror.mqttError(emsg);
            }
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (java.util.ConcurrentModificationException e) {
        }
    }


    /**
     * True only when a client exists and reports itself connected.
     */
    public boolean isConnected() {
        if (mClient == null) {
            return false;
        } else {
            return mClient.isConnected();
        }
    }

    /**
     * Closes the connection and clears cached state, and re-arms isOptions so a later connService
     * can reconnect. Because isReads is cleared, gated commands stay blocked until new state
     * replies arrive.
     */
    public void disconnect() {
        isOptions = true;
        wifiColors.clear();
        isReads.clear();

        try {
            if (mClient != null) {
                mClient.disconnect();
                merror.connection(false, "disconnect");
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as disconnect, but passes the caller's label to the connection notice.
     */
    public void disconnect(String from) {
        isOptions = true;
        isReads.clear();
        wifiColors.clear();
        try {
            if (mClient != null) {
                mClient.disconnect();
                merror.connection(false, from);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换为RGB模式
     *
     * @param mac
     * @param brightness 亮度 0-100
     */
    public void sendRGB(String mac, int brightness, boolean iswait) {
        // Uses the cached color, or 10000 on each channel when none exists, scaled by brightness
        // clamped to 1–100. Example: r of 10000 at brightness 50 gives 5000, sent as low byte 0x88
        // and high byte 0x13. A missing cache entry is created from the unscaled values with both
        // whites at zero.
        int r = 10000;
        int g = 10000;
        int b = 10000;
        if (colors.containsKey(mac)) {
            MyColor color = colors.get(mac);
            r = color.r;
            g = color.g;
            b = color.b;
        }
        if (brightness < 1) {
            brightness = 1;
        }
        if (brightness > 100) {
            brightness = 100;
        }

        if (!colors.containsKey(mac)) {
            MyColor color = new MyColor();
            color.cw = 0;
            color.ww = 0;
            color.r = r;
            color.g = g;
            color.b = b;
            colors.put(mac, color);
        }
        int cacheR = r * brightness / 100, cacheG = g * brightness / 100, cacheB = b * brightness / 100, cachebr = brightness;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                // Frame layout: command byte 0x29, three little-endian channels, brightness at 11,
                // 0x0f at 13, the XOR of bytes 1 to 13 at 14 and an end byte at 15. It is sent
                // only after the device has answered a state read.
                meg[0] = 0x29;
                meg[1] = (byte) (cacheR & 0xff);
                meg[2] = (byte) ((cacheR >> 8) & 0xff);
                meg[3] = (byte) (cacheG & 0xff);
                meg[4] = (byte) ((cacheG >> 8) & 0xff);
                meg[5] = (byte) (cacheB & 0xff);
                meg[6] = (byte) ((cacheB >> 8) & 0xff);
                meg[7] = 0x00;
                meg[8] = 00;
                meg[9] = (byte) (00);
                meg[10] = (byte) (00);
                meg[11] = (byte) (cachebr);
                meg[12] = 00;
                meg[13] = (byte) (0x0f);
                meg[14] = 00;
                meg[15] = 0x29;
                char check = 0;
                for (int m = 1; m < 14; m++) {
                    check ^= meg[m];
                }
                meg[14] = (byte) (check & 0xff);
                if (isRead(mac)) {
                    // iswaitsend is 0, so both branches publish at QoS 0.
                    if (iswait) {
                        sendData(mac, meg, iswaitsend);
                    } else {
                        sendData(mac, meg, 0);
                    }
                }
            }
        });
        thread.start();
    }

    public void sendPro(String mac, int brightness, boolean iswait) {
        // Chooses white or RGB output from cached state: colors first, then wifiColors, otherwise
        // 10000 on all channels. Any non-zero white channel is replaced by 10000 × brightness /
        // 100, so ww of 3000 at brightness 40 becomes 4000, and goes through sendw; otherwise
        // sendRGB rescales the cached RGB. With no cache at all, both whites are non-zero, so full
        // white is sent.
        int r = 10000;
        int g = 10000;
        int b = 10000;
        int ww = 10000;
        int cw = 10000;
        if (colors.containsKey(mac)) {
            MyColor color = colors.get(mac);
            r = color.r * brightness / 100;
            g = color.g * brightness / 100;
            b = color.b * brightness / 100;
            ww = color.ww;
            cw = color.cw;
        } else {
            if (wifiColors.containsKey(mac)) {
                WifiColor color = wifiColors.get(mac);
                if (color != null) {
                    r = color.r * brightness / 100;
                    g = color.g * brightness / 100;
                    b = color.b * brightness / 100;
                    ww = color.ww * brightness / 100;
                    cw = color.cw * brightness / 100;
                }
            }
        }
        if (ww != 0) {
            ww = 10000 * brightness / 100;
        }
        if (cw != 0) {
            cw = 10000 * brightness / 100;
        }
        if (ww != 0 || cw != 0) {
            sendw(mac, cw, ww, 0, brightness, iswait);
        } else {
            sendRGB(mac, brightness, iswait);
        }

    }

    /**
     * 设置rgb
     *
     * @param mac
     * @param r
     * @param g
     * @param b
     * @param brightness 亮度 0-100
     */
    public void sendRGB(String mac, int r, int g, int b, int brightness, boolean iswait) {
        if (brightness < 1) {
            brightness = 1;
        }
        if (brightness > 100) {
            brightness = 100;
        }
        // Unlike the brightness-only overload, this frame starts with command byte 0x28; the
        // channels are scaled the same way after clamping.
        int cacheR = r * brightness / 100, cacheG = g * brightness / 100, cacheB = b * brightness / 100, cachebr = brightness;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = 0x28;
                meg[1] = (byte) (cacheR & 0xff);
                meg[2] = (byte) ((cacheR >> 8) & 0xff);
                meg[3] = (byte) (cacheG & 0xff);
                meg[4] = (byte) ((cacheG >> 8) & 0xff);
                meg[5] = (byte) (cacheB & 0xff);
                meg[6] = (byte) ((cacheB >> 8) & 0xff);
                meg[7] = 0x00;
                meg[8] = 00;
                meg[9] = (byte) (00);
                meg[10] = (byte) (00);
                meg[11] = (byte) (cachebr);
                meg[12] = 00;
                meg[13] = (byte) (0x0f);
                meg[14] = 00;
                meg[15] = 0x29;
                char check = 0;
                for (int m = 1; m < 14; m++) {
                    check ^= meg[m];
                }
                meg[14] = (byte) (check & 0xff);
                // Sends only for firmware types 0xF3, 0xF4 and 0xF5, and any other type returns
                // without touching colors. If wifiColors has no entry, nothing is sent but colors
                // is still updated. colors keeps the unscaled r, g and b so sendPro can rescale
                // them later.
                if (isRead(mac)) {
                    if (wifiColors.containsKey(mac)) {
                        WifiColor color = wifiColors.get(mac);
                        if (color != null) {
                            if (color.firmwareytpe == 0xF3 || color.firmwareytpe == 0xF4 || color.firmwareytpe == 0xF5) {
                                if (iswait) {
                                    sendData(mac, meg, iswaitsend);
                                } else {
                                    sendData(mac, meg, 0);
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    if (colors.containsKey(mac)) {
                        MyColor color = colors.get(mac);
                        color.cw = 0;
                        color.ww = 0;
                        color.r = r;
                        color.g = g;
                        color.b = b;
                        colors.put(mac, color);
                    } else {
                        MyColor color = new MyColor();
                        color.cw = 0;
                        color.ww = 0;
                        color.r = r;
                        color.g = g;
                        color.b = b;
                        colors.put(mac, color);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * 设置单灯白色
     *
     * @param mac
     * @param cw         冷白 0-10000 取值范围
     * @param ww         暖白 0-10000 取值范围
     * @param xiao      0x00
     * @param brightness 亮度
     */
    public void sendw(String mac, int cw, int ww, int xiao, int brightness, boolean iswait) {
        // Builds a white-only frame: the RGB bytes are zero, warm white goes at bytes 7–8 and cool
        // white at 9–10 (little-endian), xiao at 12 and 0xf0 at 13. colors is set to these whites
        // with RGB at zero before any check, so it changes even when nothing is sent. Firmware
        // type 0xF3 gets no frame, while a device absent from wifiColors still gets one if isRead
        // is true.
        int cacheCw = cw, cacheWw = ww, cacheXiao = xiao;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = 0x28;
                meg[1] = 0x00;
                meg[2] = 0x00;
                meg[3] = 0x00;
                meg[4] = 0x00;
                meg[5] = 0x00;
                meg[6] = 0x00;
                meg[7] = (byte) (cacheWw & 0xff);
                meg[8] = (byte) ((cacheWw >> 8) & 0xff);
                meg[9] = (byte) (cacheCw & 0xff);
                meg[10] = (byte) ((cacheCw >> 8) & 0xff);
                meg[11] = 00;
                meg[12] = (byte) (cacheXiao & 0xff);
                meg[13] = (byte) (0xf0);
                meg[14] = 00;
                meg[15] = 0x29;
                char check = 0;
                for (int m = 1; m < 14; m++) {
                    check ^= meg[m];
                }
                meg[14] = (byte) (check & 0xff);
                if (colors.containsKey(mac)) {
                    MyColor color = colors.get(mac);
                    color.ww = cacheWw;
                    color.cw = cacheCw;
                    color.r = 0;
                    color.g = 0;
                    color.b = 0;
                    colors.put(mac, color);
                } else {
                    MyColor color = new MyColor();
                    color.ww = cacheWw;
                    color.cw = cacheCw;
                    color.r = 0;
                    color.g = 0;
                    color.b = 0;
                    colors.put(mac, color);
                }
                WifiColor color = wifiColors.get(mac);
                if (color != null) {
                    if (color.firmwareytpe == 0xF3) {
                        return;
                    }
                }
                if (color != null) {
                    int firmware = color.firmwareytpe;
                }

                if (isRead(mac)) {
                    if (iswait) {
                        sendData(mac, meg, iswaitsend);
                    } else {
                        sendData(mac, meg, 0);
                    }
                }
            }
        });
        thread.start();
    }

    public void sendmod(String mac, int mod, int speed, int brightness) {
        // Mode, speed and brightness are each sent as a single low byte, so values above 255 wrap;
        // for example, 300 is sent as 44. The frame goes out only if the device has answered and
        // its firmware type is 0xF3, 0xF4 or 0xF5, and nothing is sent when it has no wifiColors
        // entry.
        int mac_mod = mod, mac_speed = speed, mac_brightness = brightness;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = (byte) 0x66;
                meg[1] = (byte) ((mac_mod) & 0xff);
                meg[2] = (byte) 00;
                meg[3] = (byte) ((mac_speed) & 0xff);
                meg[4] = (byte) 00;
                meg[5] = (byte) ((mac_brightness) & 0xff);
                meg[6] = (byte) (00);
                meg[7] = (byte) (00);
                meg[8] = (byte) (00);
                meg[9] = 00;
                meg[10] = (byte) (00);
                meg[11] = 00;
                meg[12] = 00;
                meg[13] = 00;
                meg[14] = 00;
                meg[15] = (byte) 0x99;
                char check = 0;
                for (int m = 1; m < 14; m++) {
                    check ^= meg[m];
                }
                meg[14] = (byte) (check & 0xff);
                if (isRead(mac)) {
                    if (wifiColors.containsKey(mac)) {
                        WifiColor color = wifiColors.get(mac);
                        if (color != null) {
                            if (color.firmwareytpe == 0xF3 || color.firmwareytpe == 0xF4 || color.firmwareytpe == 0xF5) {
                                sendData(mac, meg, 0);
                            } else {
                                return;
                            }
                        }
                    }
                }

            }
        });
        thread.start();
    }

    /**
     * 同步时间
     *
     * @param mac
     */
    public void checkdate(String mac) {
        // Sends the local date and time as a clock sync, without checking isRead or the
        // connection. week is DAY_OF_WEEK minus 1, giving 0 for Sunday through 6 for Saturday; the
        // switch keeps 1–6 unchanged and leaves Sunday at 0. The year is split little-endian over
        // bytes 1 and 2.
        Log.e("mac", "checkdate " + mac);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH) + 1;
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int mHours = calendar.get(Calendar.HOUR_OF_DAY);
        final int mMinutes = calendar.get(Calendar.MINUTE);
        final int mSeconds = calendar.get(Calendar.SECOND);
        int mweek = 0;
        switch (week) {
            case 1:
                mweek = 0x01;
                break;
            case 2:
                mweek = 0x02;
                break;
            case 3:
                mweek = 0x03;
                break;
            case 4:
                mweek = 0x04;
                break;
            case 5:
                mweek = 0x05;
                break;
            case 6:
                mweek = 0x06;
                break;
        }
        final int mweek1 = mweek;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = (byte) 0xb0;
                meg[1] = (byte) ((mYear) & 0xff);
                meg[2] = (byte) ((mYear >> 8) & 0xff);
                meg[3] = (byte) (mMonth);
                meg[4] = (byte) (mDay);
                meg[5] = (byte) ((mHours));
                meg[6] = (byte) (mMinutes);
                meg[7] = (byte) (mSeconds);
                meg[8] = (byte) (mweek1);
                meg[9] = (byte) 0xf0;
                meg[10] = (byte) (00);
                meg[11] = (byte) 00;
                meg[12] = 00;
                meg[13] = 00;
                meg[14] = 00;
                meg[15] = (byte) 0xb1;
                char check = 0;
                for (int m = 1; m < 14; m++) {
                    check ^= meg[m];
                }
                meg[14] = (byte) (check & 0xff);
                sendData(mac, meg);
            }
        });
        thread.start();

    }

    /**
     * Sends the timing read request to every device at once, without the connection wait used by
     * readLightTiming(); the single-device variant below likewise publishes at QoS 0 with no wait.
     */
    public void readLightTimming() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[178];
                meg[0] = (byte) 0xCC;
                meg[1] = (byte) 0x0F;
                meg[177] = (byte) 0xDD;
                char check = 0;
                for (int m = 1; m < 176; m++) {
                    check ^= meg[m];
                }
                meg[176] = (byte) (check & 0xff);
                sendData(meg);
            }
        });
        thread.start();
    }

    public void readLightTimming(String mac) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[178];
                meg[0] = (byte) 0xCC;
                meg[1] = (byte) 0x0F;
                meg[177] = (byte) 0xDD;
                char check = 0;
                for (int m = 1; m < 176; m++) {
                    check ^= meg[m];
                }
                meg[176] = (byte) (check & 0xff);
                sendData(mac, meg);
            }
        });
        thread.start();
    }

    /**
     * Time of the last accepted connService call, used by its 100 ms guard.
     */
    public long tt = -1;

    /**
     * 读取 mac 的状态
     *
     * @param mac
     */
    public void readLightState(String mac) {
        // Sends a state request to one device after a one-second delay on its own thread, at QoS 0
        // and without checking isRead, since the reply is what sets it. Of bytes 1 to 13 only 0xF0
        // is non-zero, so byte 14 becomes 0xF0.
        Log.e("--", "cloud.vendor.example readLightState " + mac);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[]{(byte) 0xFC, (byte) 0xF0, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, (byte) 0xFD};
                char check = 0;
                for (int i = 1; i < 14; i++) {
                    check ^= meg[i];
                }
                meg[14] = (byte) (check & 0xff);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendData(mac, meg, 0);
            }
        });
        thread.start();
    }

    /**
     * Sends on or off (second byte 0x23 or 0x24) only to devices that have answered, but records
     * isOpen in wifiColors either way, creating an entry when none exists. synchronized covers
     * only starting the thread.
     */
    public synchronized void open(String mac, boolean open, boolean iswait) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[]{(byte) 0xFA, (byte) 0x23, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, (byte) 0xFB};
                if (!open) {
                    meg[1] = 0x24;
                }
                char check = 0;
                for (int i = 1; i < 14; i++) {
                    check ^= meg[i];
                }
                meg[14] = (byte) (check & 0xff);
                if (isRead(mac)) {
                    if (iswait) {
                        sendData(mac, meg, iswaitsend);
                    } else {
                        sendData(mac, meg, 0);
                    }
                }
                if (wifiColors.containsKey(mac)) {
                    WifiColor color = wifiColors.get(mac);
                    if (color != null) {
                        color.isOpen = open;
                    }
                    wifiColors.put(mac, color);
                } else {
                    WifiColor color = new WifiColor();
                    color.isOpen = open;
                    wifiColors.put(mac, color);
                }
            }
        });
        thread.start();
    }

    /**
     * Devices missing from isReads count as unanswered.
     */
    public boolean isRead(String mac) {
        return isReads.containsKey(mac) ? isReads.get(mac) : false;
    }

    public void resetDevice(String mac) {
        // Not gated on isRead or the connection; with only byte 1 non-zero among bytes 1 to 13,
        // the checksum equals it, 0xF1.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = (byte) 0xBA;
                meg[1] = (byte) 0xF1;
                char check = 0;
                for (int i = 1; i < 14; i++) {
                    check ^= meg[i];
                }
                meg[14] = (byte) (check & 0xff);
                meg[15] = (byte) 0xAB;
                sendData(mac, meg);
            }
        });
        thread.start();
    }

    public void unbind(String mac) {
        // Same frame shape as resetDevice but with second byte 0xF0, so the checksum is 0xF0.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = (byte) 0xBA;
                meg[1] = (byte) 0xF0;
                char check = 0;
                for (int i = 1; i < 14; i++) {
                    check ^= meg[i];
                }
                meg[14] = (byte) (check & 0xff);
                meg[15] = (byte) 0xAB;
                sendData(mac, meg);
            }
        });
        thread.start();
    }

    public void upgrade(String mac) {
        // Frame with first byte 0xA9 and end byte 0x9A; the checksum is 0xF0, and it is not gated
        // on isRead.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] meg = new byte[16];
                meg[0] = (byte) 0xA9;
                meg[1] = (byte) 0xF0;
                char check = 0;
                for (int i = 1; i < 14; i++) {
                    check ^= meg[i];
                }
                meg[14] = (byte) (check & 0xff);
                meg[15] = (byte) 0x9A;
                sendData(mac, meg);
            }
        });
        thread.start();
    }

    public int readNum = 0;
    public boolean isRead = false;
    /**
     * Gate for connService, set by setService, by disconnect and by failed connection attempts.
     */
    public boolean isOptions = false;

    /**
     * Start time of the last subscribe, logged as elapsed time when the subscription succeeds.
     */
    public long subscribeT = -1;

    /**
     * The list given to the last subscribe call; unsubscribe removes exactly this list, not the
     * current topics.
     */
    public String[] msubscribeTopics = new String[]{};

}
