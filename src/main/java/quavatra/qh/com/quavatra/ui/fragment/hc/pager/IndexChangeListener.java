/*
 * Callback that receives a wheel index after PagerSelectionListener has adjusted it by offset.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc.pager;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
