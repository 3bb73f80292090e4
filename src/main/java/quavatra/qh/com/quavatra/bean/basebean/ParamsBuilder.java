package quavatra.qh.com.quavatra.bean.basebean;

/**
 * Options of one request. Callers set only showDialog; the rest keep their defaults: no retry, no
 * tag, no cache times, an empty loading message.
 */
public class ParamsBuilder {
    public boolean showDialog;
    public String loadingMessage = "";
    public int onlineCacheTime;
    public int offlineCacheTime;
    public String oneTag;
    public int retryCount;

    public static ParamsBuilder build() {
        return new ParamsBuilder();
    }

    public ParamsBuilder isShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getLoadingMessage() {
        return loadingMessage;
    }

    public int getOnlineCacheTime() {
        return onlineCacheTime;
    }

    public int getOfflineCacheTime() {
        return offlineCacheTime;
    }

    public String getOneTag() {
        return oneTag;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
