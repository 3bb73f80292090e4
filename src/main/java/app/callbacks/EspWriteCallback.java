/*
 * A BLE write callback whose mode decides what target must be: a SetESPWifiActivity for mode 0 and
 * a BleWriteRunnable for any other mode.
 */
package app.callbacks;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import app.ble.callback.BleWriteRunnable;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;

public final class EspWriteCallback extends BleWriteCallback {
    public final int mode;
    public final Object target;

    /**
     * target is cast by mode in onWriteSuccess, so a wrong pairing throws ClassCastException on
     * the first successful write.
     */
    public EspWriteCallback(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        switch (mode) {
            case 0:
                exception.toString();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] value) {
        switch (mode) {
            case 0:
                // The write progress (current packet, total packets and the bytes sent) goes into
                // a TaskRunner. runOnUiThread runs it at once if the caller is already on the UI
                // thread and posts it otherwise.
                TaskRunner taskRunner = new TaskRunner(current, total, value);
                ((SetESPWifiActivity) target).runOnUiThread(taskRunner);
                break;
            case 1:
                HexUtil.formatHexString(value, true);
                ((BleWriteRunnable) target).device.getMac();
                break;
            case 2:
                HexUtil.formatHexString(value, true);
                ((BleWriteRunnable) target).device.getMac();
                break;
            default:
                HexUtil.formatHexString(value, true);
                ((BleWriteRunnable) target).device.getMac();
                break;
        }
    }
}
