/*
 * Watches register-screen live data and hands each Resource to its own handler, wrapped in a
 * RegisterResponseCallback of kind 0 for kind 0 and kind 1 otherwise. Every value must be a
 * Resource, or the cast throws.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ResgterActivity;

public final class RegisterResponseObserver implements Observer {
    public final ResgterActivity activity;
    public final int kind;

    public RegisterResponseObserver(ResgterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object t) {
        final ResgterActivity a = activity;
        int kind1 = kind;
        Resource result = (Resource) t;
        switch (kind1) {
            case 0:
                a.getClass();
                result.handler(new RegisterResponseCallback(a, result, 0));
                break;
            default:
                a.getClass();
                result.handler(new RegisterResponseCallback(a, result, 1));
                break;
        }
    }
}
