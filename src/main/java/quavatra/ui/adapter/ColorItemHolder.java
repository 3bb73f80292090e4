/*
 * Plain holder for one row's views: an icon, a title, a progress bar and two check boxes; it has
 * no behavior.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ColorItemHolder {
    public ImageView iconView;
    public TextView titleView;
    public CheckBox checkBox;
    public ProgressBar progressBar;
    public CheckBox secondCheckBox;
}
