package quavatra.com.quavatra.ui.fragment.sm;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import quavatra.qh.com.quavatra.databinding.FragmentMicBinding;

/**
 * Sizes the mic grid to one square row of four cells, e.g. a 1080 px wide list gets a height of
 * 270 px.
 */
public final class MicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MicSMFragment fragment;

    public MicLayoutListener(MicSMFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Width is known only after layout, so this waits for it. The listener removes itself at
        // the end so later layouts don't resize the list again.
        MicSMFragment fragment = this.fragment;
        ViewGroup.LayoutParams layoutParams = ((FragmentMicBinding) fragment.binding).recyclerView.getLayoutParams();
        layoutParams.height = ((FragmentMicBinding) fragment.binding).recyclerView.getWidth() / 4;
        ((FragmentMicBinding) fragment.binding).recyclerView.setLayoutParams(layoutParams);
        RecyclerView recyclerView = ((FragmentMicBinding) fragment.binding).recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        ((FragmentMicBinding) fragment.binding).recyclerView.setAdapter(fragment.adapter);
        ((FragmentMicBinding) fragment.binding).recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
