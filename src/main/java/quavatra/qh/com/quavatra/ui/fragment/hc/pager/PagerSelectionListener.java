/*
 * Passes two kinds of callback to the fragments: wheel moves to a PagerFragment, and picker
 * results to a PagerCustomFragment through its CustomPagerListener. Each method casts owner to the
 * type it expects, so an owner of the other type throws ClassCastException.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc.pager;

import app.ui.picker.OnColorPickedListener;

import ui.wheel.OnWheelIndexListener;

public final class PagerSelectionListener implements OnColorPickedListener, OnWheelIndexListener {

    // A PagerFragment for wheel selections, or a CustomPagerListener for picked colors
    public final Object owner;

    public PagerSelectionListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onIndexChanged(int newSelectedIndex) {
        PagerFragment pagerFragment = (PagerFragment) this.owner;
        IndexChangeListener indexChangeListener = pagerFragment.indexListener;
        if (indexChangeListener != null) {
            if (pagerFragment.offset == 0) {
                pagerFragment.selectedIndex = newSelectedIndex;
            } else {
                pagerFragment.selectedIndex = newSelectedIndex + 1;
            }
            indexChangeListener.onIndexChanged(pagerFragment.selectedIndex);
        }
    }

    @Override
    public void onColorPicked(int n, boolean bl) {
        // A false flag discards the pick; a true one passes the color to the adapter's setColor.
        if (bl) {
            CustomPagerListener customPagerListener = (CustomPagerListener) this.owner;
            customPagerListener.fragment.colorAdapter.setColor(n);
            PagerCustomFragment pagerCustomFragment = customPagerListener.fragment;
            ColorsChangeListener colorsChangeListener = pagerCustomFragment.colorListener;
            // The callback runs before selectedColors is written, so the listener sees the old
            // value in that field; with no listener, both fields stay unchanged.
            if (colorsChangeListener != null) {
                colorsChangeListener.onColorsChanged(pagerCustomFragment.colorAdapter.getColors(), pagerCustomFragment.wheelView.getCurrentItem());
                pagerCustomFragment.selectedColors = pagerCustomFragment.colorAdapter.getColors();
                pagerCustomFragment.selectedIndex = pagerCustomFragment.wheelView.getCurrentItem();
            }
        }
    }
}
