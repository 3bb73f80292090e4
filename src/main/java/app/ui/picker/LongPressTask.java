package app.ui.picker;

import android.view.View;

import java.util.TimerTask;

import quavatra.qh.com.quavatra.ui.view.RingColorPicker;

/**
 * Runs on the Timer's thread, not the UI thread.
 */
public class LongPressTask extends TimerTask {
    public final RingColorPicker picker;

    public LongPressTask(RingColorPicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void run() {
        // Cleared even when no listener is set.
        picker.longPressPending = false;
        View.OnLongClickListener listener = picker.longClickListener;
        // The listener's return value is kept in ignoreClick.
        if (listener != null)
            picker.ignoreClick = listener.onLongClick(picker);
    }
}
