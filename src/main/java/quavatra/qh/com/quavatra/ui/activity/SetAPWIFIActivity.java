/*
 * Screen where the user confirms the Wi-Fi network and password before a device is set up.
 * initViews reads "conmod" into connectMode, which chooses the dual or single title. It also
 * checks location and permissions and starts scanRunnable at once. Pressing OK runs a chain of
 * checks: location and permissions (below Android 12), Wi-Fi on, Wi-Fi error, 5 GHz network and,
 * in dual mode, Bluetooth. Each failing check stops with a dialog. When all pass, goNextStep
 * stores the password, Wi-Fi name and BSSID in MyApplication and opens the next screen.
 * fillSavedPassword fills the password from the saved "wifiinfos" map, guarded by autoFillState,
 * which onResume resets to 0.
 */
package quavatra.qh.com.quavatra.ui.activity;

import navigation.ActivityNavigator;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.emoji2.text.WifiSsidReader;

import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import util.PrefsUtil;

import app.callbacks.PermissionHelper;
import app.callbacks.SetApWifiDialogListener;
import app.callbacks.TaskRunner;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.databinding.ActivitySetwifiBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiViewModel;
import quavatra.qh.com.techlifepro.R;

/**
 * initData registers this activity as the binding's click listener, as the password field's text
 * watcher and as the show-password checkbox listener.
 */
