/*
 * Pairs a device address with its label view; device list rows carry it as their tag.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.TextView;

public final class DeviceTag {
    public String address;
    public TextView label;
}
