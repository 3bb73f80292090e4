/*
 * Plain holder for one shade row: a check box, a title, an icon and a status icon.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShadeItemHolder {
    public CheckBox checkBox;
    public TextView titleView;
    public ImageView iconView;
    public ImageView statusIcon;
}
