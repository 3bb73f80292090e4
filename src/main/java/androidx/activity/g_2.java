package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;

import app.mqtt.MqttDeviceManager;
import permissions.PermissionResultCallback;
import app.wrapper.TypedWrapper;

/**
 * b selects the action, c carries an int, and d and e carry the objects. The three constructors
 * differ only in argument order.
 */
public final class g_2 implements Runnable {
    public final int b;
    public final int c;
    public final Object d;
    public final Object e;

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.b;
        int code = this.c;
        Object second = this.e;
        Object first = this.d;
        int index = 0;
        switch (type) {
            case 0:
                Serializable result = (Serializable) ((TypedWrapper) second).value;
                androidx.activity.result.g_2 registry = (h_2) first;
                // The request code maps to a key; with no key there is nothing to deliver.
                String key = (String) registry.b.get(code);
                if (key != null) {
                    androidx.activity.result.e_2 callbackEntry = (androidx.activity.result.e_2) registry.f.get(key);
                    // Without a live callback the result is parked in g. Otherwise it is delivered
                    // only if the key was still in e, so at most once.
                    if (callbackEntry == null || callbackEntry.a == null) {
                        registry.h.remove(key);
                        registry.g.put(key, result);
                        return;
                    } else if (registry.e.remove(key)) {
                        callbackEntry.a.a(result);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                Intent putExtra = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) second);
                ((h_2) first).a(code, 0, putExtra);
                return;
            case 2:
                Typeface typeface = (Typeface) first;
                TextView textView = (TextView) second;
                textView.setTypeface(typeface, code);
                return;
            case 3:
                String[] permissions = (String[]) second;
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) first;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = permissions.length;
                while (index < length) {
                    // Each entry is the current grant state. The activity must implement
                    // PermissionResultCallback or the cast throws.
                    grantResults[index] = packageManager.checkPermission(permissions[index], packageName);
                    index++;
                }
                ((PermissionResultCallback) activity).onRequestPermissionsResult(code, permissions, grantResults);
                return;
            case 4:
                ((MqttDeviceManager) first).publishRaw((String) second, new byte[]{(byte) 27, (byte) code, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) -79});
                return;
            default:
                View view = (View) second;
                ((BottomSheetBehavior) first).C(code, view);
                return;
        }
    }

    public g_2(Object second, Object first, int code, int type) {
        this.b = type;
        this.e = second;
        this.d = first;
        this.c = code;
    }

    public g_2(Object first, int code, Object second, int type) {
        this.b = type;
        this.d = first;
        this.c = code;
        this.e = second;
    }

    public g_2(BottomSheetBehavior bottomSheetBehavior, View view, int code) {
        this.b = 5;
        this.d = bottomSheetBehavior;
        this.e = view;
        this.c = code;
    }
}
