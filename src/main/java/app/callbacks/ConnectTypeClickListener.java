/*
 * Starts one of two set-up paths from the connection-type screen: kind 0 opens SetAPWIFI1Activity,
 * and any other kind opens BleListActivity once its preconditions hold. For that Bluetooth path,
 * Bluetooth must be on and fine location permission granted, and on API 23 and later the GPS
 * provider must be enabled. Each unmet step stops the flow with a toast, a permission request or a
 * settings dialog. Each path closes this screen after starting the next one.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import quavatra.qh.com.quavatra.ui.activity.BleListActivity;
import quavatra.qh.com.quavatra.ui.activity.ChooseConTypeActivity;
import quavatra.qh.com.quavatra.ui.activity.SetAPWIFI1Activity;
import quavatra.qh.com.techlifepro.R;
import navigation.ActivityNavigator;

public final class ConnectTypeClickListener implements View.OnClickListener {
    public final ChooseConTypeActivity activity;
    public final int kind;

    public @Override
    void onClick(View view) {
        ChooseConTypeActivity chooseConTypeActivity = this.activity;
        switch (this.kind) {
            case 0:
                ActivityNavigator.open(chooseConTypeActivity, SetAPWIFI1Activity.class).start();
                chooseConTypeActivity.finish();
                return;
            default:
                int i = ChooseConTypeActivity.defaultType;
                chooseConTypeActivity.getClass();
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!defaultAdapter.isEnabled()) {
                    // Duration 1 is Toast.LENGTH_LONG. Nothing here retries, so the user has to
                    // turn Bluetooth on and tap again.
                    Toast.makeText(chooseConTypeActivity, chooseConTypeActivity.getString(R.string.please_open_blue), 1).show();
                    return;
                }
                String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                ArrayList arrayList = new ArrayList();
                String str = permissions[0];
                // A result of 0 is PackageManager.PERMISSION_GRANTED. A permission that is not
                // granted is collected into arrayList instead.
                if (ActivityCompat.checkSelfPermission(chooseConTypeActivity, str) == 0) {
                    if (str.equals("android.permission.ACCESS_FINE_LOCATION")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // BLE scanning also needs the GPS provider turned on
                            LocationManager locationManager = (LocationManager) chooseConTypeActivity.getSystemService("location");
                            // A missing LocationManager is treated the same as GPS being off. The
                            // dialog cannot be cancelled by back or outside taps, and its buttons
                            // get ChooseConTypeClickListener kind 1 for cancel and kind 0 for
                            // settings.
                            if (locationManager == null ? true : !locationManager.isProviderEnabled("gps")) {
                                new AlertDialog.Builder(chooseConTypeActivity).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg).setNegativeButton(R.string.cancel, new ChooseConTypeClickListener(chooseConTypeActivity, 1)).setPositiveButton(R.string.setting, new ChooseConTypeClickListener(chooseConTypeActivity, 0)).setCancelable(false).show();
                            } else {
                                ActivityNavigator.open(chooseConTypeActivity, BleListActivity.class).start();
                                chooseConTypeActivity.finish();
                            }
                        } else {
                            // Below API 23 no GPS check is made, and the list opens directly.
                            ActivityNavigator.open(chooseConTypeActivity, BleListActivity.class).start();
                            chooseConTypeActivity.finish();
                        }
                    }
                } else {
                    arrayList.add(str);
                }
                if (!arrayList.isEmpty()) {
                    // Request code 2 identifies this request in the activity's permission result
                    // callback. The list holds at most the one location permission.
                    ActivityCompat.requestPermissions(chooseConTypeActivity, (String[]) arrayList.toArray(new String[arrayList.size()]), 2);
                    return;
                }
                return;
        }
    }

    public ConnectTypeClickListener(ChooseConTypeActivity chooseConTypeActivity, int i) {
        this.kind = i;
        this.activity = chooseConTypeActivity;
    }
}
