/*
 * Finishes one of three flows after a response, picked by type: an email change on
 * ReSetEmailActivity, a password change on ResetPwdActivity, or Wi-Fi configuration on
 * SetESPWifiActivity. Each branch acts only when the stored Resource's flag is 1, and onSuccess
 * ignores its argument. The activity and data must match the type, or the casts throw
 * ClassCastException.
 */
package app.callbacks;

import com.clj.fastble.data.BleDevice;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;
import quavatra.qh.com.quavatra.ui.activity.ResetPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import util.PrefsUtil;

public final class ResultSubscriber extends ActivityResourceCallback {
		public final int type;
		public final BaseActivity activity;
		public final Resource resource;
		// new email, new password or the BLE device, depending on type
		public final Object data;

		public ResultSubscriber(BaseActivity baseActivity, Resource resource, Object obj, int i) {
			super(baseActivity);
			this.type = i;
			this.activity = baseActivity;
			this.resource = resource;
			this.data = obj;
		}

		@Override
		public void onSuccess(Object result) {
			final int i = this.type;
			final BaseActivity baseActivity = this.activity;
			final Resource resource = this.resource;
			final Object obj = this.data;
			switch (i) {
				case 0:
					((ReSetEmailActivity) baseActivity).viewModel.showCodeResult((ReSetEmailActivity) baseActivity, resource.flag, 10);
					// The result is shown first whatever the flag. On success, the new email is
					// saved to the current user record, the application's loginName and
					// preferences under "login_name", and then the screen closes.
					if (resource.flag == 1) {
						UserData currentUser = MyApplication.getCurrentUser();
						if (currentUser != null) {
							currentUser.email = (String) obj;
							currentUser.update(currentUser.id);
						}
						((ReSetEmailActivity) baseActivity).application.loginName = (String) obj;
						PrefsUtil.putString((String) obj, "login_name");
						((ReSetEmailActivity) baseActivity).finish();
						return;
					}
					return;
				case 1:
					((ResetPwdActivity) baseActivity).viewModel.showCodeResult((ResetPwdActivity) baseActivity, resource.flag, 11);
					// Mirrors the email branch using loginPassword and "login_pwd", but has no
					// user record to update.
					if (resource.flag == 1) {
						((ResetPwdActivity) baseActivity).application.loginPassword = (String) obj;
						PrefsUtil.putString((String) obj, "login_pwd");
						((ResetPwdActivity) baseActivity).finish();
						return;
					}
					return;
				default:
					if (resource.flag == 1) {
						((SetESPWifiActivity) baseActivity).connectHandler.sendEmptyMessage(113);
						if (((SetESPWifiActivity) baseActivity).isConnected) {
							BleDevice bleDevice = (BleDevice) obj;
							if (bleDevice != null) {
								((SetESPWifiActivity) baseActivity).onConfigResult(bleDevice, true);
								return;
							}
							return;
						}
						((SetESPWifiActivity) baseActivity).connectHandler.sendEmptyMessage(106);
						return;
					}
					return;
			}

		}
	}
