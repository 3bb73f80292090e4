/*
 * Keeps one shared MQTT client session that connects over TCP, subscribes to a topic list and
 * publishes byte frames. Callers set the server with setService, optionally call setApBssid then
 * setTopic, register listeners, and then call connService, which builds connect options, replaces
 * any earlier client and connects asynchronously. A successful connect calls subscribe, and a
 * successful subscribe starts readMac, which publishes a checksummed frame to dev_sub_. A failed
 * connect sleeps three seconds and calls connService again. With the default callback, incoming
 * topics containing "dev_pub_" or a broker topic are reduced to a device identifier for BindMsg,
 * while lost connections and publish errors go to mqttError.
 */
package quavatra.qh.com.quavatra.connect.wifi.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import quavatra.qh.com.quavatra.bean.WifiColor;
import app.api.MqttTopics;

public class MQTTAdmin1 {
    /**
     * Null until the first connService; initClient closes the previous instance and assigns a new
     * one on every connect.
     */
    public MqttAsyncClient mClient;
    /**
     * Filled lazily by init; sysreadMac calls readMac through this static reference rather than
     * through this, so it acts on the instance init returned.
     */
    private static MQTTAdmin1 mMQTTAdmin;
    /**
     * Set true only when a subscribe succeeds, and set false when a subscribe or a connect fails.
     */
    public boolean issubscribe = false;
    public WifiColor mWifiColor;
    public BindMsg mbindMsg;
    public interface mqttError{
        void mqttError(String err);
        void connectionLost();
        void connection(boolean boo,String state);
    }
    /**
     * In this class binddev is always called with an empty data string; only the identifier taken
     * from the topic carries information.
     */
    public interface BindMsg{
        public void binddev(String mac, String data);
    }
    private mqttError merror;
    /**
     * Each successful subscribe publishes a new read frame through sysreadMac, so every reconnect
     * that subscribes sends another one.
     */
    IMqttActionListener subscribecallback = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.e("1221","getUserContext ="+asyncActionToken.getUserContext());
            issubscribe = true;
            sysreadMac();
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.e("1221","getUserContext ="+asyncActionToken.getUserContext());
            Log.e("1221","onFailure ="+exception.getMessage());
            issubscribe = false;
        }
    };
    /**
     * Builds one QoS entry per topic, each set to 2; for example, five topics give {2,2,2,2,2}. If
     * topics is null or the client is not connected, nothing is sent and no listener is told.
     */
    public void subscribe(){
        int[] Qos=null;
        if(topics!=null){
            Qos=new int[0];
            if(topics.length>0){
                Qos=new int[topics.length];
                for(int i=0;i<topics.length;i++){
                    Qos[i]=2;
                }
            }
            try {
                if(isConnected()){
                    // The "123" user context is the value subscribecallback logs on success and on
                    // failure.
                    mClient.subscribe(topics,Qos,"123",subscribecallback);

                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
    IMqttActionListener myconnCallbac = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            //连接成功订阅Topic
            subscribe();

        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable e) {
            issubscribe = false;
            Log.e("--","onFailure exception "+e.getMessage());
            // The three-second sleep runs on the client's callback thread, and setting isOptions
            // keeps connService from returning early, so every failed attempt schedules another
            // one with no limit.
            try {
                Thread.sleep(3000);
                isOptions=true;
                connService();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    };
    public String hardwareMacIp;
    public String tmac ="";
    //设置监听回调函数
    private MqttCallback callback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            Log.e("Lost", "cause " + throwable.getMessage());
            if(merror!=null){
                merror.connectionLost();
            }
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            byte[] b=mqttMessage.getPayload();
            String tempresult = "";
            // The hex string is used only in the log line below; for example, payload bytes 0x0a
            // and 0xff become "0aff".
            for(int i=0;i<b.length ;i++){
                tempresult += String.format("%02x", b[i]);
            }
            // The match uses contains and replace, so the prefix is found and removed anywhere in
            // the topic; for example, "dev_pub_AABB" is reported as "aabb".
            if(s.contains("dev_pub_")){
                String bindDevice =s.replace("dev_pub_","").toLowerCase();
                if(mbindMsg!=null){
                    mbindMsg.binddev(bindDevice,"");
                }else{
                    Log.e("-MA--","mbindMsg==null");
                }
            }

            Log.e("Arrived0", "topic " + s + " message len " + b.length+" data="+tempresult);
            for(String tpc:MqttTopics.brokerTopics){
                Log.e(" = =  ", "checktpc: "+tpc );
                Log.e(" = =  ", "topic: "+s );
            }
            // Each brokerTopics entry found in the topic is stripped along with "clientid",
            // "/connected" and "/disconnected", and the result is reported. One message can
            // therefore call binddev more than once.
            for(String tpc:MqttTopics.brokerTopics){
                if(s.contains(tpc)){
                    String datastr=new String(b);
                    String bindDevice =s.replace(tpc,"");
                    bindDevice =bindDevice.replace("clientid","");
                    bindDevice =bindDevice.replace("/disconnected","").replace("/connected","").toLowerCase();

                    if(bindDevice !=null && mbindMsg!=null){
                        mbindMsg.binddev(bindDevice,"");
                    }
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        }
    };

    /**
     * Every call returns the same object with its existing listeners, topics and client.
     */
    public static  MQTTAdmin1 init(){
        if(mMQTTAdmin == null){
            mMQTTAdmin = new MQTTAdmin1();
        }
        return mMQTTAdmin;
    }
    public String apBssid = "";
    /**
     * A null argument is ignored, so the previous callback stays in place.
     */
    public void setMqttCallback(MqttCallback mqttCallback){
        if(mqttCallback!=null){
            callback=mqttCallback;

        }
    }
    public void setbindMsg(BindMsg bindMsg){
        mbindMsg=bindMsg;
    }
    public void setmqttError(mqttError merr){
        merror=merr;
    }
    /**
     * setTopic reads this value, so it must be set before setTopic to appear in dev_sub_ and
     * dev_pub_.
     */
    public void setApBssid(String mac){
        apBssid = mac;
    }
    private String service ="";
    private int prot = 2020;
    private String clientId ;
    private MqttConnectOptions mOptions;
    /**
     * setTopic replaces these defaults only when the current array has at least two entries, which
     * the defaults do.
     */
    private String[] topics = new String[]{"topic1","topic2","1221"};
    public String dev_sub_ = "" ,dev_pub_ = "";
    /**
     * Replaces topics with dev_sub_, dev_pub_ and then each MqttTopics.brokerWildcardTopics entry, e.g. 3
     * entries give 5 topics. Call this before connecting, because subscribe reads the field on
     * connect.
     */
    public void setTopic(){
        if(topics!=null && topics.length>=2){
            dev_sub_ = "dev_sub_"+apBssid;
            dev_pub_ = "dev_pub_"+apBssid;
            topics = new String[MqttTopics.brokerWildcardTopics.length+2];
            topics[0] = dev_sub_;
            topics[1] = dev_pub_;
            for(int top = 0;top<MqttTopics.brokerWildcardTopics.length;top++){
                String topstr = MqttTopics.brokerWildcardTopics[top];
                topics[top + 2] = topstr;
                Log.e("121", "online="+topstr);
            }
        }

    }
    public void setService(String host, int port,String cilentId){
        service = "tcp://"+host+":"+port;
        clientId = cilentId+System.currentTimeMillis();
        isOptions=true;
    }
    /**
     * Does nothing until isOptions is true; setService, disconnect and a failed connect set it,
     * and nothing in this class sets it back to false.
     */
    public void connService(){
        if(!isOptions){
            return;
        }
        Log.e("conn2","配网 connService");
        initMqttConnectionOptions();
    }

    /**
     * The thread started here only calls readMac, which starts a second thread to build and
     * publish the frame.
     */
    public void sysreadMac(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("sy","sysreadMac");
                mMQTTAdmin.readMac();
            }
        }).start();
    }
    public void stopRead(){
        send =false;
    }

    /**
     * 拼装MQTT连接参数，OPTION
     */
    private void initMqttConnectionOptions() {
        try {
            mOptions = new MqttConnectOptions();
            mOptions.setAutomaticReconnect(false);
            mOptions.setCleanSession(true);
            mOptions.setConnectionTimeout(10);
            mOptions.setKeepAliveInterval(10);
            mOptions.setMaxInflight(30);
            mOptions.setMqttVersion(4);

        } catch (Exception e) {
        }
        initClient(service, clientId, callback, mOptions, topics);
    }
    /*---------------------------------连接mqtt服务器--------------------------------------*/

    /**
     * 连接到Server 并订阅
     *
     * @param serverUrl
     * @param clientId
     * @param callback
     * @param mOptions
     * @param topics
     */
    private void initClient(String serverUrl, String clientId, MqttCallback callback, MqttConnectOptions mOptions, String[] topics) {
        try {
            //HOST，选择用内存保存设备运行状态数据
            MemoryPersistence memoryPersistence = new MemoryPersistence();
            if(mClient!=null){
                try {
                    mClient.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            mClient = new MqttAsyncClient(serverUrl, clientId, memoryPersistence);
            mClient.setCallback(callback);

            IMqttToken token = mClient.connect(mOptions, myconnCallbac);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }  catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (MqttException e) {
            // The listener receives the exception message and its cause joined by a space.
            String msg =e.getMessage()+" "+ e.getCause();
            if(merror!=null){
                merror.mqttError(msg);
            }
            Log.e("--",msg);
            e.printStackTrace();
        }
    }
    public byte[] timeData = new byte[]{0x00,0x00};
    public boolean isRead = false;
    public long timel = -1;

    public int readNum = 0;
    public boolean isOptions = false;
    public boolean send = true;
    /**
     * Sets isSendRead before the frame is built on a background thread.
     */
    public void readMac(){
        Log.e("--","readMac");
        isSendRead = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] readMac=new byte[]{(byte) 0xfc,(byte) 0xf0,0x00,0x00, 0x00,0x00,0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x00,0x00, (byte) 0xfd};
                byte check=0x00;
                // XORs the bytes from index 1 through length-3 and stores the result at length-2;
                // in the 16-byte frame that covers indexes 1 to 13 and writes index 14, leaving
                // the last byte unchanged.
                for(int i=1;i<readMac.length-2;i++){
                    check= (byte) (check^readMac[i]);
                }
                readMac[readMac.length-2]= (byte) (check&0xff);
                // Publishes to dev_sub_, which setTopic assigns.
                sendData(readMac);
            }
        }).start();
    }
    /**
     * Sends with QoS 0, not retained, and does not wait for delivery. mClient must already have
     * been created by connService.
     */
    public void sendData(String str,byte[] data){
        MqttMessage message=new MqttMessage();
        message.setPayload(data);
        message.setQos(0);
        message.setRetained(false);
        try {
            mClient.publish(str,message);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            String msg =e.getMessage()+" "+ e.getCause();
            if(merror!=null){
                merror.mqttError(msg);
            }
            e.printStackTrace();
        }
    }
    /**
     * Same as the two-argument overload, but always publishes to dev_sub_.
     */
    public void sendData(byte[] data){
        MqttMessage message=new MqttMessage();
        message.setPayload(data);
        message.setQos(0);
        message.setRetained(false);
        try {
            mClient.publish(dev_sub_, message);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            String msg =e.getMessage()+" "+ e.getCause();
            if(merror!=null){
                merror.mqttError(msg);
            }
            e.printStackTrace();
        }
    }
    /**
     * Returns false before the first connect, when there is no client yet.
     */
    public boolean isConnected(){
        if(mClient==null){
            return false;
        }
        return mClient.isConnected();
    }
    /**
     * Sets isOptions so a later connService can reconnect. The client is only disconnected here;
     * initClient closes it on the next connect.
     */
    public void disconnect(){
        isOptions=true;
        isSendRead = false;
        try {
            if(mClient!=null)
                mClient.disconnect();

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    /**
     * Set by readMac and cleared by disconnect.
     */
    boolean isSendRead = false;
    /**
     * Builds a frame with the same layout and checksum as readMac, waits one second, then
     * publishes it to the given mac topic through the blocking overload.
     */
    public void readLightState(final String mac){
        Log.e("--","readLightState "+mac);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] readLightStatedata=new byte[]{(byte)0xfc,(byte)0xf0,    (byte)0x00,(byte)0x00, (byte)0x00,0x00,0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x00,0x00,    (byte)0xfd};
                byte check=0x00;
                for(int i=1;i<readLightStatedata.length-2;i++){
                    check= (byte) (check^readLightStatedata[i]);
                }
                readLightStatedata[readLightStatedata.length-2]= (byte) (check&0xff);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendData(mac,readLightStatedata,1);

            }
        }).start();
    }
    /**
     * Synchronized and blocks until the publish completes, so concurrent callers send one at a
     * time.
     */
    public synchronized void sendData(String str, byte[] data,int a){
        MqttMessage message=new MqttMessage();
        message.setPayload(data);
        message.setQos(0);
        message.setRetained(false);
        try {
            mClient.publish(str,message).waitForCompletion();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            String msg =e.getMessage()+" "+ e.getCause();
            Log.e("emsg","emsg="+msg);
            if(merror!=null){
                merror.mqttError(msg);
            }
            e.printStackTrace();
        }
    }

}
