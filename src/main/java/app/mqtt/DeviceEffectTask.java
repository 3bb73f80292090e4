/*
 * Builds a pattern-folder frame from the folder, strength and speed, and publishes it to one light
 * through the manager; the task keeps no state beyond its constructor fields.
 */
package app.mqtt;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.bean.MfolderBean;

/**
 * A pattern folder (FOLDER frame, as BleCommands.buildFolderFrame) for one light that has answered.
 */
public final class DeviceEffectTask implements Runnable {

    public final MqttDeviceManager manager;

    public final MfolderBean folder;

    public final int strength;

    public final int speed;

    public final String mac;

    public DeviceEffectTask(MqttDeviceManager manager, MfolderBean folder, int strength, int speed, String mac) {
        this.manager = manager;
        this.folder = folder;
        this.strength = strength;
        this.speed = speed;
        this.mac = mac;
    }

    @Override
    public final void run() {
        // The answered check runs when the task runs, not when it is made; a light that has not
        // answered then gets nothing, and the frame is dropped rather than kept for later.
        if (this.manager.isSubscribed(this.mac)) {
            this.manager.publish(this.mac, BleCommands.buildFolderFrame(this.folder, this.strength, this.speed));
        }
    }
}
