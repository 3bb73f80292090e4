/*
 * Groups one timing row's three text views and two check boxes in a single object.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.widget.CheckBox;
import android.widget.TextView;

public final class TimingItemHolder {

    public TextView timeView;
    public TextView nameView;
    public TextView statusView;
    public CheckBox enableBox;
    public CheckBox repeatBox;
}
