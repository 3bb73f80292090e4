/*
 * Callbacks for selecting or removing a list item by its position.
 */
package quavatra.ui.adapter;

public interface PatternActionListener {

    void onItemSelected(int position);

    void onItemRemoved(int position);
}
