/*
 * Offers two add-device entries, the re_add_wifi and re_add_ble rows, each handled by a
 * ConnectTypeClickListener with tag 0 and tag 1 respectively.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.view.View;

import util.PrefsUtil;

import app.callbacks.ConnectTypeClickListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityChooseConTypeBinding;
import quavatra.qh.com.techlifepro.R;

public class ChooseConTypeActivity extends BaseActivity<NormalViewModel, ActivityChooseConTypeBinding> {
    public static final int defaultType = 0;


    @Override
    public final void initViews() {
        setupTitleBar(1, getString(R.string.gcontinue));

        // The stored "conmod" preference defaults to 0; only the value 1 hides the second layout,
        // and any other value leaves it shown.
        int zxmod = (int) PrefsUtil.get(defaultType, "conmod");

        if (zxmod == 1) {
            binding.secondLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_choose_con_type;
    }


    @Override
    public final void initData() {
        findViewById(R.id.re_add_wifi).setOnClickListener(new ConnectTypeClickListener(this, 0));
        findViewById(R.id.re_add_ble).setOnClickListener(new ConnectTypeClickListener(this, 1));
    }

    @Override
    public void onClick(View v) {
    }
}
