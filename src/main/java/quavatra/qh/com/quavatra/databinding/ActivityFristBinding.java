/*
 * Abstract base with no views; its constructor reorders its arguments into the base class's order
 * of binding component, root, then field count.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityFristBinding extends ViewDataBinding {
    public abstract void setOnClickListener(View.OnClickListener onClickListener);

    public ActivityFristBinding(Object _bindingComponent, int _localFieldCount, View _root) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
