/*
 * Wheel picker that installs its own adapter at construction, fixes the default position at the
 * first item, and reports the selected entry as text.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.picker.OnItemSelectedListener;
import app.ui.picker.WheelAdapter;

public class ScrollChoice extends WheelPicker {

    public final WheelAdapter adapter = new WheelAdapter();

    public ScrollChoice(Context context) {
        this(context, null);
    }

    public ScrollChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    @Override
    public int getDefaultItemPosition() {
        return 0;
    }

    public int getDefaultItemIndex() {
        return 0;
    }
public String getCurrentSelection() {
    // Looks up the adapter's data at the wheel's current position and turns that entry into text
    // with String.valueOf.
    return String.valueOf(adapter.data.get(getCurrentItemPosition()));
}
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        // Empty body.
    }
}
