/*
 * Handles the four parts of a WelcomeDialog. Index 0 finishes the owning FristActivity, index 1
 * starts the next screen and records the choice in preferences, index 2 opens the service
 * agreement page, and any other index opens the privacy policy page, both in WebActivity. Only
 * indexes 0 and 1 close the dialog; the two page links leave it open.
 */
package quavatra.qh.com.quavatra.ui.view.dialog;

import app.api2.ApiClient;
import android.content.Intent;
import android.view.View;

import app.callbacks.DispatchListener;
import navigation.ActivityNavigator;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.ui.activity.FristActivity;
import quavatra.qh.com.quavatra.ui.activity.WebActivity;
import quavatra.qh.com.techlifepro.R;

public final class WelcomeDialogClickListener implements View.OnClickListener {

  public WelcomeDialogClickListener(WelcomeDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  public final int           index;
  public final WelcomeDialog dialog;

  @Override
  public final void onClick(View v) {
    final WelcomeDialog dialog = this.dialog;
    switch (index) {
      case 0:
        {
          final WelcomeDialog currentDialog = dialog;
          final DispatchListener callback = currentDialog.request;
          // With no request set the activity is not finished, but the dialog still closes.
          if (callback != null) {
            FristActivity activity = (FristActivity) callback.owner;
            activity.finish();
          }
          dialog.dismiss();
          break;
        }

      case 1:
        {
          final WelcomeDialog currentDialog = dialog;
          final DispatchListener callback11 = currentDialog.request;
          if (callback11 != null) {
            FristActivity activity2 = (FristActivity) callback11.owner;
            // delayMillis is set before launchNext so that the launch runs without delay.
            activity2.delayMillis = 0;
            activity2.launchNext();
            // The flag is written under key "tyi" only when a request exists.
            PrefsUtil.putBoolean(Boolean.TRUE, "tyi");
          }
          dialog.dismiss();
          break;
        }

      case 2:
        {
          Intent intent;
          final WelcomeDialog currentDialog = dialog;
          // The page address is ApiClient.baseUrl followed by the serviceAgreemenPro string,
          // passed to WebActivity as the URL extra. It uses dialog.activity, not request.owner.
          String url = ApiClient.baseUrl + currentDialog.activity.getResources().getString(R.string.serviceAgreemenPro);
          ActivityNavigator activityNavigator = ActivityNavigator.create(currentDialog.activity, WebActivity.class);
          intent = (Intent) activityNavigator.intent;
          intent.putExtra("URL", url);
          activityNavigator.start();
          break;
        }
      default:
        {
          WelcomeDialog dialog2 = WelcomeDialogClickListener.this.dialog;
          Intent privacyIntent;
          String url = ApiClient.baseUrl + dialog2.activity.getResources().getString(R.string.privacyPolicyPro);
          ActivityNavigator activityNavigator = ActivityNavigator.create(dialog2.activity, WebActivity.class);
          privacyIntent = (Intent) activityNavigator.intent;
          privacyIntent.putExtra("URL", url);
          activityNavigator.start();
        }
        break;
    }
  }
}
