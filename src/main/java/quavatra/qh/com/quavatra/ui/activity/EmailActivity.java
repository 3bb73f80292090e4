/*
 * Lets the user enter an email address and request a code, either for sign-up or, when the "isf"
 * extra is true, for a forgotten password. onClick checks that the field is not empty and matches
 * emailPattern, then sends one of two view-model requests and observes the result with
 * EmailResultObserver. The code passed to the observer is 1 in forgot-password mode and
 * defaultCode (0) otherwise. As the user types, onTextChanged toggles imgLogin and shows a popup
 * of email suffixes once an "@" is typed. submit opens CodeActivity, passing different extras in
 * each mode.
 */
package quavatra.qh.com.quavatra.ui.activity;

import navigation.ActivityNavigator;

import app.api2.ApiClient;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.o0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.api.RequestParams;

import util.PrefsUtil;

import app.callbacks.EmailResultObserver;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityEmailBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.SpinnerPopupWindow;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class EmailActivity extends BaseActivity<LoginViewModel, ActivityEmailBinding> implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * Set once in initViews from the "isf" extra. It chooses which request onClick sends and which
     * extras submit passes to CodeActivity.
     */
    public boolean forgetPassword;/*是否是忘记密码，true:忘记密码，false:注册*/


    public final String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

    /**
     * Result code given to EmailResultObserver on the sign-up path; the forgot-password path
     * passes 1 instead.
     */
    public static final int defaultCode = 0;
    public static final int REQUEST_CODE = 0;

    /*弹窗*/
    public SpinnerPopupWindow suggestionPopup;  // 选择器
    /**
     * Loaded in initViews from R.array.emails; onTextChanged wraps it with Arrays.asList to fill
     * the popup.
     */
    public String[] emailSuffixes;       //邮箱后缀

    @Override
    public final int getLayoutId() {
        return R.layout.activity_email;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, "");
        application.activities.add(this);
        // A missing extra defaults to false, which means sign-up mode.
        forgetPassword = getIntent().getBooleanExtra("isf", false);
        if (forgetPassword)
            binding.tvForgetPwd.setText(getString(R.string.Forgetpassword));

        emailSuffixes = getResources().getStringArray(R.array.emails);

    }

    @Override
    public final void initData() {
        // Clicks on the bound views all arrive in onClick, which dispatches on the view id.
        binding.setOnClickListener(this);
        // Every edit of the field runs onTextChanged, which drives imgLogin and the suffix popup.
        binding.phoneEdit.addTextChangedListener(this);/*监听输入邮箱*/
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                String email = getViewText(binding.phoneEdit);
                // An empty field only shows a toast; no request is sent.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show( getString(R.string.input_emil));
                } else {
                    boolean isMatch = Pattern.matches(emailPattern, email);
                    if (!isMatch) {
                        // A malformed address shows the mail_failed_to_send text and returns
                        // before any request is made.
                        ToastUtils.show(getString(R.string.mail_failed_to_send));
                        return;
                    }
                    // Forgot mode builds account params from the field text with an empty
                    // password, type 1, an empty code and "en". The result is observed with code
                    // 1.
                    if (forgetPassword) {
                        int mode = application.mode;
                        viewModel.requestAccountUpdate(false, RequestParams.buildAccountParams(getViewText(binding.phoneEdit), "", 1, "", "en"), ParamsBuilder.build().isShowDialog(true))
                                .observe(this, new EmailResultObserver(this, 1));
                    } else {
                        // Sign-up sends a map holding only the "email" key; the result is observed
                        // with defaultCode.
                        HashMap<String, String> getCodeParams = new HashMap<>();
                        getCodeParams.put("email", email);
                        viewModel.requestPasswordReset(getCodeParams, ParamsBuilder.build().isShowDialog(true))
                                .observe(this, new EmailResultObserver(this, defaultCode));
                    }
                }
                break;
            case R.id.rel_country:
                ActivityNavigator.of(this, AreaSelectActivity.class).start();
                break;
            case R.id.del_img:
                // Clearing the field fires onTextChanged, which hides imgLogin.
                binding.phoneEdit.setText("");
                break;
            case R.id.tv_ra2:
                // The URL is the server base (ApiClient.baseUrl) plus a path taken from a string resource, so it can
                // differ per locale.
                String serviceAgreement = ApiClient.baseUrl + getResources().getString(R.string.serviceAgreemenPro);
                ActivityNavigator serviceNavigator = ActivityNavigator.of(this, WebActivity.class);
                ((Intent) serviceNavigator.intent).putExtra("URL", serviceAgreement);
                serviceNavigator.start();
                break;
            case R.id.tv_ra4:
                // Built the same way as the service agreement link, but from the privacyPolicyPro
                // path.
                String privacyPolicyPro = ApiClient.baseUrl + getResources().getString(R.string.privacyPolicyPro);
                ActivityNavigator privacyNavigator = ActivityNavigator.of(this, WebActivity.class);
                ((Intent) privacyNavigator.intent).putExtra("URL", privacyPolicyPro);
                privacyNavigator.start();
                break;
            default:
                break;
        }
    }

    /**
     * Opens CodeActivity. In forgot mode, type (with a space appended, so "1" becomes "1 "), the
     * email and the flag are packed into a Bundle under "data". In sign-up mode, codetype 1 and
     * the email are put directly on the intent.
     */
    public final void submit(String type, String email) {

        /**
         * 跳转到注册验证码界面
         */
        Intent intent = new Intent(this, CodeActivity.class);
        if (forgetPassword) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type + " ");
            bundle.putString("num", email);
            bundle.putBoolean("isf", forgetPassword);
            intent.putExtra("data", bundle);
            startActivity(intent);
        } else {
            intent.putExtra("codetype", 1);
            intent.putExtra("email", email);
            startActivity(intent);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both the event text and the field must be non-empty to show imgLogin; otherwise the else
        // branch hides it.
        if (s.length() > 0 && !TextUtils.isEmpty(getViewText(binding.phoneEdit))) {
            binding.imgLogin.setVisibility(View.VISIBLE);
            // Only the final character is checked, so typing "joe@" opens the popup but "joe@g"
            // does not.
            String lastChar = String.valueOf(binding.phoneEdit.getText().charAt(binding.phoneEdit.length() - 1));
            /*弹出email列表*/
            if (lastChar.contains("@")) {
                // Does nothing while the popup is already showing, so repeated edits do not stack
                // dropdowns.
                if (suggestionPopup == null || !suggestionPopup.isShowing()) {
                    if (suggestionPopup != null) {
                        suggestionPopup.showAsDropDown(binding.phoneEdit);
                        PrefsUtil.hideKeyboard(this);
                    } else {
                        // On the first "@", the popup is built from the suffix list, shown below
                        // the field, and the keyboard is then hidden.
                        suggestionPopup = new SpinnerPopupWindow(EmailActivity.this, Arrays.asList(emailSuffixes), new o0_2(4, this));
                        suggestionPopup.showAsDropDown(binding.phoneEdit);
                        PrefsUtil.hideKeyboard(this);
                    }
                }
            }


        } else {
            // Clearing the field hides imgLogin again.
            binding.imgLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
