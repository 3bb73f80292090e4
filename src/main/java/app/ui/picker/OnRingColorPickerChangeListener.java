/*
 * Callback from RingColorPicker with a float position, the usub flag and user origin.
 */
package app.ui.picker;

import quavatra.qh.com.quavatra.ui.view.RingColorPicker;

public interface OnRingColorPickerChangeListener {
    void onColorChanged(RingColorPicker picker, float where, boolean usub, boolean fromUser);
}
