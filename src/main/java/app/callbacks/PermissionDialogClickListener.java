/*
 * Handles the two buttons of a location dialog on the permission-check screen. Each sets
 * permissionCheckPending; then kind 0 closes the screen and any other kind opens the system
 * location source settings.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import quavatra.qh.com.quavatra.ui.activity.CheckPermissActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final CheckPermissActivity activity;
    public final int kind;

    public @Override
    void onClick(DialogInterface dialogInterface, int i) {
        CheckPermissActivity checkPermissActivity = this.activity;
        switch (this.kind) {
            case 0:
                checkPermissActivity.permissionCheckPending = true;
                checkPermissActivity.finish();
                return;
            default:
                checkPermissActivity.permissionCheckPending = true;
                checkPermissActivity.getClass();
                // The screen stays open beneath the settings page, with the flag already set for
                // when the user returns.
                checkPermissActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
        }
    }

    public PermissionDialogClickListener(CheckPermissActivity checkPermissActivity, int i) {
        this.kind = i;
        this.activity = checkPermissActivity;
    }
}
