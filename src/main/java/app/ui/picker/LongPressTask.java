package app.ui.picker;

import android.view.View;

import java.util.TimerTask;

import quavatra.qh.com.quavatra.ui.view.RingColorPicker;

/**
 * Fires on the Timer's thread and hands the long press to the UI thread, where the touch
 * handler reads and clears the same flags.
 */
public class LongPressTask extends TimerTask {
    public final RingColorPicker picker;

    public LongPressTask(RingColorPicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.post(() -> {
            // A gesture that ended or moved away before this ran has cleared the flag.
            if (!picker.longPressPending)
                return;
            // Cleared even when no listener is set.
            picker.longPressPending = false;
            View.OnLongClickListener listener = picker.longClickListener;
            // The listener's return value is kept in ignoreClick.
            if (listener != null)
                picker.ignoreClick = listener.onLongClick(picker);
        });
    }
}
