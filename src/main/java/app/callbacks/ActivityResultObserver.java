/*
 * Bridges a LiveData emission to one of four activity handlers. onChanged casts the emitted value
 * to Resource. By the branch fixed at construction, it then casts the stored activity and payload
 * to the types that branch expects and passes a new handler to Resource.handler.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.clj.fastble.data.BleDevice;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.MyListData;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.activity.DragListActivity;
import quavatra.qh.com.quavatra.ui.activity.ReSetEmailActivity;
import quavatra.qh.com.quavatra.ui.activity.ResetPwdActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;

public final class ActivityResultObserver implements Observer {
    public final BaseActivity activity;
    public final Object payload;
    /**
     * Selects the case in onChanged; any value other than 0, 1 or 2 falls to the
     * SetESPWifiActivity case.
     */
    public final int branch;
    public ActivityResultObserver(BaseActivity a, Object p, int b) {
        activity = a; payload = p; branch = b;
    }
    @Override public void onChanged(Object data) {
        Resource r = (Resource) data;
        // Branch numbers and the mode numbers passed to handlers differ, e.g. branch 2 passes
        // ResultSubscriber mode 1; an activity or payload of the wrong type for the branch throws
        // ClassCastException.
        switch (branch) {
            case 0:
                DragListActivity da = (DragListActivity) activity;
                r.handler(new ResourceSuccessHandler(da, (MyListData) payload, 2));
                break;
            case 1:
                ReSetEmailActivity re = (ReSetEmailActivity) activity;
                r.handler(new ResultSubscriber(re, r, (String) payload, 0));
                break;
            case 2:
                ResetPwdActivity rp = (ResetPwdActivity) activity;
                r.handler(new ResultSubscriber(rp, r, (String) payload, 1));
                break;
            default:
                SetESPWifiActivity se = (SetESPWifiActivity) activity;
                r.handler(new ResultSubscriber(se, r, (BleDevice) payload, 2));
                break;
        }
    }
}
