/*
 * Keeps the app's settings in one private SharedPreferences file and gathers stateless helpers
 * around it. put and get choose the typed SharedPreferences accessor from the runtime class of the
 * value or default, and all the put, save and get aliases funnel into them, so a key has to be
 * written and read with the same type. Each click throttle keeps its last accepted time in its own
 * static field. The password forms all start from one MD5 digest and differ only in how its bytes
 * become hex text.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.color.MaterialColors;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.errors.DataException;
import navigation.ActivityNavigator;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ble.BleOperateTool;

/**
 * Preferences of the app (one file; value first, key second) and small helpers: sizes, network
 * state, click throttles, pinyin and the password forms sent to the server.
 */
public class PrefsUtil {

    /**
     * Every read and write here goes through this name, so renaming it makes values saved under
     * the old file invisible.
     */
    public static final String FILE_NAME = "share_data";

    public static long lastClickTime;
    /**
     * This and the throttle fields below start at 0, so the first call of each throttle is
     * accepted for any millis smaller than the current epoch time.
     */
    private static long lastFastClick;
    private static long lastFastCall;
    private static long lastThrottled;
    private static long lastTooFrequent;
    private static long lastRoll;

    /**
     * Looks the file up on each call through MyApplication.instance, so that field has to be set
     * before the first use.
     */
    private static SharedPreferences prefs() {
        return MyApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- preferences

    /**
     * Stores the value by its type: String, Integer, Boolean, Float, Long; anything else as its
     * text.
     */
    public static void put(Object value, String key) {
        // One editor per call; apply updates memory at once and writes the file in the background,
        // so a get right after already sees the new value.
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Covers null too: no instanceof matches, and String.valueOf turns it into the text
            // "null", which a later get with a String default returns as is.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Like the aliases below, this only forwards to put, so the name does not fix the stored type,
     * e.g. putInt("5", key) stores a String.
     */
    public static void putValue(Object value, String key) {
        put(value, key);
    }

    public static void save(Object value, String key) {
        put(value, key);
    }

    public static void saveValue(Object value, String key) {
        put(value, key);
    }

    public static void putString(Object value, String key) {
        put(value, key);
    }

    public static void putInt(Object value, String key) {
        put(value, key);
    }

    public static void putBoolean(Object value, String key) {
        put(value, key);
    }

    public static void putPref(Object value, String key) {
        put(value, key);
    }

    public static void saveInt(Object value, String key) {
        put(value, key);
    }

    public static void saveColor(Object value, String key) {
        put(value, key);
    }

    public static void saveConnectMode(Object value, String key) {
        put(value, key);
    }

    /**
     * Reads the key with the type of the default, which is returned when the key is absent.
     */
    public static <T> T get(T defaultValue, String key) {
        SharedPreferences sp = prefs();
        Object value;
        // The default picks the accessor, so reading a key stored as an Integer with a String
        // default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            value = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else {
            // With a null or other-typed default the key is read as a String and a missing key
            // gives null, not the default; the cast below is unchecked, so a wrong type fails only
            // where the caller uses the result.
            value = sp.getString(key, null);
        }
        return (T) value;
    }

    public static <T> T getValue(T defaultValue, String key) {
        return get(defaultValue, key);
    }

    public static <T> T getPref(T defaultValue, String key) {
        return get(defaultValue, key);
    }

    public static <T> T getParam(T defaultValue, String key) {
        return get(defaultValue, key);
    }

    public static String getString(String defaultValue, String key) {
        return prefs().getString(key, defaultValue);
    }

    // ---------------------------------------------------------------- sizes

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28; negative values do not, e.g. -3 dp gives -8.25 + 0.5
        // = -7.75, truncated to -7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getThemeColor(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }

    // ---------------------------------------------------------------- click throttles
    // Each returns true when it is called again within the given milliseconds of its last
    // accepted call; each name keeps its own time.

    public static boolean isFastClick(long millis) {
        long now = System.currentTimeMillis();
        // Example with millis 500: after a call accepted at t=1000, a call at t=1400 returns true
        // without moving the stored time, so a call at t=1600 is still measured from 1000 and is
        // accepted.
        if (now - lastFastClick < millis) {
            return true;
        }
        lastFastClick = now;
        return false;
    }

    public static boolean isFastCall(long millis) {
        long now = System.currentTimeMillis();
        if (now - lastFastCall < millis) {
            return true;
        }
        lastFastCall = now;
        return false;
    }

    public static boolean isThrottled(long millis) {
        long now = System.currentTimeMillis();
        if (now - lastThrottled < millis) {
            return true;
        }
        lastThrottled = now;
        return false;
    }

    /**
     * Like the other throttles, a millis of 0 or less never throttles while the clock moves
     * forward; if the system clock jumps back, now minus the stored time turns negative and calls
     * are refused until it catches up.
     */
    public static boolean isTooFrequent(long millis) {
        long now = System.currentTimeMillis();
        if (now - lastTooFrequent < millis) {
            return true;
        }
        lastTooFrequent = now;
        return false;
    }

    public static boolean roll(long millis) {
        long now = System.currentTimeMillis();
        if (now - lastRoll < millis) {
            return true;
        }
        lastRoll = now;
        return false;
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network's type is checked, so a connected mobile network gives false,
        // and so does Wi-Fi that is up but is not the active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean hasSavedWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean hasWifiError(Context context) {
        return !isWifiConnected(context);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.isWifiEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The SSID of the connected Wi-Fi without its quotes.
     */
    public static String getSsid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID puts names that decode as UTF-8 between double quotes; every quote is removed,
        // including any inside the name itself.
        return manager.getConnectionInfo().getSSID().replace("\"", "");
    }

    public static String getWifiName(Context context) {
        return getSsid(context);
    }

    /**
     * True while the phone is on the access point of a light (SSID with BleOperateTool.WIFINAME).
     */
    public static boolean isApConnected(Context context) {
        return getSsid(context).contains(BleOperateTool.WIFINAME);
    }

    // ---------------------------------------------------------------- text

    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * True when the regex is found in the text, e.g. matches("Triones:1", "^Triones:|^QHM").
     */
    public static boolean matches(String text, String regex) {
        // find looks for a match anywhere in the text, so a prefix test needs an anchor such as ^;
        // the regex is compiled again on each call.
        return Pattern.compile(regex).matcher(text).find();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * "aabbccddeeff" gives the six bytes aa bb cc dd ee ff.
     */
    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last character, e.g. "abc" gives the single byte 0xab; a pair
        // that is not hex makes parseInt throw NumberFormatException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Parses the text of HashMap.toString(), e.g. "{home=pw1, office=pw2}".
     */
    public static HashMap parseMap(String text) {
        HashMap<String, String> map = new HashMap<>();
        String body = text.trim();
        if (body.startsWith("{") && body.endsWith("}")) {
            body = body.substring(1, body.length() - 1);
        }
        // Entries are split only on ", ", so a value containing ", " is cut there and its tail
        // survives only if it holds an '='.
        for (String entry : body.split(", ")) {
            int eq = entry.indexOf('=');
            // eq > 0 skips entries with no '=' or an empty key; everything after the first '='
            // becomes the value, and a repeated key keeps its last value.
            if (eq > 0) {
                map.put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        return map;
    }

    public static String toText(int value) {
        return String.valueOf(value);
    }

    public static int toNumber(String text) {
        return Integer.parseInt(text.trim());
    }

    public static String encodeDevType(int value) {
        return toText(value);
    }

    public static int decodeDevType(String text) {
        return toNumber(text);
    }

    /**
     * Pinyin of one Chinese character through pinyin4j; the format holder carries the case type
     * (Confluent) and the tone type.
     */
    public static String[] toPinyin(char c, ActivityNavigator format) throws DataException {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        // A null field leaves the pinyin4j default for that setting; a holder value of another
        // class makes the cast throw ClassCastException.
        if (format.Confluent != null) {
            outputFormat.setCaseType((HanyuPinyinCaseType) format.Confluent);
        }
        if (format.toneType != null) {
            outputFormat.setToneType((HanyuPinyinToneType) format.toneType);
        }
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new DataException(e.getMessage());
        }
    }

    // ---------------------------------------------------------------- password forms
    // Every form is the MD5 of the password as lower-case hex. hashPassword drops leading zeros
    // (so it may be shorter than 32 characters, and the login then also sends encodePassword as
    // new_passwd); the others always have 32 characters. A server compares them after
    // left-padding with '0' to 32 characters.

    private static byte[] md5(String password) {
        try {
            return MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashPassword(String password) {
        // Signum 1 makes the digest read as a positive number, so no minus sign appears; a digest
        // whose first byte is 0a comes out 31 characters long, starting with "a".
        return new BigInteger(1, md5(password)).toString(16);
    }

    public static String encodePassword(String password) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(password)) {
            // Masking with 0xff and %02x gives two digits per byte, e.g. byte -1 gives "ff" and
            // byte 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encrypt(String password) {
        return encodePassword(password);
    }

    public static String encryptPassword(String password) {
        return encodePassword(password);
    }

    public static String encode(String password) {
        return encodePassword(password);
    }
}
