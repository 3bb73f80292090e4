package quavatra.qh.com.quavatra.utils;

import util.PrefsUtil;

/**
 * The same preferences as PrefsUtil, with the key first.
 */
public class PreferenceUtil {

    public static Object get(String key, Object defaultValue) {
        return PrefsUtil.get(defaultValue, key);
    }

    public static void put(String key, Object value) {
        PrefsUtil.put(value, key);
    }
}
