/*
 * Callback that receives the current list of colors and the selected wheel index.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc.pager;

public interface ColorsChangeListener {
    void onColorsChanged(int[] colors, int index);
}
