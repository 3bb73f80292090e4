/*
 * Exchanges fixed 42-byte binding frames with a device over an MQTT broker using the Paho client.
 * A caller configures the shared instance with setService, setApBssid and setTopic, then calls
 * connService. On a worker thread, connService replaces any old client, connects, subscribes to
 * the dev_sub_ and dev_pub_ topics and sends a read request. Each outgoing frame is built on its
 * own thread and published to dev_sub_ only when connected. Incoming frames are parsed in the
 * MqttCallback and routed by command byte to BindMsg, while failures and lost connections go to
 * mqttError.
 */
package quavatra.qh.com.quavatra.connect.wifi.mqtt;

import android.util.Log;

import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import quavatra.qh.com.quavatra.bean.WifiColor;

public class MQTTAdmin {

    /**
     * Error listener; while it is null, errors are only logged.
     */
    private mqttError merror;

    public void setmqttError(mqttError error){
        merror = error;
    }

    /**
     * Listener for parsed device replies; the callback checks it for null before each call.
     */
    public BindMsg mbindMsg;

    public void setbindMsg(BindMsg bindMsg) {
        mbindMsg = bindMsg;
    }

    public String tmac="";

    /**
     * Default callback handed to the client in initClient; setMqttCallback can replace it before
     * connService runs.
     */
    private MqttCallback callback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.e("Lost", "cause " + cause.getMessage());
            // Automatic reconnect is off, so after this the caller must run connService again to
            // resume.
            if (merror != null) {
                merror.connectionLost();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {

            final byte[] recData;
            //读取接收到的数据
            recData = message.getPayload();
            String recDataString = "";
            for (int j = 0; j < recData.length; j++) {
                recDataString += String.format("%02x", recData[j]);
            }

            // Only 42-byte frames whose first byte is 0x12 are handled; any other payload is
            // ignored.
            if (recData != null && recData.length == 42 && (recData[0]&0xff)== 0x12) {

                // Byte 2 selects the reply kind below: 0x11 and 0x66 pass the hex payload to
                // runbingNum, 0x88 passes it to bindend, while 0x44 and 0x77 decode the payload as
                // text through getMac.
                String result = "";

                // Byte 3 is the payload length, read as a signed byte; a negative value or one
                // above 38 ends processing, which keeps the loop below inside the array.
                int r = recData[3];
                if (r < 0 || r > recData.length - 4) {
                    return;
                }
                // Formats the payload as colon-separated hex, e.g. length 3 with bytes 0a 1b 2c
                // gives "0a:1b:2c".
                for (int i = 0 + 4; i <  r + 4; i++) {
                    if (i == 0 + 4) {
                        result = String.format("%02x", recData[i] & 0xff);
                    } else {
                        result += ":" + String.format("%02x", recData[i] & 0xff);
                    }
                }
                //绑定个数返回 0x11
                if ((recData[2]&0xff) == 0x11) {
                    if (mbindMsg != null) {
                        mbindMsg.runbingNum(result);
                    }
                }
                //订阅返回 0x44 type macip
                if ((recData[2]&0xff) == 0x44) {

                    // For 0x44 the payload is text, so getMac strips the dev_sub_ or dev_pub_
                    // prefix instead of hex-formatting it; byte 1 is passed on as the type.
                    String pub_t = getMac(recData);
                    if (mbindMsg != null) {
                        mbindMsg.bindend((recData[1]&0xff) , pub_t);
                    }
                }

                //注册返回 0x77
                if ((recData[2]&0xff) == 0x77) {
                    String tmppub_d2 = getMac(recData);
                    if (mbindMsg != null) {
                        mbindMsg.runbingclientId(tmppub_d2);
                    }

                }

                //注册id返回 0x66
                if ((recData[2]&0xff) == 0x66) {
                    if (mbindMsg != null) {
                        mbindMsg.runbingNum(result);
                    }

                }

                //传输返回 0x88 type
                if ((recData[2]&0xff) == 0x88) {
                    // Same listener method as 0x44, but here the payload arrives as
                    // colon-separated hex rather than text.
                    if (mbindMsg != null) {
                        mbindMsg.bindend((recData[1]&0xff) , result);
                    }

                }
            }

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }
    };


    /**
     * Receives connect and publish failures as message plus cause text, as well as lost-connection
     * notices.
     */
    public interface mqttError {
        void mqttError(String msg);

        void connection(boolean isConn, String msg);

        void connectionLost();

    }

    /**
     * Receives decoded device replies; which method fires depends on the reply's command byte.
     */
    public interface BindMsg {

        void runbingNum(String Num);

        void bindend(int type, String tmac);

        void runbingclientId(String Num);

        void binddev(String tmac);

        void bingdev_pub(String tmac);

    }


