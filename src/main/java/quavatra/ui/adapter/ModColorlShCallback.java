package quavatra.ui.adapter;

/**
 * Receives the taps on the custom colour grid: 111 add, 222 remove, otherwise the position.
 */
public interface ModColorlShCallback {
    void onAction(int action);
}
