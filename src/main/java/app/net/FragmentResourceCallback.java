/*
 * Binds Resource callbacks to a BaseFragment's loadingDialog. onLoading creates the dialog on
 * first use, with the fragment's host activity as context, and shows it. onCompleted dismisses it,
 * while onError and onFailure report through toasts without closing it. Failures show the message
 * passed in rather than a fixed string.
 */
package app.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.basebean.Resource;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public abstract class FragmentResourceCallback<T>
        implements Resource.OnHandleCallback<T> {
    public final BaseFragment fragment;

    public FragmentResourceCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * 统一的错误处理
     *
     * @param e 错误对象
     */
    @Override
    public final void onError(Throwable e) {
        // There is no null check: a null e fails every instanceof test and, with a network, ends
        // in the result_empty_error toast.
        boolean isOpen = PrefsUtil.isNetworkAvailable(MyApplication.instance);
        if (!isOpen) {
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_network_error));
            return;
        }
        // Each recognised type maps to its own string, and any other type falls back to
        // result_empty_error.
        if (e instanceof ConnectException) {//服务器连接失败
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_server_error));
        } else if (e instanceof SocketTimeoutException) {//请求超时
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_server_timeout));
        } else if (e instanceof JsonSyntaxException) {//数据解析失败
            ToastUtils.show("数据解析出错");
        } else {
            ToastUtils.show(MyApplication.instance.getResources().getString(R.string.result_empty_error));
        }
    }

    @Override
    public final void onFailure(String errorMsg) {
        // Shows errorMsg exactly as passed in.
        ToastUtils.show(errorMsg);
    }

    @Override
    public final void onLoading(String loadingMsg) {

        if (fragment.loadingDialog == null) {
            // getActivity() returns null when the fragment is not attached, and that value is then
            // passed to LoadingDialog.create.
            fragment.loadingDialog = LoadingDialog.create(fragment.getActivity(), "", true);
        }
        if (!TextUtils.isEmpty(loadingMsg)) {
            fragment.loadingDialog.setMessage(loadingMsg);
        }
        if (!fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.show();
        }


    }

    @Override
    public final void onProgress(int currentLength, long totalLength) {

    }
}
