package app.mqtt;

/**
 * The provisioning-time MQTT receiver (TypedWrapper kind 20): tells macListener the MAC of each
 * light heard on dev_pub_<mac> or on a presence topic. The access-point set-up (WifiConTask) listens
 * with one for the light it has given the network.
 */
public final class MqttReceiver {

    public MacListener macListener;

    public interface MacListener {
        void onMacReceived(String mac);
    }
}
