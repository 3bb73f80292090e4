/*
 * Shows the result of a response on ReSetEmailActivity through the view model, then applies it
 * when the Resource's flag is 1: type 0 clears the current user's email and closes the screen,
 * while any other type starts the resend countdown. onSuccess ignores its argument and reads flag
 * from the Resource given at construction.
 */
package app.callbacks;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.UserData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;

public final class ReSetEmailSubscriber extends ActivityResourceCallback {
		public final int type;
		public final ReSetEmailActivity activity;
		public final Resource resource;

		public ReSetEmailSubscriber(ReSetEmailActivity reSetEmailActivity, Resource resource, int i) {
			super(reSetEmailActivity);
			this.type = i;
			this.activity = reSetEmailActivity;
			this.resource = resource;
		}

		@Override
		public void onSuccess(Object obj) {
			final int type = this.type;
			final ReSetEmailActivity activity = this.activity;
			final Resource resource = this.resource;
			switch (type) {
				case 0:
					activity.viewModel.showCodeResult(activity, resource.flag, 12);
					if (resource.flag == 1) {
						UserData currentUser = MyApplication.getCurrentUser();
						if (currentUser != null) {
							// The cleared email is saved with update on the user's id; with no
							// current user, the screen still finishes.
							currentUser.email = "";
							currentUser.update(currentUser.id);
						}
						activity.finish();
					}
					return;
				default:
					activity.viewModel.showCodeResult(activity, resource.flag, 7);

					if (resource.flag == 1) {
						// restart the countdown only when it is not already running
						if (activity.countdownSeconds == 60) {
							activity.countdownSeconds = 60;
							activity.handler.removeCallbacks(activity.countdownRunnable);
							activity.handler.post(activity.countdownRunnable);
						}
						// The cancel button is disabled on every success, even when the countdown
						// was not restarted.
						activity.binding.cancelButton.setEnabled(false);
					}
					return;
			}
		}
	}
