/*
 * Keeps link navigation inside the same WebView by loading each requested URL there and returning
 * true to mark it handled.
 */
package app.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在当前WebView中加载URL
            view.loadUrl(url);
            return true;
        }
    }
