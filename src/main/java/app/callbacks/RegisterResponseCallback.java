/*
 * Acts on a finished register-screen request once the resource handler calls onSuccess. Both kinds
 * show the outcome of the resource flag through LoginViewModel.showCodeResult, kind 0 with code 7
 * and any other kind with code 4. A flag of 1 then logs in with the app's status and the text of
 * the account field.
 */
package app.callbacks;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.ResgterActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import app.net.ActivityResourceCallback;

public final class RegisterResponseCallback extends ActivityResourceCallback<String> {
    public final int kind;
    public final ResgterActivity activity;
    /**
     * The flag of this resource decides both the message shown and whether login follows.
     */
    public final Resource resource;

    public RegisterResponseCallback(ResgterActivity act, Resource resource, int kind) {
        super(act);
        this.kind = kind;
        activity = act;
        this.resource = resource;
    }

    @Override
    public void onSuccess(String data) {
        final ResgterActivity a = activity;
        Resource result = resource;
        switch (kind) {
            case 0:
                LoginViewModel.showCodeResult(a, result.flag, 7);
                // Only flag 1 leads to login; any other flag just shows its message.
                if (result.flag == 1) {
                    a.login(a.application.status,
                            BaseActivity.getViewText(a.binding.accountEdit));
                }
                break;
            default:
                LoginViewModel.showCodeResult(a, result.flag, 4);
                if (result.flag == 1) {
                    a.login(a.application.status,
                            BaseActivity.getViewText(a.binding.accountEdit));
                }
                break;
        }
    }
}
