/*
 * Same screen as the other share activity: same layout and title. It stores the "hardwareMacIp"
 * extra, and initData gives the share button a ShareOtherHcClickListener instead.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.view.View;

import app.callbacks.ShareOtherHcClickListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.databinding.ActivityShareotherBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.BIndActivityViewModel;
import quavatra.qh.com.techlifepro.R;

public class ShareOtherHcActivity extends BaseActivity<BIndActivityViewModel, ActivityShareotherBinding> {

    public static final int DEFAULT_FLAG = 0;
    public String hardwareMacIp = "";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_shareother;
    }
    @Override
    public final void initViews() {
        setupTitleBar(1, getString(R.string.wifishare));
        // getStringExtra gives null when the extra is absent, replacing the empty default.
        hardwareMacIp = getIntent().getStringExtra("hardwareMacIp");
        initData();
    }
    @Override
    public final void initData() {
        binding.shareButton.setOnClickListener(new ShareOtherHcClickListener(this));
    }
    @Override
    public void onClick(View view) {
    }
}
