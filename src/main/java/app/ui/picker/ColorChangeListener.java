package app.ui.picker;

/**
 * Listener type taken by DianView.setOnchangeColor.
 */
public interface ColorChangeListener {
}
