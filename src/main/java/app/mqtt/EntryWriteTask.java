/*
 * Patches one channel's record inside a cached 178-byte state frame for a topic and stamps it with
 * today's date. It then rewrites the frame's fixed header and trailer bytes, recomputes its XOR
 * checksum and republishes it. The frame is read from and written back to the manager's
 * pendingStates map, so nothing happens unless an entry for the topic already exists; publishing
 * also requires isConnected().
 */
package app.mqtt;

import java.util.Calendar;
import java.util.Date;

public final class EntryWriteTask implements Runnable {

    /**
     * Manager whose pendingStates cache and publishing methods run() works through.
     */
    public final MqttDeviceManager serialNumber;

    public final int channel;

    public final int currentTemperature;

    public final boolean enabled;

    public final int setTemperature;

    public final int fault;

    public final boolean movedState;

    public final String topic;

    public EntryWriteTask(MqttDeviceManager mqttDeviceManager, String topic, int channel, boolean enabled, int currentTemperature, int setTemperature, int fault, boolean movedState) {
        this.serialNumber = mqttDeviceManager;
        this.topic = topic;
        this.channel = channel;
        this.enabled = enabled;
        this.currentTemperature = currentTemperature;
        this.setTemperature = setTemperature;
        this.fault = fault;
        this.movedState = movedState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MqttDeviceManager mqttDeviceManager = this.serialNumber;
        // Without a cached frame there is nothing to patch; the task also does nothing when the
        // frame is null, not exactly 178 bytes, or the channel lies outside 0..5.
        if (!mqttDeviceManager.pendingStates.containsKey(this.topic)) {
            return;
        }
        byte[] state = mqttDeviceManager.pendingStates.get(this.topic);
        if (state != null && state.length == 178) {
            int slot = this.channel;
            if (slot >= 0 && slot < 6) {
                Date time = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                int year = calendar.get(1);
                // Calendar months are zero-based, so the +1 yields 1..12; year % 100 below keeps
                // two digits, e.g. 2024 becomes 24.
                int month = calendar.get(2) + 1;
                int day = calendar.get(5);
                calendar.get(11);
                calendar.get(12);
                calendar.get(13);
                // slot records are 29 bytes apart
                int offset = slot * 29;
                state[offset + 2] = this.enabled ? (byte) -16 : (byte) 15;
                state[offset + 3] = (byte) (year % 100);
                state[offset + 4] = 0;
                state[offset + 5] = (byte) month;
                state[offset + 6] = (byte) day;
                // The casts keep only the low 8 bits, so a temperature of 300 is stored as 44.
                state[offset + 7] = (byte) this.currentTemperature;
                state[offset + 8] = (byte) this.setTemperature;
                state[offset + 9] = 0;
                state[offset + 10] = (byte) this.fault;
                state[offset + 11] = this.movedState ? (byte) 35 : (byte) 36;
                state[offset + 30] = 15;
                char checksum = 0;
                // Bytes 0, 1 and 177 are set before summing because byte 1 lies inside the
                // checksum range.
                state[0] = -52;
                state[1] = -16;
                state[177] = -35;
                // XOR checksum over bytes 1..175
                for (int i = 1; i < 176; i++) {
                    checksum = (char) (state[i] ^ checksum);
                }
                // Each byte is sign-extended into the char accumulator, but masking keeps only the
                // low 8 bits, so byte 176 is the plain XOR of bytes 1..175.
                state[176] = (byte) (checksum & 255);
                if (mqttDeviceManager.isConnected()) {
                    String topic = this.topic;
                    mqttDeviceManager.publishRaw(topic, state);
                }
                // The patched array is stored back even when offline, so a later task starts from
                // this version.
                mqttDeviceManager.pendingStates.put(this.topic, state);
            }
        }
    }
}
