/*
 * Hands a Resource update for BindHcActivity to resource.handler wrapped in a BindHcWifiCallback,
 * which also carries the string value given at construction.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;

public final class BindHcStringObserver implements Observer {
    public final int mode;
    public final BindHcActivity activity;
    public final String value;

    public BindHcStringObserver(BindHcActivity activity, String value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;

        // Mode 0 gives the callback a last argument of 1, and every other mode gives 0; the value
        // string passes through unchanged either way.
        switch (this.mode) {
            case 0:
                BindHcActivity activity = this.activity;
                activity.getClass();
                resource.handler(new BindHcWifiCallback(activity, resource, this.value, 1));
                break;
            default:
                BindHcActivity activity1 = this.activity;
                activity1.getClass();
                resource.handler(new BindHcWifiCallback(activity1, resource, this.value, 0));
                break;
        }
    }
}
