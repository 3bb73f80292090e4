/*
 * Posts a Bundle with the owner activity's mac and two integers to MyApplication.activityHandler
 * as message 1019, and shows a ptp_fin toast once the count reaches 2.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Message;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class ColorMessageSender {
    public final int mode;
    public final BindHcClickListener owner;

    public ColorMessageSender(BindHcClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Every mode takes the same steps. The red argument goes under the key rgb and message goes
     * under num, and the mac is read from owner.activity at send time. The toast depends only on
     * message: 1 sends silently, while 2 or 3 send and then toast.
     */
    public void sendColorUpdate(int red, int message) {
        switch (mode) {
            case 0: {
                // Each call needs a new Message, because a Message passed to sendMessage stays in
                // use by the handler's queue until it is handled.
                Message message2 = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("mac", owner.activity.mac);
                bundle.putInt("rgb", red);
                bundle.putInt("num", message);
                message2.what = 1019;
                message2.setData(bundle);
                MyApplication.activityHandler.sendMessage(message2);
                if (message >= 2) {
                    ToastUtils.show(owner.activity.globalApp.getString(R.string.ptp_fin));
                    break;
                }
                break;
            }
            default: {
                Message message3 = new Message();
                Bundle bundle2 = new Bundle();
                bundle2.putString("mac", owner.activity.mac);
                bundle2.putInt("rgb", red);
                bundle2.putInt("num", message);
                message3.what = 1019;
                message3.setData(bundle2);
                MyApplication.activityHandler.sendMessage(message3);
                if (message >= 2) {
                    ToastUtils.show(owner.activity.globalApp.getString(R.string.ptp_fin));
                    break;
                }
                break;
            }
        }
    }
}
