/*
 * Sizes MicSMbleFragment's recycler view once its width is known after a layout pass, attaches a
 * four-column grid with the fragment's adapter, and then unregisters itself so the work runs only
 * once.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



// MicSMbleFragment 的布局监听器：布局完成后设置 RecyclerView 高度
public final class MicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MicSMbleFragment fragment;

    @Override
    public final void onGlobalLayout() {
        MicSMbleFragment micSMbleFragment = fragment;

        // 设置 RecyclerView 的高度
        ViewGroup.LayoutParams layoutParams = micSMbleFragment.binding.recyclerView.getLayoutParams();
        // Height is a quarter of the width to match the four columns, so one row of cells is as
        // tall as each cell is wide; for example, 1080 px wide gives 270 px high.
        layoutParams.height = (micSMbleFragment.binding.recyclerView.getWidth() / 4);
        micSMbleFragment.binding.recyclerView.setLayoutParams(layoutParams);

        // 配置 RecyclerView 布局管理器
        RecyclerView recyclerView = micSMbleFragment.binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        // The adapter is attached after the grid layout manager within the same callback, so the
        // items are laid out as a grid from the first pass.
        micSMbleFragment.binding.recyclerView.setAdapter(micSMbleFragment.adapter);

        // 移除布局监听器，避免重复触发
        micSMbleFragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public MicLayoutListener(MicSMbleFragment fragment) {
        this.fragment = fragment;
    }
}
