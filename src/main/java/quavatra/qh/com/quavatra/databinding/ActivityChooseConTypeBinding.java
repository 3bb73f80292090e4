/*
 * Holds two RelativeLayouts in final fields assigned once by the constructor. ViewDataBinding
 * receives no component and zero observed fields, and the subclass supplies the views and
 * setOnClickListener.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityChooseConTypeBinding extends ViewDataBinding {

    public ActivityChooseConTypeBinding(View _root
        , RelativeLayout firstLayout
        , RelativeLayout secondLayout
        ) {
        super(null, _root, 0);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;

    public abstract void setOnClickListener(View.OnClickListener clickListener);


}
