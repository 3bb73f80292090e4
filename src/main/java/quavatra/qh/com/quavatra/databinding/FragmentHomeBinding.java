/*
 * Holds two typed views, a relative layout and a recycler view, for a fragment layout; the base
 * call passes no binding component and zero observed fields.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    public FragmentHomeBinding(View _root, RelativeLayout rel, RecyclerView recyclerView) {
        super(null, _root, 0);
        this.rel = rel;
        this.recyclerView = recyclerView;
    }
    // views
    public final RelativeLayout rel;
    public final RecyclerView recyclerView;

    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);
}
