/*
 * Groups three TextViews and two CheckBoxes in one object with public fields and no behaviour.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.widget.CheckBox;
import android.widget.TextView;

public final class TimingViewHolder {

    public TextView titleView;

    public TextView subtitleView;

    public TextView valueView;

    public CheckBox enabledCheck;

    public CheckBox repeatCheck;
}
