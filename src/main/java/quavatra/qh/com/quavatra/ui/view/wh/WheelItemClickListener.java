package quavatra.qh.com.quavatra.ui.view.wh;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import gesture.GestureDetectorWrapper;

/**
 * Touch listener of the wheel's RecyclerView: touches go to the gesture detector the subclass sets,
 * and a tap it reports is an item click. Scrolling is left to the RecyclerView.
 */
public abstract class WheelItemClickListener implements RecyclerView.OnItemTouchListener {
    public GestureDetectorWrapper gestureDetector;

    public abstract void onItemClick();

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (gestureDetector.detector.onTouchEvent(e)) {
            onItemClick();
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
