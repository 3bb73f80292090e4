package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;

/**
 * One-shot layout listener that sizes a grid once its width is known. Modes 0 and 1 expect a
 * MicBleFragment and any other mode a ModBleFragment, otherwise the cast throws.
 */
public final class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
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
                ViewGroup.LayoutParams param = micBleFragment.binding.micRecycler.getLayoutParams();
                // The height is one cell of a four-column grid: a 400 px wide view gets a 100 px
                // row. Width is 0 before the first layout pass, so this has to run from the layout
                // callback.
                param.height = micBleFragment.binding.micRecycler.getWidth() / 4;
                micBleFragment.binding.micRecycler.setLayoutParams(param);
                micBleFragment.binding.micRecycler.setLayoutManager(new GridLayoutManager(MyApplication.instance, 4));
                micBleFragment.binding.micRecycler.setAdapter(micBleFragment.micAdapter);
                // Removing the listener here stops later layout passes from resizing the grid and
                // rebinding the adapter.
                micBleFragment.binding.micRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            case 1:
                micBleFragment = (MicBleFragment) fragment;
                param = micBleFragment.binding.micRecyclerD.getLayoutParams();
                // Eight columns, so an 800 px width gives a 100 px row.
                param.height = micBleFragment.binding.micRecyclerD.getWidth() / 8;
                micBleFragment.binding.micRecyclerD.setLayoutParams(param);
                micBleFragment.binding.micRecyclerD.setLayoutManager(new GridLayoutManager(MyApplication.instance, 8));
                micBleFragment.binding.micRecyclerD.setAdapter(micBleFragment.micAdapterD);
                micBleFragment.binding.micRecyclerD.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            default:
                ModBleFragment modBleFragment = (ModBleFragment) fragment;
                param = modBleFragment.binding.modRecycler.getLayoutParams();
                param.height = modBleFragment.binding.modRecycler.getWidth() / 6;
                modBleFragment.binding.modRecycler.setLayoutParams(param);
                modBleFragment.binding.modRecycler.setLayoutManager(new GridLayoutManager(MyApplication.instance, 6));
                modBleFragment.binding.modRecycler.setAdapter(modBleFragment.typeAdapter);
                modBleFragment.binding.modRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
