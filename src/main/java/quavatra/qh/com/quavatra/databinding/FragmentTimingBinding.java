package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the timing fragment layout. It keeps its six views as final fields, so callers
 * reach them without lookups.
 */
public abstract class FragmentTimingBinding extends ViewDataBinding {
    public final ListView timeList;
    public final RelativeLayout checkLayout;
    public final RelativeLayout deviceLayout;
    public final RelativeLayout selectLayout;
    public final ListView deviceList;
    public final TextView selectText;

    public FragmentTimingBinding(View _root,
        ListView timeList, RelativeLayout checkLayout, RelativeLayout deviceLayout,
        RelativeLayout selectLayout, ListView deviceList, TextView selectText) {
        // Passes no binding component and zero observable fields.
        super(null, 0, _root);
        this.timeList = timeList;
        this.checkLayout = checkLayout;
        this.deviceLayout = deviceLayout;
        this.selectLayout = selectLayout;
        this.deviceList = deviceList;
        this.selectText = selectText;
    }

    /**
     * Each generated subclass decides what to do with the listener.
     */
    public abstract void setOnClickListener(android.view.View.OnClickListener OnClickListener);

}
