/*
 * Routes each Resource emitted for DragListActivity by branch: three cases hand it to
 * DragListCallback, and the rest to DeviceListSubscriber.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;

public final class DragListResultObserver implements Observer {
    public final DragListActivity activity;
    public final int branch;
    public DragListResultObserver(DragListActivity a, int b) {
        activity = a; branch = b;
    }
    @Override public void onChanged(Object data) {
        Resource r = (Resource) data;
        // Branch 0 gives DragListCallback mode 2 (the BaseBean case), 1 gives 1, 2 gives 0; any
        // other branch uses DeviceListSubscriber mode 3.
        switch (branch) {
            case 0:
                r.handler(new DragListCallback(activity, r, 2));
                break;
            case 1:
                r.handler(new DragListCallback(activity, r, 1));
                break;
            case 2:
                r.handler(new DragListCallback(activity, r, 0));
                break;
            default:
                r.handler(new DeviceListSubscriber(activity, 3));
                break;
        }
    }
}
