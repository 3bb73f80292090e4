/*
 * Web chrome client whose progress callback ignores every page load progress update.
 */
package app.callbacks;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public @Override
    final void onProgressChanged(WebView webView, int i) {}
}
