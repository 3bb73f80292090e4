/*
 * Empty interface; ScanItemClickListener casts the scan adapter's listener of this type to
 * ScanDevCallbacks.
 */
package quavatra.ui.adapter;

public interface ScanCallback {

}
