/*
 * Observes Resource values for the password screen. It wraps each value in an
 * InputPwdSuccessCallback and passes that to the resource's handler, translating the observer mode
 * into a callback mode.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.InputPwdActivity;

public final class InputPwdResultObserver implements Observer {
	public final int mode;
	public final InputPwdActivity activity;

	public InputPwdResultObserver(InputPwdActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object obj) {
		InputPwdActivity activity = this.activity;
		int mode = this.mode;
		Resource resource = (Resource) obj;
		switch (mode) {
			case 0: {
				activity.getClass();
				resource.handler(new InputPwdSuccessCallback(activity, resource, 0));
				return;
			}
			case 1: {
				activity.getClass();
				resource.handler(new InputPwdSuccessCallback(activity, resource, 1));
				return;
			}
			// The last two cases cross over: observer mode 2 yields callback mode 3, and observer
			// mode 3 or any other value yields callback mode 2.
			case 2: {
				activity.getClass();
				resource.handler(new InputPwdSuccessCallback(activity, resource, 3));
				return;
			}
			default: {
				activity.getClass();
				resource.handler(new InputPwdSuccessCallback(activity, resource, 2));
				return;
			}
		}
	}
}
