/*
 * Sizes and fills one of two single-row grids on the MicSmHcFragment screen once layout has given
 * the list a width. Mode 0 sets up recyclerView with four columns and micTypeAdapter. Any other
 * value sets up recyclerView1 with eight columns and micTypeAdapterD. The listener must be
 * registered on the tree observer of the matching view, and it removes itself after its first
 * call, so the setup runs only once.
 */
package adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.fragment.hc.MicSmHcFragment;

public final class MicGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int columnMode;
    public final MicSmHcFragment fragment;

    public MicGridLayoutListener(MicSmHcFragment micSmHcFragment, int i) {
        this.columnMode = i;
        this.fragment = micSmHcFragment;
    }

    @Override
    public final void onGlobalLayout() {
        MicSmHcFragment fragment = this.fragment;
        switch (columnMode) {
            case 0:
                {
                    // One row of four square cells, sized once the width is known
                    ViewGroup.LayoutParams layoutParams = fragment.binding.recyclerView.getLayoutParams();
                    // Height is the width divided by the column count, which makes each cell
                    // square. For example, a 400-pixel-wide list gives cells 100 pixels tall.
                    // Integer division drops any remainder.
                    layoutParams.height = fragment.binding.recyclerView.getWidth() / 4;
                    fragment.binding.recyclerView.setLayoutParams(layoutParams);
                    RecyclerView modeList = fragment.binding.recyclerView;
                    modeList.setLayoutManager(new GridLayoutManager(MyApplication.instance, 4));
                    fragment.binding.recyclerView.setAdapter(fragment.micTypeAdapter);
                    // Removing the listener matters because setLayoutParams requests another
                    // layout pass, which would otherwise call this method again.
                    fragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            default:
                {
                    // One row of eight square cells, sized once the width is known
                    ViewGroup.LayoutParams layoutParams = fragment.binding.recyclerView1.getLayoutParams();
                    // With eight columns, a 400-pixel width gives cells 50 pixels tall.
                    layoutParams.height = fragment.binding.recyclerView1.getWidth() / 8;
                    fragment.binding.recyclerView1.setLayoutParams(layoutParams);
                    RecyclerView colorList = fragment.binding.recyclerView1;
                    colorList.setLayoutManager(new GridLayoutManager(MyApplication.instance, 8));
                    fragment.binding.recyclerView1.setAdapter(fragment.micTypeAdapterD);
                    fragment.binding.recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
        }
    }
}
