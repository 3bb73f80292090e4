/*
 * Receives BLE write results from FastBle. On success every kind formats the bytes just written as
 * a space-separated hex string, and failures are not acted on.
 */
package app.callbacks;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

public final class HexWriteCallback extends BleWriteCallback {
    public final int kind;

    public @Override
    void onWriteSuccess(int current, int total, byte[] justWrite) {
        switch (this.kind) {
            case 0:
                HexUtil.formatHexString(justWrite, true);
                return;
            case 1:
                HexUtil.formatHexString(justWrite, true);
                return;
            default:
                HexUtil.formatHexString(justWrite, true);
                return;
        }
    }

    public @Override
    void onWriteFailure(BleException bleException) {
    }

    public HexWriteCallback(int i) {
        this.kind = i;
    }

    private void handleFailure(BleException bleException) {}

    private void handleException(BleException bleException) {}

    private void handleError(BleException bleException) {}
}
