/*
 * Adapts Resource callbacks to a BaseActivity's loading dialog and toasts. onLoading creates the
 * dialog on first use, stores it on the activity and shows it. onCompleted, onError and onFailure
 * dismiss it when it is showing, so one dialog is reused across that activity's requests.
 * Subclasses supply the data-handling part of the interface.
 */
package app.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public abstract class ActivityResourceCallback<T>
        implements Resource.OnHandleCallback<T> {
    public final BaseActivity activity;

    public ActivityResourceCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Not final, unlike onFailure, onLoading and onProgress, so a subclass may override it; an
     * override that skips this body leaves the dialog showing.
     */
    @Override
    public void onCompleted() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * 统一的错误处理
     *
     * @param e 错误对象
     */
    @Override
    public void onError(Throwable e) {
        Objects.toString(e);
        // The dialog is dismissed before the null check, so a null error still closes it.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (e == null) {
            return;
        }
        // Connectivity is checked first: when offline, even a SocketTimeoutException gives the
        // result_network_error toast.
        boolean isOpen = PrefsUtil.isNetworkAvailable(MyApplication.instance);
        if (!isOpen) {
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_network_error));
            return;
        }
        if (e instanceof ConnectException) {//服务器连接失败
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.unreachable));
        } else if (e instanceof SocketTimeoutException) {//请求超时
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.overtime));
        } else if (e instanceof UnknownHostException) {//服务器连接失败
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.overtime));
        } else if (e instanceof JsonSyntaxException) {//数据解析失败
            e.getMessage();
            ToastUtils.show("error");
        } else {
            // Any other throwable type falls back to the unreachable string, read through the
            // activity.
            String unreachableStr = activity.getString(R.string.unreachable);
            ToastUtils.show(unreachableStr);
        }
    }

    @Override
    public final void onFailure(String errorMsg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        TextUtils.isEmpty(errorMsg);
        // The toast is always result_empty_error; errorMsg is not shown.
        ToastUtils.show(MyApplication.instance.getString(R.string.result_empty_error));
    }

    @Override
    public final void onLoading(String loadingMsg) {

        // The dialog is created once with an empty message. A non-empty loadingMsg replaces its
        // text, while a null or empty one keeps whatever an earlier call set.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity, "", true);
        }
        if (!TextUtils.isEmpty(loadingMsg)) {
            activity.loadingDialog.setMessage(loadingMsg);
        }
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }


    }

    @Override
    public final void onProgress(int currentLength, long totalLength) {

    }
}
