/*
 * Wraps one of two MqttDeviceManager operations as a Runnable. One refreshes a slot's enable flag
 * and date in a cached 178-byte state frame, then republishes it with a time sync. The other
 * forwards a Wi-Fi open request. Parameter order decides which: (topic, boolean, int) selects
 * setWifiOpen and (topic, int, boolean) selects the frame patch. Owner and subject are held as
 * Object and cast back in run().
 */
package app.mqtt;

import java.util.Calendar;
import java.util.Date;

/**
 * The constructor chosen sets the action: 0 patches a cached 178-byte state, 1 calls setWifiOpen.
 */
public final class StoreDispatchTask implements Runnable {

    /**
     * The constructors assign only 0 and 1; any other value would make run() do nothing.
     */
    public final int action;

    public final Object owner;

    public final Object subject;

    /**
     * Slot index for action 0; for action 1 it is passed through unchanged as setWifiOpen's int
     * argument.
     */
    public int value;

    public boolean flag;

    /**
     * The boolean comes before the int here, so swapping the argument types at a call site
     * switches to the other action.
     */
    public StoreDispatchTask(MqttDeviceManager mqttDeviceManager, String topic, boolean enabled, int slot) {
        this.action = 1;
        this.owner = mqttDeviceManager;
        this.subject = topic;
        this.flag = enabled;
        this.value = slot;
    }

    public StoreDispatchTask(MqttDeviceManager mqttDeviceManager, String topic, int slot, boolean enabled) {
        this.action = 0;
        this.owner = mqttDeviceManager;
        this.subject = topic;
        this.value = slot;
        this.flag = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Object subject = this.subject;
        Object owner = this.owner;
        switch (action) {
            case 0:
                MqttDeviceManager mqttDeviceManager = (MqttDeviceManager) owner;
                String topic = (String) subject;
                byte[] state;
                // Requires a cached entry that is non-null and exactly 178 bytes; failing any
                // check, run() returns without publishing or touching the cache.
                if (mqttDeviceManager.pendingStates.containsKey(topic) && (state = mqttDeviceManager.pendingStates.get(topic)) != null && state.length == 178) {
                    int slot = this.value;
                    if (slot >= 0 && slot < 6) {
                        Date time = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(time);
                        int year = calendar.get(1);
                        int month = calendar.get(2) + 1;
                        int day = calendar.get(5);
                        calendar.get(11);
                        calendar.get(12);
                        calendar.get(13);
                        // slot records are 29 bytes apart
                        int offset = slot * 29;
                        state[offset + 2] = this.flag ? (byte) -16 : (byte) 15;
                        state[offset + 3] = (byte) (year % 100);
                        state[offset + 4] = 0;
                        state[offset + 5] = (byte) month;
                        state[offset + 6] = (byte) day;
                        state[offset + 9] = 0;
                        state[offset + 30] = 15;
                        char checksum = 0;
                        // Set before summing because byte 1 falls inside the checksum range.
                        state[0] = -52;
                        state[1] = -16;
                        state[177] = -35;
                        // XOR checksum over bytes 1..175
                        for (int i = 1; i < 176; i++) {
                            checksum = (char) (state[i] ^ checksum);
                        }
                        state[176] = (byte) (checksum & 255);
                        if (mqttDeviceManager.isConnected()) {
                            mqttDeviceManager.publishRaw(topic, state);
                            // The time sync follows the frame only on the connected path; offline,
                            // neither is sent, yet the cache is still updated.
                            mqttDeviceManager.sendTimeSync(topic);
                        }
                        mqttDeviceManager.pendingStates.put(topic, state);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((MqttDeviceManager) owner).setWifiOpen((String) subject, this.value, this.flag);
                return;
        }
    }
}
