/*
 * Callback receiving a new position as a single int.
 */
package app.ui.picker;

public interface OnPositionListener {
    void onPositionChanged(int position);
}
