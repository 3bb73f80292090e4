/*
 * Plain holder for a row's icon, label and check box views.
 */
package quavatra.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemCheckHolder {

    public ImageView icon;
    public TextView  text;
    public CheckBox  checkBox;
}
