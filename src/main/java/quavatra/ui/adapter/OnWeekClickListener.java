package quavatra.ui.adapter;

/**
 * Listener type taken by WeekTypeAdapter.setOnItemClickListener. Declares no methods.
 */
public interface OnWeekClickListener {
}
