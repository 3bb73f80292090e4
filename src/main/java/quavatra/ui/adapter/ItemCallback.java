/*
 * Empty interface declaring no methods; it serves only as a type.
 */
package quavatra.ui.adapter;

public interface ItemCallback {

}
