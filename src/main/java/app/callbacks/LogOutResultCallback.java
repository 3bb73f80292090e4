/*
 * Handles successful replies on the log-out screen, with the type choosing the branch. Both
 * branches first pass the flag to LoginViewModel.showCodeResult, with 13 for type 0 and 7
 * otherwise, and act further only on flag 1. Type 0 wipes the stored login and returns to the
 * login screen. Any other type starts the resend countdown and disables the send-code button.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;

import org.litepal.LitePal;

import app.net.ActivityResourceCallback;
import util.PrefsUtil;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;

public final class LogOutResultCallback extends ActivityResourceCallback {
    public final int type;

    public final LogOutAvtivity activity;
    public final Resource resource;

    public LogOutResultCallback(LogOutAvtivity activity, Resource resource, int type) {
        super(activity);
        this.type = type;
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public final void onSuccess(Object data) {
        Resource resource = this.resource;
        LogOutAvtivity activity = this.activity;
        switch (type) {
            case 0: {
                String result = (String) data;
                LoginViewModel viewModel = activity.viewModel;
                int flag = resource.flag;
                viewModel.getClass();
                LoginViewModel.showCodeResult(activity, flag, 13);
                if (resource.flag == 1) {
                    // An empty conditions array gives LitePal no filter, so every UserData row is
                    // deleted.
                    LitePal.deleteAll(UserData.class, new String[0]);
                    activity.application.getClass();
                    MyApplication application = activity.application;
                    application.loginName = "";
                    application.loginPassword = "";
                    // These calls blank the persisted login values alongside the in-memory name
                    // and password cleared above.
                    PrefsUtil.putString("", "login_name");
                    PrefsUtil.putString("", "login_pwd");
                    PrefsUtil.putString("", "userId");
                    activity.application.enabled = false;
                    // The other activities are closed first, then LoginActivity is started and
                    // this screen finished, so the login screen is left on top.
                    activity.application.finishActivityList();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                    break;
                }
                break;
            }
            default: {
                String result = (String) data;
                LoginViewModel viewModel = activity.viewModel;
                int flag = resource.flag;
                viewModel.getClass();
                LoginViewModel.showCodeResult(activity, flag, 7);
                if (resource.flag == 1) {
                    // The countdown restarts only when countdownSeconds is 60; at 45, for example,
                    // nothing is reposted but the button is still disabled. removeCallbacks before
                    // post keeps at most one pending countdownRunnable.
                    if (activity.countdownSeconds == 60) {
                        activity.countdownSeconds = 60;
                        Handler handler = activity.handler;
                        TaskRunner runnable = activity.countdownRunnable;
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }
                    activity.binding.btnSendCode.setEnabled(false);
                    break;
                }
                break;
            }
        }
    }
}
