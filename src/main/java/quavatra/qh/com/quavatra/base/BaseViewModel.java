package quavatra.qh.com.quavatra.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.net.RequestManager;

/**
 * View model base of every screen. It holds one RequestManager, which callers reach under four
 * names: requestManager, repository, request and baseRequest all refer to the same object.
 */
public class BaseViewModel<T extends RequestManager> extends AndroidViewModel {

    public T requestManager;
    public T repository;
    public T request;
    public T baseRequest;

    public BaseViewModel(Application application) {
        super(application);
        requestManager = (T) new RequestManager();
        repository = requestManager;
        request = requestManager;
        baseRequest = requestManager;
    }
}
