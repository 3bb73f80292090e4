package app.mqtt;

/**
 * One light command of a manager, run on its own thread; kind picks it: 0 and 4 read the timer
 * table (the timer page, and the first status of a light), 2 resets the light, 3 upgrades it.
 */
public final class DeviceCommandTask implements Runnable {

    public final MqttDeviceManager manager;

    public final String mac;

    public final int kind;

    public DeviceCommandTask(MqttDeviceManager manager, String mac, int kind) {
        this.manager = manager;
        this.mac = mac;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.manager.readLightTimming(this.mac);
                return;
            case 2:
                this.manager.resetDevice(this.mac);
                return;
            case 3:
                this.manager.upgrade(this.mac);
                return;
            case 4:
                this.manager.readLightTiming(this.mac);
                return;
        }
    }
}
