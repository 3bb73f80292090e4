/*
 * Marker type with no methods; callers cast it to PatternBuilderListener.
 */
package quavatra.ui.adapter;

public interface PatternColorsListener {
}
