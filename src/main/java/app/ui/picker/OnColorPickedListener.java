/*
 * Callback receiving a picked color and whether the user chose it.
 */
package app.ui.picker;

public interface OnColorPickedListener {
    void onColorPicked(int color,boolean fromUser);
}
