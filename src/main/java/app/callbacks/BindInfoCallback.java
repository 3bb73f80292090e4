/*
 * Reacts to a successful network result on the bind screen, with behaviour chosen by the mode
 * fixed at construction. Modes 0 and 1 report the resource flag and set result code 100 on
 * success. Modes 2 and 3 copy the resource's version into the activity's wifiName, and mode 3 also
 * compares it with deviceVersionMinor to show or hide the upgrade view. Any other mode unbinds the
 * device when the flag is 1.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class BindInfoCallback extends ActivityResourceCallback {
	public final int mode;
	public final BindActivity activity;
	public final Resource resource;

	public BindInfoCallback(BindActivity activity, Resource resource, int mode) {
		super(activity);
		this.mode = mode;
		this.activity = activity;
		this.resource = resource;
	}

	@Override
	public final void onSuccess(Object o) {
		switch (mode) {
			case 0: {
				int flag = this.resource.flag;
				BindActivity activity = this.activity;
				// Only a flag of exactly 1 counts as success; any other value, including 0, shows
				// the failure toast and leaves the activity result unset.
				if (flag == 1) {
					activity.setResult(100);
					ToastUtils.show(activity.getString(R.string.wifiop_ok));
				} else {
					ToastUtils.show(activity.getString(R.string.wifiop_false));
				}
				return;
			}
			case 1: {
				int flag = this.resource.flag;
				BindActivity activity = this.activity;
				if (flag == 1) {
					activity.setResult(100);
					ToastUtils.show(activity.getString(R.string.wifiop_ok));
				} else {
					ToastUtils.show(activity.getString(R.string.wifiop_false));
				}
				return;
			}
			case 2: {
				String version = this.resource.version;
				BindActivity activity = this.activity;
				activity.wifiName = version;
				// An empty or null version still overwrites wifiName but sends no message 200 to
				// the activity's handler.
				if (!TextUtils.isEmpty(version)) {
					activity.handler.sendEmptyMessage(200);
				}
				return;
			}
			case 3: {
				Resource resource = this.resource;
				String version = resource.version;
				BindActivity activity = this.activity;
				activity.wifiName = version;
				if (!TextUtils.isEmpty(version)) {
					// Example: version "12" with deviceVersionMinor 10 shows the upgrade view and
					// dialog, while deviceVersionMinor -1 or version "9" hides the view. A
					// non-numeric version makes parseInt throw NumberFormatException.
					if (activity.deviceVersionMinor != -1 && Integer.parseInt(resource.version) > activity.deviceVersionMinor) {
						activity.upgradeView.setVisibility(View.VISIBLE);
						activity.showConfirmDialog(activity.getString(R.string.bingmsgt), activity.getString(R.string.bingmsgt1));
					} else {
						activity.upgradeView.setVisibility(View.GONE);
					}
				}
				return;
			}
			default: {
				int flag = this.resource.flag;
				BindActivity activity = this.activity;
				if (flag == 1) {
					activity.dismissLoading();
					activity.unbindDevice(activity.macAddress);
				} else {
					ToastUtils.show(activity.getString(R.string.pwd_err));
				}
				return;
			}
		}
	}
}
