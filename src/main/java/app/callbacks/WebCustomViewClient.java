/*
 * Lets WebActivity show web content full screen. onShowCustomView puts the page's view into the
 * activity's frameLayout and keeps its callback. onHideCustomView removes that view and clears it,
 * so only one custom view is held at a time.
 */
package app.callbacks;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import quavatra.qh.com.quavatra.ui.activity.WebActivity;

public final class WebCustomViewClient extends WebChromeClient {

    public final WebActivity webActivity;

    public WebCustomViewClient(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {// 当全屏模式时会回调该函数。
        super.onShowCustomView(view, callback);
        WebActivity activity = webActivity;
        // If a custom view is already shown, the new one is refused by telling its callback it is
        // hidden right away.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
        } else {
            activity.customView = view;
            activity.binding.frameLayout.addView(view);
            activity.customViewCallback = callback;
        }
    }

    @Override
    public final void onHideCustomView() {// 当退出全屏模式时会回调该函数
        WebActivity activity = webActivity;
        if (activity.customView == null) {
            return;
        }
        activity.customView.setVisibility(View.GONE);
        activity.binding.frameLayout.removeView(activity.customView);
        // The stored callback is notified, and customView is cleared so the next full-screen
        // request is accepted.
        activity.customViewCallback.onCustomViewHidden();
        activity.customView = null;
        super.onHideCustomView();
    }

}
