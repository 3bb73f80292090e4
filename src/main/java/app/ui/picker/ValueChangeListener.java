/*
 * Callback for a changed integer value and whether the user caused it.
 */
package app.ui.picker;

public interface ValueChangeListener {
    public void onValueChanged(int i, boolean fromUser);
}
