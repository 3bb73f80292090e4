/*
 * Runs as a foreground service that keeps one ongoing notification posted under a fixed id.
 * onCreate builds and posts that notification and promotes the service with it. onStartCommand and
 * onBind read the "Foreground" extra into title, and onStartCommand reposts the notification so
 * the new title shows. The static serviceIsLive flag is true from the first start command until
 * onDestroy, so other code can poll it.
 */
package quavatra.qh.com.quavatra.ui.tem;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import quavatra.qh.com.techlifepro.R;

public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    /**
     * Set only by onStartCommand and onDestroy, so a service that is only bound leaves it false.
     */
    public static boolean serviceIsLive = false;
    private String title = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: " );
        Notification notification = createForegroundNotification();
        // Uses the same id as the notify call inside createForegroundNotification, so later
        // reposts replace this notification instead of adding a second one.
        startForeground(112233, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        if (intent != null) {
            title = intent.getStringExtra("Foreground");
        }
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        serviceIsLive = true;
        if (intent != null) {
            // A missing extra gives null, which createForegroundNotification then replaces with
            // "Playing".
            title = intent.getStringExtra("Foreground");
            // The returned Notification is not used here; the method's own notify call is what
            // updates the shown title.
            createForegroundNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        serviceIsLive = false;
        // Passing true also removes the notification from the status bar.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * make ForegroundService live
     */
    private Notification createForegroundNotification() {
        //消息通知栏
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26; creating a channel whose id already exists does not
            // recreate it, so this can run on every repost.
            NotificationChannel channel = new NotificationChannel("notification",
                    "Play Music Service Notification", NotificationManager.IMPORTANCE_DEFAULT);
            //设置通知出现时不闪灯
            channel.enableLights(false);
            channel.setLightColor(Color.RED);
            channel.setSound(null,null);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        // The compat builder ignores the channel id on versions below API 26.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notification");
        builder.setSmallIcon(R.mipmap.music_jump)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOngoing(true);
        // The default is written back into title, so it stays until a later start command sets a
        // non-empty extra.
        if (TextUtils.isEmpty(title)) {
            title = "Playing";
        }
        builder.setContentTitle(title);
        builder.setAutoCancel(false);
        builder.setSound(null);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVibrate(null);
        builder.setOnlyAlertOnce(false);
        Notification build = builder.build();
        // These flags and the cleared sound apply to the copy posted below, which the user cannot
        // swipe away.
        build.flags |= Notification.FLAG_ONGOING_EVENT;
        build.flags |= Notification.FLAG_NO_CLEAR;
        build.sound = null;
        manager.notify(112233,build);
        return builder.build();
    }
}
