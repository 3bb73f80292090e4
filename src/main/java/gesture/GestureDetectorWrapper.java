package gesture;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the GestureDetector that the wheel's item click listener feeds with touches.
 */
public final class GestureDetectorWrapper {
    public final GestureDetector detector;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }
}
