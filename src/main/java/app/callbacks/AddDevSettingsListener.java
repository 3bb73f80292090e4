/*
 * Turns a confirm on a settings prompt in the add-device screen into a jump to a system settings
 * page chosen by the type passed at construction; cancel does nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import quavatra.qh.com.quavatra.ui.activity.AddDevActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

public final class AddDevSettingsListener implements ConfirmCancelListener {

    public final int type;
    public final AddDevActivity activity;

    public AddDevSettingsListener(AddDevActivity addDevActivity, int i) {
        this.type = i;
        this.activity = addDevActivity;
    }

    @Override
    public final void onConfirm() {
        // Types 0 and 1 both open Wi-Fi settings and type 2 opens location settings. Any other
        // value, such as 3, falls to the app-details page.
        switch (this.type) {
            case 0:
                this.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 1:
                this.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            case 2:
                this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            default:
                // On Android 12+ open the app's details page so the user can grant permissions
                if (Build.VERSION.SDK_INT >= 31) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        // settings screen not available
                    }
                }
                // On releases below API 31 a confirm of the default type does nothing, and the
                // listener then returns.
                return;
        }
    }

    @Override
    public final void onCancel() {
    }
}
