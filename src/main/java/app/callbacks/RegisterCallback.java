/*
 * Handles the two steps after registration on RegisterActivity. Branch 0 receives the registration
 * result and shows it; when the flag is 3, it stores the credentials and sends a login request
 * whose LiveData is observed by a RegisterResultObserver with branch 1. That observer feeds the
 * UserData reply back into branch 1 here. Branch 1 either reports a login error or persists the
 * user, fills the application state and broker topics, and moves to MainActivity.
 */
package app.callbacks;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;

import app.api.MqttTopics;
import app.api.RequestParams;
import navigation.ActivityNavigator;
import app.net.ActivityResourceCallback;
import app.net.BaseRequest;
import app.net.RequestManager;
import util.PrefsUtil;

public final class RegisterCallback extends ActivityResourceCallback {
    public final RegisterActivity activity;
    public final Resource resource;
    public final String username, password;
    public final int branch;
    public RegisterCallback(RegisterActivity a, Resource r, String u, String p, int b) {
        super(a);
        activity = a; resource = r; username = u; password = p; branch = b;
    }
    @Override public void onSuccess(Object data) {
        switch (branch) {
            case 0:
                String rd0 = (String) data;
                int code0 = resource.flag;
                // The result is always shown with code 9; only flag 3 continues into the automatic
                // login.
                activity.viewModel.showCodeResult(activity, code0, 9);
                if (resource.flag == 3) {
                    MyApplication ap = activity.application;
                    ap.loginName = username;
                    ap.loginPassword =password;
                    Pattern emailer = Pattern
                            .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                    String userdes;
                    // The pattern wants a local part, '@', then dotted host labels or a bracketed
                    // numeric address, ending in 2-4 letters or 1-3 digits; a username with no '@'
                    // never matches and gets "zh".
                    if (emailer.matcher(username).matches()) {
                        userdes = "en";
                    } else {
                        userdes = "zh";
                    }
                    // Log in with the newly registered account
                    BaseViewModel viewModel = activity.viewModel;
                    // The request uses the lowercased name, while the application keeps the name
                    // as typed.
                    String lowerName = username.toLowerCase();
                    HashMap map = RequestParams.buildAccountParams(lowerName, password, 3, "", userdes);
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = viewModel.requestManager;
                    MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                    requestManager.execute(BaseRequest.getInstance().login(map), liveData, showDialog);
                    // Branch 1 of the observer routes the login reply to the UserData branch of
                    // this class.
                    liveData.observe(activity, new RegisterResultObserver(activity, username, password, 1));
                }
		break;
            default:
                UserData ud = (UserData) data;
                int f1 = resource.flag;
                // Any flag other than 1 stops here with showLoginError and nothing is saved.
                if(f1!=1){
                    activity.viewModel.showLoginError(activity, f1);
                }else{
                    // Deleting every stored UserData before save leaves the new user as the only
                    // row.
                    LitePal.deleteAll(UserData.class);
                    ud.save();
                    //用户名密码保存
                    MyApplication myApplication = activity.application;
                    myApplication.loginName = username;
                    myApplication.loginPassword =password;
                    activity.saveUserDataIfAbsent(ud.userId);
                    PrefsUtil.save(username, "login_name");// 将用户名密码保存到偏好设置里面
                    PrefsUtil.save(password, "login_pwd");
                    PrefsUtil.save(ud.userId,"userId");

                    try {
                        // An empty type keeps the previous flags; a non-numeric one sets flags to
                        // 1.
                        if (!TextUtils.isEmpty(resource.type)) {
                            myApplication.flags = Integer.parseInt(resource.type);
                        }
                    } catch (NumberFormatException e) {
                        myApplication.flags = 1;
                    }
                    try {
                        // A null or non-numeric leavl makes parseInt throw, so mode falls back to
                        // 1.
                        myApplication.mode = Integer.parseInt(resource.leavl);

                    } catch (NumberFormatException e) {
                        myApplication.mode = 1;
                    }
                    try {
                        // A message that is not valid JSON leaves jsonData null.
                        myApplication.jsonData = new JSONObject(resource.message);
                    } catch (JSONException e) {
                        e.getMessage();
                        myApplication.jsonData = null;
                    }
                    // Both topic arrays are replaced with one entry derived from resource.ip
                    // before MainActivity starts.
                    MqttTopics.brokerWildcardTopics = new String[]{androidx.fragment.app.s.k(resource.ip, "#")};
                    MqttTopics.brokerTopics = new String[]{resource.ip};
                    // MainActivity is started before the other activities and this one are
                    // finished.
                    ActivityNavigator.with(activity, MainActivity.class).start();
                    myApplication.finishActivities();
                    activity.finish();
                }
		break;
        }
    }
}
