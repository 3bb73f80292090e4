package app.ui.picker;

/**
 * Listener type of ColorPickRGBView.setOnColorChangedListener; the view calls its
 * PatternBuilderListener directly.
 */
public interface ColorChangedListener {
}
