/*
 * Sign-in screen that prefills the account and password from values held on the application. It
 * keeps the login button and the clear and show-password icons in step with the two fields, and
 * offers email suffixes in a popup once the account ends with '@'. The activity is its own
 * TextWatcher for both fields, its own checkbox listener for password visibility and its own click
 * handler for the bound views. A tap on login runs login(), which checks the input, sends the
 * request through the view model's RequestManager and hands the LiveData result to
 * LoginResourceObserver.
 */
package quavatra.qh.com.quavatra.ui.activity;

import navigation.ActivityNavigator;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.o0_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.api.RequestParams;
import app.callbacks.LoginResourceObserver;
import app.api2.ApiClient;
import app.net.RequestManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityLoginBinding;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.SpinnerPopupWindow;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Loaded from R.array.emails in initViews and passed to the popup when the popup is first
     * built.
     */
    public String[] emailSuffixes;
    /**
     * Built on the first '@' and reused afterwards, so a later '@' only shows it again.
     */
    public SpinnerPopupWindow accountPopup;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initViews() {

        // Registers this screen in the application-wide activities list.
        application.activities.add(this);
        setupTitleBar(0, "");

        if (!TextUtils.isEmpty(application.loginName)) {
            binding.etAccount.setText(application.loginName);
            binding.leftIcon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(application.loginPassword)) {
            binding.etPassword.setText(application.loginPassword);
            binding.rightIcon.setVisibility(View.VISIBLE);
            binding.cbShowPassword.setVisibility(View.VISIBLE);
        }

        // The agreement checkbox is restored from a boolean preference, read with false as its
        // fallback argument.
        Boolean isra = PrefsUtil.getPref(false, "ity");
        binding.cbAgreement.setChecked(isra);


        if (!TextUtils.isEmpty(application.loginName) && !TextUtils.isEmpty(application.loginPassword)) {
            boolean autoLogin = application.autoLogin;
        }

        emailSuffixes = getResources().getStringArray(R.array.emails);

    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        binding.cbShowPassword.setOnCheckedChangeListener(this);
        // The same watcher serves both fields, so onTextChanged runs after edits to either one.
        binding.etAccount.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Login is enabled only while both fields hold text, and this is re-checked on every edit
        // of either field.
        if (TextUtils.isEmpty(binding.etAccount.getText()) || TextUtils.isEmpty(binding.etPassword.getText())) {
            binding.registerButton.setEnabled(false);
        } else {
            binding.registerButton.setEnabled(true);
        }

        if (!TextUtils.isEmpty(getViewText(binding.etAccount))) {
            binding.leftIcon.setVisibility(View.VISIBLE);
        } else {
            binding.leftIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getViewText(binding.etPassword))) {
            binding.rightIcon.setVisibility(View.VISIBLE);
            binding.cbShowPassword.setVisibility(View.VISIBLE);
        } else {
            binding.rightIcon.setVisibility(View.GONE);
            binding.cbShowPassword.setVisibility(View.GONE);
        }

        // s is the text of whichever field changed, but the '@' test reads the account field's
        // last character. Typing "bob@" shows the suffix list and typing "bob" does not, while an
        // edit to the password when the account already ends in '@' also reaches this branch.
        if (s.length() > 0 && !TextUtils.isEmpty(binding.etAccount.getText())) {
            char lastChar = binding.etAccount.getText().charAt(binding.etAccount.getText().length() - 1);
            if (String.valueOf(lastChar).contains("@")) {
                // An open popup is left alone, which keeps repeated edits from stacking show
                // calls.
                if (accountPopup != null && accountPopup.isShowing()) {
                    // 如果 PopupWindow 已经显示，则不要再次调用 showAsDropDown
                    return;
                }
                if (accountPopup != null) {
                    accountPopup.showAsDropDown(binding.etAccount);
                    PrefsUtil.hideKeyboard(this);
                    return;
                }
                // On the first '@', the popup is built from the suffix list with a callback bound
                // to this activity, then shown below the account field.
                accountPopup = new SpinnerPopupWindow(this, Arrays.asList(emailSuffixes), new o0_2(5, this));
                accountPopup.showAsDropDown(binding.etAccount);
                PrefsUtil.hideKeyboard(this);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void onResume() {
        super.onResume();
        // Refills the fields from the application each time the screen resumes. setText notifies
        // attached TextWatchers, so onTextChanged runs again here and updates the button and
        // icons.
        if (!TextUtils.isEmpty(application.loginName)) {
            binding.etAccount.setText(application.loginName);
        }

        if (!TextUtils.isEmpty(application.loginPassword)) {
            binding.etPassword.setText(application.loginPassword);
        }

        binding.cbAgreement.isChecked();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it again.
        if (isChecked) {
            binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 500 ms after the last accepted one are dropped. The timestamp is the
        // static PrefsUtil.lastClickTime, so it is shared across the process. Example: after a
        // click accepted at 1000 ms, a tap at 1300 ms is ignored and one at 1600 ms passes, since
        // 600 is at least 500.
        long currentTime = System.currentTimeMillis();
        if (currentTime - PrefsUtil.lastClickTime < 500) {
            return;
        }
        PrefsUtil.lastClickTime = currentTime;
        switch (v.getId()) {
            case R.id.btn_login:
                if (application.loginName.contains("@")) {
                    login();
                } else {
                    login();
                }
                break;
            case R.id.btn_create_account:
                ActivityNavigator.of(this,RegisterActivity.class).start();
                break;
            case R.id.btn_setpwd:
                // The set-password screen opens only when a current user exists, and it carries
                // the boolean extra "isf" set to true.
                if (MyApplication.getCurrentUser()!=null){
                    ActivityNavigator setPwdNavigator = ActivityNavigator.of(this,EmailActivity.class);
                    ((Intent) setPwdNavigator.intent).putExtra("isf", true);
                    setPwdNavigator.start();
                }
                break;
            case R.id.del_img:
                binding.etAccount.setText("");
                break;
            case R.id.del_pwd_img:
                binding.etPassword.setText("");
                break;
            case R.id.tv_ra2:
                // The agreement and privacy pages open in WebActivity. Each URL is the API base
                // URL plus a path from string resources, passed as the "URL" extra.
                String url1 = ApiClient.baseUrl+getResources().getString(R.string.serviceAgreemenPro);
                ActivityNavigator agreementNavigator = ActivityNavigator.of(this,WebActivity.class);
                ((Intent) agreementNavigator.intent).putExtra("URL", url1);
                agreementNavigator.start();
                break;

            case R.id.tv_ra4:
                String url2 = ApiClient.baseUrl+getResources().getString(R.string.privacyPolicyPro);
                ActivityNavigator privacyNavigator = ActivityNavigator.of(this,WebActivity.class);
                ((Intent) privacyNavigator.intent).putExtra("URL", url2);
                privacyNavigator.start();
                break;
        }
    }

    /**
     * Checks the account, then the password, then the agreement, stopping at the first failure
     * with a toast. The request is sent only when all three pass.
     */
    public final void login() {
        String account = getViewText(binding.etAccount);
        String password = getViewText(binding.etPassword);

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.Please_enter_the_account_number));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.EnterPassword));
            return;
        }


        if (!binding.cbAgreement.isChecked()) {
            ToastUtils.show(getString(R.string.chooce_RegisterAgreen));
            return;
        }

        String lanString;
        if (Pattern.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$", account)){
            lanString = "en";
        }else {
            lanString = "zh";
        }

        BaseViewModel loginViewModel = viewModel;
        // The request carries the lowercased account, while the observer below receives the
        // account exactly as typed.
        String lowerAccount = account.toLowerCase();
        int loginType = application.loginType;
        HashMap params = RequestParams.buildAccountParams(lowerAccount, password, 3, "", lanString);
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(true);
        RequestManager requestManager = loginViewModel.requestManager;
        MutableLiveData data = s.d(requestManager);
        // The login call is executed with data as its target LiveData and the dialog flag set on
        // the ParamsBuilder.
        requestManager.execute(ApiClient.getService().login(params), data, paramsBuilder);
        // Observation is tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        data.observe(this, new LoginResourceObserver(this,account,password,1));
    }
}
