package app.api2;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import interceptor.CacheInterceptor;
import interceptor.CommonParamsInterceptor;
import quavatra.qh.com.quavatra.net.retrofitwithrxjava.RetrofitApiService;

/**
 * Builds the Retrofit service of the cloud server. The server address is the one setting baseUrl:
 * the system property "quavatra.baseUrl" when set, else http://127.0.0.1:8080/ (the stand-in
 * server of this machine). Set either before the first request; it must end with "/".
 */
public class ApiClient {

    public static String baseUrl = System.getProperty("quavatra.baseUrl", "http://127.0.0.1:8080/");

    public static ApiClient instance;

    public final RetrofitApiService api;

    public ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(CommonParamsInterceptor.getInstance())
                .addNetworkInterceptor(CacheInterceptor.getInstance())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(RetrofitApiService.class);
    }

    public static ApiClient create() {
        return new ApiClient();
    }

    public static RetrofitApiService getApi() {
        if (instance == null) {
            instance = create();
        }
        return instance.api;
    }

    public static RetrofitApiService getService() {
        return getApi();
    }
}
