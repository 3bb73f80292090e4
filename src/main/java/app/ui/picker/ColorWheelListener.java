package app.ui.picker;

/**
 * Listener type taken by ColorWheelView.setOnColorChangeInterface.
 */
public interface ColorWheelListener {
}
