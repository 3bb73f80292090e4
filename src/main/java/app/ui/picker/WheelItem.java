package app.ui.picker;

/**
 * One row of a wheel: the text drawn and the value returned for it.
 */
public class WheelItem {
    public String label;
    public String value;
}
