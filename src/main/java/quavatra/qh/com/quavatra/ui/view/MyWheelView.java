package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.callbacks.TaskRunner;

/**
 * A wheel on a ScrollView: its single child is a column of equal rows, offset rows of padding above
 * and below the real ones. When a drag ends, scrollTask (TaskRunner 26) checks every checkDelay ms
 * until the scrolling stops, then snaps to the nearest row and sets selectedIndex.
 */
public class MyWheelView extends ScrollView {
    public int offset = 1;
    public int indexOffset = 1;
    public int selectedIndex = 1;
    public int itemHeight;
    public int lastScrollY;
    public long checkDelay = 50;
    public final Runnable scrollTask = new TaskRunner(26, this);

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0 && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            itemHeight = ((ViewGroup) getChildAt(0)).getChildAt(0).getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
            lastScrollY = getScrollY();
            postDelayed(scrollTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }
}
