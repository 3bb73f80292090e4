package mqtt;

import app.mqtt.MqttDeviceManager;

/**
 * Kind 3 reads a light's timer table again (the BLE side sends buildRefreshCommand).
 */
public final class RefreshTask implements Runnable {

    public final MqttDeviceManager manager;

    public final String mac;

    public final int kind;

    public RefreshTask(MqttDeviceManager manager, String mac, int kind) {
        this.manager = manager;
        this.mac = mac;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                this.manager.readLightTimming(this.mac);
                return;
        }
    }
}
