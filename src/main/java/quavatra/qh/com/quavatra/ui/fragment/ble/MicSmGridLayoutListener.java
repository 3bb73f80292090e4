package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import quavatra.qh.com.quavatra.MyApplication;

/**
 * The same one-shot sizing for MicSmHcBleFragment: mode 0 uses four columns and any other mode
 * eight. Height is width divided by column count, so a 640 px wide view gives 160 px or 80 px.
 */
public final class MicSmGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final MicSmHcBleFragment fragment;
    public final int mode;

    public MicSmGridLayoutListener(MicSmHcBleFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0:
                ViewGroup.LayoutParams param = fragment.binding.micRecycler.getLayoutParams();
                param.height = fragment.binding.micRecycler.getWidth() / 4;
                fragment.binding.micRecycler.setLayoutParams(param);
                fragment.binding.micRecycler.setLayoutManager(new GridLayoutManager(MyApplication.instance, 4));
                fragment.binding.micRecycler.setAdapter(fragment.micAdapter);
                // Detaching here keeps later layout passes from resetting the layout manager and
                // adapter.
                fragment.binding.micRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            default:
                param = fragment.binding.micRecyclerD.getLayoutParams();
                param.height = fragment.binding.micRecyclerD.getWidth() / 8;
                fragment.binding.micRecyclerD.setLayoutParams(param);
                fragment.binding.micRecyclerD.setLayoutManager(new GridLayoutManager(MyApplication.instance, 8));
                fragment.binding.micRecyclerD.setAdapter(fragment.micAdapterD);
                fragment.binding.micRecyclerD.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
