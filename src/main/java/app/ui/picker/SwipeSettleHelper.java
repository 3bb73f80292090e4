package app.ui.picker;

import quavatra.qh.com.quavatra.bean.MyListData;

/**
 * Listener that the group list hands to its adapter (DragListView.setDragListChange stores it in
 * ManageListAdapter.swipeHelper). DispatchListener kind 20 is the one passed; the row buttons read
 * its owner, the DragListActivity.
 */
public interface SwipeSettleHelper {
    /** A light row was dragged onto the rows of group groupId. */
    void onDragListChange(MyListData item, int groupId);
}
