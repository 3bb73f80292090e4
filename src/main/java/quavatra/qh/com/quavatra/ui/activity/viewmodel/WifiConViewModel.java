/*
 * Holds the shared state of the Wi-Fi setup flow for a light: progress toward a timeout, retry
 * bookkeeping, an MQTT client holder, a TCP callback, and flags about the device found. The fields
 * are public because handler and task objects built with this view model read and write them
 * directly. The constructor makes one WifiConTask in mode 1 for the progress timer and one in mode
 * 2 for retries, each with its own Handler. It also points task at the retry task.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Handler;

import app.net.RequestManager;

import app.mqtt.MqttClientHolder;

import quavatra.qh.com.quavatra.connect.wifi.tcp.TCPClient;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;

import app.ble.callback.WifiConnectHandler;
import app.ble.callback.WifiConTask;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;

public class WifiConViewModel extends BaseViewModel<RequestManager> {


    public String ssid = "";

    /**
     * Progress counts upward toward progressMax, which the constructor sets to 100.
     */
    public int progress;

    public final WifiConnectHandler progressTask;

    public final WifiConTask timerTask;
    public final Handler timerHandler;
    public int progressMax;
    /**
     * Length of the whole connection attempt in seconds.
     */
    public final long timeoutSeconds = 60;
    public boolean stopped = false;

    public final WifiConTask retryTask;
    public final Handler retryHandler;
    /**
     * The counter starts at 0; maxRetries holds a cap of 5 next to it.
     */
    public int retryCount = 0;
    public int maxRetries = 5;
    public boolean connected = false;
    public boolean connecting = false;
    public MqttClientHolder mqttConnector;
    public int retryMode = 1;
    public final WifiConnectHandler connectHandler;


    public WifiConViewModel(Application application) {
        super(application);
        progressTask = new WifiConnectHandler(this);
        progress = 0;
        progressMax = 100;
        // A Handler built without a Looper binds to the constructing thread's Looper, so this view
        // model must be created on a thread that has one, such as the main thread.
        timerHandler = new Handler();
        timerTask = new WifiConTask(this, 1);
        connectHandler = new WifiConnectHandler(this);
        retryHandler = new Handler();
        retryTask = new WifiConTask(this, 2);
        // The retry task is the default runnable, so reposting task after the light answers reruns
        // the retry step unless task is replaced.
        task = retryTask;
        // The cast requires the Application to be a MyApplication; any other type throws
        // ClassCastException here.
        app = (MyApplication) application;


    }

    public long lastConnectTime;
    public final MyApplication app;
    public ConnectivityManager connectivityManager;


    public final void disconnectMqtt() {
        if (mqttConnector != null) {

            // The holder is marked closed before the disconnect is tried, so it stays closed even
            // if disconnect throws and the exception is only printed.
            mqttConnector.closed = true;
            try {
                MqttAsyncClient client = mqttConnector.client;
                if (client != null) {
                    // Paho's async disconnect returns at once with a token; it is not waited on
                    // here.
                    client.disconnect();
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }

        }
    }

    public TCPClient pingCallback;
    public Handler handler;

    // Read and written by MessageDispatcher (SetESPWifiActivity) and the tasks of this flow.
    /** 50 stops the flow. */
    public int state;
    /** The worker thread of ViewModelTask. */
    public Thread thread;
    /** Posted on handler again when the light has answered (message 105). */
    public Runnable task;
    public boolean configDone;
    public boolean deviceFound;
    public boolean macReceived;
    public int type;
    public int way;
    public String mac;
    public long lastWriteTime;


}
