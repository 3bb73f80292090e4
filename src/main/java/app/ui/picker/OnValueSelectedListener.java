/*
 * Callback receiving the newly selected integer value.
 */
package app.ui.picker;

public interface OnValueSelectedListener {
    void onValueSelected(int newVal);
}
