/*
 * Maps Resource callbacks onto a BasesActivity. onLoading creates the activity's loadingDialog on
 * first use and shows it, onCompleted dismisses it, and onError and onFailure report through
 * toasts. Every callback defined here is final, so subclasses only add the interface's
 * data-handling methods.
 */
package app.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

/**
 * 统一处理 订阅操作
 */
public abstract class BasesActivityResourceCallback<T>
        implements Resource.OnHandleCallback<T> {
    public final BasesActivity activity;
    public BasesActivityResourceCallback(BasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        if (activity.loadingDialog != null&&activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * 统一的错误处理
     * @param e  错误对象
     */
    @Override
    public final void onError(Throwable e) {
        // Neither onError nor onFailure touches the loading dialog; only onCompleted dismisses it.
        if (e == null) {
            return;
        }
        boolean isOpen = PrefsUtil.isNetworkAvailable(MyApplication.instance);

        // With no network, the network-error toast is shown whatever the exception type.
        if (!isOpen){
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_network_error));
            return;
        }

        // Only connect, timeout and JSON syntax errors produce a toast; any other throwable type
        // shows nothing.
        if (e instanceof ConnectException){//服务器连接失败
            ToastUtils.show( MyApplication.instance.getResources().getString(R.string.unreachable));
        }else if(e instanceof SocketTimeoutException){//请求超时
            ToastUtils.show( MyApplication.instance.getResources().getString(R.string.overtime));
        }else if(e instanceof JsonSyntaxException){//数据解析失败
            e.getMessage();
            ToastUtils.show("error");
        }
    }

    @Override
    public final void onFailure(String errorMsg) {
        TextUtils.isEmpty(errorMsg);
        // The toast is always result_empty_error; errorMsg is not shown.
        ToastUtils.show( MyApplication.instance.getString(R.string.result_empty_error));
    }

    @Override
    public final void onLoading(String loadingMsg) {
        
        // The dialog is created once and kept on the activity. A null or empty loadingMsg leaves
        // the existing message in place.
        if (activity.loadingDialog == null){
            activity.loadingDialog = LoadingDialog.create(activity,"",true);
        }
        if (!TextUtils.isEmpty(loadingMsg)){
            activity.loadingDialog.setMessage(loadingMsg);
        }
        if (!activity.loadingDialog.isShowing()){
            activity.loadingDialog.show();
        }
        

    }

    @Override
    public final void onProgress(int currentLength, long totalLength) {

    }
}