public class SetAPWIFIActivity extends BaseActivity<WifiViewModel, ActivitySetwifiBinding> implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    public WifiSsidReader wifiScanner;
    public int connectMode;
    /**
     * 0 means not yet attempted since the last onResume, 1 means filled from the saved map, and 2
     * means cleared because nothing matched; fillSavedPassword does anything only while it is 0.
     */
    public int autoFillState = 0;
    /**
     * Set when coarse location is still denied after the request with code 100, which stops
     * onResume from requesting again.
     */
    public boolean permissionRequested = false;

    public final Handler handler = new Handler();
    /**
     * Posted with no delay from initViews and removed in onDestroy.
     */
    public final TaskRunner scanRunnable = new TaskRunner(6, this);

    /**
     * Runs at most once per resume, so later calls do not overwrite what the user has typed. Any
     * miss clears the field and sets state 2: no stored map, an empty network name, a null parse
     * or a missing key.
     */
    public static void fillSavedPassword(SetAPWIFIActivity activity) {
        if (activity.autoFillState > 0) return;

        // This is the "wifiinfos" preference that SetESPWifiActivity.uploadWifiInfo writes as
        // network name to password.
        String wifiInfos = PrefsUtil.getValue("", "wifiinfos");
        if (TextUtils.isEmpty(wifiInfos)) {
            activity.binding.passwordEdit.setText("");
            activity.autoFillState = 2;
            return;
        }

        HashMap infoMap = PrefsUtil.parseMap(wifiInfos);
        String ssid = getViewText(activity.binding.wifiNameText);
        if (TextUtils.isEmpty(ssid)) {
            activity.binding.passwordEdit.setText("");
            activity.autoFillState = 2;
            return;
        }

        Objects.toString(infoMap);
        // Spaces are stripped from the name before the lookup, so a field reading "My Home" looks
        // up the key "MyHome".
        if (infoMap != null && infoMap.containsKey(ssid.replace(" ", ""))) {
            activity.binding.passwordEdit.setText((CharSequence) infoMap.get(ssid.replace(" ", "")));
            // Checking the box makes onCheckedChanged show the filled password in plain text.
            activity.binding.showPasswordCheck.setChecked(true);
            activity.autoFillState = 1;
            return;
        }
        // Reached when the parsed map is null or has no entry for this network.
        activity.binding.passwordEdit.setText("");
        activity.autoFillState = 2;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_setwifi;
    }

    @Override
    public final void initViews() {
        // A stored "conmod" above 1 selects dual mode; 0 or 1 selects single mode. The value is
        // kept in connectMode for the OK button and goNextStep.
        int conMode = (int) PrefsUtil.getValue(0, "conmod");
        connectMode = conMode;
        if (conMode > 1) {
            setupTitleBar(1, getString(R.string.dual_mode));
            // This view is hidden only in dual mode.
            binding.singlePro.setVisibility(View.GONE);
        } else {
            setupTitleBar(1, getString(R.string.single_mode));
        }

        // goNextStep depends on this object, so it must be set before OK can be pressed.
        wifiScanner = new WifiSsidReader(globalApp, 3);

        // Check location service and permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PrefsUtil.isLocationEnabled(globalApp)) {
            // Location is checked only on Android 8.0 and later. The else-if means at most one
            // dialog appears, with location taking priority over permissions.
            showGpsDialog();
        } else if (!viewModel.hasPermissions()) {
            showPermissionDialog();
        }

        // Start the refresh task right away
        handler.postDelayed(scanRunnable, 0);

        // Show the password in plain text by default
        binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        binding.showPasswordCheck.setOnCheckedChangeListener(this);
        binding.passwordEdit.addTextChangedListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggle password visibility
        if (isChecked) {
            binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onClick(View view) {
        // Each failing check shows a dialog and breaks, so goNextStep runs only when every check
        // passes. The SetApWifiDialogListener index tells the dialogs apart: 0 Wi-Fi off, 1 Wi-Fi
        // error, 2 5 GHz, 3 empty password, 4 location, 5 permissions.
        switch (view.getId()) {
            case R.id.tv_ok: {
                // On Android 12 and later the location and permission gate is skipped for this
                // button.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // Below Android 12, check location service and permissions again
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PrefsUtil.isLocationEnabled(globalApp)) {
                        showGpsDialog();
                        break;
                    }

                    if (!viewModel.hasPermissions()) {
                        showPermissionDialog();
                        break;
                    }
                }

                if (!PrefsUtil.isWifiEnabled(globalApp)) {
                    showConfirmDialog("", getString(R.string.wifi_error),
                            getString(R.string.cancel), getString(R.string.ok), new SetApWifiDialogListener(this, 0));
                    break;
                }

                if (PrefsUtil.hasWifiError(globalApp)) {
                    showConfirmDialog("", getString(R.string.wifi_error1),
                            getString(R.string.cancel), getString(R.string.ok), new SetApWifiDialogListener(this, 1));
                    break;
                }

                // Check if current SSID is 5G
                String wifiName = getViewText(binding.wifiNameText);
                Context context = globalApp;
                boolean is5G = false;
                try {
                    // A name containing "5G" or a scanned frequency in the 5 GHz band counts as 5G
                    if (wifiName.contains("5G") || wifiName.contains("5g")) {
                        is5G = true;
                    } else {
                        new ArrayList<>();
                        List<ScanResult> scanResults = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults();
                        if (scanResults != null && scanResults.size() > 0) {
                            for (int i = 0; i < scanResults.size(); i++) {
                                ScanResult result = scanResults.get(i);
                                if (wifiName.equals(result.SSID)) {
                                    int frequency = result.frequency;
                                    is5G = frequency > 4900 && frequency < 5900;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // An exception during scanning leaves is5G false, so the 5 GHz warning is skipped
                // rather than blocking the flow.
                if (is5G) {
                    showConfirmDialog("", getString(R.string.is5gnet),
                            getString(R.string.gbcak), getString(R.string.gcontinue), new SetApWifiDialogListener(this, 2));
                    break;
                }

                // In dual mode, ask to turn Bluetooth on
                if (connectMode > 1) {
                    // A device with no Bluetooth adapter passes this check. An adapter that is off
                    // triggers the system enable request with code 300, and goNextStep is not
                    // called from here.
                    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (btAdapter != null && !btAdapter.isEnabled()) {
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 300);
                        break;
                    }
                }

                goNextStep();
                break;
            }
            case R.id.tv_openwifi: {
                // Open system Wi-Fi settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PrefsUtil.isLocationEnabled(globalApp)) {
                    showGpsDialog();
                    break;
                }

                // Unlike OK, this button applies the location and permission gate on every Android
                // version.
                if (!viewModel.hasPermissions()) {
                    showPermissionDialog();
                    break;
                }

                Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiIntent);
                break;
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Drops any pending post of the scan task so it does not run after the activity is
            // gone; failures are ignored.
            handler.removeCallbacks(scanRunnable);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Stops any BLE scan still running when the screen leaves the foreground.
            BleManager.getInstance().cancelScan();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in onResume. Setting permissionRequested blocks a
        // second automatic request, and the permission dialog is shown instead.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PermissionHelper.checkCoarseLocationSetAp(this) != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true;
            showPermissionDialog();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resetting to 0 lets fillSavedPassword fill the field again, for example after the user
        // comes back from system Wi-Fi settings on another network.
        autoFillState = 0;

        // Requests only when location is on, some permission is missing, and no earlier request
        // came back denied.
        if (PrefsUtil.isLocationEnabled(globalApp) && !viewModel.hasPermissions() && !permissionRequested) {
            String[] permissionsToRequest = viewModel.permissions;
            ArrayList permissionList = new ArrayList();
            // Check which permissions are still needed
            for (String perm : permissionsToRequest) {
                // A permission is added if it is not granted, or if the system reports that a
                // rationale should be shown.
                if (ActivityCompat.checkSelfPermission(SetAPWIFIActivity.this, perm) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.shouldShowRequestPermissionRationale(SetAPWIFIActivity.this, perm)) {
                    permissionList.add(perm);
                }
            }
            // No request is made when the list is empty.
            if (permissionList.size() > 0) {
                ActivityCompat.requestPermissions(SetAPWIFIActivity.this, (String[]) permissionList.toArray(new String[permissionList.size()]), 100);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Adjust visibility of show-password checkbox based on input
        if (!TextUtils.isEmpty(getViewText(binding.passwordEdit))) {
            binding.showPasswordCheck.setVisibility(View.VISIBLE);
        } else {
            binding.showPasswordCheck.setVisibility(View.GONE);
        }
    }

    public final void goNextStep() {
        // Store the password and the Wi-Fi name in MyApplication
        application.deviceId = getViewText(binding.passwordEdit);
        application.macAddress = PrefsUtil.getWifiName(this);

        // Get current BSSID of the connected Wi-Fi
        String bssid = null;
        Context ctx = this.wifiScanner.c;
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConnected = activeInfo != null && activeInfo.isConnected();

            // The BSSID is read only when the Wi-Fi network info reports a connection; otherwise
            // it stays null.
            if (isWifiConnected) {
                bssid = wifiInfo.getBSSID();
            }
        }

        // Remove quotes from BSSID and store in global app
        String cleanBssid = bssid == null ? "" : bssid.replace("\"", "");
        MyApplication app = application;
        app.token = cleanBssid;

        String macAddress = app.macAddress;
        macAddress.replaceAll(" ", "");
        macAddress.replaceAll("\\\\s", "");

        // Prompt if password is empty
        if (TextUtils.isEmpty(getViewText(binding.passwordEdit))) {
            showConfirmDialog("",
                    getString(R.string.wifi_pwd_num),
                    getString(R.string.gbcak),
                    getString(R.string.gcontinue),
                    new SetApWifiDialogListener(this, 3));
        } else {
            // Navigate based on connection mode
            if (connectMode > 1) {
                ActivityNavigator.create(SetAPWIFIActivity.this, BleListActivity.class).start();
            } else {
                ActivityNavigator.create(SetAPWIFIActivity.this, SetAPWIFI1Activity.class).start();
            }
            finish();
        }
    }

    public final void showGpsDialog() {
        // The location prompt uses listener index 4.
        showConfirmDialog(getResources().getString(R.string.open_gps_title),
                getResources().getString(R.string.open_gps_msg),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.gotogps),
                new SetApWifiDialogListener(this, 4));
    }

    public final void showPermissionDialog() {
        // The permission prompt shares the location prompt's positive label but uses listener
        // index 5.
        showConfirmDialog(getResources().getString(R.string.open_permission_title),
                getResources().getString(R.string.open_permission_msg),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.gotogps),
                new SetApWifiDialogListener(this, 5));
    }

}
