/*
 * Routes list replies on the control screen by type. Type 0 hands the list to refreshGroups. Any
 * other type filters the devices with it and then starts a follow-up request with user parameters
 * through the view model's request manager. The follow-up's LiveData is observed with the activity
 * as lifecycle owner, so delivery stops once the activity is destroyed.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.List;

import app.net.BasesActivityResourceCallback;
import app.net.RequestManager;
import app.api.RequestParams;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;

public final class ControlSmListCallback extends BasesActivityResourceCallback {
    public final int type;

    public final ControlSMActivity activity;

    public ControlSmListCallback(ControlSMActivity activity, int type) {
        super(activity);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        ControlSMActivity activity = this.activity;
        switch (type) {
            case 0: {
                // data must be a List; its element type is not checked here.
                List list = (List) data;
                activity.refreshGroups(list);
                break;
            }
            default: {
                List list = (List) data;
                // Filtering happens before the follow-up request starts, so it takes effect
                // whatever that request returns.
                activity.filterDevices(list);
                ControlSMViewModel viewModel = activity.viewModel;
                HashMap params = RequestParams.buildUserParams();
                ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
                RequestManager requestManager = viewModel.requestManager;
                // The follow-up request shows no dialog. Its result is handled by a ControlSmResourceObserver
                // of type 1.
                requestManager.fetchDataAlt(params, paramsBuilder).observe(activity, new ControlSmResourceObserver(activity, 1));
                break;
            }
        }
    }
}
