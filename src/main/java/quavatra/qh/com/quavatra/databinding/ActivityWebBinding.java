/*
 * Declares the typed view fields, a frame layout, a relative layout and a web view, that a
 * subclass fills from the inflated layout; the super call passes no binding component and zero
 * observed fields.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final RelativeLayout rel;
    public final WebView webView;
    public ActivityWebBinding(View _root, FrameLayout frameLayout, RelativeLayout rel, WebView web) {
        super(null, _root, 0);
        this.frameLayout = frameLayout;
        this.rel = rel;
        this.webView = web;
    }

    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);
}
