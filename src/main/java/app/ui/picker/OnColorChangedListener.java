package app.ui.picker;

/**
 * Listener type taken by MSeekBar.setOnColorChangedListener.
 */
public interface OnColorChangedListener {
}
