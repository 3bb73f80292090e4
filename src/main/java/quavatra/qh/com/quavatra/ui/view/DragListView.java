package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.ui.picker.SwipeSettleHelper;
import ui.devicelist.ManageListAdapter;

/**
 * The group management list (managegroup_main).
 */
public class DragListView extends ListView {

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row buttons (rename, delete) reach the group screen through the adapter's swipeHelper,
     * so the ManageListAdapter must be set before this is called.
     */
    public void setDragListChange(SwipeSettleHelper listener) {
        ((ManageListAdapter) getAdapter()).swipeHelper = listener;
    }
}
