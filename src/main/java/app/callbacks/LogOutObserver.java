/*
 * Observes a Resource emitted for LogOutAvtivity and hands it to its own handler, wrapped in a
 * LogOutResultCallback built from the same activity and resource. Id 0 gives the callback mode 0,
 * and every other id gives mode 1.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.LogOutAvtivity;

public final class LogOutObserver implements Observer {
    public final int id;
    public final LogOutAvtivity activity;

    public LogOutObserver(LogOutAvtivity logOutAvtivity, int i) {
        this.id = i;
        this.activity = logOutAvtivity;
    }

    @Override
    public final void onChanged(Object value) {
        LogOutAvtivity logOutAvtivity = this.activity;
        switch (this.id) {
            case 0:
                ((Resource) value).handler(new LogOutResultCallback(logOutAvtivity, (Resource) value, 0));
                break;
            default:
                ((Resource) value).handler(new LogOutResultCallback(logOutAvtivity, (Resource) value, 1));
                break;
        }
    }
}
