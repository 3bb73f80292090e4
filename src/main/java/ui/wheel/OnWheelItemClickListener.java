package ui.wheel;

/**
 * Listener type of WheelView.setOnItemClickListener; the click itself is handled by WheelClickHandler.
 */
public interface OnWheelItemClickListener {
}
