/*
 * Abstract binding with no view fields and no listener setter; it only forwards its arguments to
 * ViewDataBinding.
 */
package quavatra.qh.com.quavatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentDemoBinding extends ViewDataBinding {

    public FragmentDemoBinding(Object _bindingComponent, int _localFieldCount, View _root) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
