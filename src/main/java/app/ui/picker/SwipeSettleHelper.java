package app.ui.picker;

/**
 * Listener that the group list hands to its adapter (DragListView.setDragListChange stores it in
 * ManageListAdapter.swipeHelper). DispatchListener kind 20 is the one passed; the row buttons read
 * its owner, the DragListActivity.
 */
public interface SwipeSettleHelper {
}
