package app.mqtt;

/**
 * A built-in effect mode (MODE) with speed and strength for one light (MultipleMQTT.sendmod).
 */
public final class BleSendTask implements Runnable {

    public final MqttDeviceManager manager;

    public final int mode;

    public final int speed;

    public final int strength;

    public final String mac;

    public BleSendTask(MqttDeviceManager manager, int mode, int speed, int strength, String mac) {
        this.manager = manager;
        this.mode = mode;
        this.speed = speed;
        this.strength = strength;
        this.mac = mac;
    }

    @Override
    public final void run() {
        this.manager.sendmod(this.mac, this.mode, this.speed, this.strength);
    }
}
