package androidx.appcompat.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.quavatra.ui.activity.PatternBuilderActivity;

/**
 * Layout listener; b picks the case and c is the screen. 6 sizes the colour grid of
 * PatternBuilderActivity once its width is known.
 */
public final class t_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int b;
    public final Object c;

    public t_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.b) {
            case 6: {
                // The grid sits in a scroll view, so it gets the height of its rows of square
                // six-column cells. For example, 8 entries on a 720 px grid make 2 rows of 120 px.
                // Removing the listener makes this run once; setLayoutParams lays out again.
                PatternBuilderActivity activity = (PatternBuilderActivity) this.c;
                RecyclerView grid = activity.binding.firstRecycler;
                int rows = (activity.colorList.size() + 5) / 6;
                ViewGroup.LayoutParams params = grid.getLayoutParams();
                params.height = grid.getWidth() / 6 * rows;
                grid.setLayoutParams(params);
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        }
    }
}
