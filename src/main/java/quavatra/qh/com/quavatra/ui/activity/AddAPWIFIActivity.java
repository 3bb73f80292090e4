/*
 * Shows the step before access-point Wi-Fi setup. initViews reads the "conmod" preference that
 * AddDevActivity writes (1 from the Wi-Fi button, 2 from the Bluetooth one) and uses it to pick
 * the title and the help page. onClick either opens a help web page or, once the phone is on
 * Wi-Fi, moves on to SetAPWIFIActivity and finishes.
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import navigation.ActivityNavigator;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import util.PrefsUtil;

import app.callbacks.WifiSettingsDialogListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityAddwifiBinding;
import quavatra.qh.com.techlifepro.R;

public class AddAPWIFIActivity extends BaseActivity<NormalViewModel, ActivityAddwifiBinding> {

    /**
     * Copied from "conmod" in initViews. Values above 1 mean dual mode, so both the title and the
     * help URL depend on it.
     */
    public int connectMode;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_addwifi;
    }


    @Override
    public final void initViews() {
        connectMode = PrefsUtil.getValue(0, "conmod");
         // With conmod 2 the dual-mode title shows. With 1 or 0 the single-mode title shows and
         // linMod is hidden.
         if (connectMode > 1){
            setupTitleBar(1,getString(R.string.dual_mode));
         }else {
             setupTitleBar(1,getString(R.string.single_mode));
             binding.linMod.setVisibility(View.GONE);
         }
        // The image's drawable must be an AnimationDrawable or this cast throws
        // ClassCastException; the animation starts as soon as the views are set up.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.imgShan.getDrawable();
        animationDrawable.start();
        binding.tvSecond.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); // 下划线
        binding.tvFirst.setText(getString(R.string.add_wifi_device_msg0));
        binding.tvThird.setText(getString(R.string.add_ap_wifi_device_msg));
        binding.button.setText(getString(R.string.add_ap_wifi_device_msg1));
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
             switch (v.getId()){
                 case R.id.tv_help:
                     String url = ApiClient.baseUrl + getResources().getString(R.string.SeeHelpUrl);  //帮助地址
                     // Dual mode swaps in the second help path. Both paths are appended to
                     // ApiClient.baseUrl.
                     if (connectMode > 1){
                          url = ApiClient.baseUrl + getResources().getString(R.string.SeeHelpUrl1);
                     }
                     ActivityNavigator navigator = ActivityNavigator.create(this, WebWifiActivity.class);
                     // The extras go onto the navigator's Intent before start(), so
                     // WebWifiActivity receives the URL and type 0.
                     Intent intent = (Intent) navigator.Confluent;
                     intent.putExtra("URL", url);
                     intent.putExtra("type", 0);
                     navigator.start();
                     break;
                 case R.id.tv_ok:
                     // Without a Wi-Fi connection the user gets a dialog and the flow stops here.
                     // When Wi-Fi is on but not connected the listener gets 0; when Wi-Fi is off
                     // it gets 1.
                     if (!PrefsUtil.isWifiConnected(globalApp)){
                         if (PrefsUtil.isWifiEnabled(globalApp)){
                             showConfirmDialog("",getString(R.string.wifi_error1),getString(R.string.cancel),getString(R.string.ok),
                                     new WifiSettingsDialogListener(this, 0));
                         }else {
                             showConfirmDialog("",getString(R.string.wifi_error),getString(R.string.cancel),getString(R.string.ok),
                                     new WifiSettingsDialogListener(this, 1));
                         }
                     }else {
                         // The "bind" flag is set only on this path, after the next screen is
                         // launched. This screen finishes so that back does not return to it.
                         ActivityNavigator.create(this, SetAPWIFIActivity.class).start();
                         PrefsUtil.putValue(true, "bind");
                         finish();
                     }
                     break;
             }
    }
}
