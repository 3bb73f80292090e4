/*
 * Passes each emitted Resource to a RegisterCallback carrying the activity and credentials. Branch
 * 0 gives the registration-result mode and any other branch the UserData login mode.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;

public final class RegisterResultObserver implements Observer {
    public final RegisterActivity activity;
    public final String username, password;
    public final int branch;
    public RegisterResultObserver(RegisterActivity a, String u, String p, int b) {
        activity = a; username = u; password = p; branch = b;
    }
    @Override public void onChanged(Object data) {
        Resource r = (Resource) data;
        // Branch and callback mode line up here: 0 gives 0, anything else gives 1.
        switch (branch) {
            case 0:
                r.handler(new RegisterCallback(activity, r, username, password, 0));
                break;
            default:
                r.handler(new RegisterCallback(activity, r, username, password, 1));
                break;
        }
    }
}
