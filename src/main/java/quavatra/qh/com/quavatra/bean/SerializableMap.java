/*
 * Wraps two Hashtables, one of MqttDeviceManager values and one of strings, in a single
 * Serializable object; the getters hand back the live tables, so puts made through them change
 * this object.
 */
package quavatra.qh.com.quavatra.bean;

import app.mqtt.MqttDeviceManager;

import java.io.Serializable;
import java.util.Hashtable;

public class SerializableMap implements Serializable {
    /**
     * Like any Hashtable, put throws NullPointerException on a null key or value.
     */
    public Hashtable<String, MqttDeviceManager> mMultipleMQTT2s = new Hashtable();
    public Hashtable<String, String> mqtt_mac_ip = new Hashtable();

    public Hashtable<String, String> getMqtt_mac_ip() {
        return mqtt_mac_ip;
    }

    public Hashtable<String, MqttDeviceManager> getmMultipleMQTT2s() {
        return mMultipleMQTT2s;
    }

    public void setMqtt_mac_ip(Hashtable<String, String> mqtt_mac_ip) {
        this.mqtt_mac_ip = mqtt_mac_ip;
    }

    public void setmMultipleMQTT2s(Hashtable<String, MqttDeviceManager> mMultipleMQTT2s) {
        this.mMultipleMQTT2s = mMultipleMQTT2s;
    }
}
