package app.net;

import app.api2.ApiClient;
import quavatra.qh.com.quavatra.net.retrofitwithrxjava.RetrofitApiService;

/**
 * Access to the Retrofit service for BindHcActivity; the same service as ApiClient's.
 */
public class Apiservice {

    public static RetrofitApiService getService() {
        return ApiClient.getService();
    }
}
