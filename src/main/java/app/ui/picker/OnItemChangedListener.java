/*
 * Callback for a changed item position, flagged by whether the user caused it.
 */
package app.ui.picker;

public interface OnItemChangedListener {
    public void onItemChanged(int position, boolean fromUser);
}
