package app.callbacks;


import androidx.lifecycle.Observer;


import adapter.PatternSyncCallback;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.AlexaActivity;
import quavatra.qh.com.quavatra.ui.activity.DownLoadActivity;
import quavatra.qh.com.quavatra.ui.activity.RegisterActivity;
import quavatra.qh.com.quavatra.ui.activity.ThirdManageActivity;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;

/**
 * Observer of one request's LiveData; kind picks who handles the answer: 0 MainActivity's silent
 * re-login, 1 AlexaActivity's link code, 2 DownLoadActivity's pattern list, 3 RegisterActivity's
 * e-mail code, 4 and 5 the share listeners, 6 ThirdManageActivity's Alexa state, 7 and 8 the folder
 * lists of ModSmHcFragment and ModSmHcBleFragment.
 */
public final class FolderObserver implements Observer {
    public final Object owner;
    public final int kind;

    public FolderObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        switch (this.kind) {
            case 0: {
                // A successful re-login refreshes what the login screen stored: the newest app
                // version and upgrade level with its texts (for the upgrade dialog) and the MQTT
                // broker prefix.
                MainActivity activity = (MainActivity) this.owner;
                if (resource.flag == 1) {
                    LoginSuccessCallback.takeServerInfo(activity.application, resource);
                }
                return;
            }
            case 1:
                resource.handler(new ResourceSuccessHandler((AlexaActivity) this.owner, resource, 0));
                return;
            case 2:
                resource.handler(new ListLoadCallback((DownLoadActivity) this.owner, 2));
                return;
            case 3:
                resource.handler(new ResourceSuccessHandler((RegisterActivity) this.owner, resource, 3));
                return;
            case 4:
                resource.handler(new ResourceSuccessHandler((ShareOtherClickListener) this.owner, resource));
                return;
            case 5:
                resource.handler(new ResourceSuccessHandler((ShareOtherHcClickListener) this.owner, resource));
                return;
            case 6:
                resource.handler(new ResourceSuccessHandler((ThirdManageActivity) this.owner, resource, 6));
                return;
            case 7:
                resource.handler(new PatternSyncCallback((ModSmHcFragment) this.owner, 0));
                return;
            case 8:
                resource.handler(new PatternSyncCallback((ModSmHcBleFragment) this.owner, 1));
                return;
        }
    }
}
