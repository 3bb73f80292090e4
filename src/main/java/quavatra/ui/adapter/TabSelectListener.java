/*
 * Single-method callback receiving the selected tab position; ModTabClickListener invokes it after
 * the adapter selects the tab.
 */
package quavatra.ui.adapter;

public interface TabSelectListener {
    void onSelect(int position);
}
