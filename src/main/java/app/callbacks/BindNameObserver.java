/*
 * Forwards each emitted Resource to a BindWifiCallback for the stored BindActivity and name, with
 * the callback mode chosen from branch.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;

public final class BindNameObserver implements Observer {
    public final BindActivity activity;
    public final String name;
    public final int branch;
    public BindNameObserver(BindActivity a, String n, int b) {
        activity = a; name = n; branch = b;
    }
    @Override public void onChanged(Object data) {
        Resource r = (Resource) data;
        // The mapping is inverted: branch 0 passes mode 1, and every other branch passes mode 0.
        switch (branch) {
            case 0:
                r.handler(new BindWifiCallback(activity, r, name, 1));
                break;
            default:
                r.handler(new BindWifiCallback(activity, r, name, 0));
                break;
        }
    }
}
