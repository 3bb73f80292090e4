/*
 * Callback for an on/off state change, flagged by whether the user caused it.
 */
package app.ui.picker;

public interface OnStateChangeListener {

    void onStateChanged(boolean on, boolean fromUser);
}
