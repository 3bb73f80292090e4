/*
 * Holds the typed views of a layout with a relative layout, a button and a web view, plus the
 * click listener variable that a subclass binds to the button.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebWifiBinding extends ViewDataBinding {

    public ActivityWebWifiBinding(View _root, RelativeLayout rel, Button btn, WebView web) {
        super(null, _root, 0);
        this.relativeLayout = rel;
        this.button = btn;
        this.webView = web;
    }
    // views
    public final RelativeLayout relativeLayout;
    public final Button button;
    public final WebView webView;
    // variables
    public View.OnClickListener clickListener;

    /**
     * ActivityWebWifiBindingImpl stores the listener in clickListener and raises flag bit 0, so
     * the next executeBindings attaches it to the button.
     */
    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);

    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
