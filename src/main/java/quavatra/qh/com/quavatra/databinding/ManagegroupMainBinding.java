/*
 * Exposes the add layout and the drag list as public final fields, and declares the listener
 * setter that subclasses implement.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import quavatra.qh.com.quavatra.ui.view.DragListView;

public abstract class ManagegroupMainBinding extends ViewDataBinding {
    public final RelativeLayout addLayout;
    public final DragListView dragListView;

    public ManagegroupMainBinding(View _root,
        RelativeLayout addLayout, DragListView otherDragList) {
        super(null, _root, 0);
        this.addLayout = addLayout;
        // The otherDragList argument is stored as dragListView.
        this.dragListView = otherDragList;
    }

    public abstract void setOnClickListener(android.view.View.OnClickListener OnClickListener);

}
