/*
 * Last step of sign-up or password reset, where the user enters a password twice. It reads
 * account, captcha and the forgot flag from the "data" bundle. onClick treats the account as an
 * email ("en") or a phone number ("zh") and rejects anything else, then requires at least 6
 * characters and matching entries before choosing one of four requests. Forgot-phone and
 * forgot-email call requestVerifyCode with observer codes 0 and 1; sign-up email and sign-up phone
 * call requestLogin with codes 2 and 3, and every result goes to InputPwdResultObserver.
 * submitLogin sends a separate login request observed by LoginResourceObserver. Each checkbox
 * shows or masks the text in its own field.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.api2.ApiClient;
import app.net.RequestManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.RequestParams;

import util.PrefsUtil;

import app.callbacks.InputPwdResultObserver;
import app.callbacks.LoginResourceObserver;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityInputpwdBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

/**
 * 输入密码界面
 */
public class InputPwdActivity extends BaseActivity<LoginViewModel, ActivityInputpwdBinding> implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    /**
     * account and captcha come from the "num" and "code" entries of the "data" bundle; they stay
     * "" only when no bundle is passed.
     */
    public String account = "";
    public String captcha = "";
    public boolean forgetPassword = false;/*是否是忘记密码，true:忘记密码，false:注册*/

    public final String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

    /**
     * Base for the observer result codes: +0 forgot-phone, +1 forgot-email, +2 sign-up email, +3
     * sign-up phone.
     */
    public static final int defaultCode = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_CODE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_inputpwd;
    }


    @Override
    public final void initViews() {
        setupTitleBar(1, "");
        application.activities.add(this);
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            data.getString("type");
            account = data.getString("num");
            captcha = data.getString("code");
            forgetPassword = data.getBoolean("isf");
        }
        // Forgot mode relabels btnNext with ptp_fin; sign-up keeps the layout text.
        if (forgetPassword) {
            binding.btnNext.setText(getString(R.string.ptp_fin));
        }
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        // Both password fields share this watcher, so every edit runs onTextChanged, which updates
        // both checkboxes.
        binding.passwordEdit.addTextChangedListener(this);/*监听输入密码*/
        binding.confirmPasswordEdit.addTextChangedListener(this);/*监听输入密码*/
        // Both checkboxes share this listener; onCheckedChanged tells them apart by id.
        binding.checkBox.setOnCheckedChangeListener(this);
        binding.secondCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any checkbox other than checkBox is treated as secondCheckBox and toggles
        // confirmPasswordEdit.
        if (buttonView.getId() == binding.checkBox.getId()) {
            if (isChecked) {
                // HideReturnsTransformationMethod shows the plain text, and
                // PasswordTransformationMethod masks it again.
                binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            if (isChecked) {
                binding.confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                // An email keeps "en" and a phone number switches to "zh"; anything else shows
                // account_error and returns.
                String lang = "en";
                boolean isEmailHasAccount = Pattern.matches(emailPattern, account);
                if (isEmailHasAccount) {
                    lang = "en";
                } else {
                    boolean has = PrefsUtil.isPhoneNumber(account);
                    if (has) {
                        lang = "zh";
                    } else {
                        ToastUtils.show( getString(R.string.account_error));
                        return;
                    }
                }

                // This first gate checks only the minimum length and that the entries match. Some
                // later branches also cap the length at 20.
                if (binding.passwordEdit.getText().toString().length() < 6) {
                    ToastUtils.show( getString(R.string.Passwordminmum));
                } else if (!binding.passwordEdit.getText().toString().equals(binding.confirmPasswordEdit.getText().toString())) {
                    ToastUtils.show( getString(R.string.different_passwords));
                } else {
                    if (forgetPassword) {
                        if (PrefsUtil.isPhoneNumber(account)) {
                            //定位此类的匹配模式
                            String match = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
                            Pattern pattern = Pattern.compile(match);
                            Matcher matcher = pattern.matcher(account);
                            if (!"1234567890".equals(account)) {
                                try {
                                    Integer.parseInt(account);
                                } catch (NumberFormatException e) {
                                }
                            }
                            // Non-short-circuit & evaluates every check. Both fields must be 6–20
                            // characters, so a 21-character password shows
                            // corresponding_parameters.
                            if ((binding.passwordEdit.getText().toString().length() >= 6 & binding.passwordEdit.getText().toString().length() <= 20) & (binding.confirmPasswordEdit.getText().toString().length() >= 6 & binding.confirmPasswordEdit.getText().toString().length() <= 20)) {
                                String thePassword = binding.passwordEdit.getText().toString();
                                int mode = application.mode;
                                // Sends the raw password with type 4, the captcha and "zh"; the
                                // result is observed with code 0.
                                viewModel.requestVerifyCode(true, RequestParams.buildAccountParams(account, thePassword, 4, captcha, "zh"), ParamsBuilder.build().isShowDialog(true)).observe(this, new InputPwdResultObserver(this, defaultCode));
                            } else {
                                ToastUtils.show( getString(R.string.corresponding_parameters));
                            }
                        } else if (Pattern.matches(emailPattern, account)) {
                            // Only the upper bound is checked here, because length ≥ 6 and
                            // matching entries were already enforced.
                            if (binding.passwordEdit.getText().toString().length() > 20) {
                                ToastUtils.show( getString(R.string.corresponding_parameters));
                                return;
                            }
                            // The forgot-email path transforms the password with encryptPassword,
                            // while the sign-up email path uses hashPassword.
                            String thePassword = PrefsUtil.encryptPassword(binding.passwordEdit.getText().toString());
                            HashMap<String, String> getCodeParams = new HashMap<>();
                            getCodeParams.put("email", account);
                            getCodeParams.put("captcha", captcha);
                            getCodeParams.put("password", thePassword);
                            viewModel.requestVerifyCode(false, getCodeParams, ParamsBuilder.build().isShowDialog(true)).observe(this, new InputPwdResultObserver(this, defaultCode + 1));
                        } else {
                            ToastUtils.show( getString(R.string.mail_failed_to_send));
                        }
                    } else {
                        // Sign-up by phone also requires the captcha to be exactly 6 characters
                        // and re-checks the 6–20 range and the match.
                        if (lang.equals("zh")) {
                            //定位此类的匹配模式
                            String match = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
                            Pattern pattern = Pattern.compile(match);
                            Matcher matcher = pattern.matcher(account);
                            if (!"1234567890".equals(account)) {
                                try {
                                    Integer.parseInt(account);
                                } catch (NumberFormatException e) {
                                }
                            }
                            if ((captcha.length() == 6 & (binding.passwordEdit.getText().toString().length() >= 6 & binding.passwordEdit.getText().toString().length() <= 20)) & (binding.confirmPasswordEdit.getText().toString().length() >= 6 & binding.confirmPasswordEdit.getText().toString().length() <= 20) & binding.passwordEdit.getText().toString().equals(binding.confirmPasswordEdit.getText().toString())) {
                                int mode = application.mode;
                                // Sends the field text unchanged with type 2 and lang "zh"; the
                                // result is observed with code 3.
                                viewModel.requestLogin(true, RequestParams.buildAccountParams(account, getViewText(binding.passwordEdit), 2, captcha, lang), ParamsBuilder.build().isShowDialog(true))
                                        .observe(this, new InputPwdResultObserver(this, defaultCode + 3));
                            } else {
                                ToastUtils.show( getString(R.string.corresponding_parameters));
                            }
                        } else if (binding.passwordEdit.getText().toString().length() >= 6 &
                                binding.passwordEdit.getText().toString().length() <= 20 &
                                binding.confirmPasswordEdit.getText().toString().length() >= 6 &
                                binding.confirmPasswordEdit.getText().toString().length() <= 20 &
                                binding.passwordEdit.getText().toString().equals(binding.confirmPasswordEdit.getText().toString())) {
                            String thePassword = PrefsUtil.hashPassword(binding.passwordEdit.getText().toString());
                            if (Pattern.matches(emailPattern, account)) {
                                HashMap<String, String> getCodeParams = new HashMap<>();
                                getCodeParams.put("email", account);
                                getCodeParams.put("captcha", captcha);
                                // "type" is always sent as an empty string on this path.
                                getCodeParams.put("type", "");
                                getCodeParams.put("password", thePassword);
                                // wlan0 的 MAC 地址
                                String ans = "";
                                String line = "";
                                try {
                                    // devId starts as the trimmed first line printed by reading
                                    // wlan0's address file.
                                    Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                                    InputStreamReader reader = new InputStreamReader(process.getInputStream());
                                    LineNumberReader lineReader = new LineNumberReader(reader);
                                    // Stops at the first line read. If the output is empty,
                                    // readLine returns null and ans stays "".
                                    while (line != null) {
                                        line = lineReader.readLine();
                                        if (line != null) {
                                            ans = line.trim();
                                            break;
                                        }
                                    }
                                    lineReader.close();
                                    process.destroy();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure running or reading the command leaves ans empty,
                                    // which triggers the eth0 fallback below.
                                    ans = "";
                                }
                                if (ans == null || "".equals(ans)) {
                                    try {
                                        FileReader fr = new FileReader("/sys/class/net/eth0/address");
                                        StringBuilder builder = new StringBuilder();
                                        char[] buffer = new char[4096];
                                        // Reads the whole eth0 address file in 4096-character
                                        // chunks until read returns -1.
                                        int readLength = fr.read(buffer);
                                        while (readLength >= 0) {
                                            builder.append(buffer, 0, readLength);
                                            readLength = fr.read(buffer);
                                        }
                                        String loadStatistics = builder.toString();
                                        fr.close();
                                        // eth0 的 MAC 地址
                                        ans = loadStatistics.toUpperCase().substring(0, 17);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // devId is "" when neither the wlan0 nor the eth0 read produced a
                                // value.
                                getCodeParams.put("devId", ans);
                                // Email sign-up request; its result is observed with code 2.
                                viewModel.requestLogin(false, getCodeParams, ParamsBuilder.build().isShowDialog(true)).observe(this, new InputPwdResultObserver(this, defaultCode + 2));
                            } else {
                                ToastUtils.show( getString(R.string.mail_failed_to_send));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each checkbox is visible only while its own field has text.
        if (!TextUtils.isEmpty(getViewText(binding.passwordEdit))) {
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.checkBox.setVisibility(View.VISIBLE);
        } else {
            binding.checkBox.setVisibility(View.GONE);
            binding.checkBox.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getViewText(binding.confirmPasswordEdit))) {
            binding.secondCheckBox.setVisibility(View.VISIBLE);
            binding.secondCheckBox.setVisibility(View.VISIBLE);
        } else {
            binding.secondCheckBox.setVisibility(View.GONE);
            binding.secondCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    public final void submitLogin(String userName, String password) {
        // Anything that fails the email pattern is sent as "zh"; there is no phone check here.
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(userName);
        boolean isEmailHasAccount = matcher.matches();
        String lang = "en";
        if (isEmailHasAccount) {
            lang = "en";
        } else {
            lang = "zh";
        }
        BaseViewModel baseViewModel = viewModel;
        int mode = application.mode;
        // Type 3 with an empty captcha marks this as the login request.
        HashMap params = RequestParams.buildAccountParams(userName, password, 3, "", lang);
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(true);
        RequestManager requestManager = baseViewModel.requestManager;
        // The LiveData from s.d is handed to execute with the login call and observed afterwards.
        // LiveData delivers its latest value to a new observer, so this order does not miss a
        // result set in between.
        MutableLiveData data = s.d(requestManager);
        requestManager.execute(ApiClient.getApi().login(params), data, paramsBuilder);
        // userName, password and 0 are passed to LoginResourceObserver along with this activity.
        data.observe(this, new LoginResourceObserver(this, userName, password, 0));

    }
}
