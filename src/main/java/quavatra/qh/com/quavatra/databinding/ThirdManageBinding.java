/*
 * Exposes a grid view and a layout as public final fields, and declares the listener setter that
 * subclasses implement.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ThirdManageBinding extends ViewDataBinding {
    public final GridView serviceListView;
    public final RelativeLayout serviceLayout;

    public ThirdManageBinding(View _root,
        GridView gridView, RelativeLayout serviceLayout) {
        super(null, _root, 0);
        // The gridView argument is stored as serviceListView.
        this.serviceListView = gridView;
        this.serviceLayout = serviceLayout;
    }

    public abstract void setOnClickListener(android.view.View.OnClickListener OnClickListener);

}
