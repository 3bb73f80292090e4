/*
 * Handles the results of the bind screen's confirm and input dialogs, working on the BindActivity
 * it was given. onInputConfirmed sends a rename request through the view model's request manager
 * and watches the reply with BindNameObserver. onConfirm branches on the kind: 1 asks for a
 * password, 2 only clears the success flag, and 3 resets or removes the device through a handler
 * message. Any other kind posts message 1007 followed by a 20 s delayed task. Most branches clear
 * wifiOpSuccess.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.net.BaseRequest;
import app.net.RequestManager;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.BIndActivityViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.DialogConfirmListener;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class BindDialogCallback implements DialogConfirmListener, ConfirmCancelListener {
    public final BindActivity activity;
    /**
     * BindActivityClickListener creates this with 0 for rename, 1 for unbind, 2 for bind and 3 for
     * reset or delete share.
     */
    public final int kind;

    public BindDialogCallback(BindActivity act, int kind) {
        this.kind = kind;
        this.activity = act;
    }

    @Override
    public void onInputConfirmed(String deviceName) {
        final BindActivity a = activity;
        // An empty name only shows the length toast and sends nothing.
        if (deviceName.length() == 0) {
            ToastUtils.show(a.getString(R.string.namelen));
        } else {
            a.wifiOpSuccess = false;
            // Without a current user no request is sent, although wifiOpSuccess has already been
            // cleared.
            if (MyApplication.getCurrentUser() != null) {
                BIndActivityViewModel vm = a.viewModel;
                String mac = a.macAddress;
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", MyApplication.getCurrentUserId());
                params.put("topic", mac);
                params.put("deviceReName", deviceName);
                ParamsBuilder builder = ParamsBuilder.build().isShowDialog(true);
                RequestManager rm = vm.requestManager;
                // The same live data object is passed to execute and then observed, so the reply
                // to this call reaches the observer.
                MutableLiveData liveData = androidx.fragment.app.s.d(rm);
                rm.execute(BaseRequest.getService().reaSetName(params), liveData, builder);
                // The observer is tied to the activity's lifecycle and receives the new name
                // together with code 1.
                liveData.observe(a, new BindNameObserver(a, deviceName, 1));
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 1:
                BindActivity a = activity;
                a.wifiOpSuccess = false;
                if (!TextUtils.isEmpty(a.application.loginName)) {
                    String pwdTitle = a.getString(R.string.input_pwd_hint);
                    a.getString(R.string.cancel);
                    a.getString(R.string.ok);
                    // The password goes to a DispatchListener built with code 4 and this callback.
                    // Without a login name, confirming does nothing beyond clearing the flag.
                    new InputDialog(a, pwdTitle, "", new DispatchListener(4, this)).show();
                }
                break;
            case 2:
                a = activity;
                a.wifiOpSuccess = false;
                a.getClass();
                break;
            case 3:
                a = activity;
                int modeType = a.modeType;
                // Mode types 3 and 5 send message 1015 with only "mac" and no "switch" value when
                // the handler exists, then run a follow-up after 500 ms. Other modes send 1008 and
                // show loading, and only when the handler exists.
                if (modeType != 3 && modeType != 5) {
                    if (MyApplication.activityHandler != null) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", a.macAddress);
                        msg.what = 1008;
                        msg.setData(bundle);
                        MyApplication.activityHandler.sendMessage(msg);
                        a.showLoading();
                    }
                    a.wifiOpSuccess = false;
                } else {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", a.macAddress);
                    msg.what = 1015;
                    msg.setData(bundle);
                    if (MyApplication.activityHandler != null) {
                        MyApplication.activityHandler.sendMessage(msg);
                    }
                    // The follow-up is posted on the calling thread's looper 500 ms later, and it
                    // is posted even when no handler message could be sent.
                    new Handler().postDelayed(new androidx.activity.f_2(
                            16, this), 500L);
                }
                break;
            default:
                a = activity;
                a.wifiOpSuccess = false;
                // This branch does more than clear the flag only when isRead is set and the
                // handler exists. It then shows loading, marks isFinished and posts a task that
                // runs 20000 ms later.
                if (a.isRead && MyApplication.activityHandler != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", a.macAddress);
                    msg.what = 1007;
                    msg.setData(bundle);
                    MyApplication.activityHandler.sendMessage(msg);
                    a.showLoading();
                    a.isFinished = true;
                    new Handler(Looper.myLooper()).postDelayed(new androidx.activity.f_2(
                            17, this), 20000L);
                }
                break;
        }
    }
}
