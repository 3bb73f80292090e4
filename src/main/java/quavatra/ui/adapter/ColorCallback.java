/*
 * Receives the adapter position of a selected row.
 */
package quavatra.ui.adapter;

public interface ColorCallback {
    void onSelect(int position);
}
