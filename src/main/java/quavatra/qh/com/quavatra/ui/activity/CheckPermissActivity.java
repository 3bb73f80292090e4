/*
 * Generic base screen that checks that GPS is on and location permissions are granted. Each
 * onResume checks the GPS provider first and shows a dialog when it is off; otherwise, while
 * permissionCheckPending is still true, it requests with code 0 any location permission that is
 * not yet granted. The permission result handler reacts to the first denied permission by showing
 * the same dialog, with a message chosen by GPS state. Showing the dialog clears
 * permissionCheckPending, so later resumes only recheck GPS.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import app.callbacks.PermissionDialogClickListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.techlifepro.R;

public class CheckPermissActivity<N extends BaseViewModel, A extends ViewDataBinding> extends BaseActivity {
    public final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Starts true and is cleared by showGpsDialog; nothing in this class sets it back.
     */
    public boolean permissionCheckPending = true;

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request code 0 is handled. The first result that is not granted (non-zero) picks
        // the message and ends the loop, so each result shows at most one dialog.
        if (i == 0) {
            boolean isGpsOpen = false;
            for (int result : iArr) {
                if (result != 0) {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    }
                    if (isGpsOpen) {
                        showGpsDialog(getString(R.string.open_permission_msg));
                    } else {
                        showGpsDialog(getString(R.string.open_gps_msg));
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOpen = false;
        if (locationManager != null) {
            isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (!isGpsOpen) {
            showGpsDialog(getString(R.string.open_gps_msg));
        } else if (permissionCheckPending) {
            ArrayList needRequestPermission = new ArrayList();
            for (String str : locationPermissions) {
                //  没有权限 或是 需要请求权限
                if (ActivityCompat.checkSelfPermission(this, str) != 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                    needRequestPermission.add(str);
                }
            }
            // Nothing is requested when both permissions are granted and no rationale is pending.
            if (needRequestPermission.size() > 0) {
                String[] needs = new String[needRequestPermission.size()];
                ActivityCompat.requestPermissions(this, (String[]) needRequestPermission.toArray(needs), 0);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must be pressed;
     * PermissionDialogClickListener gets tag 0 for cancel and tag 1 for the GPS button.
     */
    public final void showGpsDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle((CharSequence) "");
        builder.setMessage((CharSequence) message);
        builder.setNegativeButton(getString(R.string.cancel), new PermissionDialogClickListener(this, 0));
        builder.setPositiveButton(getString(R.string.gotogps), new PermissionDialogClickListener(this, 1));
        builder.setCancelable(false);
        builder.show();
        permissionCheckPending = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_list;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public void onClick(View v) {
    }
}
