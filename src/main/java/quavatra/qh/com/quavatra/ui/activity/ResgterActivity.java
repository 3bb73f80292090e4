/*
 * Takes a single account value for sign-up or, when the "isf" extra is set, for password recovery.
 * On btn_getCode, recovery tests for a phone number before an email and calls login with a
 * language and a flag. Sign-up tests for an email first and sends a reset request; otherwise, for
 * a phone number, it sends a message request. onResume refreshes a country label from stored
 * preferences and application fields, and a second login overload opens CodeActivity with the
 * account details.
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.RequestParams;

import util.PrefsUtil;

import app.callbacks.RegisterObserver;
import app.callbacks.RegisterResponseObserver;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityResgterBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

import navigation.ActivityNavigator;

public class ResgterActivity extends BaseActivity<LoginViewModel, ActivityResgterBinding> implements
        TextWatcher {
    public boolean isForgetPassword;
    /**
     * Same address rule as in RegisterActivity: a local part, "@", dot-terminated labels or a
     * bracketed prefix, then a 2–4 letter or 1–3 digit ending.
     */
    public final String pattern ="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_resgter;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, "");
        // Adds this screen to the application's activity list.
        application.activityList.add(this);
        // The "isf" extra defaults to false; when true the screen is retitled and the
        // registration-only view is hidden.
        isForgetPassword = getIntent().getBooleanExtra("isf", false);
        if (isForgetPassword) {
            binding.titleText.setText(getString(R.string.Forgetpassword));
            binding.registerOnlyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        // Only the account field is watched, so onTextChanged handles just its clear icon.
        binding.accountEdit.addTextChangedListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode:
                String account = getViewText(binding.accountEdit);
                // Recovery checks for a phone number before an email, while sign-up checks for an
                // email first; a value that passed both tests would take a different route in each
                // mode.
                if (isForgetPassword) {
                    if (PrefsUtil.isPhoneNumber(getViewText(binding.accountEdit))) {
                        String account2 = getViewText(binding.accountEdit).toString();
                        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$");
                        Matcher matcher = pattern.matcher(account2);
                        if ("1555010000".equals(account2)) {

                        } else {
                            try {
                                int number = Integer.parseInt(account2);
                            } catch (NumberFormatException e) {
                                if (getViewText(binding.accountEdit).length() == 10) {

                                } else if (getViewText(binding.accountEdit).length() >= 8 && getViewText(binding.accountEdit).length() <= 11) {

                                } else {

                                }
                            }
                        }
                        // Phone numbers in recovery are sent with language "zh" and isZh true, and
                        // emails below with "en" and false.
                        login("zh", true);
                    } else if (Pattern.matches(pattern, getViewText(binding.accountEdit))) {
                        login("en", false);
                    } else {
                        // Neither a phone number nor a well-formed email: only a toast is shown
                        // and no request is made.
                        ToastUtils.show(getString(R.string.mail_failed_to_send));
                    }
                } else {
                    if (Pattern.matches(pattern, account)) {
                        // Sign-up with an email sends only that address to requestPasswordReset;
                        // the observer's second argument differs from the phone branch below.
                        HashMap<String, Object> params = new HashMap();
                        params.put("email", account);
                        viewModel.requestPasswordReset(params,ParamsBuilder.build().isShowDialog(true)) .observe(
                                this, new RegisterResponseObserver(ResgterActivity.this,0));

                    } else {
                        if (PrefsUtil.isPhoneNumber(account)) {
                            BaseViewModel loginViewModel = viewModel;
                            // The request map is built by RequestParams from the account, two
                            // empty strings, 1 and the language "zh".
                            HashMap params = RequestParams.buildAccountParams(getViewText(binding.accountEdit),
                                            "", 1, "", "zh");
                            ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                            RequestManager requestManager = loginViewModel.requestManager;
                            MutableLiveData data = s.d(requestManager);
                            requestManager.execute(BaseRequest.getService().sendMessage(params), data, showDialog);
                            // Observing after execute still gets the result, because LiveData
                            // delivers its latest value to a newly active observer.
                            data.observe(this, new RegisterResponseObserver(ResgterActivity.this,1));
                        } else {
                            ToastUtils.show(getString(R.string.account_error));
                        }
                    }
                }
                break;
            case R.id.del_img:
                binding.accountEdit.setText("");
                break;
            case R.id.rel_country:
                ActivityNavigator.of(this, AreaSelectActivity.class).start();
                break;
            case R.id.tv_ra2:
                // The page address is the API base URL plus a resource path, passed to WebActivity
                // under "URL".
                String url = ApiClient.baseUrl + getResources().getString(R.string.serviceAgreemenPro);
                ActivityNavigator navigator = ActivityNavigator.of(this, WebActivity.class);
                ((Intent) navigator.intent).putExtra("URL", url);
                navigator.start();
                break;

            case R.id.tv_ra4:
                url = ApiClient.baseUrl + getResources().getString(R.string.privacyPolicyPro);
                navigator = ActivityNavigator.of(this, WebActivity.class);
                ((Intent) navigator.intent).putExtra("URL", url);
                navigator.start();
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stored "CountryCode" becomes application.count, with -1 as the default when nothing
        // is stored.
        application.count = PrefsUtil.getPref(-1, "CountryCode");
        int countryPos = PrefsUtil.getPref(-1, "CountryPos");
        application.getResources().getStringArray(R.array.countrys);
        if (binding != null) {
            if (binding.countryText != null && !TextUtils.isEmpty(application.status)) {
                // A non-zero code is appended after "+", so status "A" with code 7 shows "A+7"; a
                // code of 0 shows the status alone. Nothing is set when the status is empty.
                if (application.count != 0) {
                    binding.countryText.setText(application.status + "+" + application.count);
                } else {
                    binding.countryText.setText((application.status));
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // The clear icon shows only while the account field has text.
        if (!TextUtils.isEmpty(getViewText(binding.accountEdit))) {
            binding.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            binding.deleteIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    /**
     * Sends an account-update request built from the current account text and the given language;
     * isZh goes both to the view model and to RegisterObserver, with the dialog shown while the
     * request runs.
     */
    public final void login(String language, boolean isZh) {
        viewModel.requestAccountUpdate(isZh,
                        RequestParams.buildAccountParams(getViewText(binding.accountEdit), "", 1, "", language),
                        ParamsBuilder.build().isShowDialog(true))
                .observe(ResgterActivity.this, new RegisterObserver(ResgterActivity.this, isZh,1));
    }

    /**
     * Opens CodeActivity with a "data" bundle holding "type" (va with a space appended), "num"
     * (mode) and the current "isf" flag.
     */
    public final void login(@NonNull String va, @NonNull String mode) {
        Intent intent = new Intent(ResgterActivity.this, CodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", va + " ");
        bundle.putString("num", mode);
        bundle.putBoolean("isf", isForgetPassword);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

}
