/*
 * Holds process-wide state for the app as static and instance fields, and sets up LitePal storage,
 * multidex and the BleManager in onCreate. It registers itself for activity lifecycle callbacks
 * and counts started activities. When the count falls to zero it starts inactivityTimer; when the
 * next activity starts it cancels that timer and sends message -1 to activityHandler. Static
 * helpers read the first stored UserData row, and two methods finish every activity held in
 * activities or activityList.
 */
package quavatra.qh.com.quavatra;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import androidx.multidex.MultiDex;

import com.clj.fastble.BleManager;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

import util.PrefsUtil;

import org.json.JSONObject;
import org.litepal.LitePal;

import app.ble.callback.ModCountdownTimer;

import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.UserData;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Gson type for Hashtable<String, DevBean>; the anonymous TypeToken subclass keeps the generic
     * arguments that erasure would otherwise drop.
     */
    public static final Type devMapType = new TypeToken<Hashtable<String, DevBean>>() {
    }.getType();
    public static boolean permissionGranted = false;
    /**
     * Default runtime permission set; onCreate swaps it on API 33 and above.
     */
    public static String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static Handler mainHandler;
    public static Handler activityHandler;

    /**
     * Called by a control screen's onDestroy: clears activityHandler if it is still that screen's
     * handler (a newer screen may have set its own), and drops the handler's pending messages.
     */
    public static void releaseActivityHandler(Handler handler) {
        if (activityHandler == handler) {
            activityHandler = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
    public static MyApplication instance;
    public final LinkedList activityList = new LinkedList();
    public final ArrayList activities = new ArrayList();
    public final Hashtable devices = new Hashtable();
    public final ArrayList items = new ArrayList();
    public final Hashtable deviceTable = new Hashtable();
    public final Hashtable deviceCache = new Hashtable();
    public java.util.List pending = new ArrayList();
    public Handler handler;
    public java.util.List cachedList;
    public JSONObject jsonData;
    public String loginName = "";
    public String loginPassword = "";
    public boolean enabled = true;
    public int count = 0;
    public String status = "";
    public int switchIndex = 17;
    public int mode = 1;
    public int flags;
    public boolean autoLogin;
    public int loginType;
    public String macAddress = "";
    public String deviceId = "";
    public String dbName = "";
    public String token = "";
    public int activeCount = 0;
    /**
     * Built during field initialisation, before onCreate runs, with this application as its
     * argument.
     */
    public ModCountdownTimer inactivityTimer = new ModCountdownTimer(this);

    /**
     * Returns the first UserData row LitePal finds, or null when the table is empty.
     */
    public static UserData getCurrentUser() {
        java.util.List<UserData> lv = LitePal.findAll(UserData.class);
        if (lv != null && lv.size() > 0) {
            return lv.get(0);
        } else return null;
    }

    /**
     * Same lookup as getCurrentUser, but yields an empty string instead of null when no user is
     * stored.
     */
    public static String getCurrentUserId() {
        java.util.List<UserData> lv = LitePal.findAll(UserData.class);
        if (lv != null && lv.size() > 0) {
            return lv.get(0).userId;
        } else return "";
    }

    /**
     * Finishes each non-null activity in activities, then empties the list so later calls start
     * from nothing.
     */
    public void finishActivities() {
        java.util.List<Activity> lv = activities;
        if (lv != null && lv.size() > 0) {
            for (Activity act : lv) {
                if (act != null) act.finish();
            }
        }
        lv.clear();
    }

    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        // ignore.
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        // ignore.
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Same as finishActivities but over activityList; each element is cast to Activity, so
     * anything else in the list would throw ClassCastException.
     */
    public void finishActivityList() {
        LinkedList lList = activityList;
        if (lList != null && lList.size() > 0) {
            for (Object aList : lList) {
                Activity act = (Activity) aList;
                if (act != null) act.finish();
            }
        }
        lList.clear();
    }

    public void onActivityPaused(@NonNull Activity activity) {
        // ignore.
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // ignore
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Runs only when leaving the no-activities-started state. Example: A starts (0 to 1), B
        // starts (1 to 2), A stops (2 to 1), B stops (1 to 0, timer starts); the next start
        // cancels the timer and sends -1.
        if (activeCount == 0) {
            if (inactivityTimer != null) inactivityTimer.cancel();
            if (activityHandler != null) activityHandler.sendEmptyMessage(-1);
        }

        activeCount++;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        // ignore
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Decrements before the check, so only the stop that brings the count to zero starts the
        // timer.
        activeCount--;
        if (activeCount == 0) {
            if (inactivityTimer != null) inactivityTimer.start();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first so activities started after this point are counted in activeCount.
        registerActivityLifecycleCallbacks(this);

        // Must be set before LitePal.initialize, which receives instance.
        instance = MyApplication.this;
        loginName = PrefsUtil.getValue("", "login_name");
        loginPassword = PrefsUtil.getValue("", "login_pwd");
        LitePal.initialize(instance);
        MultiDex.install(this);

        BleManager.getInstance().init(this);

        // On API 33 (TIRAMISU) and above, READ_MEDIA_AUDIO replaces READ_EXTERNAL_STORAGE in the
        // permission set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO};
    }
}
