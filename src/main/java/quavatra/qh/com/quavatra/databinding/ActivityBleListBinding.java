/*
 * Holds a checkbox, a ListView, two RelativeLayouts and a SmartRefreshLayout in final fields, each
 * assigned once by the constructor from views the subclass has already located. Subclasses must
 * supply setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityBleListBinding extends ViewDataBinding {

    public ActivityBleListBinding(View _root
        , CheckBox checkSelectAll
        , ListView deviceList
        , RelativeLayout firstLayout
        , RelativeLayout secondLayout
        , SmartRefreshLayout refreshLayout
        ) {
        // No binding component is passed, and the zero means no observable fields are tracked for
        // this layout.
        super(null, _root, 0);
        this.checkSelectAll = checkSelectAll;
        this.deviceList = deviceList;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.refreshLayout = refreshLayout;
    }
    public final CheckBox checkSelectAll;
    public final ListView deviceList;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final SmartRefreshLayout refreshLayout;

    public abstract void setOnClickListener(View.OnClickListener clickListener);


}
