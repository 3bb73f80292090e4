/*
 * Passes each emitted Resource to a ControlListCallback together with the activity's
 * refreshLayout, with branch 0 choosing callback mode 1 and any other branch mode 0.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;

public final class ControlResultObserver implements Observer {
    public final ControlActivity activity;
    public final int branch;
    public ControlResultObserver(ControlActivity a, int b) {
        activity = a; branch = b;
    }
    @Override public void onChanged(Object data) {
        Resource r = (Resource) data;
        switch (branch) {
            case 0:
                // Both cases dereference binding.refreshLayout, so the binding must exist before
                // any value is emitted.
                r.handler(new ControlListCallback(activity, 1), activity.binding.refreshLayout);
                break;
            default:
                r.handler(new ControlListCallback(activity, 0), activity.binding.refreshLayout);
                break;
        }
    }
}
