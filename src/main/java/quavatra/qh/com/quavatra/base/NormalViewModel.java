/*
 * Binds BaseViewModel's type parameter to RequestManager and adds nothing else.
 */
package quavatra.qh.com.quavatra.base;

import android.app.Application;

import app.net.RequestManager;

public class NormalViewModel extends BaseViewModel<RequestManager> {

    public NormalViewModel(Application application) {
        super(application);
    }
}
