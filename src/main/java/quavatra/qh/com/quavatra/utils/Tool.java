package quavatra.qh.com.quavatra.utils;

import android.content.Context;
import android.util.Log;

import java.util.regex.Pattern;

public class Tool {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void Log(String msg) {
        Log.d("Tool", msg);
    }

    /**
     * True when the regex is found anywhere in the text, e.g. isFind("QHM-01", "QHM").
     */
    public static boolean isFind(String text, String regex) {
        return Pattern.compile(regex).matcher(text).find();
    }
}
