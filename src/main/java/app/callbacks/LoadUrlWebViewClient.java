/*
 * Keeps each followed link in the same WebView by loading the URL there and reporting it handled.
 */
package app.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * ClassName: LoadUrlWebViewClient
 */
public final class LoadUrlWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 返回true，由当前webView自己加载新的url
        view.loadUrl(url);
        return true;
    }
}
