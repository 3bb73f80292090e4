/*
 * Runnable that publishes over MQTT. For type 4 it sends a 16-byte frame, with code in its second
 * byte, to the target named by second, through the MqttDeviceManager held in first; any other type
 * does nothing.
 */
package androidx.activity;

import app.mqtt.MqttDeviceManager;

/**
 * b selects the action, c carries an int, and d and e carry the objects.
 */
public final class MqttSceneSender implements Runnable {
    public final int b;
    public final int c;
    public final Object d;
    public final Object e;

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.b;
        int code = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (type) {
            case 4:
                ((MqttDeviceManager) first).publishRaw((String) second, new byte[]{(byte) 27, (byte) code, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) -79});
                return;
        }
    }

    /**
     * The argument order differs from the field order: type comes last.
     */
    public MqttSceneSender(Object first, int code, Object second, int type) {
        this.b = type;
        this.d = first;
        this.c = code;
        this.e = second;
    }
}
