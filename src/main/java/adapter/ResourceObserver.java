/*
 * Observes a Resource result for a folder delete and hands it a DeleteFolderCallback built from
 * the same fragment, folder position and screen type. Mode 0 casts the fragment to
 * ModSmHcFragment, and any other value casts it to ModSmHcBleFragment. The callback's own mode is
 * fixed at 0 or 1 to match.
 */
package adapter;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;

public final class ResourceObserver implements Observer {
    public final int mode;
    public final BaseFragment fragment;
    public final int index;

    public ResourceObserver(BaseFragment baseFragment, int index, int mode) {
        this.mode = mode;
        this.fragment = baseFragment;
        this.index = index;
    }

    @Override
    public final void onChanged(Object object) {
        int mode = this.mode;
        Resource resource = (Resource) object;
        switch (mode) {
            case 0:
                {
                    ModSmHcFragment fragment = (ModSmHcFragment) this.fragment;
                    // resource.handler decides whether and when onSuccess runs, and the delete
                    // uses the folder position captured at construction.
                    resource.handler(new DeleteFolderCallback(fragment, index, 0));
                    return;
                }
            default:
                {
                    ModSmHcBleFragment fragment = (ModSmHcBleFragment) this.fragment;
                    resource.handler(new DeleteFolderCallback(fragment, index, 1));
                    return;
                }
        }
    }
}
