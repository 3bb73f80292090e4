/*
 * Concrete request runner. Each method builds a fresh MutableLiveData, starts one service call
 * through execute and returns the live data. That live data later receives loading, response or
 * error Resource values.
 */
package app.net;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;

public final class RequestManager extends BaseRequest {

    /**
     * If build carries a tag that is already in flight, the returned live data never receives a
     * value.
     */
    public final MutableLiveData fetchData(HashMap<String, Object> params, ParamsBuilder build) {
        MutableLiveData liveData = new MutableLiveData();
        execute(BaseRequest.getService().findDevGroupList(params), liveData, build);
        return liveData;
    }

    /**
     * Same as fetchData, but calls getGroup.
     */
    public final MutableLiveData fetchDataAlt(HashMap<String, Object> params, ParamsBuilder build) {
        MutableLiveData liveData = new MutableLiveData();
        execute(BaseRequest.getService().getGroup(params), liveData, build);
        return liveData;
    }


}
