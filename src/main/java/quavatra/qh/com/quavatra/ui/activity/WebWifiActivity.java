/*
 * Shows a Wi-Fi pairing help page in a WebView, with a button that leads to the chosen pairing
 * flow. initViews reads the "URL" and "type" extras, loads the page only when it starts with
 * ApiClient.baseUrl, and labels the button according to type. onClick uses the same stored type to
 * start SetAPWIFIActivity for 0 or AddAPWIFIActivity for 1, then closes this screen. Because
 * onClick depends on type, initViews must run before any click is handled.
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import app.callbacks.LoadUrlWebViewClient;
import app.callbacks.ProgressChromeClient;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityWebWifiBinding;
import quavatra.qh.com.techlifepro.R;

// 配網用簡易ブラウザ
public class WebWifiActivity extends BaseActivity<NormalViewModel, ActivityWebWifiBinding> {
    /**
     * Pairing flow taken from the "type" extra: 0 for AP pairing, 1 for the other flow. Any other
     * value leaves the button text unset and makes clicks do nothing.
     */
    public int type;


    @Override
    public final void initViews() {

        setupTitleBar(1, "");

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadWithOverviewMode(false);
        settings.setDomStorageEnabled(false);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 以下の2つの方法を合わせて web自適応
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This later call overrides the false set above, so the page opens zoomed out to fit the
        // screen width.
        settings.setLoadWithOverviewMode(true);


        binding.webView.setWebViewClient(new LoadUrlWebViewClient());
        binding.webView.setWebChromeClient(new ProgressChromeClient());

        // 로드
        String mUrl = getIntent().getStringExtra("URL");
        if (((ApiClient.baseUrl + "SSM/accessDoc/quavaTraCN")).equals(mUrl)||((ApiClient.baseUrl + "SSM/accessDoc/quavaTraEN")).equals(mUrl)) {
            setupTitleBar(1, ""+getResources().getString(R.string.helpmsg1));
        }
        // When the URL fails the baseUrl check, initViews returns before type is read, so type
        // keeps its default of 0 and the button label is never set.
        if (!mUrl.startsWith(ApiClient.baseUrl)){
            Toast.makeText(this,"error 404",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.webView.loadUrl(mUrl);

        // A missing extra gives 0, which selects the AP pairing flow.
        type= getIntent().getIntExtra("type",0);
        if (type==0){
            binding.button.setText(getResources().getString(R.string.add_ap_wifi_device_msg1));
        }else if (type==1){
            binding.button.setText(getResources().getString(R.string.add_wifi_device_msg1));
        }
    }

    @Override
    public final void initData() {
        // The binding receives this activity as its click handler, so taps on bound views arrive
        // in onClick below.
        binding.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the tv_openwifi view reacts. finish after startActivity removes this help page, so
        // pressing back from the pairing flow skips it.
        if (view.getId() == R.id.tv_openwifi) {
            if (type==0) {
                // AP配網
                startActivity(new Intent(this, SetAPWIFIActivity.class));
                finish();
            }else if (type ==1){
                // 配網
                startActivity(new Intent(this, AddAPWIFIActivity.class));
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy so the page stops and its resources are
        // released.
        if (binding.webView != null) {
            binding.webView.destroy();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web_wifi;
    }
}
