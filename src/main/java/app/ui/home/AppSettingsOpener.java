/*
 * Implements two callback interfaces for a HomeFragment, and only the cancel path does any work.
 */
package app.ui.home;

import android.content.Intent;
import android.net.Uri;

import quavatra.ui.adapter.LongClickCallback;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

public final class AppSettingsOpener implements LongClickCallback, ConfirmCancelListener {
    public final HomeFragment fragment;

    public AppSettingsOpener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {

    }

    // Opens the system settings page of this app.
    @Override
    public void onCancel() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The settings screen is told which app to show through a package URI built from the
            // application's package name; any exception, such as no activity handling the intent,
            // is swallowed, so the call then does nothing.
            intent.setData(Uri.parse("package:" + fragment.application.getPackageName()));
            fragment.startActivity(intent);
        } catch (Exception ignored) {

        }
    }
}
