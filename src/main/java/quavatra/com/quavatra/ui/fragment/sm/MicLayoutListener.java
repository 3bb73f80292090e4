/*
 * Sizes and fills the fragment's RecyclerView once its width is known after a layout pass. The
 * height becomes a quarter of the width, a four-column grid manager and the fragment's adapter are
 * attached, and the listener then unregisters itself.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;



public final class MicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MicSMFragment fragment;

    public MicLayoutListener(MicSMFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        MicSMFragment fragment = this.fragment;
        ViewGroup.LayoutParams layoutParams = fragment.binding.recyclerView.getLayoutParams();
        // With a width of 1080 px the height becomes 270, the same as the width of each of the
        // four columns.
        layoutParams.height = fragment.binding.recyclerView.getWidth() / 4;
        fragment.binding.recyclerView.setLayoutParams(layoutParams);
        RecyclerView recyclerView = fragment.binding.recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        fragment.binding.recyclerView.setAdapter(fragment.adapter);
        // Setting layout params triggers another layout pass; removing the listener keeps this
        // from running again.
        fragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
