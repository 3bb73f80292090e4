/*
 * Plain holder of four public view references for a row: a title text, an icon, a status icon and
 * a checkbox.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ColorViewHolder {
    public TextView title;
    public ImageView icon;
    public ImageView statusIcon;
    public CheckBox checkBox;
}