    /**
     * Single shared instance, created lazily by init.
     */
    private static MQTTAdmin mnqt;
    /**
     * Replaced on each connService; null until the first connection thread runs, which isConnected
     * treats as not connected.
     */
    private MqttClient mClient;
    private MqttConnectOptions mOptions;

    public String hardwareMacIp;
    public WifiColor mWifiColor;
    /**
     * Private, so instances come only from init.
     */
    private MQTTAdmin() {

    }

    /**
     * Suffix for both topic names; it must be set before setTopic.
     */
    public String apBssid="";

    /**
     * Default broker URI, overwritten by setService.
     */
    private String service="tcp://test.mosquitto.org:1883";
    private String clientId;
    private int prot=1883;
    /**
     * Placeholder names replaced by setTopic; initClient subscribes to every entry.
     */
    private String topics[]={"topic1","topic2"};

    /**
     * Sends a 0x44 frame whose payload is the text dev_sub_ plus tmac; the reply comes back
     * through bindend with the prefix stripped. The frame is built on a new thread and dropped if
     * the client is not connected.
     */
    public void binddev(final String tmac) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String clien = "dev_sub_" + tmac;
                Log.e("binddev","binddev 44-mqtt   " + clien);
                char xo = 0;
                byte[] clientMAC = clien.getBytes();
                // Frame layout: byte 0 is header 0x34, byte 1 is 0x0f, byte 2 is the command, byte
                // 3 the payload length, bytes 4 onward the payload, byte 40 the checksum and byte
                // 41 the end marker; unused bytes stay zero.
                byte[] sendData = new byte[42];

                sendData[0] = 0x34;
                sendData[1] = (byte) 0x0f;

