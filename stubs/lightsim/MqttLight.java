/*
 * Stand-in for a light's Wi-Fi side on MQTT (part of the light stand-in, see Light): it connects to
 * the broker as the light (client id its MAC as the cloud server lists it), takes the frames the
 * app publishes on dev_sub_<mac>, applies them through Light.handle and publishes the light's
 * answers on dev_pub_<mac> (status, timer table, reset and upgrade results), as
 * ../shared/analysis/slice-control.md 5.3 describes. It tells its presence under the prefix the
 * login answer carries (standin.CloudServer.mqttPrefix): <prefix><mac>/connected when it comes
 * online, <prefix><mac>/disconnected when it goes offline.
 *
 * A test: MqttLight.connect(Lights.add(new Light("AA:BB:CC:DD:EE:01")), broker.uri(), cloud.mqttPrefix),
 * later disconnect() to take the light offline.
 */
package lightsim;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class MqttLight {
    private static final long WAIT_MILLIS = 10000;

    public final Light light;
    /** The MAC as the server lists it (hardwareMacIp): client id and topic suffix, case kept. */
    public final String mac;
    public final String prefix;
    private final MqttAsyncClient client;

    private MqttLight(Light light, String mac, String brokerUri, String prefix) throws MqttException {
        this.light = light;
        this.mac = mac;
        this.prefix = prefix;
        this.client = new MqttAsyncClient(brokerUri, mac, new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                for (byte[] answer : MqttLight.this.light.handle(message.getPayload())) {
                    publish("dev_pub_" + MqttLight.this.mac, answer);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
    }

    /** Brings the light online under its own MAC (Light.mac, upper case). */
    public static MqttLight connect(Light light, String brokerUri, String prefix) throws MqttException {
        return connect(light, light.mac, brokerUri, prefix);
    }

    /** Brings the light online under mac, written as the cloud server lists it. */
    public static MqttLight connect(Light light, String mac, String brokerUri, String prefix) throws MqttException {
        MqttLight mqttLight = new MqttLight(light, mac, brokerUri, prefix);
        mqttLight.online();
        return mqttLight;
    }

    private void online() throws MqttException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(false);
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        client.connect(options).waitForCompletion(WAIT_MILLIS);
        client.subscribe("dev_sub_" + mac, 0).waitForCompletion(WAIT_MILLIS);
        publish(prefix + mac + "/connected", presence());
    }

    public boolean isOnline() {
        return client.isConnected();
    }

    /** Takes the light offline: presence "disconnected", then the link closes. */
    public void disconnect() throws MqttException {
        if (client.isConnected()) {
            client.publish(prefix + mac + "/disconnected", presence(), 0, false).waitForCompletion(WAIT_MILLIS);
            client.disconnect().waitForCompletion(WAIT_MILLIS);
        }
        client.close();
    }

    private byte[] presence() {
        return ("{\"clientid\":\"" + mac + "\"}").getBytes(StandardCharsets.US_ASCII);
    }

    private void publish(String topic, byte[] payload) {
        try {
            client.publish(topic, payload, 0, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
