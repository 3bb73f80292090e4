/*
 * Verification-code screen: the user types a six-digit code sent to a phone number or email, and
 * can ask for it to be sent again. initViews registers the screen in the application's activity
 * list and fills digitViews. It then reads either an "email" extra (codetype 1) or a "data" bundle
 * holding type, number and forgot flag. Tapping tv_ss restarts the countdown and sends a new
 * request. The request depends on isForgot and on whether account is a phone number or an email.
 * onCodeResult maps integer result codes to navigation, saving the user, or resetting the input.
 */
package quavatra.qh.com.quavatra.ui.activity;

import navigation.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.f_2;
import androidx.appcompat.widget.r2_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.api.RequestParams;

import util.PrefsUtil;

import app.callbacks.CodeObserver;
import app.callbacks.RegisterObserver;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityCodeBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class CodeActivity extends BaseActivity<LoginViewModel, ActivityCodeBinding> {
    /**
     * The phone number or email the code was sent to, filled from the intent extras.
     */
    public String account = "";
    public String sendType = "";
    public boolean isForgot = false;
    public final String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

    /**
     * Makes sure onResume starts the countdown only once, when the screen first appears.
     */
    public boolean firstResume = true;
    /**
     * 1 means the email-binding flow, read from the "codetype" extra; any other value means code
     * entry before setting a password.
     */
    public int codeType = 0;
    /**
     * Filled in initViews; onCodeResult joins their texts in order to build the entered code.
     */
    public final TextView[] digitViews = new TextView[6];
    public int countdown = 60;
    public final Handler timerHandler = new Handler();
    /**
     * Posted on timerHandler, always after removeCallbacks, so no more than one copy is queued.
     */
    public final f_2 countdownRunnable = new f_2(20, this);
    public static final int DEFAULT_CODE = 0;

    // Handles the result codes delivered by the request observers
    public static void onCodeResult(CodeActivity instance, int i) {
        // Code 0 shows the "email already exists" message.
        if (i != 0) {
            if (i == 5) {
                // Outside codeType 1, the six digit texts are joined, e.g. 1,2,3,4,5,6 gives
                // "123456". If reading a view throws, the loop stops and the code built so far is
                // passed on.
                if (instance.codeType != 1) {
                    String code = "";
                    try {
                        for (int i0 = 0; i0 < 6; ++i0)
                            code += instance.digitViews[i0].getText().toString();
                    } catch (Exception ignored) {
                    }
                    // The inputs are cleared before leaving, so the boxes are empty when the user
                    // comes back.
                    instance.clearCodeInputs();
                    Bundle bundle = new Bundle();
                    // A trailing space is added to type, matching how initViews adds one to the
                    // email label.
                    bundle.putString("type", instance.sendType + " ");
                    bundle.putString("num", instance.account);
                    bundle.putString("code", code);
                    bundle.putBoolean("isf", instance.isForgot);
                    ActivityNavigator navigator = ActivityNavigator.with(instance, InputPwdActivity.class);
                    ((Intent) navigator.intent).putExtra("data", bundle);
                    navigator.start();
                    return;
                }

                // codeType 1 succeeded: the current user's email becomes account and is saved by
                // its id.
                UserData userData = MyApplication.getCurrentUser();
                if (userData != null) {
                    userData.email = instance.account;
                    userData.update(userData.id);
                }
                ToastUtils.show(instance.getString(R.string.setsuccess));
                // Finishes every registered activity, this one included since initViews added it,
                // so the whole flow closes.
                if (instance.application.activities != null) {
                    for (int i0 = 0; i0 < instance.application.activities.size(); i0++) {
                        BaseActivity activity = (BaseActivity) instance.application.activities.get(i0);
                        if (activity != null)
                            activity.finish();
                    }
                }
                instance.application.activities.clear();
            } else if (i == 6) {
                // Code 6 (wrong code) shows the error text, empties the input and brings the
                // keyboard back.
                instance.binding.tvError.setVisibility(View.VISIBLE);
                instance.clearCodeInputs();
                instance.focusCodeInput();
                ToastUtils.show(instance.getString(R.string.Verification_code_error));
            } else if (i == 7) {
                instance.clearCodeInputs();
                instance.focusCodeInput();
                ToastUtils.show(instance.getString(R.string.verification_code_timeout));
            } else {
                ToastUtils.show("error!");
            }
        } else {
            ToastUtils.show(instance.getString(R.string.new_email_exist));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, "");
        // Registration lets a codeType 1 success finish this screen together with the activities
        // before it.
        this.application.activities.add(this);
        digitViews[0] = binding.tvCode1;
        digitViews[1] = binding.tvCode2;
        digitViews[2] = binding.tvCode3;
        digitViews[3] = binding.tvCode4;
        digitViews[4] = binding.tvCode5;
        digitViews[5] = binding.tvCode6;
        clearCodeInputs();
        Bundle bundle = getIntent().getBundleExtra("data");
        codeType = getIntent().getIntExtra("codetype", 0);
        // In codeType 1 the bundle is ignored, so sendType and isForgot keep their defaults "" and
        // false.
        if (codeType == 1) {

            account = getIntent().getStringExtra("email");
        } else if (bundle != null) {
            sendType = bundle.getString("type");
            account = bundle.getString("num");
            isForgot = bundle.getBoolean("isf");
            // Phone accounts use sendType in the hint; any other account uses the localized email
            // label followed by a space.
            if (PrefsUtil.isPhoneNumber(account)) {
                s.t(new StringBuilder().append(getString(R.string.AlreadySend)).append(sendType), account, binding.tvHint);
            } else {
                String type = getString(R.string.email) + " ";
                s.t(new StringBuilder().append(getString(R.string.AlreadySend)).append(type), account, binding.tvHint);
            }
        }
        // Focuses the code field and opens the keyboard as soon as the screen is built.
        focusCodeInput();
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        binding.etCode.addTextChangedListener(new r2_2(6, this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ss) {
            // The timer restarts only when countdown is at its full 60. A tap while it is lower
            // still sends the request but does not restart the timer.
            if (countdown == 60) {
                countdown = 60;
                timerHandler.removeCallbacks(countdownRunnable);
                timerHandler.post(countdownRunnable);
            }
            // Forgot flow: a phone account calls requestLogin("zh", true), an email account calls
            // requestLogin("en", false), and any other value shows a send-failure toast.
            if (isForgot) {
                if (PrefsUtil.isPhoneNumber(account)) {
                    {
                        Pattern.compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$")
                                .matcher(account);

                        if (!"1000000000".equals(account)) {
                            try {
                                Integer.parseInt(account);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    requestLogin("zh", true);
                } else if (Pattern.matches(emailRegex, account)) {
                    requestLogin("en", false);
                } else {
                    ToastUtils.show(getString(R.string.mail_failed_to_send));
                }
            } else {
                // Email is tested before phone. An email goes to requestPasswordReset with an
                // "email" map and CodeObserver 0; a phone number gets a message request with
                // language "zh" and CodeObserver 1.
                if (Pattern.matches(emailRegex, account)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("email", account);
                    viewModel.requestPasswordReset(map, ParamsBuilder.build().isShowDialog(true)).observe(this, new CodeObserver(this, 0));
                } else if (PrefsUtil.isPhoneNumber(account)) {
                    BaseViewModel baseViewModel = viewModel;
                    HashMap map = RequestParams.buildAccountParams(account, "", 1, "", "zh");
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = baseViewModel.requestManager;
                    MutableLiveData data = s.d(requestManager);
                    requestManager.execute(BaseRequest.getInstance().sendMessage(map), data, showDialog);
                    data.observe(this, new CodeObserver(this, 1));
                } else {
                    ToastUtils.show(getString(R.string.account_error));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Hides the keyboard before the activity is torn down.
        PrefsUtil.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Only the first resume resets countdown to 60 and starts the timer, so returning from
        // another screen does not restart it.
        if (firstResume) {
            firstResume = false;
            countdown = 60;
            timerHandler.removeCallbacks(countdownRunnable);
            timerHandler.post(countdownRunnable);
        }
        super.onResume();
    }

    public final void clearCodeInputs() {
        binding.tvCode6.setText("");
        binding.tvCode2.setText("");
        binding.tvCode3.setText("");
        binding.tvCode4.setText("");
        binding.tvCode5.setText("");
        binding.tvCode1.setText("");
        // Clearing etCode as well keeps the typed text and the six digit boxes in step.
        binding.etCode.setText("");
    }

    /**
     * Builds account params from account, empty strings, 1 and the given language. isReset goes to
     * both the view model request and RegisterObserver.
     */
    public final void requestLogin(String language, boolean isReset) {
        HashMap params = RequestParams.buildAccountParams(account, "", 1, "", language);
        this.viewModel.requestAccountUpdate(isReset, params, ParamsBuilder.build().isShowDialog(true)).observe(this, new RegisterObserver(this, isReset, 0));
    }


    public final void focusCodeInput() {
        binding.etCode.setText("");
        binding.etCode.setFocusable(true);
        binding.etCode.setFocusableInTouchMode(true);
        binding.etCode.requestFocus();
        // Flags 2 and 1 are InputMethodManager.SHOW_FORCED and HIDE_IMPLICIT_ONLY; if the service
        // is null, the keyboard step is skipped.
        InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.instance.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(2, 1);
        }
    }
}
