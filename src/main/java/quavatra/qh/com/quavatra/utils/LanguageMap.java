package quavatra.qh.com.quavatra.utils;

import java.util.HashMap;
import java.util.Locale;

/**
 * The languages the app has texts for, by language code.
 */
public class LanguageMap {

    public static final HashMap<String, Locale> localeMap = new HashMap<>();

    static {
        localeMap.put("zh", Locale.SIMPLIFIED_CHINESE);
        localeMap.put("en", Locale.ENGLISH);
    }
}
