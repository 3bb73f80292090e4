/*
 * Changes the signed-in user's password from three masked fields: old, new and confirmation.
 * onTextChanged enables btEnter only while all three have text and shows each field's clear icon
 * while it has content. On btn_ok the new and confirmation values must match exactly; then both
 * old and new passwords are encrypted and sent with the current user's id, and the result is
 * observed with the plain new password.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.HashMap;

import util.PrefsUtil;

import app.callbacks.ActivityResultObserver;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityResetPwdBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class ResetPwdActivity extends BaseActivity<LoginViewModel, ActivityResetPwdBinding> implements
        TextWatcher {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, getString(R.string.reset_pwd));

    }

    @Override
    public final void initData() {
        // One watcher serves all three fields, so onTextChanged always re-reads all of them
        // instead of using its argument.
        binding.setOnClickListener(this);
        binding.oldPwdEdit.addTextChangedListener(this);
        binding.newPwdEdit.addTextChangedListener(this);
        binding.confirmPwdEdit.addTextChangedListener(this);
        // The text-password input type masks each field; no visibility toggle exists on this
        // screen.
        binding.oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String oldPwd = binding.oldPwdEdit.getText().toString();
                String newPwd = binding.newPwdEdit.getText().toString();
                String confirmPwd = binding.confirmPwdEdit.getText().toString();
                // Only equality is checked here; a mismatch shows a toast and sends nothing.
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtils.show(getString(R.string.different_passwords));
                } else {
                    BaseViewModel loginViewModel = viewModel;
                    String encryptedOldPwd = PrefsUtil.encrypt(oldPwd);
                    String encryptedNewPwd = PrefsUtil.encrypt(newPwd);
                    HashMap<String, Object> params = new HashMap<>();
                    // getCurrentUser() must return a user, because its userId is read without a
                    // null check.
                    params.put("userId", MyApplication.getCurrentUser().userId);
                    // The server receives encrypted values under "password" for the old one and
                    // "newPassword" for the new one; the observer gets only the plain new
                    // password.
                    params.put("password", encryptedOldPwd);
                    params.put("newPassword", encryptedNewPwd);
                    ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
                    RequestManager requestManager = loginViewModel.requestManager;
                    MutableLiveData data = s.d(requestManager);
                    requestManager.execute(BaseRequest.getService().reSetPwd(params), data, showDialog);
                    data.observe(this, new ActivityResultObserver(this, newPwd, 2));
                }

                break;
            case R.id.del_pwd_img1:
                // Clearing fires onTextChanged, which also disables btEnter, and the icon is
                // hidden here directly as well.
                binding.oldPwdEdit.setText("");
                binding.img.setVisibility(View.GONE);
                break;
            case R.id.del_pwd_img2:
                binding.newPwdEdit.setText("");
                binding.img1.setVisibility(View.GONE);
                break;
            case R.id.del_pwd_img3:
                binding.confirmPwdEdit.setText("");
                binding.img2.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, with old and new filled but confirmation empty, btEnter stays disabled;
        // typing one character into the confirmation enables it.
        if (!TextUtils.isEmpty(binding.oldPwdEdit.getText()) && !TextUtils.isEmpty(binding.newPwdEdit.getText()) && !TextUtils.isEmpty(binding.confirmPwdEdit.getText())) {
            binding.btEnter.setEnabled(true);
        } else {
            binding.btEnter.setEnabled(false);
        }

        if (!TextUtils.isEmpty(binding.oldPwdEdit.getText())) {
            binding.img.setVisibility(View.VISIBLE);
        } else {
            binding.img.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(binding.newPwdEdit.getText())) {
            binding.img1.setVisibility(View.VISIBLE);
        } else {
            binding.img1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(binding.confirmPwdEdit.getText())) {
            binding.img2.setVisibility(View.VISIBLE);
        } else {
            binding.img2.setVisibility(View.GONE);
        }
    }
    @Override
    public final void afterTextChanged(Editable s) {

    }
}
