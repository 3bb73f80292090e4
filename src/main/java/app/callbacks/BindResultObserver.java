/*
 * Routes each emitted Resource for a BindActivity to a handler picked by branch: five cases build
 * a BindInfoCallback with a remapped mode, and one builds a DeviceListSubscriber.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;

public final class BindResultObserver implements Observer {
    public final BindActivity activity;
    public final int branch;
    public BindResultObserver(BindActivity a, int b) {
        activity = a; branch = b;
    }
    @Override public void onChanged(Object data) {
        Resource r = (Resource) data;
        // Branch 0 gives mode 3, 1 gives 2, 3 gives 1, 4 gives 0 and any unlisted branch gives 4;
        // branch 2 alone sends DeviceListSubscriber mode 1.
        switch (branch) {
            case 0:
                r.handler(new BindInfoCallback(activity, r, 3));
                break;
            case 1:
                r.handler(new BindInfoCallback(activity, r, 2));
                break;
            case 2:
                r.handler(new DeviceListSubscriber(activity, 1));
                break;
            case 3:
                r.handler(new BindInfoCallback(activity, r, 1));
                break;
            case 4:
                r.handler(new BindInfoCallback(activity, r, 0));
                break;
            default:
                r.handler(new BindInfoCallback(activity, r, 4));
                break;
        }
    }
}
