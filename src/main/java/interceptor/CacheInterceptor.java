package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of ApiClient. Answers pass unchanged; cacheTime holds the online cache time
 * (seconds) set from ParamsBuilder.getOnlineCacheTime when positive.
 */
public class CacheInterceptor implements Interceptor {

    private static CacheInterceptor instance;

    public int cacheTime;

    public static CacheInterceptor getInstance() {
        if (instance == null) {
            instance = new CacheInterceptor();
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
