/*
 * Plain holder for one device row's views: an icon, a name, detail text and a check box.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class DeviceItemHolder {
    public ImageView iconView;
    public TextView nameText;
    public TextView detailText;
    public CheckBox checkBox;
}
