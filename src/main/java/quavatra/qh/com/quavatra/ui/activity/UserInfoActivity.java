/*
 * Shows the account screen. initData gives each of five action views its own
 * UserInfoClickListener, told apart by an index from 0 to 4. onResume reloads the account line and
 * the email row from MyApplication's current user every time the screen comes back to the front,
 * so edits made on other screens show on return. emailBound is set only in onResume and records
 * whether an email is present.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.text.TextUtils;
import android.view.View;

import app.callbacks.UserInfoClickListener;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityUserinfoBinding;
import quavatra.qh.com.techlifepro.R;

/**
 * userinfo form
 */

public class UserInfoActivity extends BaseActivity<NormalViewModel, ActivityUserinfoBinding> {
    /**
     * True when the current user has a non-empty email; it stays false until the first onResume
     * and is recomputed on each one.
     */
    public boolean emailBound = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1, getString(R.string.user_mange));

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void initData() {
        binding.firstActionView.setOnClickListener(new UserInfoClickListener(this, 0));
        binding.secondActionView.setOnClickListener(new UserInfoClickListener(this, 1));
        binding.thirdActionView.setOnClickListener(new UserInfoClickListener(this, 2));
        binding.fourthActionView.setOnClickListener(new UserInfoClickListener(this, 3));
        binding.fifthActionView.setOnClickListener(new UserInfoClickListener(this, 4));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The account line prefers the phone number and falls back to the email; when there is no
        // user, or neither value is set, the text is left unchanged.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().phoneNumber)) {
            binding.accountText.setText(MyApplication.getCurrentUser().phoneNumber);
        } else if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
            binding.accountText.setText(MyApplication.getCurrentUser().email);
        }

        // The email row switches between two states: with an email, the address is shown, the hint
        // is hidden and the action reads reset_email; otherwise the hint is shown, the address is
        // hidden and the action reads secure_email.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
            emailBound = true;
            binding.emailActionText.setText(getString(R.string.reset_email));
            binding.emailText.setVisibility(View.VISIBLE);
            binding.emailText.setText(MyApplication.getCurrentUser().email);
            binding.emailHintView.setVisibility(View.GONE);
        } else {
            emailBound = false;
            binding.emailHintView.setVisibility(View.VISIBLE);
            binding.emailText.setVisibility(View.GONE);
            binding.emailActionText.setText(getString(R.string.secure_email));
        }
    }

    final public static int DEFAULT_TAB = 0;
}
