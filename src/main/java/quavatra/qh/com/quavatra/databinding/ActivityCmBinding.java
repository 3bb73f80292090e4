/*
 * Holds one RecyclerView in a final field set once by the constructor. Subclasses supply
 * setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityCmBinding extends ViewDataBinding {

    public ActivityCmBinding(View _root
        , RecyclerView recyclerView
        ) {
        super(null, _root, 0);
        this.recyclerView = recyclerView;
    }
    public final RecyclerView recyclerView;

    public abstract void setOnClickListener(View.OnClickListener clickListener);


}
