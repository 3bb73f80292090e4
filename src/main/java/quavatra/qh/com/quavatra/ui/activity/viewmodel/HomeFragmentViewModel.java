/*
 * Passes the Application to BaseViewModel and also keeps it in its own final field, which the
 * constructor assigns.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;

import app.net.RequestManager;

import quavatra.qh.com.quavatra.base.BaseViewModel;

public class HomeFragmentViewModel extends BaseViewModel<RequestManager> {
    public HomeFragmentViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public final Application application;

}
