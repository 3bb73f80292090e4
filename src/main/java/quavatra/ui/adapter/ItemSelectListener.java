/*
 * Single-method callback receiving the position of a selected item; ControlColorClickListener
 * calls it after updating the selection flags.
 */
package quavatra.ui.adapter;

public interface ItemSelectListener {
    void onSelect(int pos);
}
