/*
 * Builds a snapping wheel picker from a RecyclerView inside a FrameLayout. init reads optional
 * styled attributes, sizes the list to hold 2 × visibleItems + 1 items, attaches a
 * LinearSnapHelper and wires a WheelAdapter, a WheelItemDecoration and a scroll listener built
 * with this view. setAdapter swaps the WheelDataSource, moves one reused observer to it and resets
 * the tracked positions. getCurrentItem reads the decoration's selectedIndex and clamps it, while
 * setOnItemClickListener and setOnItemSelectedListener install the touch handler and the selection
 * callback.
 */
package quavatra.qh.com.quavatra.ui.view.wh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.d2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;

import quavatra.qh.com.techlifepro.R;

import ui.wheel.OnWheelIndexListener;
import ui.wheel.OnWheelItemClickListener;
import ui.wheel.WheelAdapter;
import ui.wheel.WheelClickHandler;
import ui.wheel.WheelDataSource;
import ui.wheel.WheelItemDecoration;

public class WheelView extends FrameLayout {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager; // recyclerView展示布局方式：横向或纵向
    public WheelAdapter adapter;
    public WheelDataSource dataSource;

    public WheelClickHandler touchListener;
    public OnWheelIndexListener itemSelectedListener;
    public d2_2 dataObserver;

    /**
     * Holds selectedIndex, which getCurrentItem reads and clamps.
     */
    public WheelItemDecoration itemDecoration;
    /**
     * 屏幕处于静止时，选中项的位置 和 非当前选中且当前未滚动至的位置 对应的Item的文本颜色
     */
    public int normalTextColor = Color.BLACK;
    /**
     * 当前选中的Item文本颜色，也就是控件静止时选中的项
     */
    public int selectedTextColor = Color.RED;
    /**
     * 分割线颜色
     */
    public int dividerColor = Color.BLACK;
    /**
     * 滚轮选中文本大小
     */
    public float textSize = 36;
    /**
     * 默认展示item数量
     */
    public int visibleItems = 3;
    /**
     * Item宽度
     */
    public int itemWidth = 90;
    /**
     * Item高度
     */
    public int itemHeight = 90;
    /**
     * recyclerView的展示方式，默认为纵向
     */
    public int orientation = LinearLayoutManager.VERTICAL;
    /**
     * 当前项的位置，Item的默认索引
     */
    public int currentPosition = 2;
    /**
     * 当前选中项
     */
    public int selectedPosition = -1;
    /**
     * 之前RecyclerView滚动时的当前值
     */
    public int scrollPosition = -1;

    public WheelView(Context context) {
        super(context);
        init(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化数据
     *
     * @param context
     * @param attrs
     */
    public final void init(Context context, AttributeSet attrs) {
        // Without attrs the field defaults stay: 3 items per side, 90 px items, vertical, current
        // position 2.
        if (attrs != null) {
            TypedArray wheelArray = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            visibleItems = wheelArray.getInt(4, visibleItems);
            normalTextColor = wheelArray.getColor(7, normalTextColor);
            selectedTextColor = wheelArray.getColor(8, selectedTextColor);
            dividerColor = wheelArray.getColor(1, dividerColor);
            textSize = wheelArray.getDimension(9, textSize);
            itemWidth = wheelArray.getDimensionPixelOffset(5, itemWidth);
            itemHeight = wheelArray.getDimensionPixelOffset(2, itemHeight);
            orientation = wheelArray.getInt(6, orientation);
            currentPosition = wheelArray.getInt(3, currentPosition);
            wheelArray.recycle();
        }

        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Defaults give (3 × 2 + 1) × 90 = 630 px; itemWidth is used in both orientations, and the
        // result becomes the height when vertical and the width when horizontal.
        int size = (visibleItems * 2 + 1) * itemWidth;
        layoutManager = new LinearLayoutManager(getContext());
        // Any orientation value other than VERTICAL becomes HORIZONTAL.
        layoutManager.setOrientation(orientation == LinearLayoutManager.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes scrolling come to rest centered on one item.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, orientation == LinearLayoutManager.VERTICAL ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                : new ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));

        adapter = new WheelAdapter(orientation, itemWidth, visibleItems);
        // Colors, size and currentPosition are passed here as primitive values once, so later
        // changes to these fields do not reach the decoration.
        itemDecoration = new WheelItemDecoration(adapter, currentPosition, normalTextColor, selectedTextColor, textSize, dividerColor, itemHeight);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new p_2(1, this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取数据源
     *
     * @return 数据源
     */
    public WheelDataSource getAdapter() {
        return dataSource;
    }

    /**
     * set dataSource
     *
     * @param wheelDataSource
     */
    public void setAdapter(WheelDataSource wheelDataSource) {
        // Detaches the previous source under a lock on that source; passing null does only this
        // and leaves the adapter and the positions as they were.
        if (dataSource != null) {
            synchronized (dataSource) {
                dataSource.observer = null;
            }
        }
        dataSource = wheelDataSource;
        if (dataSource != null) {
            // The observer is created on the first non-null source and reused for every later one.
            if (dataObserver == null) {
                dataObserver = new d2_2(3, this);
            }
            dataSource.registerObserver(dataObserver);
            // Both tracked positions return to -1 so selection tracking starts fresh for the new
            // data.
            scrollPosition = selectedPosition = -1;
            adapter.dataSource = dataSource;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前项的位置
     *
     * @return 当前项的位置
     */
    public int getCurrentItem() {
        // Example: 20 items with 3 per side gives i = 14; selectedIndex 5 returns 5, 15 returns
        // 13, and 20 or more returns 0.
        int lastPosition = layoutManager.getItemCount();
        if (itemDecoration.selectedIndex >= lastPosition) {
            return 0;
        }
        int i = lastPosition - visibleItems * 2;
        if (itemDecoration.selectedIndex >= i) {
            return i - 1;
        }
        return itemDecoration.selectedIndex;
    }

    /**
     * 设置要显示的当前项
     *
     * @param position 新的位置
     */
    public void setCurrentItem(int position) {
        // Places the item at the start edge of the list with zero offset.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 注册Item点击的触摸处理
     *
     * @param onItemClickListener 点击事件
     */
    public void setOnItemClickListener(OnWheelItemClickListener onItemClickListener) {
        // Only the first call creates and adds the WheelClickHandler, so repeated calls never
        // stack touch handlers on the list.
        if (touchListener == null) {
            touchListener = new WheelClickHandler(this, getContext());
            recyclerView.addOnItemTouchListener(touchListener);
        }

    }

    /**
     * 设置item选中的监听事件
     *
     * @param onItemSelectedListener 事件
     */
    public void setOnItemSelectedListener(OnWheelIndexListener onItemSelectedListener) {
        // Replaces any earlier listener; null clears it.
        itemSelectedListener = onItemSelectedListener;
    }
}
