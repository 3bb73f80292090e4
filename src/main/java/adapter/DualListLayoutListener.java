/*
 * Waits for the first global layout pass, when both RecyclerViews have a measured width, and then
 * sets up a fragment's two color grids. Each branch does the same steps to both grids: it sets a
 * height of a sixth of the grid's own width, a six-column GridLayoutManager and one of the
 * fragment's two adapters, all picked by kind. The listener then removes itself from firstView's
 * ViewTreeObserver, so it must be registered there to run only once.
 */
package adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.AdjustFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustSmHcBleFragment;
import quavatra.com.quavatra.ui.fragment.sm.AdjustSMFragment;
import quavatra.com.quavatra.ui.fragment.smble.AdjustSMbleFragment;

/**
 * Sizes two color grids of a fragment to a sixth of their width, gives each
 * a six-column layout and its adapter, then unregisters itself.
 * {@code kind} selects the fragment type.
 */
public final class DualListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 0 AdjustSmHcFragment (rgbAdapter, presetAdapter), 1 AdjustFragment (colorAdapter,
     * rgbPresetAdapter), 2 AdjustBleFragment (mainAdapter, presetAdapter), 3 AdjustSmHcBleFragment
     * (rgbAdapter, whiteAdapter), 4 AdjustSMFragment (colorAdapter, colorAdapter1), any other
     * value AdjustSMbleFragment (colorAdapter, presetAdapter). A kind that does not match the
     * fragment's class throws ClassCastException at the cast.
     */
    public final int kind;
    /**
     * Held as BaseFragment and cast in each branch; it supplies the context and both adapters.
     */
    public final BaseFragment fragment;
    public final RecyclerView firstView;
    public final RecyclerView secondView;

    public DualListLayoutListener(BaseFragment fragment, RecyclerView firstView, RecyclerView secondView, int kind) {
        this.kind       = kind;
        this.fragment   = fragment;
        this.firstView  = firstView;
        this.secondView = secondView;
    }

    /**
     * Widths read here come from the finished layout. Before the first pass, getWidth() returns 0
     * and the grids would get zero height.
     */
    @Override
    public final void onGlobalLayout() {
        final RecyclerView second = this.secondView;
        final BaseFragment fragment = this.fragment;
        final RecyclerView first = this.firstView;

        switch (kind) {
            case 0: {
                ViewGroup.LayoutParams layoutParams = first.getLayoutParams();
                // Example: a grid 1080 pixels wide gets height 1080 / 6 = 180, one row as tall as
                // one of its six cells is wide.
                layoutParams.height = first.getWidth() / 6;
                first.setLayoutParams(layoutParams);
                AdjustSmHcFragment f = (AdjustSmHcFragment) fragment;
                // getClass() throws NullPointerException here if the fragment is null, after
                // first's height has already been set.
                f.getClass();
                first.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                first.setAdapter(f.rgbAdapter);
                // The second grid is sized from its own width, so the two heights differ when the
                // widths differ.
                ViewGroup.LayoutParams layoutParams2 = second.getLayoutParams();
                layoutParams2.height = second.getWidth() / 6;
                second.setLayoutParams(layoutParams2);
                second.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                second.setAdapter(f.presetAdapter);
                // Removed only after both grids are configured; if left registered, it would redo
                // the sizing and reattach the adapters on every layout pass.
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 1: {
                ViewGroup.LayoutParams layoutParams3 = first.getLayoutParams();
                layoutParams3.height = first.getWidth() / 6;
                first.setLayoutParams(layoutParams3);
                AdjustFragment f = (AdjustFragment) fragment;
                f.getClass();
                first.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                first.setAdapter(f.colorAdapter);
                ViewGroup.LayoutParams layoutParams4 = second.getLayoutParams();
                layoutParams4.height = second.getWidth() / 6;
                second.setLayoutParams(layoutParams4);
                second.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                second.setAdapter(f.rgbPresetAdapter);
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 2: {
                ViewGroup.LayoutParams layoutParams5 = first.getLayoutParams();
                layoutParams5.height = first.getWidth() / 6;
                first.setLayoutParams(layoutParams5);
                AdjustBleFragment f = (AdjustBleFragment) fragment;
                f.getClass();
                first.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                // The first grid of the BLE fragment takes mainAdapter.
                first.setAdapter(f.mainAdapter);
                ViewGroup.LayoutParams layoutParams6 = second.getLayoutParams();
                layoutParams6.height = second.getWidth() / 6;
                second.setLayoutParams(layoutParams6);
                second.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                second.setAdapter(f.presetAdapter);
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 3: {
                ViewGroup.LayoutParams layoutParams7 = first.getLayoutParams();
                layoutParams7.height = first.getWidth() / 6;
                first.setLayoutParams(layoutParams7);
                AdjustSmHcBleFragment f = (AdjustSmHcBleFragment) fragment;
                f.getClass();
                first.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                first.setAdapter(f.rgbAdapter);
                ViewGroup.LayoutParams layoutParams8 = second.getLayoutParams();
                layoutParams8.height = second.getWidth() / 6;
                second.setLayoutParams(layoutParams8);
                second.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                second.setAdapter(f.whiteAdapter);
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 4: {
                ViewGroup.LayoutParams layoutParams9 = first.getLayoutParams();
                layoutParams9.height = first.getWidth() / 6;
                first.setLayoutParams(layoutParams9);
                AdjustSMFragment f = (AdjustSMFragment) fragment;
                f.getClass();
                first.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                first.setAdapter(f.colorAdapter);
                ViewGroup.LayoutParams layoutParams10 = second.getLayoutParams();
                layoutParams10.height = second.getWidth() / 6;
                second.setLayoutParams(layoutParams10);
                second.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                // The second grid of this fragment takes colorAdapter1.
                second.setAdapter(f.colorAdapter1);
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            // Any kind other than 0 to 4 lands here.
            default: {
                ViewGroup.LayoutParams layoutParams11 = first.getLayoutParams();
                layoutParams11.height = first.getWidth() / 6;
                first.setLayoutParams(layoutParams11);
                AdjustSMbleFragment f = (AdjustSMbleFragment) fragment;
                f.getClass();
                first.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                first.setAdapter(f.colorAdapter);
                ViewGroup.LayoutParams layoutParams12 = second.getLayoutParams();
                layoutParams12.height = second.getWidth() / 6;
                second.setLayoutParams(layoutParams12);
                second.setLayoutManager(new GridLayoutManager(f.getContext(), 6));
                second.setAdapter(f.presetAdapter);
                first.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        }
    }
}
