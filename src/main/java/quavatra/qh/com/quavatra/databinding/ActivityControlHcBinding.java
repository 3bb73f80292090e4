/*
 * Holds a DrawerLayout, menuLayout, three ImageViews, four more RelativeLayouts, a
 * SmartRefreshLayout, a TabLayout, an ExpandableListView and a NoScrollViewPager in final fields,
 * each assigned once by the constructor. mClickListener is the only field that can change after
 * construction. Subclasses pass the views in the constructor's parameter order and implement
 * setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import quavatra.qh.com.quavatra.ui.view.NoScrollViewPager;

public abstract class ActivityControlHcBinding extends ViewDataBinding {

    public ActivityControlHcBinding(View _root
        , DrawerLayout drawerLayout
        , RelativeLayout menuLayout
        , ImageView imageTop
        , ImageView imageBottom
        , ImageView refreshImage
        , RelativeLayout firstLayout
        , RelativeLayout secondLayout
        , RelativeLayout thirdLayout
        , RelativeLayout fourthLayout
        , SmartRefreshLayout refreshLayout
        , TabLayout tabLayout
        , ExpandableListView deviceListView
        , NoScrollViewPager pager
        ) {
        // No binding component is passed, and zero observed fields are tracked.
        super(null, _root, 0);
        this.drawerLayout = drawerLayout;
        this.menuLayout = menuLayout;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.refreshImage = refreshImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.deviceListView = deviceListView;
        this.pager = pager;
    }
    /**
     * Public and not final, this field holds null until some code assigns it; nothing in this
     * class reads or writes it.
     */
    public View.OnClickListener mClickListener;
    public final DrawerLayout drawerLayout;
    public final RelativeLayout menuLayout;
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final ImageView refreshImage;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final RelativeLayout thirdLayout;
    public final RelativeLayout fourthLayout;
    public final SmartRefreshLayout refreshLayout;
    public final TabLayout tabLayout;
    public final ExpandableListView deviceListView;
    /**
     * Typed as NoScrollViewPager, so the view a subclass passes must be of that class.
     */
    public final NoScrollViewPager pager;

    /**
     * This is declared abstract only; what it does with the listener depends entirely on the
     * subclass.
     */
    public abstract void setOnClickListener(View.OnClickListener clickListener);


}
