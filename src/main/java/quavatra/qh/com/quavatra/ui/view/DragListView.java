package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.ui.picker.SwipeSettleHelper;
import quavatra.qh.com.quavatra.bean.MyListData;
import ui.devicelist.ManageListAdapter;

/**
 * The group management list (managegroup_main).
 */
public class DragListView extends ListView {

    public SwipeSettleHelper dragListChange;
    /** Row under the finger when it went down. */
    public int dragPosition = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row buttons (rename, delete) reach the group screen through the adapter's swipeHelper,
     * so the ManageListAdapter must be set before this is called.
     */
    public void setDragListChange(SwipeSettleHelper listener) {
        dragListChange = listener;
        ((ManageListAdapter) getAdapter()).swipeHelper = listener;
    }

    /**
     * A light row held down (a long press) and let go over another group's rows is moved under
     * that row and handed on to the listener with the group it lands in.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragPosition = position;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragPosition != INVALID_POSITION
                && position != INVALID_POSITION && ev.getEventTime() - ev.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            ManageListAdapter adapter = (ManageListAdapter) getAdapter();
            MyListData item = adapter.items.get(dragPosition);
            MyListData target = adapter.items.get(position);
            if (!item.isGroup && item.groupId != target.groupId) {
                adapter.items.remove(item);
                adapter.items.add(adapter.items.indexOf(target) + 1, item);
                adapter.notifyDataSetChanged();
                dragListChange.onDragListChange(item, target.groupId);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
