/*
 * Hands a Resource update for BindHcActivity to resource.handler with a callback and a numeric
 * argument picked by mode. Five of the six branches build a BindHcResultCallback from the activity
 * and the resource, and mode 1 builds a DeviceListSubscriber instead.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;

public final class BindHcModeObserver implements Observer {
    public final int mode;
    public final BindHcActivity activity;

    public BindHcModeObserver(BindHcActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // The mode maps to the BindHcResultCallback argument like this: 0 gives 2, 2 gives 3, 3
        // gives 1, 4 gives 0, and any other value gives 4. For example, mode 3 yields
        // BindHcResultCallback(activity, resource, 1).
        switch (this.mode) {
            case 0:
                BindHcActivity activity = this.activity;
                // getClass() throws NullPointerException if the activity is null, so each branch
                // fails at this point rather than inside the callback.
                activity.getClass();
                resource.handler(new BindHcResultCallback(activity, resource, 2));
                break;
            case 1:
                BindHcActivity activity1 = this.activity;
                activity1.getClass();
                // The DeviceListSubscriber is built from only the activity and 2; it is not given
                // the resource.
                resource.handler(new DeviceListSubscriber(activity1, 2));
                break;
            case 2:
                BindHcActivity activity2 = this.activity;
                activity2.getClass();
                resource.handler(new BindHcResultCallback(activity2, resource, 3));
                break;
            case 3:
                BindHcActivity activity3 = this.activity;
                activity3.getClass();
                resource.handler(new BindHcResultCallback(activity3, resource, 1));
                break;
            case 4:
                BindHcActivity activity4 = this.activity;
                activity4.getClass();
                resource.handler(new BindHcResultCallback(activity4, resource, 0));
                break;
            default:
                BindHcActivity activity5 = this.activity;
                activity5.getClass();
                resource.handler(new BindHcResultCallback(activity5, resource, 4));
                break;
        }
    }
}
