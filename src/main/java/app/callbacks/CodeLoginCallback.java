/*
 * Handles a successful CodeActivity request. onSuccess reads the Resource flag captured at
 * construction and reports it through CodeActivity.onCodeResult or through the view model's
 * showCodeResult with a fixed code, depending on branch.
 */
package app.callbacks;

import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.CodeActivity;

import app.net.ActivityResourceCallback;

public final class CodeLoginCallback extends ActivityResourceCallback {
    public final CodeActivity activity;
    public final Resource resource;
    public final int branch;
    public CodeLoginCallback(CodeActivity a, Resource r, int b) {
        super(a);
	activity = a; resource = r; branch = b;
    }
    @Override public void onSuccess(Object data) {
        String rawCode = (String) data;
        // Branches 0 and 1 behave identically; branch 2 passes code 7 and any other branch passes
        // code 4 alongside the flag.
        switch (branch) {
            case 0:
                int flag0 = resource.flag;
                CodeActivity.onCodeResult(activity, flag0);
		break;
            case 1:
                int flag1 = resource.flag;
                CodeActivity.onCodeResult(activity, flag1);
		break;
            case 2:
                int flag2 = resource.flag;
		int code2 = 7;
                activity.viewModel.showCodeResult(activity,flag2,code2);
		break;
            default:
                int flag3 = resource.flag;
		int code3 = 4;
                activity.viewModel.showCodeResult(activity,flag3,code3);
		break;
        }
    }
}
