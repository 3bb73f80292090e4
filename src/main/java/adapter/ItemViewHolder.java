/*
 * Holds one list row's three text views and two check boxes.
 */
package adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public CheckBox primaryCheckBox;
    public CheckBox secondaryCheckBox;
}
