/*
 * Runs once after the first layout of the mode list. It sets the list height to a quarter of its
 * measured width, installs a four-column grid and the mode adapter, and then unregisters itself.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Fragment事件监听器
 */
public final class MicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MicFragment fragment;

    public MicLayoutListener(MicFragment micFragment) {
        this.fragment = micFragment;
    }

    @Override
    public final void onGlobalLayout() {
        ViewGroup.LayoutParams params = fragment.binding.recyclerView.getLayoutParams();
        // For example, a list 800 px wide becomes 200 px tall, giving one row of four cells about
        // as tall as they are wide.
        params.height = fragment.binding.recyclerView.getWidth() / 4;
        fragment.binding.recyclerView.setLayoutParams(params);
        RecyclerView recyclerView = fragment.binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        fragment.binding.recyclerView.setAdapter(fragment.modeAdapter);
        // Removing the listener keeps this one-shot. Otherwise every later layout pass would reset
        // the height and replace the layout manager and adapter again.
        fragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
