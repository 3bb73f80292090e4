package app.mqtt;

import ble.command.BleCommands;

/**
 * Sends one mode frame to a light that has answered; kind picks it. 1: the HC effect
 * (first, second, third, fourth = rotation, direction, speed, strength, as
 * BleCommands.buildSpeedFrame); 2: the light's own microphone mode with brightness and speed
 * (first, second, third, fourth = group, mode, brightness, speed, as BleCommands.buildModeCommand
 * takes them in the order mode, group, speed, brightness).
 */
public final class ColorTask implements Runnable {

    public final MqttDeviceManager manager;

    public final int first;

    public final int second;

    public final int third;

    public final int fourth;

    public final String mac;

    public final int kind;

    public ColorTask(MqttDeviceManager manager, int first, int second, int third, int fourth, String mac, int kind) {
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.mac = mac;
        this.kind = kind;
    }

    @Override
    public final void run() {
        byte[] frame;
        switch (this.kind) {
            case 1:
                frame = BleCommands.buildSpeedFrame(this.first, this.second, this.third, this.fourth);
                break;
            case 2:
                frame = BleCommands.getInstance().buildModeCommand(this.second, this.first, this.fourth, this.third).clone();
                break;
            default:
                return;
        }
        if (this.manager.isSubscribed(this.mac)) {
            this.manager.publish(this.mac, frame);
        }
    }
}
