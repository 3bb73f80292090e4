package app.mqtt;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

/**
 * The MQTT client of the Wi-Fi set-up screen (WifiConViewModel.mqttConnector) and whether it was
 * closed.
 */
public final class MqttClientHolder {

    public MqttAsyncClient client;

    public boolean closed;
}
