/*
 * Shows a help menu titled with R.string.help and routes each row click through onClick. The
 * binding hands all clicks to this activity. Each click builds a single Intent for WebActivity and
 * starts it only for the four known row ids; any other id leaves it unused.
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import android.content.Intent;
import android.view.View;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityHelpAllBinding;
import quavatra.qh.com.techlifepro.R;

/**
 * Help menu. Each row opens WebActivity with the server base (ApiClient.baseUrl) plus a resource path, and a title.
 */
public class HelpAllActivity extends BaseActivity<NormalViewModel, ActivityHelpAllBinding> {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_help_all;
    }


    @Override
    public final void initViews() {
        setupTitleBar(1,getString(R.string.help));
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built before the switch; the default case returns without starting it.
        Intent intent = new Intent(this, WebActivity.class);
        switch (v.getId()) {
            case R.id.re_0:
                intent.putExtra("URL", ApiClient.baseUrl + getResources().getString(R.string.HelpManualUrlNew));
                // The first three rows share the mode_0 title and differ only in the URL path.
                intent.putExtra("title",getString(R.string.mode_0));
                startActivity(intent);
                break;
            case R.id.re_1:
                intent.putExtra("URL", ApiClient.baseUrl + getResources().getString(R.string.blewificonnectcn_pro));
                intent.putExtra("title",getString(R.string.mode_0));
                startActivity(intent);
                break;
            case R.id.re_2:
                intent.putExtra("URL", ApiClient.baseUrl + getResources().getString(R.string.bleconnectcn_pro));
                intent.putExtra("title",getString(R.string.mode_0));
                startActivity(intent);
                break;
            case R.id.re_3:
                intent.putExtra("URL", ApiClient.baseUrl + getResources().getString(R.string.help_problem));
                // Only the common-problems row uses its own title, common_problem.
                intent.putExtra("title",getString(R.string.common_problem));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
