/*
 * Guides the user through joining a device access point in the system WiFi settings before setup
 * continues. Tapping the settings button opens WiFi settings and swaps that button for the reset
 * and board buttons. The next step opens SetESPWifiActivity only when PrefsUtil reports an
 * access-point connection, and otherwise shows a confirm dialog.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import util.PrefsUtil;

import app.callbacks.DispatchListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.databinding.ActivitySetapwifi1Binding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiViewModel;
import quavatra.qh.com.techlifepro.R;

public class SetAPWIFI1Activity extends BaseActivity<WifiViewModel,ActivitySetapwifi1Binding> {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setapwifi1;
    }

    @Override
    public final void initViews() {
        setupTitleBar(1,getString(R.string.ptp));
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        int itemId = view.getId();
        if (itemId == R.id.tv_setting) {
            binding.btSettings.setVisibility(View.GONE);
            binding.btReset.setVisibility(View.VISIBLE);
            binding.btBoard.setVisibility(View.VISIBLE);
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

        } else if (itemId == R.id.tv_reset) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

        } else if (itemId == R.id.tv_next) {
            // The check runs on every tap, so after joining the access point in settings the user
            // can come back and tap again; this screen finishes only on success.
            if(PrefsUtil.isApConnected(globalApp)){
                startActivity(new Intent(this, SetESPWifiActivity.class));
                finish();
            }else{
                showConfirmDialog("",getString(R.string.ap_msg),getString(R.string.cancel),getString(R.string.go1),new DispatchListener(28,this));
            }
        }
    }
}
