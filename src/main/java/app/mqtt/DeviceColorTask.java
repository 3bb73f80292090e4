package app.mqtt;

/**
 * Kind 1 sends a built frame (the light's settings, BleCommands.buildWifiFrame) to a light that
 * has answered.
 */
public final class DeviceColorTask implements Runnable {

    public final MqttDeviceManager manager;

    public final String mac;

    public final byte[] frame;

    public final int kind;

    public DeviceColorTask(MqttDeviceManager manager, String mac, byte[] frame, int kind) {
        this.manager = manager;
        this.mac = mac;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                if (this.manager.isSubscribed(this.mac)) {
                    this.manager.publish(this.mac, this.frame);
                }
                return;
        }
    }
}
