package app.ui.picker;

/**
 * Where RingColorPicker draws its mark: inside the ring, outside it, or outside and moved down
 * while touched.
 */
public enum ColorPickerStyle {
    MARK_RING_INNER,
    MARK_RING_OUTER,
    MARK_RING_DOWN_OUTER
}
