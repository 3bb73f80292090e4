package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Application interceptor of ApiClient. Requests pass unchanged; cacheTime holds the offline cache
 * time (seconds) set from ParamsBuilder.getOfflineCacheTime when positive.
 */
public class CommonParamsInterceptor implements Interceptor {

    private static CommonParamsInterceptor instance;

    public int cacheTime;

    public static CommonParamsInterceptor getInstance() {
        if (instance == null) {
            instance = new CommonParamsInterceptor();
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
