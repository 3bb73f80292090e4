/*
 * Sizes and fills MicSmHcBleFragment's two grids after the first global layout, when their widths
 * are known. Mode 0 gives recyclerView four columns with micAdapter; any other mode gives
 * recyclerView1 eight columns with micAdapterD. Each branch sets the view's height to one column's
 * width and then removes itself from the view tree observer, so it runs once.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import quavatra.qh.com.quavatra.MyApplication;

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
                ViewGroup.LayoutParams param = fragment.binding.recyclerView.getLayoutParams();
                param.height = fragment.binding.recyclerView.getWidth() / 4;
                fragment.binding.recyclerView.setLayoutParams(param);
                fragment.binding.recyclerView.setLayoutManager(new GridLayoutManager(MyApplication.instance, 4));
                fragment.binding.recyclerView.setAdapter(fragment.micAdapter);
                fragment.binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            default:
                param = fragment.binding.recyclerView1.getLayoutParams();
                // This fits one row of eight square cells, so a view 1080 px wide gets a height of
                // 135 px.
                param.height = fragment.binding.recyclerView1.getWidth() / 8;
                fragment.binding.recyclerView1.setLayoutParams(param);
                fragment.binding.recyclerView1.setLayoutManager(new GridLayoutManager(MyApplication.instance, 8));
                fragment.binding.recyclerView1.setAdapter(fragment.micAdapterD);
                // Removal keeps the layout pass triggered by setLayoutParams from rebuilding the
                // grid again.
                fragment.binding.recyclerView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
