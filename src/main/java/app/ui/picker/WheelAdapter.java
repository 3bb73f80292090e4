package app.ui.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a WheelPicker.
 */
public class WheelAdapter {
    public List data = new ArrayList();
}
