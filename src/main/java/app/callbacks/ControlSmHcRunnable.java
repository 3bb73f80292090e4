/*
 * Runs one of two actions on the Bluetooth control screen, picked by type. Type 0 asks the
 * activity to enable Bluetooth. Any other type shows a connection-failure toast and then dismisses
 * the activity's dialog.
 */
package app.callbacks;

import android.app.Dialog;

import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ControlSmHcRunnable implements Runnable {

    public final int type;
    public final ControlSmHcActivity activity;

    public ControlSmHcRunnable(ControlSmHcActivity controlSmHcActivity, int i) {
        this.type = i;
        this.activity = controlSmHcActivity;
    }

    @Override
    public final void run() {
        ControlSmHcActivity controlSmHcActivity = this.activity;
        switch (this.type) {
            case 0:
                controlSmHcActivity.enableBluetooth();
                return;
            default:
                ToastUtils.show(controlSmHcActivity.getString(R.string.connet_fail));
                Dialog dialog = controlSmHcActivity.dialog;
                // The dialog field may be null or already closed, and in that case only the toast
                // appears.
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                controlSmHcActivity.dialog.dismiss();
                return;
        }
    }
}
