/*
 * Drives a sign-up screen with two input modes chosen by isEmailMode. In account mode it checks an
 * account name and a typed-twice password, encrypts the password and sends a register request. In
 * email mode it checks an address and sends a reset request. The activity is its own click, text
 * and checkbox listener. onTextChanged recomputes the register button's enabled state and the
 * clear-icon visibility from all fields on every keystroke, and opens a mail-domain popup when the
 * email ends in "@".
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.o0_2;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.PrefsUtil;

import app.callbacks.FolderObserver;

import app.callbacks.RegisterResultObserver;
import app.callbacks.RadioCheckListener;
import app.callbacks.SpaceNewlineFilter;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityRegisterBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.SpinnerPopupWindow;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

import navigation.ActivityNavigator;

public class RegisterActivity extends BaseActivity<LoginViewModel, ActivityRegisterBinding> implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    public static final int registerMode = 0;
    /**
     * Starts false, so account mode is the initial branch in both onClick and onTextChanged; when
     * true, only nameEdit is validated and sent.
     */
    public boolean isEmailMode = false;
    /**
     * Built on the first "@" typed in email mode and reused afterwards, so the domain list is
     * created once per activity.
     */
    public SpinnerPopupWindow emailPop;
    /**
     * Matches a local part of letters, digits, "_", "-" or ".", then "@", then either a bracketed
     * three-octet prefix or one or more dot-terminated labels, then a 2–4 letter or 1–3 digit
     * ending with an optional "]". A value with no dot after the "@" fails, because at least one
     * label ending in "." is required.
     */
    public final String pattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

    /**
     * Filled from resources in initData and passed to the popup as its item list; it must be set
     * before the first "@" can be typed.
     */
    public String[] emails;
    public boolean isForgetPassword;
    /**
     * One filter instance is shared by confirmEdit and nameEdit; setFilters replaces any filters
     * those fields already had.
     */
    public final SpaceNewlineFilter inputFilter = new SpaceNewlineFilter();


    @Override
    public final int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, "");
        // Registers this screen in the application's activity list so code holding that list can
        // reach it.
        application.activityList.add(this);
        // The "isf" extra turns the screen into the forgot-password variant, which swaps the title
        // text and hides seventhIcon; it defaults to false when absent.
        isForgetPassword = getIntent().getBooleanExtra("isf", false);
        if (isForgetPassword) {
            binding.thirdTextView.setText(getString(R.string.Forgetpassword));
            binding.seventhIcon.setVisibility(View.GONE);
        }
        binding.confirmEdit.setFilters(new InputFilter[]{inputFilter});
        binding.nameEdit.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        // Loaded before the watchers are attached, so the popup never sees a null array.
        emails = getResources().getStringArray(R.array.emails);
        // The same watcher serves four fields, which is why onTextChanged re-reads every field
        // instead of relying on its CharSequence argument.
        binding.emailEdit.addTextChangedListener(this);
        binding.confirmEdit.addTextChangedListener(this);
        binding.nameEdit.addTextChangedListener(this);
        binding.firstCheckBox.setOnCheckedChangeListener(this);
        binding.passwordEdit.addTextChangedListener(this);
        binding.secondCheckBox.setOnCheckedChangeListener(this);
        binding.genderGroup
                .setOnCheckedChangeListener(new RadioCheckListener(0, this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_pwd_img:
                // Clearing the field also fires onTextChanged, which hides its icon and toggle and
                // disables the register button in account mode.
                binding.emailEdit.setText("");
                break;
            case R.id.btn_getCode:

                // Checks run in this order and stop at the first failure with a toast: account
                // present, account format, password present, agreement ticked, both passwords
                // equal.
                if (!isEmailMode) {
                    String account = getViewText(binding.confirmEdit);
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.show(getString(R.string.Please_enter_the_account_number));
                        return;
                    }
                    // With matches() the whole account must fit one alternative: it starts with a
                    // letter and ends with a digit, or it has a digit later followed by a final
                    // letter. For example "ab12" and "1ab" pass, while "abc" and "1234" fail.
                    Pattern pattern = Pattern.compile("^[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
                    Matcher matcher = pattern.matcher(account);
                    if (!matcher.matches()) {
                        ToastUtils.show(getString(R.string.wrong_format));
                        return;
                    }

                    // The text of emailEdit is the password in this branch; it is checked for
                    // emptiness, compared with passwordEdit and encrypted.
                    String transformationMethodPassword = getViewText(binding.emailEdit);
                    if (TextUtils.isEmpty(transformationMethodPassword)) {
                        ToastUtils.show(getString(R.string.EnterPassword));
                        return;
                    }
                    if (!binding.agreeCheckBox.isChecked()) {
                        ToastUtils.show(getString(R.string.chooce_RegisterAgreen));
                        return;
                    }
                    String samePassword = getViewText(binding.passwordEdit);
                    // The comparison is exact and case-sensitive, so "Abc1" and "abc1" are
                    // rejected as different.
                    if (!samePassword.equals(transformationMethodPassword)) {
                        ToastUtils.show(getString(R.string.different_passwords));
                        return;
                    }

                    // Only the encrypted form goes into the request; the observer below receives
                    // the plain password together with the account.
                    String encryptedPassword = PrefsUtil.encrypt(transformationMethodPassword);

                    HashMap<String, Object> params = new HashMap();
                    params.put("phoneNumber", account);
                    params.put("password", encryptedPassword);
                    BaseViewModel loginViewModel = viewModel;
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = loginViewModel.requestManager;
                    MutableLiveData data = s.d(requestManager);
                    // Observing after execute still gets the result, because LiveData delivers its
                    // latest value to a newly active observer.
                    requestManager.execute(BaseRequest.getService().register(params), data, showDialog);
                    data.observe(this, new RegisterResultObserver(this, account, transformationMethodPassword, 0));
                } else {
                    // In email mode nameEdit holds the address; the account and password fields
                    // are ignored.
                    String email = getViewText(binding.nameEdit);
                    if (TextUtils.isEmpty(email)) {
                        ToastUtils.show(getString(R.string.input_emil));
                        return;
                    }
                    Pattern p = Pattern.compile(pattern);
                    boolean result = p.matcher(email).matches();
                    if (!result) {
                        ToastUtils.show(getString(R.string.mail_failed_to_send));
                        return;
                    }
                    if (!binding.agreeCheckBox.isChecked()) {
                        ToastUtils.show(getString(R.string.chooce_RegisterAgreen));
                        return;
                    }

                    HashMap<String, Object> params = new HashMap();
                    params.put("email", email);
                    // The request carries only the email, and this screen's lifecycle owns the
                    // observer, so results stop arriving once the activity is destroyed.
                    viewModel.requestPasswordReset(params, ParamsBuilder.build().isShowDialog(true)).observe(this, new FolderObserver(this, 3));

                }
                return;
            case R.id.rel_country:
                ActivityNavigator.of(this, AreaSelectActivity.class).start();
                break;
            case R.id.tv_ra2:
                // The page address is the API base URL with the agreement path from resources
                // appended, and it is passed to WebActivity under the "URL" key.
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
            case R.id.del_img:
                binding.nameEdit.setText("");
                break;
            case R.id.del_user:
                binding.confirmEdit.setText("");
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Objects.toString(s);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!isEmailMode) {
            // Account mode enables the button only when the account and both password fields are
            // non-empty, whichever field changed.
            if (!TextUtils.isEmpty(binding.confirmEdit.getText()) && !TextUtils.isEmpty(binding.emailEdit.getText()) && !TextUtils.isEmpty(binding.passwordEdit.getText())) {
                binding.registerButton.setEnabled(true);
            } else {
                binding.registerButton.setEnabled(false);
            }
        } else {
            // Email mode checks the field that just changed plus nameEdit, so typing in nameEdit
            // alone is enough to enable the button.
            if (s.length() > 0 && !TextUtils.isEmpty(binding.nameEdit.getText())) {
                binding.registerButton.setEnabled(true);
                // Only the last character is inspected, so the popup opens right after "@" is
                // typed and not when an "@" sits earlier in the text.
                String tail = String.valueOf(binding.nameEdit.getText().charAt(binding.nameEdit.getText().length() - 1));
                // Typing "@" opens the list of mail domains below the email field
                if (tail.contains("@")) {
                    if (emailPop != null && emailPop.isShowing()) {
                        // Returning here and below skips the icon updates further down for this
                        // keystroke; they catch up on the next change.
                        return;
                    }

                    if (emailPop != null) {
                        emailPop.showAsDropDown(binding.nameEdit);
                        // The keyboard is hidden so it does not cover the dropdown anchored under
                        // nameEdit.
                        PrefsUtil.hideKeyboard(this);
                        return;
                    } else {
                        emailPop = new SpinnerPopupWindow(this, Arrays.asList(emails), new o0_2(7, this));
                        emailPop.showAsDropDown(binding.nameEdit);
                        PrefsUtil.hideKeyboard(this);
                        return;
                    }
                }
            } else {
                binding.registerButton.setEnabled(false);
            }
        }

        // Each clear icon shows only while its field has text; the two password fields also show
        // or hide their visibility toggles.
        if (!TextUtils.isEmpty(getViewText(binding.nameEdit))) {
            binding.firstIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getViewText(binding.confirmEdit))) {
            binding.fourthIcon.setVisibility(View.VISIBLE);
        } else {
            binding.fourthIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getViewText(binding.emailEdit))) {
            binding.secondIcon.setVisibility(View.VISIBLE);
            binding.firstCheckBox.setVisibility(View.VISIBLE);
        } else {
            binding.secondIcon.setVisibility(View.GONE);
            binding.firstCheckBox.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getViewText(binding.passwordEdit))) {
            binding.thirdIcon.setVisibility(View.VISIBLE);
            binding.secondCheckBox.setVisibility(View.VISIBLE);
        } else {
            binding.thirdIcon.setVisibility(View.GONE);
            binding.secondCheckBox.setVisibility(View.GONE);
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {


    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Ticking a toggle shows that password field as plain text, and unticking masks it again;
        // each toggle affects only its own field.
        if (compoundButton.getId() == R.id.checkbox_inspect) {
            if (b) {
                binding.emailEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.emailEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (compoundButton.getId() == R.id.checkbox_inspect1) {
            if (b) {
                binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


}
