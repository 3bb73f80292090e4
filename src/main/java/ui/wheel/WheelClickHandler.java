/*
 * Builds a gesture detector driven by a WheelGestureListener and stores it in the inherited
 * gestureDetector field, with long-press detection turned off; the item click callback is left
 * empty.
 */
package ui.wheel;

import android.content.Context;

import gesture.GestureDetectorWrapper;

import quavatra.qh.com.quavatra.ui.view.wh.WheelItemClickListener;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;

public final class WheelClickHandler extends WheelItemClickListener {
    public final WheelView wheelView;

    public WheelClickHandler(WheelView wheelView, Context context) {
        super();
        this.wheelView = wheelView;
        final WheelGestureListener listener = new WheelGestureListener();
        gestureDetector = new GestureDetectorWrapper(context, listener);
        gestureDetector.detector.setIsLongpressEnabled(false);
    }

    @Override
    public void onItemClick() {
    }
}
