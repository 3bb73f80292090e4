/*
 * Lets the user choose how to add a device: Wi-Fi, Bluetooth with Wi-Fi, or a plain Bluetooth
 * scan. The first two record the choice in the "conmod" preference (1 or 2), which
 * AddAPWIFIActivity later reads, and then require a Wi-Fi connection before opening that screen.
 * The scan path checks runtime permissions, location on older Android and the Bluetooth adapter
 * before opening BleListActivity. Each failed check returns early, and each dialog gets an
 * AddDevSettingsListener with its own number.
 */
package quavatra.qh.com.quavatra.ui.activity;

import navigation.ActivityNavigator;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PermissionChecks;

import util.PrefsUtil;

import app.callbacks.AddDevClickListener;
import app.callbacks.AddDevSettingsListener;

import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityAddDevBinding;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class AddDevActivity extends BaseActivity<NormalViewModel, ActivityAddDevBinding> {

    public boolean isScanning =false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_dev;
    }

    @Override
    public final void initViews() {
        setupTitleBar(3,getString(R.string.add_wifi_device));
        rightTextView.setText(getString(R.string.help));
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        // Listener 0 is for the help text in the title bar and listener 1 is for imgDown;
        // AddDevClickListener tells them apart by that number.
        rightTextView.setOnClickListener(new AddDevClickListener(this, 0));
        binding.imgDown.setOnClickListener(new AddDevClickListener(this, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_wifi:
                // conmod is written before the Wi-Fi check, so it is set to 1 even when the dialog
                // then stops the user.
                PrefsUtil.putValue(1,"conmod");
                if (PrefsUtil.isWifiConnected(globalApp)){
                    ActivityNavigator.create(this, AddAPWIFIActivity.class).start();
                    finish();
                }else {
                    // Only the connected or not-connected state is checked here. Listener 1 marks
                    // this dialog as coming from the Wi-Fi button.
                    showConfirmDialog("",getString(R.string.wifi_error),getString(R.string.cancel),getString(R.string.ok),
                            new AddDevSettingsListener(this, 1));
                }
                break;
            case R.id.add_ble:
                // On Android 12 (API 31) and later, both results must be granted. Either failure
                // requests the Bluetooth scan and connect pair again and leaves the click handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    String[] PERMISSIONS_STORAGE = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                    if (PermissionChecks.b(this)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionChecks.l(this, PERMISSIONS_STORAGE);
                        return;
                    }
                    if (PermissionChecks.r(this)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionChecks.l(this, PERMISSIONS_STORAGE);
                        return;
                    }
                }
                // getDefaultAdapter returns null on a device without Bluetooth, and then the
                // enable check is skipped and the flow goes on. If the adapter is off, the system
                // enable request starts with request code 300 and the handler returns.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    if (!bluetoothAdapter.isEnabled()) { // 蓝牙未启用
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 300);
                        return; // 直接返回，避免执行后续操作
                    }
                }
                // Value 2 makes AddAPWIFIActivity show the dual-mode title and help page.
                PrefsUtil.putValue(2,"conmod");
                if (PrefsUtil.isWifiConnected(globalApp)){
                    ActivityNavigator.create(this, AddAPWIFIActivity.class).start();
                    finish();
                }else {
                    // This is the same Wi-Fi requirement as the Wi-Fi button, but the listener
                    // gets 0 so the two paths can be told apart.
                    showConfirmDialog("",getString(R.string.wifi_error),getString(R.string.cancel),getString(R.string.ok),
                            new AddDevSettingsListener(this, 0));
                }
                break;
            // Plain Bluetooth scan: the permission checks depend on the Android version, and then
            // Bluetooth must be on before BleListActivity opens.
            case com.lihang.R.id.add:
                // 6.0新增动态权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    String[] PERMISSIONS_STORAGE = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
                    if (PermissionChecks.b(this) != PackageManager.PERMISSION_GRANTED) {
                        PermissionChecks.l(this, PERMISSIONS_STORAGE);
                        return;
                    }
                    if (PermissionChecks.r(this) != PackageManager.PERMISSION_GRANTED) {
                        PermissionChecks.l(this, PERMISSIONS_STORAGE);
                        return;
                    }
                }else {
                    // Below Android 12, a missing or disabled GPS provider stops the flow with a
                    // dialog whose listener gets 2. A null LocationManager counts as disabled.
                    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    boolean gps = (locationManager != null) && locationManager.isProviderEnabled(
                            LocationManager.GPS_PROVIDER);
                    if (!gps) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(AddDevActivity.this, "",
                                getString(R.string.yins_msg), getString(R.string.cancel), getString(R.string.ok),
                                new AddDevSettingsListener(this, 2));
                        confirmDialog.show();
                        return;
                    }
                    // On Android 6 (API 23) up to 11, two location results are checked, the first
                    // one first. Either denial shows a toast, requests both location permissions
                    // and returns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = {
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        };
                        int fineresult = PermissionChecks.x(this);
                        int coarRes = PermissionChecks.z(this);
                        if (fineresult != PackageManager.PERMISSION_GRANTED){
                            ToastUtils.show(getString(R.string.open_permission_title));
                            PermissionChecks.w(this,permissions);
                            return;
                        }
                        if (coarRes != PackageManager.PERMISSION_GRANTED){
                            ToastUtils.show(getString(R.string.open_permission_title));
                            PermissionChecks.w(this,permissions);
                            return;
                        }
                    }
                }
                BluetoothAdapter bluetoothAdapter1 = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter1 != null) {
                    if (!bluetoothAdapter1.isEnabled()) { // 蓝牙未启用
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 300);
                        return; // 直接返回，避免执行后续操作
                    }
                }
                // tag 1 is passed to BleListActivity, and this screen finishes so that back skips
                // it.
                Intent intent = new Intent(AddDevActivity.this, BleListActivity.class);
                intent.putExtra("tag",1);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1011 is handled, and only the first entry of grantResults is read. An
        // empty array counts as a denial and shows the dialog with listener 3. A grant does
        // nothing in this class, so the user taps the button again.
        if (requestCode == 1011) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showConfirmDialog("",getString(R.string.ble_permissions),getString(R.string.cancel),getString(R.string.ok),
                        new AddDevSettingsListener(this, 3));
            }
        }
    }
}
