/*
 * Handles confirm and cancel for dialogs on SetESPWifiActivity. Confirm either finishes the screen
 * or replaces it with AddAPWIFIActivity, and cancel does nothing in any mode.
 */
package app.callbacks;

import android.app.Activity;

import navigation.ActivityNavigator;
import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

public final class SetEspWifiDialogListener implements ConfirmCancelListener {
    public final int mode;
    public final SetESPWifiActivity activity;

    public SetEspWifiDialogListener(SetESPWifiActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Mode 0 only finishes. Any other mode starts AddAPWIFIActivity first and then finishes,
        // so the setup screen is not left on the back stack.
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                Activity activity2 = activity;
                ActivityNavigator.of(activity2, AddAPWIFIActivity.class).start();
                activity2.finish();
                break;
            }
        }
    }

    @Override
    public void onCancel() {
        switch (mode) {
            case 0:
            case 1:
                break;
            default:
                break;
        }
    }
}