                //重定向sub 0x34 0x0f 0x44 len macip
                sendData[2] = 0x44;
                // The length is cast to a byte, and since the checksum sits at byte 40, at most 36
                // payload bytes fit.
                sendData[3] = (byte) clientMAC.length;
                for (int s = 0; s < clientMAC.length; s++) {
                    sendData[4 + s] = clientMAC[s];
                }
                // XOR 校验：第 1 到第 39 字节
                for (int z = 1; z < sendData.length - 2; z++) {
                    // XOR of bytes 1 to 39, leaving out the header; e.g. 0x0f ^ 0x44 = 0x4b before
                    // the length and payload are folded in.
                    xo = (char) (xo ^ sendData[z]);
                }
                // Masking with 0xff keeps the low byte and discards high bits set by sign-extended
                // negative bytes.
                sendData[sendData.length - 2] = (byte) (xo & 0xff);
                sendData[sendData.length - 1] = 0x45;
                if (isConnected()) {
                    sendData(sendData);
                }
            }
        }).start();
    }

    /**
     * Sends the same 0x77 frame as bingdev_pub(String), but with a fixed identifier.
     */
    public void bingdev_pub() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String clien = "dev_pub_02:00:00:00:00:01";
                Log.e("binddev", "mqtt dev_pub_ -   " + clien);
                char xo = 0;
                byte[] clientMAC = clien.getBytes();
                byte[] sendData = new byte[42];

                sendData[0] = 0x34;
                sendData[1] = (byte) 0x0f;

                //重定向pub 0x34 0x0f 0x77 len dev_pub_
                sendData[2] = 0x77;
                sendData[3] = (byte) clientMAC.length;
                for (int s = 0; s < clientMAC.length; s++) {
                    sendData[4 + s] = clientMAC[s];
                }
                for (int z = 1; z < sendData.length - 2; z++) {
                    xo = (char) (xo ^   sendData[z]);
                }
                sendData[sendData.length - 2] = (byte) (xo & 0xff);
                sendData[sendData.length - 1] = 0x45;
                if (isConnected()) {
                    sendData(sendData);
                }
            }
        }).start();
    }

    /**
     * Sends a 0x77 frame carrying dev_pub_ plus tmac; the reply's stripped text goes to
     * runbingclientId.
     */
    public void bingdev_pub(final String tmac) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String clien = "dev_pub_" + tmac;
                Log.e("binddev", "mqtt 77dev_pub_ -   " + clien);
                char xo = 0;
                byte[] clientMAC = clien.getBytes();
                byte[] sendData = new byte[42];

                sendData[0] = 0x34;
                sendData[1] = (byte) 0x0f;

                //重定向pub 0x34 0x0f 0x77 len dev_pub_
                sendData[2] = 0x77;
                sendData[3] = (byte) clientMAC.length;
                for (int s = 0; s < clientMAC.length; s++) {
                    sendData[4 + s] = clientMAC[s];
                }
                for (int z = 1; z < sendData.length - 2; z++) {
                    xo = (char) (xo ^  sendData[z]);
                }
                sendData[sendData.length - 2] = (byte) (xo & 0xff);
                sendData[sendData.length - 1] = 0x45;
                if (isConnected()) {
                    sendData(sendData);
                }
            }
        }).start();
    }

    /**
     * Registers a freshly generated id made of the current milliseconds followed by the first 8
     * characters of a random UUID; e.g. 13 digits plus 8 characters gives a 21-byte payload. The
     * device's 0x66 reply reaches runbingNum as hex.
     */
    public void bingclientId(final String bingid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                String substring = UUID.randomUUID().toString().substring(0, 8);
                String tTopic = currentTimeMillis + substring;
                Log.e("binddev", "binddev clientId -   " + tTopic);
                char xo = 0;
                byte[] clientMAC = tTopic.getBytes();
                byte[] sendData = new byte[42];

                sendData[0] = 0x34;
                sendData[1] = (byte) 0x0f;

                //注册id 0x34 0x0f 0x66 len time
                sendData[2] = 0x66;
                sendData[3] = (byte) clientMAC.length;
                for (int s = 0; s < clientMAC.length; s++) {
                    sendData[4 + s] = clientMAC[s];
                }
                for (int z = 1; z < sendData.length - 2; z++) {
                    xo = (char) (xo ^ sendData[z]);
                }
                sendData[sendData.length - 2] = (byte) (xo & 0xff);
                sendData[sendData.length - 1] = 0x45;
                if (isConnected()) {
                    sendData(sendData);
                }
            }
        }).start();
    }

    /**
     * Sends NUM as the payload of a 0x88 frame; the device's 0x88 reply goes to bindend.
     */
    public void bingNum(final String NUM) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                char xo = 0;
                // getBytes uses the platform default charset, so non-ASCII text can take more than
                // one byte per character against the 36-byte limit.
                byte[] clientMAC = NUM.getBytes();
                byte[] sendData = new byte[42];

                sendData[0] = 0x34;
                sendData[1] = (byte) 0x0f;

                //0x34 0x0f 0x88 len num
                sendData[2] = (byte) 0x88;
                sendData[3] = (byte) clientMAC.length;
                for (int s = 0; s < clientMAC.length; s++) {
                    sendData[4 + s] = clientMAC[s];
                }
                for (int z = 1; z < sendData.length - 2; z++) {
                    xo = (char) (xo ^  sendData[z]);
                }
                sendData[sendData.length - 2] = (byte) (xo & 0xff);
                sendData[sendData.length - 1] = 0x45;
                if (isConnected()) {
                    sendData(sendData);
                }
            }
        }).start();
    }

    /**
     * Reads the payload as text, clamping the length from byte 3 into 0 to length-4, so a negative
     * value yields an empty string and an oversized one yields 38 bytes. It then removes every
     * dev_sub_ and dev_pub_; e.g. "dev_sub_ab" becomes "ab".
     */
    public String getMac(byte[] recData) {
        int r = Math.max(0, Math.min(recData[3], recData.length - 4));
        byte[] clientMAC = new byte[r];
        for (int i = 0 + 4; i < r + 4; i++) {
            clientMAC[i - 4] = recData[i];
        }
        String pub_t = new String(clientMAC);
        pub_t = pub_t.replaceAll("dev_sub_", "")
                .replaceAll("dev_pub_", "");
        return pub_t;
    }

    public void setApBssid(String apBssid) {
        this.apBssid = apBssid;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static MQTTAdmin init() {
        if (mnqt == null) {
            mnqt = new MQTTAdmin();
        }


        return mnqt;
    }

    /**
     * Null is ignored and the current callback is kept; the change reaches only a client created
     * by a later connService.
     */
    public void setMqttCallback(MqttCallback mqttCallback) {
        if (mqttCallback != null) {
            this.callback = mqttCallback;
        }
    }

    public void setService(String ip, int port, String clientId) {
        this.service = "tcp://" + ip+":"+port;
        this.clientId = clientId+System.currentTimeMillis();
        isOptions=true;
    }

    /**
     * Derives both topic names from apBssid, e.g. apBssid "x" gives dev_sub_x and dev_pub_x, and
     * stores them in the subscription list; call it after setApBssid and before connService.
     */
    public void setTopic() {
        if (topics == null ||topics.length < 2) {
            return;
        }
        this.topics = topics;
        dev_sub_ = "dev_sub_" + apBssid ;
        dev_pub_ = "dev_pub_" + apBssid ;
        topics[0]= dev_sub_;
        topics[1]= dev_pub_;



    }

    public void connService(){
        // Does nothing until setService has run, and does nothing again after disconnect clears
        // the flag.
        if(!isOptions){return;  }
        initMqttConnectionOptions();
        // Client setup continues on a worker thread, so this returns before the connection exists.
        initClient(service,clientId,callback,mOptions,topics);
        readNum = 0;
        isRead = false;
    }

    public String dev_sub_ = "";
    public String dev_pub_ = "";


    private void initMqttConnectionOptions() {
        // With automatic reconnect off and a clean session, a lost link needs a new connService,
        // which subscribes again; Paho takes both 60 values as seconds.
        mOptions = new MqttConnectOptions();
        mOptions.setAutomaticReconnect(false);
        mOptions.setCleanSession(true);
        mOptions.setConnectionTimeout(60);
        mOptions.setKeepAliveInterval(60);
        mOptions.setMaxInflight(30);
        mOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);



    }

    public byte[] timeData = {0, 0};
    /**
     * isRead and readNum are reset by connService for each new connection.
     */
    public boolean isRead = false;
    public int readNum = 0;
    public boolean isOptions = false;
    /**
     * @param serverURI  服务器地址URI
     * @param clientId   客户端id
     * @param callback   回调处理函数
     * @param options    配置信息
     * @param topic      订阅topic主题
     */
    private void initClient(final String serverURI, final String clientId,
                            final MqttCallback callback,
                            final MqttConnectOptions options,
                            final String[] topic) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    MemoryPersistence memoryPersistence = new MemoryPersistence();
                    // Any previous client is forcibly disconnected and closed first, so only one
                    // client holds the callback.
                    if (mClient != null) {
                        try {
                            if (mClient.isConnected()) {
                                mClient.disconnectForcibly();
                            }
                            mClient.close();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    mClient = new MqttClient(serverURI, clientId, memoryPersistence);
                    mClient.setCallback(callback);
                    mClient.connect(options);
                    // Connect, subscribe and readMac run in this order, so the subscription exists
                    // before the first request is published; an exception at any step skips the
                    // rest.
                    mClient.subscribe(topic);
                    readMac();
                } catch (MqttException e) {
                    // The message plus cause text goes to mqttError.
                    String msg = e.getMessage();
                    msg += (" " + e.getCause());
                    if (merror != null) {
                        merror.mqttError(msg);
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Set by readMac and cleared by disconnect.
     */
    boolean isSendRead = false;

    /**
     * Sends the 0x11 request with no payload and end byte 0x23 instead of 0x45; its checksum is
     * 0xf0 ^ 0x11 = 0xe1. The device's 0x11 reply goes to runbingNum.
     */
    public void readMac() {
        Log.e("--","readMac");
        isSendRead=true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                char xo = 0;
                byte sendData[] = new byte[42];
                sendData[0] = 0x34;
                // Byte 1 is 0xf0 here, unlike the 0x0f used in the binding frames.
                sendData[1] = (byte) 0xf0;
                sendData[2] = 0x11;

                for (int z = 1; z < sendData.length - 2; z++) {
                    xo = (char) (xo ^   sendData[z]);
                }
                sendData[sendData.length - 2] = (byte) (xo & 0xff);
                sendData[sendData.length - 1] = 0x23;
                if(isConnected()){
                    sendData(sendData);
                }

            }
        }).start();

    }


    /**
     * 发送数据
     * @param topic
     * @param data
     */
    public void sendData(String topic,byte[] data){

        // Published at QoS 0 and not retained, so the broker neither confirms delivery nor replays
        // the frame to later subscribers; mClient must already exist, and publish errors go to
        // mqttError.
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(data);
        mqttMessage.setQos(0);// QoS 0
        mqttMessage.setRetained(false);
        try {
            mClient.publish(topic, mqttMessage);
        } catch (MqttException e) {
            String  msg = e.getMessage();
            msg += (" " + e.getCause());
            if (merror != null) {
                merror.mqttError(msg);
            }
            e.printStackTrace();
        }


    }

    /**
     * 发送数据
     * @param data
     */
    public void sendData(byte[] data){

        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(data);
        mqttMessage.setQos(0);// QoS 0
        mqttMessage.setRetained(false);
        try {
            // Always targets dev_sub_, so setTopic must have run for the frame to reach the
            // device's topic.
            mClient.publish(dev_sub_, mqttMessage);
        } catch (MqttException e) {
            String  msg = e.getMessage();
            msg += (" " + e.getCause());
            if (merror != null) {
                merror.mqttError(msg);
            }
            e.printStackTrace();
        }


    }

    /**
     * Returns false before the first client is created.
     */
    public boolean isConnected(){

        if(mClient == null){
            return false;
        }else{
            return mClient.isConnected();
        }
    }

    public void disconnect(){
        // Clearing isOptions makes connService a no-op until setService is called again.
        isOptions=false;
        isSendRead = false;
        try {
            if(mClient != null){
                // The client is not closed here; the next initClient closes it before creating a
                // new one.
                mClient.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

}
