/*
 * Gathers static wrappers for runtime permission checks, one scan-permission request and
 * LayerDrawable layer layout. Each check returns the PackageManager result, 0 when granted and -1
 * when denied, and callers compare that result with 0. The layer helpers address layers 0, 1 and 2
 * by index, so the drawable must have at least that many layers.
 */
package app.callbacks;

import android.Manifest;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFIActivity;

public abstract class PermissionHelper {

  public static int checkFineLocation(FragmentActivity activity) {
    return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
  }

  public static int checkCoarseLocationApp(MyApplication app) {
    return app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  public static int checkBluetoothScan(ScanDevActivity activity) {
    // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31, and the
    // callers shown check them only at that level.
    return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
  }

  public static int checkCoarseLocationSetAp(SetAPWIFIActivity activity) {
    return activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  public static void setLayer0Gravity(LayerDrawable layerDrawable) {
    layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
  }

  public static void setLayer0Height(LayerDrawable layerDrawable, int height) {
    // The height is in pixels and applies to layer 0 only; the other layers keep their own sizes.
    layerDrawable.setLayerHeight(0, height);
  }

  public static void requestScanPermissions(ScanDevActivity activity, String[] permissions) {
    // Request code 1011 identifies this request when the grant result returns to the activity's
    // onRequestPermissionsResult.
    activity.requestPermissions(permissions, 1011);
  }

  public static int checkCoarseLocation(FragmentActivity activity) {
    return activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  public static int checkBluetoothConnect(ScanDevActivity activity) {
    return activity.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT);
  }

  public static void setLayer1Gravity(LayerDrawable layerDrawable) {
    layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
  }

  public static void setLayer1Height(LayerDrawable layerDrawable, int height) {
    layerDrawable.setLayerHeight(1, height);
  }

  public static void setLayer2Gravity(LayerDrawable layerDrawable) {
    layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
  }

  public static void setLayer2Height(LayerDrawable layerDrawable, int height) {
    layerDrawable.setLayerHeight(2, height);
  }
}
