/*
 * Empty interface; HomeDeviceClickListener casts the quick adapter's item listener of this type to
 * AppSettingsOpener.
 */
package quavatra.ui.adapter;

public interface LongClickCallback {

}
