/*
 * Holds no state or logic; it only passes the Application to BaseViewModel, typed with
 * RequestManager.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;

import app.net.RequestManager;

import quavatra.qh.com.quavatra.base.BaseViewModel;

public class DragListViewModel extends BaseViewModel<RequestManager> {
    public DragListViewModel(Application application) {
        super(application);
    }
}
