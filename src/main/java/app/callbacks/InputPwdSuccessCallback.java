/*
 * Handles a successful answer on the password screen. It shows the outcome coded in the stored
 * Resource's flag and, when that flag matches what the mode expects, completes the step. Modes 0
 * and 1 save the account and the typed password on the application and call finishActivities.
 * Modes 2 and above call submitLogin with the same account and password. Every decision uses
 * resource.flag as captured at construction, not the result passed in.
 */
package app.callbacks;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.InputPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;

public final class InputPwdSuccessCallback extends ActivityResourceCallback {
    public final int mode;
    public final InputPwdActivity activity;
    public final Resource resource;

    public InputPwdSuccessCallback(InputPwdActivity activity, Resource resource, int mode) {
        super(activity);
        this.mode = mode;
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a String, or this cast throws ClassCastException.
        String response = (String) result;
        switch (mode) {
            case 0: {
                InputPwdActivity activity = this.activity;
                LoginViewModel loginViewModel = activity.viewModel;
                Resource resource = this.resource;
                // showCodeResult gets the flag and a number that depends on the mode: 2 for modes
                // 0 and 1, 5 for mode 2, and 6 for the rest.
                int flag = resource.flag;
                loginViewModel.getClass();
                LoginViewModel.showCodeResult(activity, flag, 2);
                // Mode 0 completes only on flag 0 and mode 1 only on flag 1. For example, flag 1
                // in mode 0 shows the result but leaves the saved login untouched.
                if (resource.flag == 0) {
                    MyApplication myApplication = activity.application;
                    myApplication.loginName = activity.account;
                    // The password saved is whatever the edit field holds now, read after the
                    // answer arrived, not a value captured when the request was sent.
                    myApplication.loginPassword = activity.binding.passwordEdit.getText().toString();
                    activity.application.finishActivities();
                    break;
                }
                break;
            }
            case 1:
                InputPwdActivity activity2 = this.activity;
                LoginViewModel loginViewModel2 = activity2.viewModel;
                Resource resource2 = this.resource;
                int flag2 = resource2.flag;
                loginViewModel2.getClass();
                LoginViewModel.showCodeResult(activity2, flag2, 2);
                if (resource2.flag == 1) {
                    MyApplication myApplication2 = activity2.application;
                    myApplication2.loginName = activity2.account;
                    myApplication2.loginPassword = activity2.binding.passwordEdit.getText().toString();
                    activity2.application.finishActivities();
                    break;
                }
                break;
            case 2:
                InputPwdActivity activity3 = this.activity;
                LoginViewModel loginViewModel3 = activity3.viewModel;
                Resource resource3 = this.resource;
                int flag3 = resource3.flag;
                loginViewModel3.getClass();
                LoginViewModel.showCodeResult(activity3, flag3, 5);
                // Mode 2 and the default branch both need flag 3, and then call submitLogin with
                // the account and the current password text. For example, flag 3 in mode 2 shows
                // the result with 5 and then submits the login.
                if (resource3.flag == 3) {
                    String account3 = activity3.account;
                    String viewText = BaseActivity.getViewText(activity3.binding.passwordEdit);
                    activity3.submitLogin(account3, viewText);
                    break;
                }
                break;
            default:
                InputPwdActivity activity4 = this.activity;
                LoginViewModel loginViewModel4 = activity4.viewModel;
                Resource resource4 = this.resource;
                int flag4 = resource4.flag;
                loginViewModel4.getClass();
                LoginViewModel.showCodeResult(activity4, flag4, 6);
                if (resource4.flag == 3) {
                    String account4 = activity4.account;
                    String viewText2 = BaseActivity.getViewText(activity4.binding.passwordEdit);
                    activity4.submitLogin(account4, viewText2);
                    break;
                }
                break;
        }
    }
}
