/*
 * Answers the confirm and cancel buttons of dialogs on SetAPWIFIActivity, with mode fixing which
 * dialog it serves. Confirm opens Wi-Fi, location or app-details system settings, calls
 * goNextStep, or moves on to the next setup screen. Cancel acts only for mode 4.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import navigation.ActivityNavigator;
import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFI1Activity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFIActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

public final class SetApWifiDialogListener implements ConfirmCancelListener {
    public final int mode;
    public final SetAPWIFIActivity activity;

    public SetApWifiDialogListener(SetAPWIFIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        switch (mode) {
            case 0: {
                // Open the system Wi-Fi settings
                Intent intent1 = new Intent("android.settings.WIFI_SETTINGS");
                activity.startActivity(intent1);
                break;
            }
            case 1: {
                // Open the system Wi-Fi settings
                Intent intent2 = new Intent("android.settings.WIFI_SETTINGS");
                activity.startActivity(intent2);
                break;
            }
            case 2: {
                activity.goNextStep();
                break;
            }
            case 3: {
                // A connectMode above 1 leads to BleListActivity, and 1 or less leads to
                // SetAPWIFI1Activity; for example, connectMode 2 opens the BLE list. The current
                // screen finishes either way.
                if (activity.connectMode > 1) {
                    ActivityNavigator.of(activity, BleListActivity.class).start();
                } else {
                    ActivityNavigator.of(activity, SetAPWIFI1Activity.class).start();
                }
                activity.finish();
                break;
            }
            case 4: {
                // permissionRequested is cleared here and again in onCancel, so both buttons leave
                // it false.
                activity.permissionRequested = false;
                Intent intent4 = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // Started for a result with request code 0, which is the code the activity's
                // onActivityResult receives on return.
                activity.startActivityForResult(intent4, 0);
                break;
            }
            default: {
                // getClass() throws NullPointerException if viewModel is null. The intent opens
                // the details page for this app's own package through a package URI.
                activity.viewModel.getClass();
                Intent intent = new Intent();
                // Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(0x20000000);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uriFromParts = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uriFromParts);
                activity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onCancel() {
        // Only mode 4 does anything on cancel; every other mode returns without action.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4: {
                activity.permissionRequested = false;
                break;
            }
            default:
                break;
        }
    }
}
