package ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of WheelClickHandler: a single tap is reported, so it counts as an item click.
 */
public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
