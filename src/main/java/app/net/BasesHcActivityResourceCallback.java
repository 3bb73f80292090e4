/*
 * Connects Resource callbacks to a BasesHcActivity, using the activity's dialog field as its
 * single loading dialog. onLoading creates the dialog on first use and shows it, and onCompleted
 * dismisses it. onError and onFailure only show toasts and leave the dialog as it is.
 */
package app.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public abstract class BasesHcActivityResourceCallback<T>
                                implements Resource.OnHandleCallback<T> {
    public final BasesHcActivity activity;

    public BasesHcActivityResourceCallback(BasesHcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        if (activity.dialog != null&&activity.dialog.isShowing()){
            activity.dialog.dismiss();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // A null error shows nothing. Otherwise a missing network gives the network-error toast
        // whatever the exception. With a network, only ConnectException, SocketTimeoutException
        // and JsonSyntaxException produce a toast.
        if (e!=null){
            boolean isOpen = PrefsUtil.isNetworkAvailable(MyApplication.instance);
            
            if (!isOpen){
                ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_network_error));
                return;
            }
            
            if (e instanceof ConnectException){//服务器连接失败
                ToastUtils.show( MyApplication.instance.getResources().getString(R.string.unreachable));
            }else if(e instanceof SocketTimeoutException){//请求超时
                ToastUtils.show( MyApplication.instance.getResources().getString(R.string.overtime));
            }else if(e instanceof JsonSyntaxException){//数据解析失败
                e.getMessage();
                ToastUtils.show("error");
            }
        }
    }

    @Override
    public final void onFailure(String errorMsg) {
        TextUtils.isEmpty(errorMsg);
        // Always shows the fixed result_empty_error string; errorMsg is not shown.
        ToastUtils.show( MyApplication.instance.getString(R.string.result_empty_error));
    }

    @Override
    public final void onLoading(String loadingMsg) {
        // The dialog is created with an empty message. A non-empty loadingMsg overwrites the text,
        // and an empty one keeps what an earlier call set.
        if (activity.dialog == null){
            activity.dialog = LoadingDialog.create(activity,"",true);
        }
        if (!TextUtils.isEmpty(loadingMsg)){
            activity.dialog.setMessage(loadingMsg);
        }
        if (!activity.dialog.isShowing()){
            activity.dialog.show();
        }
    }

    @Override
    public final void onProgress(int currentLength, long totalLength) {

    }
}
