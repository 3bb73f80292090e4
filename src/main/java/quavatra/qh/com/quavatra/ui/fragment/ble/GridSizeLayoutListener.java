/*
 * Sizes a fragment's grid RecyclerView and attaches its adapter on the first global layout pass,
 * once the view's width is known. The mode picks the grid: 0 is MicBleFragment's four-column
 * recyclerView with micAdapter, 1 its eight-column recyclerView1 with micAdapterD, and any other
 * value ModBleFragment's six-column recyclerView2 with typeAdapter. Each branch sets the height to
 * one column's width, installs a GridLayoutManager and the adapter, then unregisters itself so the
 * work runs once.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;

public final class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Cast to the fragment type that the mode demands, so passing the wrong fragment for a mode
     * throws ClassCastException in onGlobalLayout.
     */
    public final BaseFragment fragment;
    public final int mode;

    public GridSizeLayoutListener(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                MicBleFragment micBleFragment = (MicBleFragment) fragment;
                ViewGroup.LayoutParams param = micBleFragment.binding.recyclerView.getLayoutParams();
                // The height equals one cell's width, so a single row of square cells fills the
                // view: a view 1080 px wide gets a height of 270 px.
                param.height = micBleFragment.binding.recyclerView.getWidth() / 4;
                micBleFragment.binding.recyclerView.setLayoutParams(param);
                micBleFragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.instance, 4));
                micBleFragment.binding.recyclerView.setAdapter(micBleFragment.micAdapter);
                // Unregistering is needed because setLayoutParams requests another layout, which
                // would otherwise fire this listener again and rebuild the manager and adapter on
                // every pass.
                micBleFragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            case 1:
                micBleFragment = (MicBleFragment) fragment;
                param = micBleFragment.binding.recyclerView1.getLayoutParams();
                param.height = micBleFragment.binding.recyclerView1.getWidth() / 8;
                micBleFragment.binding.recyclerView1.setLayoutParams(param);
                micBleFragment.binding.recyclerView1.setLayoutManager(new GridLayoutManager(MyApplication.instance, 8));
                micBleFragment.binding.recyclerView1.setAdapter(micBleFragment.micAdapterD);
                micBleFragment.binding.recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            default:
                ModBleFragment modBleFragment = (ModBleFragment) fragment;
                param = modBleFragment.binding.recyclerView2.getLayoutParams();
                param.height = modBleFragment.binding.recyclerView2.getWidth() / 6;
                modBleFragment.binding.recyclerView2.setLayoutParams(param);
                modBleFragment.binding.recyclerView2.setLayoutManager(new GridLayoutManager(MyApplication.instance, 6));
                modBleFragment.binding.recyclerView2.setAdapter(modBleFragment.typeAdapter);
                modBleFragment.binding.recyclerView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
