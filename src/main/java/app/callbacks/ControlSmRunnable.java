/*
 * Runs one of three ControlSMActivity actions chosen by mode: closing the loading dialog, enabling
 * Bluetooth, or reporting a failed connection.
 */
package app.callbacks;

import android.app.Dialog;

import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ControlSmRunnable implements Runnable {
    public final int mode;
    public final ControlSMActivity activity;

    public ControlSmRunnable(ControlSMActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        ControlSMActivity controlSMActivity = activity;
        switch (mode) {
            case 0: {
                // Mode 0 dismisses loadingDialog2 without a check, so it expects the dialog to
                // exist.
                controlSMActivity.loadingDialog2.dismiss();
                break;
            }
            case 1: {
                controlSMActivity.enableBluetooth();
                break;
            }
            default: {
                // Any mode other than 0 or 1 shows the connet_fail toast. It then closes
                // loadingDialog2 only if the dialog exists and is showing, so it can run when no
                // dialog was opened.
                ToastUtils.show(controlSMActivity.getString(R.string.connet_fail));
                Dialog dialog = controlSMActivity.loadingDialog2;
                if (dialog != null && dialog.isShowing()) {
                    controlSMActivity.loadingDialog2.dismiss();
                }
                break;
            }
        }
    }
}
