package quavatra.ui.adapter;

/**
 * Empty interface that declares no callback methods of its own.
 */
public interface ModColorlShCallback {
}
