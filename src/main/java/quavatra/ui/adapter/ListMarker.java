/*
 * Empty marker interface with no methods; it contributes only its type.
 */
package quavatra.ui.adapter;

public interface ListMarker {
}
