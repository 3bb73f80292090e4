/*
 * Handles confirm, cancel and text input from dialogs opened on the device screen, acting on the
 * shared BindHcActivity state. onConfirm picks a branch by the id given at construction. In that
 * switch, branch 1 may ask for the password first, branch 3 sends a message carrying the device
 * mac to the application-wide handler, and the default branch sends another such message and
 * schedules a delayed follow-up. onInputConfirmed submits a rename request through the activity's
 * view model and observes the result on the activity's lifecycle. Most paths clear
 * activity.success before acting.
 */
package app.callbacks;

import android.content.Context;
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
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmCancelListener;
import quavatra.qh.com.quavatra.ui.view.dialog.DialogConfirmListener;
import quavatra.qh.com.quavatra.ui.view.dialog.InputDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

/**
 * Ids 1, 2 and 3 have their own branches in onConfirm; 0 and any other id take the default branch.
 * onInputConfirmed does not look at id.
 */
public final class BindHcDialogCallback implements DialogConfirmListener, ConfirmCancelListener {
    public final int id;
    public final BindHcActivity activity;

    public BindHcDialogCallback(BindHcActivity bindHcActivity, int i) {
        this.id = i;
        this.activity = bindHcActivity;
    }

    @Override
    public final void onConfirm() {
        BindHcActivity activity = this.activity;
        switch (this.id) {
            case 1:
                // When no login password is stored, confirming only clears success.
                activity.success = false;
                if (!TextUtils.isEmpty(activity.application.loginPassword)) {
                    String hint = activity.getString(R.string.input_pwd_hint);
                    activity.getString(R.string.cancel);
                    activity.getString(R.string.ok);
                    // The typed password goes to DispatchListener action 10, with this callback as
                    // its owner.
                    new InputDialog((Context) activity, hint, "", new DispatchListener(10, this)).show();
                    return;
                }
                return;
            case 2:
                activity.success = false;
                return;
            case 3:
                // Modetype 3 and 5 send message 1015 and then run a follow-up 500 ms later. Every
                // other modetype sends 1008, shows loading and clears success.
                if (activity.modetype == 3 || activity.modetype == 5) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", activity.mac);
                    message.what = 1015;
                    message.setData(bundle);
                    if (MyApplication.activityHandler != null) {
                        MyApplication.activityHandler.sendMessage(message);
                    }
                    // The delay is scheduled even when no application handler exists, so the
                    // follow-up runs whether or not the message was sent. new Handler() binds it
                    // to the calling thread's looper.
                    new Handler().postDelayed(new androidx.activity.f_2(18, this), 500L);
                } else {
                    if (MyApplication.activityHandler != null) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", activity.mac);
                        message.what = 1008;
                        message.setData(bundle);
                        MyApplication.activityHandler.sendMessage(message);
                        // Loading is shown only when the message was actually sent.
                        activity.showLoading();
                    }
                    activity.success = false;
                }
                return;
            default:
                activity.success = false;
                // The message needs both isRead and a live application handler; otherwise
                // confirming only clears success.
                if (activity.isRead && MyApplication.activityHandler != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("mac", activity.mac);
                    message.what = 1007;
                    message.setData(bundle);
                    MyApplication.activityHandler.sendMessage(message);
                    activity.showLoading();
                    activity.alive = true;
                    // alive is set just before this follow-up is queued, and the follow-up runs
                    // 20000 ms later on the calling thread's looper.
                    new Handler(Looper.myLooper()).postDelayed(new androidx.activity.f_2(19, this), 20000L);
                    return;
                }
                return;
        }
    }

    /**
     * Cancelling does nothing for any id.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onInputConfirmed(String str) {
        // An empty name is rejected with a toast before any state is changed.
        if (str.length() == 0) {
            ToastUtils.show(this.activity.getString(R.string.namelen));
            return;
        }
        this.activity.success = false;
        // Without a signed-in user nothing is sent, although success has already been cleared
        // above.
        if (MyApplication.getCurrentUser() != null) {
            BaseViewModel bIndActivityViewModel = this.activity.viewModel;
            String f = this.activity.mac;
            // The request body holds the user id, the device mac under topic, and the new name
            // under deviceReName.
            HashMap<String, Object> d = new HashMap<>();
            d.put("userId", MyApplication.getCurrentUserId());
            d.put("topic", f);
            d.put("deviceReName", str);
            ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(true);
            RequestManager requestManager = bIndActivityViewModel.requestManager;
            MutableLiveData data = androidx.fragment.app.s.d(requestManager);
            requestManager.execute(BaseRequest.getService().reaSetName(d), data, showDialog);
            // The observer is bound to the activity's lifecycle. BindHcStringObserver in mode 1
            // receives the submitted name with the result.
            data.observe(this.activity, new BindHcStringObserver(this.activity, str, 1));
        }
    }
}
