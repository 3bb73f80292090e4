/*
 * Opens the page given in the intent's "URL" extra in an in-app WebView and titles the screen from
 * the "title" extra. Scripts are enabled, file access is off, and pinch zoom works without
 * on-screen controls. Navigation goes through UrlOverrideClient and chrome events through
 * WebCustomViewClient, which receives this activity. A URL that does not start with
 * ApiClient.baseUrl closes the screen with a short toast, and nothing is loaded.
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import app.callbacks.UrlOverrideClient;
import app.callbacks.WebCustomViewClient;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityWebBinding;
import quavatra.qh.com.techlifepro.R;

/*
 * 簡単なブラウザ
 */
public class WebActivity extends BaseActivity<NormalViewModel, ActivityWebBinding> {

    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;

    @Override
    public final void initViews() {

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            // A missing or empty title gives a blank title bar instead of passing null.
            setupTitleBar(1, title);
        } else {
            setupTitleBar(1, "");

        }
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This later call is the one that applies, so scripts cannot open windows on their own; in
        // the same way setLoadWithOverviewMode ends up true further down.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadWithOverviewMode(false);
        settings.setDomStorageEnabled(false);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 以下の2つの方法を合わせて web自適応
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        binding.webView.setWebViewClient(new UrlOverrideClient());
        binding.webView.setWebChromeClient(new WebCustomViewClient(this));

        String mUrl = getIntent().getStringExtra("URL");
        // The two access-documentation pages under baseUrl replace the title with helpmsg1, even
        // when a "title" extra was given.
        if (((ApiClient.baseUrl + "SSM/accessDoc/quavaTraCN")).equals(mUrl)||((ApiClient.baseUrl + "SSM/accessDoc/quavaTraEN")).equals(mUrl)) {
            setupTitleBar(1, ""+getResources().getString(R.string.helpmsg1));
        }
        // finish followed by return stops initViews before loadUrl, so only addresses under
        // baseUrl are ever loaded.
        if (!mUrl.startsWith(ApiClient.baseUrl)){
            Toast.makeText(this,"error 404",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.webView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroying the WebView after super.onDestroy releases its page and resources once the
        // screen is gone.
        if (binding.webView != null) {
            binding.webView.destroy();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }
}
