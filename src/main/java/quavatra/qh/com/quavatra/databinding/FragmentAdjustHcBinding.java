/*
 * Abstract binding with no view fields; the constructor passes its arguments to ViewDataBinding in
 * component, root, field-count order.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentAdjustHcBinding extends ViewDataBinding {

    public FragmentAdjustHcBinding(Object _bindingComponent, int _localFieldCount, View _root) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOnClickListener(View.OnClickListener OnClickLisener);
}
