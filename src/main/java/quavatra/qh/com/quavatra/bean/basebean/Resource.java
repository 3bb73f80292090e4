/*
 * Carries one request state as an int code plus only the fields that state uses. Each static
 * factory fills its own fields and leaves the rest at their defaults. handler then sends the
 * object to the one matching callback. Loading and progress are in-flight states: handler returns
 * after them without calling onCompleted. Success, failure and error are each followed by
 * onCompleted.
 */
package quavatra.qh.com.quavatra.bean.basebean;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * One state of a request, posted to a LiveData: loading, a parsed answer, an error, or upload
 * progress. Every parsed answer counts as success, whatever its flag: the callbacks decide on
 * flag inside onSuccess. Only a missing answer is a failure.
 */
public class Resource<T> {
    /**
     * LOADING and PROGRESS are the in-flight codes. FAIL comes only from response(null), and ERROR
     * only from error(t).
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int ERROR = 3;
    public static final int PROGRESS = 4;

    public int state;
    public T data;
    public int flag;
    public String msg;
    public String type;
    public String leavl;
    public String message;
    public String ip;
    public String version;
    public Throwable error;
    public int precent;
    public long total;

    public static <T> Resource<T> loading(String msg) {
        Resource<T> resource = new Resource<>();
        resource.state = LOADING;
        resource.msg = msg;
        return resource;
    }

    public static <T> Resource<T> response(ResponModel<T> model) {
        Resource<T> resource = new Resource<>();
        // A null model gives FAIL with msg still null, so onFailure receives null rather than a
        // server message.
        if (model == null) {
            resource.state = FAIL;
            return resource;
        }
        resource.state = SUCCESS;
        resource.data = model.data;
        resource.flag = model.flag;
        resource.msg = model.msg;
        resource.type = model.type;
        resource.leavl = model.leavl;
        resource.message = model.message;
        resource.ip = model.ip;
        resource.version = model.version;
        return resource;
    }

    public static <T> Resource<T> error(Throwable t) {
        Resource<T> resource = new Resource<>();
        resource.state = ERROR;
        resource.error = t;
        return resource;
    }

    /**
     * precent is worked out by the caller. UploadFileRequestBody, for example, posts 50 after
     * sending 4096 of 8192 bytes, with total 8192.
     */
    public static <T> Resource<T> progress(int precent, long total) {
        Resource<T> resource = new Resource<>();
        resource.state = PROGRESS;
        resource.precent = precent;
        resource.total = total;
        return resource;
    }

    public void handler(OnHandleCallback<T> callback) {
        switch (state) {
            case LOADING:
                callback.onLoading(msg);
                return;
            case PROGRESS:
                callback.onProgress(precent, total);
                return;
            case SUCCESS:
                callback.onSuccess(data);
                break;
            case FAIL:
                callback.onFailure(msg);
                break;
            // This branch covers ERROR and any state code outside 0..4, so a hand-built Resource
            // with an unknown state reaches onError with a possibly null error.
            default:
                callback.onError(error);
                break;
        }
        callback.onCompleted();
    }

    /**
     * As handler(callback); a finished request also ends the pull-to-refresh of the layout.
     */
    public void handler(OnHandleCallback<T> callback, RefreshLayout refreshLayout) {
        // The callbacks run before the spinner stops. The layout is only touched for finished
        // states, so a null refreshLayout fails only once the request ends.
        handler(callback);
        if (state != LOADING && state != PROGRESS) {
            refreshLayout.finishRefresh();
        }
    }

    public interface OnHandleCallback<T> {
        void onLoading(String msg);

        void onSuccess(T data);

        void onFailure(String msg);

        void onError(Throwable error);

        void onCompleted();

        void onProgress(int precent, long total);
    }
}
