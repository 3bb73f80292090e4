/*
 * Plain holder for one list row's views; code outside this file fills and reads the fields.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public CheckBox selectBox;
    public CheckBox enableBox;
    public TextView timeView;
}
