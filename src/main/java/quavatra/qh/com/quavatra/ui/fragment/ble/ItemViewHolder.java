/*
 * Groups the three text views and two check boxes that make up one item's view.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView value;
    public CheckBox firstCheck;
    public CheckBox secondCheck;
}
