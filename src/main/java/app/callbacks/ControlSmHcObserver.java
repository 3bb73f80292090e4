/*
 * Observes LiveData emissions on the hub control screen and hands each Resource to
 * Resource.handler. The handler gets a ListLoadCallback bound to the same activity, together with
 * the pull-to-refresh layout, so loading state and the refresh indicator are handled there.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.databinding.ActivityControlHcBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;

/**
 * Forwards each Resource to a ListLoadCallback together with the refresh layout. The callback type
 * is swapped: type 0 passes 1, and any other type passes 0.
 */
public final class ControlSmHcObserver implements Observer {
    public final int type;

    public final ControlSmHcActivity activity;

    public ControlSmHcObserver(ControlSmHcActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        BasesHcActivity activity = this.activity;
        int type = this.type;
        // Every emitted value is cast to Resource, so any other value type throws
        // ClassCastException.
        Resource resource = (Resource) data;
        switch (type) {
            case 0: {
                activity.getClass();
                resource.handler(new ListLoadCallback(activity, 1),
                        ((ActivityControlHcBinding) activity.binding).refreshLayout);
                break;
            }
            default: {
                activity.getClass();
                resource.handler(new ListLoadCallback(activity, 0),
                        ((ActivityControlHcBinding) activity.binding).refreshLayout);
                break;
            }
        }
    }
}
