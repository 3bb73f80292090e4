/*
 * doOnSubscribe hook for BaseRequest.execute. When the request is subscribed, it records the
 * request tag in the manager's tags list, which is how execute detects a tagged request already in
 * flight. It also posts a loading Resource if the builder asked for a dialog. TagRemoveAction
 * removes the tag entry when the chain ends.
 */
package app.net;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.bean.basebean.Resource;

public final class TagAddConsumer implements Consumer<Object> {
    public final int kind;
    public final RequestManager manager;
    public final String tag;
    public final boolean showDialog;
    public final MutableLiveData liveData;
    public final String loadingMessage;

    public TagAddConsumer(RequestManager manager, String tag, boolean showDialog, MutableLiveData liveData, String loadingMessage, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.tag = tag;
        this.showDialog = showDialog;
        this.liveData = liveData;
        this.loadingMessage = loadingMessage;
    }


    @Override
    public void accept(Object o) {
        // Both kinds do the same work; kind only reflects which branch of execute created this
        // consumer.
        switch (kind) {
            case 0:

                RequestManager requestManager = manager;
                // An empty or null tag is never recorded, matching execute, which never treats one
                // as a duplicate.
                if (!TextUtils.isEmpty(tag)) {
                    ((ArrayList) requestManager.tags).add(tag);
                }
                if (showDialog) {
                    Resource loading = Resource.loading(loadingMessage);
                    liveData.postValue(loading);
                }
                break;
            default:

                RequestManager m = manager;
                if (!TextUtils.isEmpty(tag)) {
                    ((ArrayList) m.tags).add(tag);
                }
                if (showDialog) {
                    Resource l = Resource.loading(loadingMessage);
                    liveData.postValue(l);
                }
                break;
        }
    }
}
