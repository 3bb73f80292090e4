/*
 * Lets the signed-in user request account cancellation with a verification code, in either an
 * email section or a phone section. initViews picks the section from the current user. initData
 * gives the send-code button, the confirm button and both code fields to listeners built with this
 * activity, each tagged 0 or 1. The email flag, countdown counter, handler and runner are public
 * fields set up when the activity is constructed.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.LogOutClickListener;
import app.callbacks.LogOutTextWatcher;
import app.callbacks.TaskRunner;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.databinding.ActivityLogOutBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.techlifepro.R;

public class LogOutAvtivity extends BaseActivity<LoginViewModel, ActivityLogOutBinding> {

    public static final int DEFAULT_MODE = 0;
    public boolean isEmailAccount;
    public int countdownSeconds = 60;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    public final TaskRunner countdownRunnable = new TaskRunner(0, this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_log_out;
    }

    @Override
    public final void initViews() {

        setupTitleBar(1, getString(R.string.logout));

        // A user with a non-empty email gets the email section. Every other case, including having
        // no current user at all, falls to the phone section.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
            isEmailAccount = true;
            binding.layoutEmail.setVisibility(View.VISIBLE);
            binding.layoutPhone.setVisibility(View.GONE);
            if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
                binding.tvAccount.setText(MyApplication.getCurrentUser().email);
            }
        } else {


            // With no user or no phone number, tvAccount keeps whatever text the layout gave it,
            // but the phone section is still shown.
            if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().phoneNumber)) {
                binding.tvAccount.setText(MyApplication.getCurrentUser().phoneNumber);
            }

            binding.layoutPhone.setVisibility(View.VISIBLE);
            binding.layoutEmail.setVisibility(View.GONE);
            isEmailAccount = false;
        }
    }

    @Override
    public final void initData() {
        // The tags 0 and 1 are the only thing that tells the send-code button from the confirm
        // button, and the email code field from the phone code field, inside the shared listener
        // classes.
        binding.btnSendCode.setOnClickListener(new LogOutClickListener(this,0));
        binding.btnConfirm.setOnClickListener(new LogOutClickListener(this,1));
        binding.etEmailCode.addTextChangedListener(new LogOutTextWatcher(this,0));
        binding.etPhoneCode.addTextChangedListener(new LogOutTextWatcher(this,1));
    }

    @Override
    public void onClick(View v) {

    }
}
