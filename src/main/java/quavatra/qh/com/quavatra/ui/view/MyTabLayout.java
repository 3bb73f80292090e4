/*
 * A horizontally scrolling row of text tabs built from a list of titles. setData inflates one item
 * per title into a new LinearLayout, gives each a GroupClickListener carrying its index, and
 * records each title TextView in tabViews under that index. setTabSelect and the static
 * applyTabTitleColor then reset every recorded title to empty_bg and give the chosen one
 * btn_micselect_b_bg, so setData has to run before any selection call.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ui.devicelist.GroupClickListener;

import quavatra.qh.com.techlifepro.R;

import app.ui.picker.OnTabSelectListener;

public class MyTabLayout extends HorizontalScrollView {
    public final Context context;
    public ArrayList tabTitles;
    public final LayoutInflater inflater;

    /**
     * Index-to-title-TextView map filled by setData; keys run 0 to n-1 without gaps, which is what
     * lets setTabTitleColor loop with get(i).
     */
    public final SparseArray tabViews;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        tabViews=new SparseArray();
        new SparseArray();
    }

    /**
     * Static entry point that lets code holding a MyTabLayout apply the highlight through the
     * private setTabTitleColor.
     */
    public static void applyTabTitleColor(MyTabLayout layout, int position) {
        layout.setTabTitleColor(position);
    }

    public void setRedPointGone(int position) {

    }

    public void setRedPointVisible(int position) {


    }

    /**
     * Only backgrounds change here; the white text color given to tab 0 in setData is never reset,
     * and a position with no entry makes get return null, so the call throws NullPointerException.
     */
    private void setTabTitleColor(int positon) {

        for (int i = 0; i <tabViews.size() ; i++) {
            ((View)tabViews.get(i)).setBackgroundResource(R.drawable.empty_bg);
        }
        ((View)tabViews.get(positon)).setBackgroundResource(R.drawable.btn_micselect_b_bg);
    }

    /**
     * HorizontalScrollView accepts a single direct child, so this works once per instance; a
     * second call makes addView throw IllegalStateException.
     */
    public void setData(ArrayList<String> tabTitles) {
        this.tabTitles = tabTitles;
        LinearLayout linearLayout=new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setVerticalGravity(1);
        // With null or empty titles an empty row is still added, so the scroll view has its one
        // child.
        if (this.tabTitles == null || this.tabTitles.size() == 0) {
            addView(linearLayout);
            return;
        } else {

            for (int i = 0; i < this.tabTitles.size(); i++) {
                // Inflating against this with attachToRoot false gives the item layout params
                // without attaching it; it is added to the row instead.
                View tabView = inflater.inflate(R.layout.tab_layout_item, this, false);
                TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_1);
                if (i == 0) {
                    tvTitle.setTextColor(context.getResources().getColor(R.color.white));
                    tvTitle.setBackgroundResource(R.drawable.btn_micselect_b_bg);
                }
                tvTitle.setText((CharSequence) this.tabTitles.get(i));
                linearLayout.addView(tabView);
                tabView.setOnClickListener(new GroupClickListener(i, 1, MyTabLayout.this));
                // The TextView is stored rather than the item root, so selection backgrounds land
                // on the title.
                tabViews.put(i, tvTitle);
            }
        }
        addView(linearLayout);
    }

    public void setTabSelectListener(OnTabSelectListener tabSelectListener) {

    }

    public void setTabSelect(int position) {
        setTabTitleColor(position);
    }


}
