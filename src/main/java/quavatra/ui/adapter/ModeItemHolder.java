/*
 * Plain holder for one mode row: an icon, a title and a status icon.
 */
package quavatra.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ModeItemHolder {
    public ImageView iconView;
    public TextView titleView;
    public ImageView statusIcon;
}
