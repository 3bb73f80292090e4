/*
 * Observes Resource values for the email screen and hands each one to the resource's handler,
 * wrapped in an EmailLoginCallback. Observer mode 0 maps to callback mode 0; every other mode maps
 * to callback mode 1.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.EmailActivity;

public final class EmailResultObserver implements Observer {
	public final int mode;
	public final EmailActivity activity;

	public EmailResultObserver(EmailActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object obj) {
		EmailActivity activity = this.activity;
		int mode = this.mode;
		// Each emitted value is cast to Resource, so a value of another type throws
		// ClassCastException.
		Resource resource = (Resource) obj;
		switch (mode) {
			case 0: {
				activity.getClass();
				resource.handler(new EmailLoginCallback(activity, resource, 0));
				return;
			}
			default: {
				activity.getClass();
				resource.handler(new EmailLoginCallback(activity, resource, 1));
				return;
			}
		}
	}
}
