/*
 * Holds the six views of the timing screen as public final fields for direct access, and leaves
 * the click-listener setter to a subclass.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentTimingBinding extends ViewDataBinding {
    public final ListView listTiming;
    public final RelativeLayout checkLayout;
    public final RelativeLayout deviceLayout;
    public final RelativeLayout selectLayout;
    public final ListView listDevice;
    public final TextView selectDeviceText;

    public FragmentTimingBinding(View _root,
        ListView timeList, RelativeLayout checkLayout, RelativeLayout deviceLayout,
        RelativeLayout selectLayout, ListView deviceList, TextView selectText) {
        // Passes no binding component and zero observable local fields to ViewDataBinding.
        super(null, _root, 0);
        // Parameter names differ from the field names (timeList is stored as listTiming,
        // deviceList as listDevice), so arguments must be matched by position.
        this.listTiming = timeList;
        this.checkLayout = checkLayout;
        this.deviceLayout = deviceLayout;
        this.selectLayout = selectLayout;
        this.listDevice = deviceList;
        this.selectDeviceText = selectText;
    }

    public abstract void setOnClickListener(android.view.View.OnClickListener OnClickListener);

}
