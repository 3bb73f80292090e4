package app.ui.picker;

/**
 * Listener type taken by MyTabLayout.setTabSelectListener.
 */
public interface OnTabSelectListener {
}
