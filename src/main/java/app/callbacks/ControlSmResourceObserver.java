/*
 * Passes a Resource update for ControlSMActivity to resource.handler together with a
 * ControlSmListCallback and the activity's refreshLayout.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;

public final class ControlSmResourceObserver implements Observer {
    public final int mode;
    public final ControlSMActivity activity;

    public ControlSmResourceObserver(ControlSMActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // Mode 0 builds the list callback with 1 and any other mode with 0. refreshLayout is read
        // from activity.binding when the update arrives, so binding must already be set by then.
        switch (this.mode) {
            case 0:
                ControlSMActivity activity = this.activity;
                activity.getClass();
                resource.handler(new ControlSmListCallback(activity, 1), activity.binding.refreshLayout);
                break;
            default:
                ControlSMActivity activity1 = this.activity;
                activity1.getClass();
                resource.handler(new ControlSmListCallback(activity1, 0), activity1.binding.refreshLayout);
                break;
        }
    }
}
