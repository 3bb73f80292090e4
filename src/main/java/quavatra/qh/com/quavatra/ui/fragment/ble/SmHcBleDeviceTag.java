/*
 * View tag read from a device list row: MAC, label and value view.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.TextView;

public final class SmHcBleDeviceTag{
    public String mac;
    public String label;
    public TextView valueView;
}
