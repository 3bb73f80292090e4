/*
 * Handles a successful Wi-Fi operation on the bind screen. In mode 0, text is the new name and is
 * shown in nameText; in any other mode, text is a key into the application's devices map. On flag
 * 1, mode 0 sets result 100, while the other modes also finish the activity and drop that device
 * entry.
 */
package app.callbacks;

import android.os.Handler;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class BindWifiCallback extends ActivityResourceCallback {
	public final int mode;
	public final BindActivity activity;
	public final Resource resource;
	public final String text;

	public BindWifiCallback(BindActivity activity, Resource resource, String text, int mode) {
		super(activity);
		this.mode = mode;
		this.activity = activity;
		this.resource = resource;
		this.text = text;
	}

	@Override
	public final void onSuccess(Object o) {
		String string = this.text;
		BindActivity activity = this.activity;
		Resource resource = this.resource;
		switch (mode) {
			case 0:
				if (resource.flag == 1) {
					activity.binding.nameText.setText(string);
					activity.setResult(100);
					ToastUtils.show(activity.getString(R.string.wifiop_ok));
				} else {
					ToastUtils.show(activity.getString(R.string.wifiop_false));
				}
				return;
			default:
				if (resource.flag == 1) {
					ToastUtils.show(activity.getString(R.string.wifiop_ok));
					activity.setResult(100);
					// finish only schedules the activity to close, so the device removal below
					// still runs in this call.
					activity.finish();
					if (activity.application.devices.containsKey(string)) {
						activity.application.devices.remove(string);
						Handler handler = MyApplication.mainHandler;
						if (handler != null) {
							// Message 0 reaches the main handler one second later, and only when
							// an entry was actually removed and the handler exists.
							handler.sendEmptyMessageDelayed(0, 1000L);
						}
					}
				} else {
					ToastUtils.show(activity.getString(R.string.wifiop_false));
				}
				return;
		}
	}
}
