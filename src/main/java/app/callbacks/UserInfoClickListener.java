/*
 * Sends clicks on the user info screen to other screens, chosen by type. Type 0 signs out to the
 * login screen. Type 1 opens email rebinding or binding depending on emailBound. Type 2 opens
 * password reset, type 3 opens the email reset screen with tag 1, and any other type opens the
 * log-out screen. No branch finishes this activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import quavatra.qh.com.quavatra.ui.activity.EmailActivity;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;
import quavatra.qh.com.quavatra.ui.activity.ResetPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.UserInfoActivity;

public final class UserInfoClickListener implements View.OnClickListener {
    public final int type;

    public final UserInfoActivity activity;

    public UserInfoClickListener(UserInfoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserInfoActivity activity = this.activity;
        switch (type) {
            case 0: {
                // Sign-out clears the enabled flag and empties the application's devices map. The
                // map is cleared after the login screen is requested, within the same click.
                activity.application.enabled = false;
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.application.devices.clear();
                break;
            }
            case 1: {
                if (activity.emailBound) {
                    activity.startActivity(new Intent(activity, ReSetEmailActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, EmailActivity.class));
                }
                break;
            }
            case 2: {
                activity.startActivity(new Intent(activity, ResetPwdActivity.class));
                break;
            }
            case 3: {
                Intent intent = new Intent(activity, ReSetEmailActivity.class);
                // The tag extra of 1 distinguishes this launch from case 1's plain start of the
                // same ReSetEmailActivity.
                intent.putExtra("tag", 1);
                activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(activity, LogOutAvtivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
