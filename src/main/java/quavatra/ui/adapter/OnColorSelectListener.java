/*
 * Single-method callback that hands an int position to its implementer.
 */
package quavatra.ui.adapter;

public interface OnColorSelectListener {

    void onSelect(int position);
}
