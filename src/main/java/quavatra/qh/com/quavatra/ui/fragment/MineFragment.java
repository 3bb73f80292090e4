/*
 * Shows the account screen: a title, the signed-in account text, a marker view and four rows that
 * open other activities. initData makes this fragment the binding's click listener, and onClick
 * picks the target activity by view id. onResume refreshes the account text and marker each time
 * the screen returns, so edits made elsewhere show up.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.FragmentMineBinding;
import quavatra.qh.com.quavatra.ui.activity.AboutActivity;
import quavatra.qh.com.quavatra.ui.activity.HelpAllActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.activity.UserInfoActivity;
import quavatra.qh.com.techlifepro.R;

public class MineFragment extends BaseFragment<NormalViewModel, FragmentMineBinding> {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public final void initViews() {
        setupTitleBar(0, getResources().getString(R.string.tab_us));

    }

    @Override
    public final void initData() {
        // Handing this fragment to the binding routes every row click to onClick below.
        binding.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // An id that matches none of the four cases is ignored.
        switch (v.getId()) {
            case R.id.rel_help:
                startActivity(new Intent(getActivity(), HelpAllActivity.class));
                break;
            case R.id.re_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.rel_user:

                startActivity(new Intent(getActivity(), UserInfoActivity.class));

                break;
            case R.id.rel_3:

                startActivity(new Intent(getActivity(), ThirdManageActivity.class));
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A phone number is preferred over email. With no user, or neither value set, the text
        // keeps whatever it showed before.
        if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().phoneNumber)) {
            binding.accountText.setText(MyApplication.getCurrentUser().phoneNumber);
        } else if (MyApplication.getCurrentUser() != null && !TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
            binding.accountText.setText(MyApplication.getCurrentUser().email);
        }
        // The marker depends only on email, so it stays visible for a user shown by phone number
        // who has no email.
        if (MyApplication.getCurrentUser() == null || TextUtils.isEmpty(MyApplication.getCurrentUser().email)) {
            binding.tvDian.setVisibility(View.VISIBLE);
        } else {
            binding.tvDian.setVisibility(View.GONE);

        }

    }
}
