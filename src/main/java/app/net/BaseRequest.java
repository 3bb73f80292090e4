/*
 * Runs a Retrofit observable on the IO scheduler and reports its states into a MutableLiveData as
 * Resource values, delivered on the main thread. execute reads dialog, cache, tag and retry
 * settings from the ParamsBuilder. It skips the call if its tag is already in flight; otherwise it
 * wires TagAddConsumer, TagRemoveAction and ResourcePoster around the observable. Tags are added
 * to the shared tags list on subscribe and removed in doFinally, so a tagged request cannot run
 * twice at once. execute casts this to RequestManager, so it needs a RequestManager instance.
 */
package app.net;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import app.api2.ApiClient;
import quavatra.qh.com.quavatra.net.retrofitwithrxjava.RetrofitApiService;

import interceptor.CacheInterceptor;
import interceptor.CommonParamsInterceptor;

import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;

/**
 * The tags field is cast to ArrayList by the tag checks in execute. It must already hold one.
 */
public abstract class BaseRequest {
    // Holds the request tag list
    public Object tags;

    /**
     * Returns the api service of the ApiClient singleton, assigning ApiClient.create() to the
     * instance field when that field is null.
     */
    public static RetrofitApiService getService() {
        ApiClient.create();
        if (null == ApiClient.instance) {
            ApiClient.instance = ApiClient.create();
        }
        return ApiClient.instance.api;
    }

    /**
     * This method and getInstance both return the same service as getService.
     */
    public static RetrofitApiService getApi() {
        return getService();
    }

    public static RetrofitApiService getInstance() {
        return getService();
    }

    public BaseRequest() {
    }

    public void request(Observable observable, MutableLiveData liveData, ParamsBuilder builder) {
        execute(observable, liveData, builder);
    }

    /**
     * 执行操作方法
     * 自带线程切换
     *
     * @param observable
     * @param liveData
     * @param builder
     */
    public void execute(Observable observable, final MutableLiveData liveData,
                 ParamsBuilder builder) {
        // A null builder is replaced by the ParamsBuilder.build() defaults.
        if (builder == null) {
            builder = ParamsBuilder.build();
        }
        // A positive retry count adds retryWhen. Otherwise both branches build the same chain and
        // differ only in the kind numbers passed to the helper classes.
        if (builder.getRetryCount() > 0) {
            boolean showDialog = builder.isShowDialog();
            String loadingMessage = builder.getLoadingMessage();
            //添加在线缓存
            int onlineCacheTime = builder.getOnlineCacheTime();
            int offlineCacheTime = builder.getOfflineCacheTime();
            // Cache times are written into the interceptor singletons only when positive. With 0,
            // the value set by an earlier request stays in effect for this one.
            if (onlineCacheTime > 0) {
                CacheInterceptor.getInstance().cacheTime = onlineCacheTime;
            }
            if (offlineCacheTime > 0) {
                CommonParamsInterceptor.getInstance().cacheTime = offlineCacheTime;
            }
            String oneTag = builder.getOneTag();
            // An empty tag never counts as a duplicate. A non-empty tag already in the list makes
            // execute return without subscribing, so liveData gets no value from this call.
            boolean contains = !TextUtils.isEmpty(oneTag) && ((ArrayList) tags).contains(oneTag);
            if (!contains) {
                int retryCount = builder.getRetryCount();
                // A fresh one-element array per call lets RetryFunction keep its count across this
                // request's error notifications only.
                int[] retryCounter = {0};
                // retryWhen sits above doOnSubscribe and doFinally, so a retry resubscribes only
                // the upstream. The tag is added and the loading state posted once, and the tag is
                // removed once when the whole chain ends or is disposed. ResourcePoster kind 0
                // posts each response and kind 1 the final error.
                observable.subscribeOn(Schedulers.io())
                        .retryWhen(new RetryFunction(retryCounter, retryCount))
                        .doOnSubscribe(new TagAddConsumer((RequestManager) this, oneTag, showDialog, liveData, loadingMessage, 0))
                        .doFinally(new TagRemoveAction((RequestManager) this, oneTag, 0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResourcePoster(liveData, 0), new ResourcePoster(liveData, 1));
            }
        } else {
            boolean showDialog = builder.isShowDialog();
            String loadingMessage = builder.getLoadingMessage();
            //添加在线缓存
            int onlineCacheTime = builder.getOnlineCacheTime();
            int offlineCacheTime = builder.getOfflineCacheTime();
            if (onlineCacheTime > 0) {
                CacheInterceptor.getInstance().cacheTime = onlineCacheTime;
            }
            if (offlineCacheTime > 0) {
                CommonParamsInterceptor.getInstance().cacheTime = offlineCacheTime;
            }
            String oneTag = builder.getOneTag();
            boolean contains = !TextUtils.isEmpty(oneTag) && ((ArrayList) tags).contains(oneTag);
            if (!contains) {
                observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new TagAddConsumer((RequestManager) this, oneTag, showDialog, liveData, loadingMessage, 1))
                        .doFinally(new TagRemoveAction((RequestManager) this, oneTag, 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResourcePoster(liveData, 2), new ResourcePoster(liveData, 3));
            }
        }

    }

}
