/*
 * Receives a loaded list for the control screen. Mode 0 passes it to refreshGroups. Any other mode
 * passes it to updateDeviceData and then starts a second load with user parameters.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.List;

import app.api.RequestParams;
import app.net.BasesActivityResourceCallback;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;

public final class ControlListCallback extends BasesActivityResourceCallback {
	public final int mode;
	public final ControlActivity activity;

	public ControlListCallback(ControlActivity activity, int mode) {
		super(activity);
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object o) {
		ControlActivity activity = this.activity;
		switch (mode) {
			case 0: {
				// The result object is cast to a raw List, so any other type throws
				// ClassCastException.
				List list = (List) o;
				activity.refreshGroups(list);
				return;
			}
			default: {
				List list = (List) o;
				activity.updateDeviceData(list);
				BaseViewModel viewModel = activity.viewModel;
				HashMap map = RequestParams.buildUserParams();
				// The chained load shows no loading dialog, and its result goes to ControlResultObserver
				// in mode 1.
				ParamsBuilder params = ParamsBuilder.build().isShowDialog(false);
				// Using the activity as lifecycle owner means LiveData delivers the chained result
				// to ControlResultObserver in mode 1 only while the activity is started.
				viewModel.repository.fetchDataAlt(map, params).observe(activity, new ControlResultObserver(activity, 1));
				return;
			}
		}
	}
}
