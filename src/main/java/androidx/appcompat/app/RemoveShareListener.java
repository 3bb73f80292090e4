/*
 * Sends the share-removal request when the user confirms the dialog, and routes the server's
 * answer to an observer bound to the page. Both page kinds send the same userId and hardwareMacIp
 * parameters; they differ only in the activity type, its MAC field and the observer class.
 */
package androidx.appcompat.app;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.callbacks.BindHcModeObserver;
import app.callbacks.BindResultObserver;
import app.net.BaseRequest;
import app.net.RequestManager;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;

/**
 * Confirmation of "remove the share" on a device page. c is the page (2 BindActivity, 3
 * BindHcActivity, picked by b) and d tells whether this account is the host: the host deletes the
 * share, a guest cancels its own. The answer is a flag: 1 sets result 100 and shows wifiop_ok.
 */
public final class RemoveShareListener implements ConfirmCancelListener {
    public final Object c;
    public final boolean d;
    public final int b;

    public RemoveShareListener(Object activity, boolean isHost, int kind) {
        this.c = activity;
        this.d = isHost;
        this.b = kind;
    }

    @Override
    public final void onConfirm() {
        // Kinds other than 2 and 3 do nothing on confirm.
        switch (this.b) {
            case 2: {
                BindActivity activity = (BindActivity) this.c;
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", MyApplication.getCurrentUserId());
                params.put("hardwareMacIp", activity.macAddress);
                ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
                RequestManager requestManager = activity.viewModel.requestManager;
                // The same liveData instance is passed to execute and then observed, so the
                // observer receives this request's result.
                MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                // The host calls delectShare with observer code 3; a guest calls sendUnshare with
                // observer code 4.
                if (this.d) {
                    requestManager.execute(BaseRequest.getService().delectShare(params), liveData, builder);
                    // The activity is the lifecycle owner, so the result is delivered only while
                    // that activity is active.
                    liveData.observe(activity, new BindResultObserver(activity, 3));
                } else {
                    requestManager.execute(BaseRequest.getService().sendUnshare(params), liveData, builder);
                    liveData.observe(activity, new BindResultObserver(activity, 4));
                }
                return;
            }
            // Same steps as kind 2, using BindHcActivity's mac field and BindHcModeObserver.
            case 3: {
                BindHcActivity activity = (BindHcActivity) this.c;
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", MyApplication.getCurrentUserId());
                params.put("hardwareMacIp", activity.mac);
                ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
                RequestManager requestManager = activity.viewModel.requestManager;
                MutableLiveData liveData = androidx.fragment.app.s.d(requestManager);
                if (this.d) {
                    requestManager.execute(BaseRequest.getService().delectShare(params), liveData, builder);
                    liveData.observe(activity, new BindHcModeObserver(activity, 3));
                } else {
                    requestManager.execute(BaseRequest.getService().sendUnshare(params), liveData, builder);
                    liveData.observe(activity, new BindHcModeObserver(activity, 4));
                }
                return;
            }
        }
    }

    /**
     * Cancelling sends no request.
     */
    @Override
    public final void onCancel() {
    }
}
