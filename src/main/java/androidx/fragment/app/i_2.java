package androidx.fragment.app;

import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.fragment.adjust.AdjustCallbacks;
import quavatra.qh.com.quavatra.ui.fragment.adjust.AdjustFragment;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;

/**
 * Runnable whose constructor sets the case a: 0 switches one MQTT light (c, with the manager b)
 * on or off (d); 1 applies the colour of a ring picker (c) through the adjust page's callbacks (b),
 * saving it when d is true.
 */
public final class i_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public i_2(MqttDeviceManager manager, boolean on, String mac) {
        this.a = 0;
        this.b = manager;
        this.d = on;
        this.c = mac;
    }

    public i_2(AdjustCallbacks callbacks, RingColorPicker picker, boolean save) {
        this.a = 1;
        this.b = callbacks;
        this.c = picker;
        this.d = save;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((MqttDeviceManager) this.b).setPower((String) this.c, 0, this.d);
                return;
            case 1: {
                // As ColorApplyTask: brightness 0 is sent as 1, with the temperature slider as it
                // is.
                AdjustFragment fragment = ((AdjustCallbacks) this.b).fragment;
                int brightness = fragment.proSeekBar.getProgress();
                if (brightness <= 0) {
                    brightness = 1;
                }
                MyColor color = new MyColor(((RingColorPicker) this.c).getCurrentColor(), (byte) 0, (byte) 0, brightness);
                AdjustFragment.sendColorToDevice(fragment, color, false, fragment.tempSeekBar.getProgress(), this.d);
                return;
            }
        }
    }
}
