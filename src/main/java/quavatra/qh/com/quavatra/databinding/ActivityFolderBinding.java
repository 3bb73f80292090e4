package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the folder layout's list. It is built with no binding component and no observed fields.
 */
public abstract class ActivityFolderBinding extends ViewDataBinding {
    public final RecyclerView recyclerview;
    public ActivityFolderBinding(View _root, RecyclerView recyclerview) {
        super(null, 0, _root);
        this.recyclerview = recyclerview;
    }
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

}
