/*
 * Shows the result of a login-related request on either CodeActivity or ResgterActivity, and on
 * the latter starts a login when the flag is 1.
 */
package app.callbacks;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;
import quavatra.qh.com.quavatra.ui.activity.ResgterActivity;

import app.net.ActivityResourceCallback;

public final class LoginCallback extends ActivityResourceCallback {
    public final BaseActivity activity;
    public final Resource resource;
    public final boolean loginFlag;
    public final int branch;
    public LoginCallback(BaseActivity a, Resource r, boolean lf, int b) {
        super(a);
	activity = a; resource = r; loginFlag = lf; branch = b;
    }
    @Override public void onSuccess(Object data) {
        String rawCode = (String) data;
        switch (branch) {
            case 0:
                CodeActivity a0 = (CodeActivity) activity;
                int flag0 = resource.flag;
		// loginFlag picks the code: true gives 1, false gives 3, e.g. loginFlag false with flag 1
		// calls showCodeResult(a0, 1, 3).
		int code0 = loginFlag ? 1 : 3;
                a0.viewModel.showCodeResult(a0,flag0,code0);
		break;
            default:
                ResgterActivity a1 = (ResgterActivity) activity;
                int flag1 = resource.flag;
		int code1 = loginFlag ? 1 : 3;
                a1.viewModel.showCodeResult(a1,flag1,code1);
		int f1 = resource.flag;
                // The result is shown first, and the login call runs only on flag 1, using the
                // application status and the account field text.
                if (f1 == 1) {
                    a1.login(a1.application.status, BaseActivity.getViewText(a1.binding.accountEdit));
                }
		break;
        }
    }
}
