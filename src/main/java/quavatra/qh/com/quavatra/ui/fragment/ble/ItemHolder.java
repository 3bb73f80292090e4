/*
 * Holds one row's views: title, subtitle and value text, plus two check boxes.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.CheckBox;
import android.widget.TextView;

//item
public final class ItemHolder {
    public TextView titleView;
    public TextView subtitleView;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    public TextView valueView;
}
