package app.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Retry handler for retryWhen(). While the maximum attempts have not yet been passed, a
 * 1 is emitted after five seconds, signaling the original observable to resubscribe. Otherwise
 * the retryWhen() operator errors with a Throwable.
 */
public final class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * A one-element array, so the caller and this function share the same count.
     */
    public final int[] counter;
    public final int maxRetry;

    /**
     * @param counter  重试次数计数器
     * @param maxRetry 最大重试次数
     */
    public RetryFunction(int[] counter, int maxRetry) {
        this.counter = counter;
        this.maxRetry = maxRetry;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> o) {
        // The count is checked for each error. With maxRetry 3, counter values 0 to 3 pass,
        // giving up to four increments.
        return o.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (counter[0] <= maxRetry) {
                    counter[0]++;
                    return Observable.just(1).delay(5000L, TimeUnit.MILLISECONDS);
                }
                return Observable.error(new Throwable("request timeout"));
            }
        });
    }
}
