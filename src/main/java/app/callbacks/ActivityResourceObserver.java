/*
 * Turns a Resource update from LiveData into a call to resource.handler, using a callback chosen
 * by mode and given the activity, the resource, a code and a text. The mode also decides which
 * activity subtype the stored activity is cast to, so the mode and the activity passed in must
 * agree.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.RxFragmentHcActivity;

public final class ActivityResourceObserver implements Observer {
    public final int mode;
    public final RxFragmentHcActivity activity;
    public final String text;
    public final int code;

    /**
     * Sets mode to 2, which falls to the default branch and so always builds a GroupNameCallback
     * for the DragListActivity passed in.
     */
    public ActivityResourceObserver(DragListActivity activity, String text, int code) {
        mode = 2;
        this.activity = activity;
        this.text = text;
        this.code = code;
    }

    /**
     * Mode 0 needs a ControlSMActivity, mode 1 a ControlSmHcActivity, and any other value a
     * DragListActivity; a mismatch throws ClassCastException at the cast in onChanged.
     */
    public ActivityResourceObserver(RxFragmentHcActivity activity, int code, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.code = code;
        this.text = text;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        switch (mode) {
            case 0:
                ControlSMActivity activity = (ControlSMActivity) this.activity;
                // getClass() on a null activity throws NullPointerException, so a missing activity
                // fails here before any callback is built.
                activity.getClass();
                resource.handler(new FirmwareVersionCallback(activity, resource, code, text));
                break;
            case 1:
                ControlSmHcActivity activity1 = (ControlSmHcActivity) this.activity;
                activity1.getClass();
                resource.handler(new VersionCheckCallback(activity1, resource, code, text));
                break;
            default:
                DragListActivity activity2 = (DragListActivity) this.activity;
                activity2.getClass();
                // GroupNameCallback takes text before code, the reverse order of the two other
                // callbacks.
                resource.handler(new GroupNameCallback(activity2, resource, text, code));
                break;
        }
    }
}
