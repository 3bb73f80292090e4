/*
 * Final subscriber step that wraps what the observable delivers into a Resource and posts it to
 * the live data. postValue hands the value to the main thread, so accept may run on any thread.
 */
package app.net;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.bean.basebean.ResponModel;

public final class ResourcePoster implements Consumer {
    public final int kind;
    public final MutableLiveData liveData;

    public ResourcePoster(MutableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public void accept(Object object) {
        // Kinds 0 and 2 cast the item to ResponModel and post Resource.response. Kind 1 and any
        // other value cast it to Throwable and post Resource.error. BaseRequest passes 0 and 1
        // when retrying, and 2 and 3 when not.
        switch (kind) {
            case 0:

                Resource result = Resource.response((ResponModel) object);
                liveData.postValue(result);
                break;

            case 1:

                Resource r = Resource.error((Throwable) object);
                liveData.postValue(r);
                break;
            case 2:

                Resource r1 = Resource.response((ResponModel) object);
                liveData.postValue(r1);
                break;

            default:

                Resource r2 = Resource.error((Throwable) object);
                liveData.postValue(r2);
                break;
        }
    }
}
