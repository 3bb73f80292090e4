package quavatra.qh.com.quavatra.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import quavatra.qh.com.quavatra.MyApplication;

/**
 * Short toasts on the application context. Callable from any thread: the toast is shown on the
 * main looper.
 */
public class ToastUtils {

    public static void show(String msg) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
