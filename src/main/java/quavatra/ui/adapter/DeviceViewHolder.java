/*
 * Plain holder of four public view references for a row: title and subtitle texts, a checkbox and
 * an icon.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class DeviceViewHolder {
    public TextView subtitle;
    public TextView title;
    public CheckBox checkBox;
    public ImageView icon;
}
