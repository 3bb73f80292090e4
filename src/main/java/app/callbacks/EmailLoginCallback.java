/*
 * Handles a successful result on the email screen. Both modes report the resource flag through
 * LoginViewModel.showCodeResult and, when the flag is 1, submit the application status together
 * with the phone field's text. Mode 0 passes 7 to showCodeResult and every other mode passes 3;
 * nothing else differs.
 */
package app.callbacks;

import app.net.ActivityResourceCallback;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.EmailActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;

public final class EmailLoginCallback extends ActivityResourceCallback {
	public final int mode;
	public final EmailActivity activity;
	public final Resource resource;

	public EmailLoginCallback(EmailActivity activity, Resource resource, int mode) {
		super(activity);
		this.mode = mode;
		this.activity = activity;
		this.resource = resource;
	}

	@Override
	public final void onSuccess(Object o) {
		Resource resource = this.resource;
		EmailActivity activity = this.activity;
		switch (mode) {
			case 0: {
				LoginViewModel viewModel = activity.viewModel;
				int flag = resource.flag;
				// Calling getClass on viewModel throws NullPointerException if it is null, before
				// the static showCodeResult call runs.
				viewModel.getClass();
				LoginViewModel.showCodeResult(activity, flag, 7);
				if (resource.flag == 1) {
					activity.submit(activity.application.status, BaseActivity.getViewText(activity.binding.phoneEdit));
				}
				return;
			}
			default: {
				LoginViewModel viewModel = activity.viewModel;
				int flag = resource.flag;
				viewModel.getClass();
				LoginViewModel.showCodeResult(activity, flag, 3);
				if (resource.flag == 1) {
					activity.submit(activity.application.status, BaseActivity.getViewText(activity.binding.phoneEdit));
				}
				return;
			}
		}
	}
}
