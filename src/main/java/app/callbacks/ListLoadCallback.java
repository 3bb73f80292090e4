/*
 * Passes a loaded list to the activity chosen by mode, casting the stored activity on each
 * success. Mode 0 builds ControlSmHcActivity's groups, mode 1 binds its devices and then requests
 * user data, and any other mode fills DownLoadActivity's list.
 */
package app.callbacks;

import android.view.View;

import java.util.List;

import app.api.RequestParams;
import app.net.BasesHcActivityResourceCallback;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;

public final class ListLoadCallback extends BasesHcActivityResourceCallback {

    public final int mode;
    /**
     * Same reference as the one given to the superclass, kept here for the typed casts in
     * onSuccess.
     */
    public final BasesHcActivity activity7;

    public ListLoadCallback(BasesHcActivity activity, int mode) {
        super(activity);
        this.mode = mode;
        this.activity7 = activity;
    }

    @Override
    public void onSuccess(Object data) {
        switch (mode) {
            case 0:
                final ControlSmHcActivity controlSmHcActivity = (ControlSmHcActivity) activity7;
                controlSmHcActivity.buildGroups((List) data);
                break;
            case 1:
                final ControlSmHcActivity controlSmHcActivity1 = (ControlSmHcActivity) activity7;
                controlSmHcActivity1.bindDevices((List) data);
                // The user request starts only after devices are bound, without a loading dialog,
                // and its result is observed with the activity as owner by a ControlSmHcObserver
                // in mode 1.
                controlSmHcActivity1.viewModel.repository.fetchDataAlt(RequestParams.buildUserParams(), ParamsBuilder.build().isShowDialog(false)).observe(controlSmHcActivity1, new ControlSmHcObserver(controlSmHcActivity1, 1));
                break;
            default:
                DownLoadActivity downLoadActivity = (DownLoadActivity) activity7;
                List value = (List) data;
                // Null or empty data shows the empty-state image; an empty list still replaces the
                // adapter's data and refreshes it, but null leaves the old list in place.
                if (value == null || value.size() <= 0) {
                    downLoadActivity.binding.imgNull.setVisibility(View.VISIBLE);
                } else {
                    downLoadActivity.binding.imgNull.setVisibility(View.GONE);
                }
                if (value != null) {
                    downLoadActivity.listAdapter.modes = value;
                    downLoadActivity.listAdapter.notifyDataChanged();
                }
                break;
        }
    }
}
