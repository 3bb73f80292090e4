/*
 * Abstract base that holds the folder list's RecyclerView from a subclass, registers no observable
 * fields, and leaves the click-listener setter to that subclass.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityFolderBinding extends ViewDataBinding {
    public final RecyclerView rvFolders;
    public ActivityFolderBinding(View _root, RecyclerView recyclerview) {
        super(null, _root, 0);
        this.rvFolders = recyclerview;
    }
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

}
