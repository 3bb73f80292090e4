/*
 * Single-method callback that receives an int position when an entry is selected.
 */
package quavatra.ui.adapter;

public interface ColorSelectListener {
    void onSelect(int pos);
}
