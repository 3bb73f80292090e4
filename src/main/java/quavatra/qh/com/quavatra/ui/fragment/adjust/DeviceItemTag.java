/*
 * Row tag holding a device's name view and deviceMac, read back on item clicks.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.widget.TextView;

public final class DeviceItemTag {

    public TextView nameView;
    public String deviceMac;
}
