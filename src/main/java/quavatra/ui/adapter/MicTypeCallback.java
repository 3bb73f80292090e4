/*
 * Receives the position of the mic-type row the user tapped.
 */
package quavatra.ui.adapter;

public interface MicTypeCallback {
    void onSelect(int position);
}
