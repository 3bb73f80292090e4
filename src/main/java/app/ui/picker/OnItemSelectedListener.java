package app.ui.picker;

/**
 * Listener type taken by ScrollChoice.setOnItemSelectedListener.
 */
public interface OnItemSelectedListener {
}
