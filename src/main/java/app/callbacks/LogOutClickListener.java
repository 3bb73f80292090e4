/*
 * Handles two buttons on the log-out screen, chosen by type. Type 0 sends the current user's email
 * through requestAccountUpdate and observes the reply with a LogOutObserver of type 1. Any other
 * type checks the entered code, builds the Logout request and observes it with a LogOutObserver of
 * type 0. Both requests show a dialog while they run.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.net.BaseRequest;
import app.net.RequestManager;
import util.PrefsUtil;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class LogOutClickListener implements View.OnClickListener {
    public final int type;

    public final LogOutAvtivity activity;

    public LogOutClickListener(LogOutAvtivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LogOutAvtivity activity = this.activity;
        switch (type) {
            case 0: {
                // With no current user, or an empty email, the click is ignored and no toast is
                // shown.
                if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
                    return;
                }
                String str = MyApplication.getCurrentUser().email;
                activity.getClass();
                HashMap<String, Object> param = new HashMap();
                param.put("email", str);
                activity.viewModel.requestAccountUpdate(false, param, ParamsBuilder.build().isShowDialog(true)).observe(activity, new LogOutObserver(activity, 1));
                break;
            }
            default: {
                // Email accounts must fill the email code field and other accounts the phone code
                // field. An empty required field shows a toast and sends nothing.
                if (activity.isEmailAccount) {
                    if (TextUtils.isEmpty(activity.binding.etEmailCode.getText())) {
                        ToastUtils.show(activity.getString(R.string.code));
                        return;
                    }
                } else if (TextUtils.isEmpty(activity.binding.etPhoneCode.getText())) {
                    ToastUtils.show(activity.getString(R.string.inputnum));
                    return;
                }
                MyApplication.getCurrentUserId();
                // This branch reads the current user without a null check, so it expects a user to
                // be logged in.
                String emailStr = MyApplication.getCurrentUser().email;
                String passwordText = activity.binding.etPhoneCode.getText().toString();
                String captchaText = activity.binding.etEmailCode.getText().toString();
                boolean isEmailMode = activity.isEmailAccount;
                // Email mode sends type "0" and an empty password. Phone mode sends type "1" and
                // the phone code encoded by PrefsUtil.encode. captcha always carries the email
                // code field, which may be empty in phone mode.
                String accountTypeCode = isEmailMode ? "0" : "1";
                String encryptedPass = isEmailMode || TextUtils.isEmpty(passwordText) ? "" : PrefsUtil.encode(passwordText);
                LoginViewModel viewModel = activity.viewModel;
                HashMap<String, Object> requestParams = new HashMap();
                requestParams.put("userId", MyApplication.getCurrentUser().userId);
                requestParams.put("email", emailStr);
                requestParams.put("captcha", captchaText);
                requestParams.put("type", accountTypeCode);
                requestParams.put("password", encryptedPass);
                ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(true);
                RequestManager requestManager = viewModel.requestManager;
                MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                // The same LiveData is given to execute and then observed, so the observer
                // receives what the request posts into it.
                requestManager.execute(BaseRequest.getService().Logout(requestParams), liveData, paramsBuilder);
                liveData.observe(activity, new LogOutObserver(activity, 0));
                break;
            }
        }
    }
}
