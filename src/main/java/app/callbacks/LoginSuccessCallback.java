/*
 * Completes a login once the server answers. A flag other than 1 shows an error. Flag 1 replaces
 * the stored user, records the credentials on the application and through PrefsUtil, reads server
 * settings from the Resource, and opens MainActivity. Mode 0 expects an InputPwdActivity and any
 * other value a LoginActivity. takeServerInfo overwrites the application's flags, mode and
 * jsonData and the static MQTT topic arrays on every successful login.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;


import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import app.api.MqttTopics;
import navigation.ActivityNavigator;
import app.net.ActivityResourceCallback;
import util.PrefsUtil;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.InputPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;

public final class LoginSuccessCallback extends ActivityResourceCallback {
    public final int mode;
    public final BaseActivity activity;
    public final Resource resource;
    public final String account;
    public final String password;

    public LoginSuccessCallback(BaseActivity activity, Resource resource, String account, String password, int mode) {
        super(activity);
        this.mode = mode;
        this.activity = activity;
        this.resource = resource;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a UserData; it is the record saved on success.
        UserData userData = (UserData) result;
        String password = this.password;
        String account = this.account;
        BaseActivity baseActivity = this.activity;
        Resource resource = this.resource;
        switch (mode) {
            case 0: {
                int flag = resource.flag;
                InputPwdActivity activity = (InputPwdActivity) baseActivity;
                // Only flag 1 counts as success. Any other value, 0 included, goes to
                // showLoginError unchanged.
                if (flag != 1) {
                    activity.viewModel.getClass();
                    LoginViewModel.showLoginError(activity, flag);
                    break;
                } else {
                    activity.application.getClass();
                    // deleteAll removes every UserData row before the new one is saved, so
                    // afterwards the table holds only this user.
                    LitePal.deleteAll(UserData.class);
                    userData.save();
                    activity.saveUserDataIfAbsent(userData.userId);
                    activity.application.loginName = account;
                    activity.application.loginPassword = password;
                    // PrefsUtil.put receives each value together with the name it is kept under:
                    // login_name, login_pwd and userId.
                    PrefsUtil.put(account, "login_name");
                    PrefsUtil.put(password, "login_pwd");
                    PrefsUtil.put(userData.userId, "userId");
                    takeServerInfo(activity.application, resource);
                    // Mode 0 calls finishActivities and starts MainActivity with a plain Intent.
                    // The default branch skips finishActivities and starts MainActivity through
                    // ActivityNavigator.
                    activity.application.finishActivities();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    break;
                }
            }
            default: {
                int flag = resource.flag;
                LoginActivity activity2 = (LoginActivity) baseActivity;
                if (flag != 1) {
                    activity2.viewModel.getClass();
                    LoginViewModel.showLoginError(activity2, flag);
                    break;
                } else {
                    activity2.application.getClass();
                    LitePal.deleteAll(UserData.class);
                    userData.save();
                    activity2.saveUserDataIfAbsent(userData.userId);
                    activity2.application.loginName = account;
                    activity2.application.loginPassword = password;
                    PrefsUtil.put(account, "login_name");
                    PrefsUtil.put(password, "login_pwd");
                    PrefsUtil.put(userData.userId, "userId");
                    takeServerInfo(activity2.application, resource);
                    ActivityNavigator.of(activity2, MainActivity.class).start();
                    activity2.finish();
                    break;
                }
            }
        }
    }

    /**
     * What every login answer carries besides the user: the newest app version and upgrade level
     * with their texts (for the upgrade dialog) and the MQTT broker prefix.
     */
    public static void takeServerInfo(MyApplication application, Resource resource) {
        // type sets flags only when it is non-empty, so null or "" keeps the previous value. For
        // example, "2" gives 2 and "x" gives 1.
        try {
            if (!TextUtils.isEmpty(resource.type)) {
                application.flags = Integer.parseInt(resource.type);
            }
        } catch (NumberFormatException e) {
            application.flags = 1;
        }
        // leavl has no empty check, so null, "" or non-numeric text all make parseInt throw
        // NumberFormatException and set mode to 1. For example, "3" gives 3.
        try {
            application.mode = Integer.parseInt(resource.leavl);
        } catch (NumberFormatException e) {
            application.mode = 1;
        }
        // message must hold JSON object text. On a JSONException, jsonData becomes null rather
        // than keeping the previous object.
        try {
            application.jsonData = new JSONObject(resource.message);
        } catch (JSONException e) {
            application.jsonData = null;
        }
        // Both static topic arrays are replaced with one entry each: brokerTopics holds
        // resource.ip itself, and brokerWildcardTopics holds an entry built from resource.ip and
        // "#".
        MqttTopics.brokerWildcardTopics = new String[]{androidx.fragment.app.s.k(resource.ip, "#")};
        MqttTopics.brokerTopics = new String[]{resource.ip};
    }
}
