package mqtt;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

/**
 * A client and the one topic a status query goes to (androidx.activity.f_2 case 10).
 */
public final class MqttConnection {

    public MqttAsyncClient client;

    public String topic;
}
