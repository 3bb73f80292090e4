/*
 * Holds a row's label view and the device address it shows.
 */
package adapter;

import android.widget.TextView;

public final class DeviceViewHolder {
    public TextView label;

    public String address;
}
