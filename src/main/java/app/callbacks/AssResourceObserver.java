/*
 * Passes each Resource emitted for the account-linking screen to an AssResponseCallback, with kind
 * deciding which reaction the callback runs: kinds 0 and 1 map to the same callback kind, and any
 * other kind maps to 2.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.AssActivity;

public final class AssResourceObserver implements Observer {
    public final AssActivity activity;
    public final int kind;

    public AssResourceObserver(AssActivity assActivity, int i) {
        this.kind = i;
        this.activity = assActivity;
    }

    public @Override
    void onChanged(Object obj) {
        // The observer is raw, so this cast relies on only Resource values being posted to the
        // observed live data.
        Resource resource = (Resource) obj;
        AssActivity assActivity = this.activity;
        switch (this.kind) {
            case 0:
                assActivity.getClass();
                resource.handler(new AssResponseCallback(assActivity, resource, 0));
                return;
            case 1:
                assActivity.getClass();
                resource.handler(new AssResponseCallback(assActivity, resource,  1));
                return;
            default:
                assActivity.getClass();
                resource.handler(new AssResponseCallback(assActivity, resource,  2));
                return;
        }
    }
}
