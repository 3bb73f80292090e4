/*
 * Builds a 16-byte command frame naming one slot and sends it to a device name, but only while the
 * manager reports that name as subscribed.
 */
package app.mqtt;

public final class RecordInitTask implements Runnable {
    public final int slot;

    public final String deviceName;

    public final MqttDeviceManager service;

    public final int activeCount;

    public RecordInitTask(MqttDeviceManager mqttDeviceManager, int slot, int activeCount, String deviceName) {
        this.service = mqttDeviceManager;
        this.slot = slot;
        this.activeCount = activeCount;
        this.deviceName = deviceName;
    }

    @Override
    public final void run() {
        MqttDeviceManager mqttDeviceManager = this.service;
        String deviceName = this.deviceName;
        int slot = this.slot;
        // 16-byte frame: 0xEA header, mode, slot number, zero payload, checksum, 0xAE trailer
        byte[] command = new byte[16];
        command[0] = -22;
        // Any nonzero activeCount, negative included, selects -16.
        command[1] = (byte) (this.activeCount == 0 ? 15 : -16);
        // Slots go out 1-based: slot 0 is sent as 1.
        command[2] = (byte) (slot + 1);
        command[3] = 0;
        command[4] = 0;
        command[5] = 0;
        command[6] = 0;
        command[7] = 0;
        command[8] = 0;
        command[9] = 0;
        command[10] = 0;
        command[11] = 0;
        command[12] = 0;
        command[13] = 0;
        command[14] = 0;
        command[15] = -82;
        // XOR checksum over bytes 1..13
        char checksum = 0;
        for (int i = 1; i < 14; i++) {
            checksum = (char) (command[i] ^ checksum);
        }
        // With every payload byte zero the checksum reduces to byte 1 XOR byte 2, e.g. activeCount
        // 0 and slot 2 give 15 ^ 3 = 12.
        command[14] = (byte) (checksum & 255);
        // When the name is not subscribed the frame is dropped, not queued.
        if (mqttDeviceManager.isSubscribed(deviceName)) {
            mqttDeviceManager.publish(deviceName, command);
        }
    }
}
