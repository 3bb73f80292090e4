/*
 * Dialog listener for the AP Wi‑Fi add screen. Confirming opens the system Wi‑Fi settings for
 * every type, while cancel, neutral and the private dismiss hook do nothing.
 */
package app.callbacks;

import android.content.Intent;

import quavatra.qh.com.quavatra.ui.activity.AddAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

public final class WifiSettingsDialogListener implements ConfirmCancelListener {
    public final int type;

    public final AddAPWIFIActivity activity;

    public WifiSettingsDialogListener(AddAPWIFIActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private final void onDismiss() {
    }

    public final void onCancel() {
    }

    public final void onNeutralClick() {
        switch (type) {
            // Case 0 falls through into default, which only breaks.
            case 0: {
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onConfirm() {
        switch (type) {
            case 0: {
                // This is the action string of Settings.ACTION_WIFI_SETTINGS, and both branches
                // start identical intents.
                Intent action = new Intent("android.settings.WIFI_SETTINGS");
                this.activity.startActivity(action);
                break;
            }
            default: {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                this.activity.startActivity(intent);
                break;
            }
        }
    }
}
