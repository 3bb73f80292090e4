/*
 * Routes a login Resource update to a LoginSuccessCallback that carries the account and password
 * given at construction, with the screen type picked by mode.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.InputPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.LoginActivity;

public final class LoginResourceObserver implements Observer {
    public final int mode;
    public final BaseActivity activity;
    public final String account;
    public final String password;

    public LoginResourceObserver(BaseActivity activity, String account, String password, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // Mode 0 needs an InputPwdActivity and becomes callback mode 0; any other mode needs a
        // LoginActivity and becomes callback mode 1. A mismatched activity throws
        // ClassCastException at the cast.
        switch (this.mode) {
            case 0: {
                InputPwdActivity activity = (InputPwdActivity) this.activity;
                activity.getClass();
                resource.handler(new LoginSuccessCallback(activity, resource, account, this.password, 0));
                break;
            }
            default: {
                LoginActivity activity2 = (LoginActivity) activity;
                activity2.getClass();
                resource.handler(new LoginSuccessCallback(activity2, resource, account, this.password, 1));
                break;
            }
        }
    }
}
