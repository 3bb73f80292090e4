/*
 * Callback that receives the new index when a wheel's selection changes.
 */
package ui.wheel;

public interface OnWheelIndexListener {
    void onIndexChanged(int newIndex);
}
