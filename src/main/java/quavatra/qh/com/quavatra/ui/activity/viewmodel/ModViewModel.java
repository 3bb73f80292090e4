/*
 * Runs one request, getMod, and returns its LiveData; it also holds a ModCountdownTimer built with
 * this view model.
 */
package quavatra.qh.com.quavatra.ui.activity.viewmodel;

import android.app.Application;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

import app.ble.callback.ModCountdownTimer;

import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;

public class ModViewModel extends BaseViewModel<RequestManager> {
    public ModViewModel(Application application) {
        super(application);
    }

    /**
     * Field initializers run after super(application) returns, so BaseViewModel's constructor
     * can't see this timer.
     */
    public ModCountdownTimer modRepository = new ModCountdownTimer(this);

    /**
     * params goes to getMod and the ParamsBuilder to repository.request, and the MutableLiveData
     * passed in is the one returned.
     */
    public final MutableLiveData requestMod(Map params, ParamsBuilder getRefDayOrAllSuccess) {
        MutableLiveData liveData = s.d(repository);
        repository.request(BaseRequest.getApi().getMod(params), liveData, getRefDayOrAllSuccess);
        return liveData;
    }
}
