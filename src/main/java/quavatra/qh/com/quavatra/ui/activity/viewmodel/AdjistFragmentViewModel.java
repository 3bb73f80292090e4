/*
 * A view model that adds nothing to BaseViewModel over RequestManager; its constructor only passes
 * the Application up.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;

import app.net.RequestManager;

import quavatra.qh.com.quavatra.base.BaseViewModel;

public class AdjistFragmentViewModel extends BaseViewModel<RequestManager> {

    public AdjistFragmentViewModel(Application application) {
        super(application);
    }
}
