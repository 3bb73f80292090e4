/*
 * Changes or unbinds the user's account email. The "tag" extra sets mode: 1 is the unbind flow,
 * and any other value is the reset flow. The send-code button checks the address in passwordEdit
 * against emailPattern and asks the view model for a code. OK submits either unbindEmail or
 * reSetEmail with the captcha, and observer classes receive the results. As the activity's
 * TextWatcher, it enables the submit button when the fields its mode needs are filled, and it
 * offers domain suffixes when passwordEdit ends in '@'.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.o0_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import util.PrefsUtil;

import app.callbacks.ActivityResultObserver;
import app.callbacks.ReSetEmailObserver;
import app.callbacks.TaskRunner;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityReSetBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.SpinnerPopupWindow;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class ReSetEmailActivity extends BaseActivity<LoginViewModel, ActivityReSetBinding> implements TextWatcher {
    /**
     * Any "tag" value other than 1, including a missing extra, selects the reset flow.
     */
    public static final int DEFAULT_TAG = 0;
    public String[] emailSuffixes;
    public int mode;
    public final String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    //重发倒计时
    public int countdownSeconds = 60;
    // 定义一个延迟器
    public final Handler handler = new Handler();
    public final TaskRunner countdownRunnable = new TaskRunner(4, this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_re_set;
    }

    @Override
    public final void initViews() {
        // Both flows offer the suffix list, so it is loaded before the unbind flow returns early.
        emailSuffixes = getResources().getStringArray(R.array.emails);
        if (getIntent() != null) {
            // Tag 1 is the unbind flow. It hides the bottom layout, prefills the current email and
            // returns early.
            mode = getIntent().getIntExtra("tag", DEFAULT_TAG);
            if (getIntent().getIntExtra("tag", DEFAULT_TAG) == 1) {
                binding.bottomLayout.setVisibility(View.GONE);
                if (application != null) {
                    // Prefilled only when the current user already has an email. An empty email
                    // leaves the field blank.
                    if (!TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
                        binding.passwordEdit.setText(MyApplication.getCurrentUser().email);
                        binding.passwordEdit.setEnabled(true);
                    }
                }
                setupTitleBar(1, getString(R.string.unbind_mailbox));
                return;
            }
        }
        setupTitleBar(1, getString(R.string.reset_email));
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        // All three fields share this watcher, so an edit to any of them re-evaluates the submit
        // button and the suffix popup.
        binding.emailEdit.addTextChangedListener(this);
        binding.passwordEdit.addTextChangedListener(this);
        binding.codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code: {
                // The address is taken from passwordEdit. An empty address and one that fails
                // emailPattern each show a toast and send nothing.
                String mail = getViewText(binding.passwordEdit);
                if (TextUtils.isEmpty(mail)) {
                    ToastUtils.show(getString(R.string.input_emil));
                    return;
                }
                if (!(Pattern.matches(emailPattern, mail))) {
                    ToastUtils.show(getString(R.string.mail_failed_to_send));
                    return;
                }
                //验证码
                HashMap<String, Object> map = new HashMap<>();
                map.put("email", mail);
                ParamsBuilder builder = ParamsBuilder.build()
                        .isShowDialog(true);
                viewModel.requestPasswordReset(map, builder).observe(this, new ReSetEmailObserver(this, 1));
                break;
            }
            case R.id.btn_ok: {
                if (mode == 1) {
                    MyApplication.getCurrentUserId();
                    // In unbind mode the stored user email is sent rather than the field text, and
                    // only the captcha is required besides it.
                    String emial = MyApplication.getCurrentUser().email;
                    String code = binding.codeEdit.getText().toString();
                    if (TextUtils.isEmpty(emial)) {
                        ToastUtils.show(getString(R.string.input_emil));
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(getString(R.string.code));
                        return;
                    }
                    //验证码
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("userId", MyApplication.getCurrentUser().userId);
                    map.put("email", emial);
                    map.put("captcha", code);
                    ParamsBuilder builder = ParamsBuilder.build()
                            .isShowDialog(true);
                    RequestManager requestManager = viewModel.requestManager;
                    MutableLiveData liveData = s.d(requestManager);
                    requestManager.execute(BaseRequest.getService().unbindEmail(map), liveData, builder);
                    // The observer is attached after execute, and both use the same liveData
                    // instance.
                    liveData.observe(this, new ReSetEmailObserver(this, 0));

                    return;
                }
                //普通步奏
                String userId = MyApplication.getCurrentUser().userId;
                String emial = MyApplication.getCurrentUser().email;
                String password = binding.emailEdit.getText().toString();
                String newEmial = binding.passwordEdit.getText().toString();
                String code = binding.codeEdit.getText().toString();
                if (TextUtils.isEmpty(emial)) {
                    ToastUtils.show(getString(R.string.input_emil));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.code));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(getString(R.string.inputnum));
                    return;
                }
                String str = PrefsUtil.encrypt(password);
                //验证码
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", MyApplication.getCurrentUserId());
                map.put("password", str);
                map.put("email", emial);
                map.put("newEmail", newEmial);
                map.put("captcha", code);
                ParamsBuilder builder = ParamsBuilder.build()
                        .isShowDialog(true);
                RequestManager requestManager = viewModel.requestManager;
                MutableLiveData liveData = s.d(requestManager);
                requestManager.execute(BaseRequest.getService().reSetEmail(map), liveData, builder);
                // The observer also receives the new address.
                liveData.observe(this, new ActivityResultObserver(this, newEmial, 1));
                break;
            }
            default:
                break;
        }
    }


    /**
     * Created on the first '@' and reused afterwards, so the suffix list is built only once.
     */
    public SpinnerPopupWindow emailSuggestPopup;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // In unbind mode only passwordEdit and codeEdit have to be filled. The reset flow also
        // needs emailEdit.
        if (mode == 1) {
            if (!TextUtils.isEmpty(binding.passwordEdit.getText()) &&
                    !TextUtils.isEmpty(binding.codeEdit.getText())) {
                binding.submitButton.setEnabled(true);
            } else {
                binding.submitButton.setEnabled(false);
            }
        } else {
            //普通步奏
            if (!TextUtils.isEmpty(binding.emailEdit.getText()) &&
                    !TextUtils.isEmpty(binding.passwordEdit.getText()) &&
                    !TextUtils.isEmpty(binding.codeEdit.getText())) {
                binding.submitButton.setEnabled(true);
            } else {
                binding.submitButton.setEnabled(false);
            }
        }
        // s is the text of whichever field changed, but the '@' test always reads the last
        // character of passwordEdit. So typing "a@" there opens the popup, and so does any
        // non-empty edit of codeEdit while passwordEdit still ends in '@'.
        if (s.length() > 0 && !TextUtils.isEmpty(binding.passwordEdit.getText())) {
            String lastChar = String.valueOf(binding.passwordEdit.getText().charAt(binding.passwordEdit.getText().length() - 1));
            if (lastChar.contains("@")) {
                // A popup that is already showing is left alone. A hidden one is shown again and
                // the keyboard is hidden, so the list is not covered.
                if (emailSuggestPopup != null && emailSuggestPopup.isShowing()) {
                    // 如果弹窗已经显示，则不需要再显示
                    return;
                }
                if (emailSuggestPopup != null) {
                    emailSuggestPopup.showAsDropDown(binding.passwordEdit);
                    PrefsUtil.hideKeyboard(this);
                    return;
                }
                emailSuggestPopup = new SpinnerPopupWindow(this, Arrays.asList(emailSuffixes), new o0_2(6, this));
                emailSuggestPopup.showAsDropDown(binding.passwordEdit);
                PrefsUtil.hideKeyboard(this);
            }
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
