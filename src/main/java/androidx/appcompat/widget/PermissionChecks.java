/*
 * Thin static wrappers over Activity.checkSelfPermission and Activity.requestPermissions, grouped
 * by the screen that calls them. Each screen has two single-permission checks and one request
 * method. Callers compare the check results and pass the permissions still missing to the request
 * method. The system then answers later through the screen's onRequestPermissionsResult.
 */
package androidx.appcompat.widget;

import android.Manifest;
import android.app.Activity;

/**
 * Permission checks and requests of the Bluetooth and location screens. Checks return
 * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). Bluetooth requests come back to
 * onRequestPermissionsResult with request code 1011, location requests with 1009.
 */
public final class PermissionChecks {

    // AddDevActivity
    public static int b(Activity activity) {
        // The same permission is checked again in c and d for the other screens, so the three
        // methods always agree.
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
    }

    public static int r(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * The array is passed on as given, so the caller decides which permissions are asked for. The
     * system answers for all of them in one callback.
     */
    public static void l(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1011);
    }

    public static int x(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int z(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Separate codes keep a location answer apart from a Bluetooth one when a screen asks for
     * both.
     */
    public static void w(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1009);
    }

    // ControlSMActivity
    public static int c(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
    }

    public static int s(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static void m(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1011);
    }

    // ControlSmHcActivity
    public static int d(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
    }

    public static int t(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static void n(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1011);
    }

    // ScanDevActivity and ScanDevClickListener
    public static int e(Activity activity) {
        // Coarse is checked before fine here, the opposite order of x and z. Each check stands
        // alone, so the order does not change any result.
        return activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static int u(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void o(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1009);
    }
}
