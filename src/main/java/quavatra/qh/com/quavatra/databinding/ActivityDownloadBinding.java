/*
 * Abstract base that holds the image view and RecyclerView a subclass passes in, registers zero
 * observable fields with the base class, and leaves the click-listener setter to the subclass.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDownloadBinding extends ViewDataBinding {
    public final ImageView imgNull;
    public final RecyclerView recyclerView;
    public ActivityDownloadBinding(View _root, ImageView imgNull, RecyclerView recyclerView) {
        super(null, _root, 0);
        this.imgNull = imgNull;
        this.recyclerView = recyclerView;
    }
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

}
