/*
 * Stand-in for the lights around the phone (part of the light stand-in, see Light): the lights in
 * range, the names they advertise, and the Wi-Fi networks (routers) a light can join. The FastBle
 * replacement (com.clj.fastble.BleManager) scans and connects the lights listed here; the MQTT and
 * TCP sides are to reach the same Light objects through get(mac).
 *
 * A test adds a light with Lights.add(new Light("AA:BB:CC:DD:EE:01")), sets its kind and state
 * through the Light's fields, and reads them back after the app has talked to it.
 */
package lightsim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Lights {

    /**
     * Told when a light comes into range or leaves it (BleManager reports new lights to a running
     * scan and drops the links of lights that left).
     */
    public interface Listener {
        void added(Light light);

        void removed(Light light);
    }

    private static final Map<String, Light> lights = new LinkedHashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    private static final Map<String, String> routers = new HashMap<>();
    private static final List<Listener> listeners = new ArrayList<>();

    private Lights() {
    }

    /**
     * Brings a light into range. A light with the same Wi-Fi MAC is replaced.
     */
    public static Light add(Light light) {
        Light old;
        synchronized (Lights.class) {
            old = lights.put(light.mac, light);
            names.put(light.bleAddress, light.name());
        }
        if (old != null) {
            for (Listener l : listeners()) {
                l.removed(old);
            }
        }
        for (Listener l : listeners()) {
            l.added(light);
        }
        return light;
    }

    /**
     * Takes a light out of range (switched off or gone); its links drop.
     */
    public static void remove(Light light) {
        synchronized (Lights.class) {
            if (lights.get(light.mac) != light) {
                return;
            }
            lights.remove(light.mac);
        }
        for (Listener l : listeners()) {
            l.removed(light);
        }
    }

    /**
     * Removes every light, name and router (between tests).
     */
    public static void clear() {
        for (Light light : all()) {
            remove(light);
        }
        synchronized (Lights.class) {
            names.clear();
            routers.clear();
        }
    }

    /**
     * The light whose Wi-Fi MAC is mac ("AA:BB:CC:DD:EE:FF", any case), or null.
     */
    public static synchronized Light get(String mac) {
        return mac == null ? null : lights.get(mac.toUpperCase());
    }

    /**
     * The light in range whose Bluetooth address is address, or null.
     */
    public static synchronized Light byBleAddress(String address) {
        for (Light light : lights.values()) {
            if (light.bleAddress.equalsIgnoreCase(address)) {
                return light;
            }
        }
        return null;
    }

    public static synchronized List<Light> all() {
        return new ArrayList<>(lights.values());
    }

    /**
     * The name last advertised from this Bluetooth address, also after the light left (as the
     * phone's name cache keeps it), or null.
     */
    public static synchronized String nameOf(String address) {
        return address == null ? null : names.get(address.toUpperCase());
    }

    /**
     * A Wi-Fi network that lights can join with this password.
     */
    public static synchronized void addRouter(String ssid, String password) {
        routers.put(ssid, password);
    }

    static synchronized boolean routerAccepts(String ssid, String password) {
        return ssid != null && routers.containsKey(ssid) && routers.get(ssid).equals(password);
    }

    public static synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private static synchronized List<Listener> listeners() {
        return new ArrayList<>(listeners);
    }
}
