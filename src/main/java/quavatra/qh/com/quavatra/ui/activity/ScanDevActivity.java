/*
 * Drives a device-discovery screen that checks GPS, runtime permissions, Bluetooth and WiFi before
 * scanning, spins an icon while scanning, and shows the devices held in mScanedDevs in a
 * one-column grid. onResume empties the device collections and calls startScan. startScan returns
 * early with a status line and dialog when GPS is off, a permission is missing or both radios are
 * off, and otherwise ends in beginScan. beginScan registers a WiFi scan-results receiver once,
 * posts a delayed task on mHandler and installs a callback on the BleCommands singleton. onDestroy
 * removes the task and receiver, finish clears the callback, and onPause cancels any BleManager
 * scan.
 */
package quavatra.qh.com.quavatra.ui.activity;

import app.api2.ApiClient;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.j0_2;
import androidx.appcompat.widget.PermissionChecks;
import androidx.fragment.app.s;
import androidx.recyclerview.widget.GridLayoutManager;

import app.message.handler.MessageDispatcher;

import com.clj.fastble.BleManager;

import ble.command.BleCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.callbacks.TaskRunner;
import app.callbacks.PermissionHelper;
import app.callbacks.ScanDevCallbacks;
import app.callbacks.ScanDevClickListener;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseActivity;
import quavatra.qh.com.quavatra.base.NormalViewModel;
import quavatra.qh.com.quavatra.databinding.ActivityScanDevBinding;
import quavatra.ui.adapter.ScanAllAdapter;
import quavatra.qh.com.techlifepro.R;

public class ScanDevActivity extends BaseActivity<NormalViewModel, ActivityScanDevBinding> {
    /**
     * Values stored in currentWifiState to record which blocker the status line last reported;
     * STATE_IDLE is only the starting value.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_BLUETOOTH_DISABLED = 1; // 蓝牙关闭
    private static final int STATE_WIFI_DISABLED = 2;      // WiFi关闭
    private static final int STATE_GPS_DISABLED = 3;       // GPS关闭
    private static final int STATE_PERMISSION_DENIED = 4;  // 权限被拒绝
    private static final int STATE_WIFI_CHECK_DISABLED = 5; // 蓝牙与WiFi均关闭

    /** 旋转动画 */
    public ObjectAnimator rotateAnimLayout;
    /**
     * Given in milliseconds and reapplied after every start, so the icon resumes at the same
     * angle; with the 3000 ms cycle, a saved 1500 ms resumes at 180 degrees.
     */
    public long savedAnimPlayTime; // 保存动画播放进度

    /**
     * Requested together on Android 12 and later; startScan goes on only once both are granted.
     */
    public final String[] bluetoothPermissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,     // 蓝牙扫描
            Manifest.permission.BLUETOOTH_CONNECT,  // 蓝牙连接
    };

    /**
     * Both maps and mScanedDevs are cleared on every onResume; mScanedDevs is the very list the
     * adapter displays, so clearing it empties the screen once the adapter is notified.
     */
    public final HashMap mScanDevsByName = new HashMap<>();
    public final HashMap mScanDevsByAddress = new HashMap<>();
    public final ArrayList mScanedDevs = new ArrayList<>();
    public ScanAllAdapter scanAllAdapter;

    public final Pattern pattern = Pattern.compile("AP-QuavaTra");
    /**
     * Messages go to a MessageDispatcher built with this activity; initViews publishes this
     * handler through the static MyApplication.mainHandler.
     */
    public final Handler handler = new Handler(new MessageDispatcher(11, this));

    public WifiManager wifiManager;
    public int currentWifiState = STATE_IDLE;

    /**
     * Set on a refused permission request and cleared on a granted one; while it is true startScan
     * makes no new requests, so coming back to the screen after a refusal does not ask again.
     */
    public boolean isPermissionDenied = false;
    public final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, // 粗略位置
            Manifest.permission.ACCESS_FINE_LOCATION    // 精准位置
    };

    /** WiFi扫描广播接收器是否已注册 */
    public boolean isRegistered = false;
    /** WiFi扫描广播接收器（监听WiFi扫描结果） */
    public final j0_2 wifiReceiver = new j0_2(3, this);

    /**
     * Created on the main thread with the no-argument constructor, so tmpTimeOutThread runs there;
     * beginScan reposts it and onDestroy removes it.
     */
    public final Handler mHandler = new Handler();
    public final TaskRunner tmpTimeOutThread = new TaskRunner(5, this);

    @Override
    public final void finish() {
        super.finish();
        // Drops the callback beginScan installed, so the BleCommands singleton no longer refers to
        // this activity once it closes.
        BleCommands.getInstance().setCallback(null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_scan_dev;
    }

    @Override
    public final void initViews() {
        MyApplication.mainHandler = handler;

        setupTitleBar(3,getString(R.string.add_wifi_device));
        String string = getString(R.string.help);
        rightTextView.setText(string);
        rightTextView.setOnClickListener(new ScanDevClickListener(this,0));

        scanAllAdapter = new ScanAllAdapter();
        // The adapter shares mScanedDevs rather than a copy, so any change to that list shows
        // after notifyDataSetChanged.
        scanAllAdapter.items = mScanedDevs;
        binding.scanRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        binding.scanRecyclerView.setAdapter(scanAllAdapter);

        scanAllAdapter.setOnItemClickListener(new ScanDevCallbacks(this,6));
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);

        binding.viewScaTip.setOnClickListener(new ScanDevClickListener(this,1));

        binding.linLayout1.setOnClickListener(new ScanDevClickListener(this,2));
        binding.linLayout2.setOnClickListener(new ScanDevClickListener(this,3));
        binding.linLayout3.setOnClickListener(new ScanDevClickListener(this,4));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        // The tutorial URL is ApiClient.baseUrl followed by the videorul string resource.
        if (itemId == R.id.img_help) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", getString(R.string.video_tutorial));
            intent.putExtra("URL", ApiClient.baseUrl + getString(R.string.videorul));
            startActivity(intent);

        } else if (itemId == R.id.re_new_folder) {
            /* 切换更多选项布局的显示状态 */
            if(binding.moreLayout.getVisibility() == View.GONE){
                binding.moreLayout.setVisibility(View.VISIBLE);
                binding.moreLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_in));
                binding.reLayout.setVisibility(View.GONE);
                binding.reLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_out));
                binding.addMoreText.setVisibility(View.VISIBLE);
            }else{
                binding.moreLayout.setVisibility(View.GONE);
                binding.moreLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_out));
                binding.reLayout.setVisibility(View.VISIBLE);
                binding.reLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_in));
                // On collapse the add-more label becomes INVISIBLE rather than GONE, so it keeps
                // its space in the layout.
                binding.addMoreText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 销毁时取消动画
        savedAnimPlayTime = rotateAnimLayout.getCurrentPlayTime();
        rotateAnimLayout.cancel();

        if (mHandler != null && tmpTimeOutThread != null) {
            // Removes the pending scan task so it cannot run after the activity is destroyed.
            mHandler.removeCallbacks(tmpTimeOutThread);
        }
        try {
            // Guarded because unregisterReceiver throws IllegalArgumentException when the receiver
            // was never registered, which happens when startScan returned before beginScan.
            unregisterReceiver(wifiReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Stops any BLE scan while the screen is hidden; onResume starts a fresh one through
            // startScan, and errors from the scanner are ignored.
            BleManager.getInstance().cancelScan();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code follows one pattern: a grant reruns startScan and clears
        // isPermissionDenied, and a refusal sets it. An empty grantResults counts as a refusal,
        // and only the first result is read, so for a two-permission request the first permission
        // decides.
        if (requestCode == 1011) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
                isPermissionDenied = false;
            } else {
                // A refusal here switches the status line to cannot-scan with a coloured
                // go-to-open hint and raises a confirm dialog with callback variant 2.
                currentWifiState = STATE_PERMISSION_DENIED;
                binding.viewScaTitle.setText(getString(R.string.cannot_scan));
                showStatusText(binding.viewScaTip, getString(R.string.ble_permissions), getString(R.string.goto_open));
                isPermissionDenied = true;
                showConfirmDialog("", getString(R.string.ble_permissions), getString(R.string.cancel), getString(R.string.ok), new ScanDevCallbacks(this,2));
            }

        } else if (requestCode == 1009) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
                isPermissionDenied = false;
            } else {
                // Same refusal handling as the branch above, but with the scanning_tips1 message
                // and callback variant 3.
                currentWifiState = STATE_PERMISSION_DENIED;
                binding.viewScaTitle.setText(getString(R.string.cannot_scan));
                showStatusText(binding.viewScaTip, getString(R.string.scanning_tips1), getString(R.string.goto_open));
                isPermissionDenied = true;
                showConfirmDialog("", getString(R.string.scanning_tips1), getString(R.string.cancel), getString(R.string.ok), new ScanDevCallbacks(this,3));
            }

        } else if (requestCode == 1013) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
                isPermissionDenied = false;
            } else {
                // A refusal here only sets the flag; the status line and dialog are left
                // unchanged.
                isPermissionDenied = true;
            }

        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }
    @Override
    public final void onResume() {
        super.onResume();
        /* 开始扫描前刷新数据 */
        if (mScanDevsByAddress != null) {
            mScanDevsByAddress.clear();
        }
        if (mScanDevsByName != null) {
            mScanDevsByName.clear();
        }
        if (mScanedDevs != null) {
            mScanedDevs.clear();
        }
        scanAllAdapter.notifyDataSetChanged();
        startScan();
    }

    public final void startScan() {
        ImageView imageView = binding.scanImg;
        // The animator is built on the first call only and reused, so later calls just restart it.
        if (rotateAnimLayout == null) {
            rotateAnimLayout = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
            rotateAnimLayout.setDuration(3000);
            // 匀速旋转
            rotateAnimLayout.setInterpolator(new LinearInterpolator());
            // 循环动画
            rotateAnimLayout.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // start rewinds the animator to the beginning, so the saved play time has to be applied
        // after it, not before.
        rotateAnimLayout.start();
        rotateAnimLayout.setCurrentPlayTime(savedAnimPlayTime);

        binding.viewScaTip.setVisibility(View.VISIBLE);
        LocationManager locMan = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is checked before permissions and radios, and a missing LocationManager counts as
        // GPS off. In that case the method returns without scanning, with the animation paused and
        // its position saved.
        if (locMan == null || !locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            binding.viewScaTitle.setText(getString(R.string.cannot_scan));
            showStatusText(binding.viewScaTip, getString(R.string.sure_open), getString(R.string.open_gps_service));
            currentWifiState = STATE_GPS_DISABLED;
            // 暂停动画，保存当前进度用于恢复
            savedAnimPlayTime = rotateAnimLayout.getCurrentPlayTime();
            rotateAnimLayout.cancel();
            showConfirmDialog("", getString(R.string.scanning_tips), getString(R.string.cancel), getString(R.string.goto_open), new ScanDevCallbacks(this,5));
            return;
        }

        // getDefaultAdapter returns null on hardware without Bluetooth, and then every Bluetooth
        // check below is skipped.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        final WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // 判断 Android 版本是否大于等于 6.0 在 Android6.0开启蓝牙搜索并作权限判断
        boolean permissionGranted = false;
        // From Android 6.0 location is a runtime permission; below it only the radio checks decide
        // the status line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean coarseLocationGranted = PermissionChecks.e(this) == PackageManager.PERMISSION_GRANTED;
            boolean fineLocationGranted = PermissionChecks.u(this) == PackageManager.PERMISSION_GRANTED;
            // Either missing location permission requests both, once. Before Android 12 there is
            // no return here, so the scan continues while the request is pending; from Android 12
            // on the Bluetooth request waits for its answer, as a second request made while one is
            // pending is answered at once as denied.
            if ((!coarseLocationGranted || !fineLocationGranted) && !isPermissionDenied) {
                PermissionChecks.o(this, locationPermissions);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return;
                }
            }

            // Android 12+ 蓝牙权限检查
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                boolean bluetoothScanGranted = PermissionHelper.checkBluetoothScan(this) == PackageManager.PERMISSION_GRANTED;
                boolean bluetoothConnectGranted = PermissionHelper.checkBluetoothConnect(this) == PackageManager.PERMISSION_GRANTED;

                // Scan permission is checked before connect. If either is missing both are
                // requested, and the method returns even when isPermissionDenied blocks the
                // request, so scanning stays stopped until the permission is granted, for example
                // from the app settings page.
                if (!bluetoothScanGranted) {
                    if (!isPermissionDenied) {
                        PermissionHelper.requestScanPermissions(this, bluetoothPermissions);
                    }
                    return;
                }

                if (!bluetoothConnectGranted) {
                    if (!isPermissionDenied) {
                        PermissionHelper.requestScanPermissions(this, bluetoothPermissions);
                    }
                    return;
                }
                // Only set on Android 12 and later with both Bluetooth permissions held; on
                // Android 6.0 to 11 it stays false, and the later permission branch also tests for
                // Android 12, so those versions skip it.
                permissionGranted = true;
            }
        } else {
            // Below Android 6.0 no runtime permission applies, so the tip is hidden and scanning
            // starts here; the radio checks below still run.
            binding.viewScaTitle.setText(getString(R.string.scaning_dev));
            binding.viewScaTip.setVisibility(View.GONE);
            beginScan();
        }

        /* 蓝牙与WiFi均未开启 */
        if (ba != null && !ba.isEnabled() && wifiMan != null && !wifiMan.isWifiEnabled()) {
            binding.viewScaTitle.setText(getString(R.string.cannot_scan));
            showStatusText(binding.viewScaTip, getString(R.string.sure_open), getString(R.string.open_wifi_bel));
            currentWifiState = STATE_WIFI_CHECK_DISABLED;
            // 暂停动画，保存当前进度用于恢复
            savedAnimPlayTime = rotateAnimLayout.getCurrentPlayTime();
            rotateAnimLayout.cancel();
            showConfirmDialog("",getString(R.string.scanning_tips2), getString(R.string.cancel), getString(R.string.goto_open),new ScanDevCallbacks(this,1));
            return;

            /* 判断蓝牙是否开启 */
        } else if (ba != null && !ba.isEnabled()) {
            binding.viewScaTitle.setText(getString(R.string.scaning_dev));
            showStatusText(binding.viewScaTip, getString(R.string.no_internet), getString(R.string.ble));
            currentWifiState = STATE_BLUETOOTH_DISABLED;
            showBleDisabledDialog();

            /* 判断WiFi是否开启 */
        } else if (wifiMan != null && !wifiMan.isWifiEnabled()) {
            binding.viewScaTitle.setText(getString(R.string.scaning_dev));
            showStatusText(binding.viewScaTip, getString(R.string.no_internet), getString(R.string.wifi_tag));
            currentWifiState = STATE_WIFI_DISABLED;
            showWifiDisabledDialog();

            /* 蓝牙权限未授予 */
        } else if (!permissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.viewScaTitle.setText(getString(R.string.scaning_dev));
            showStatusText(binding.viewScaTip, getString(R.string.ble_permissions), getString(R.string.goto_open));
        } else {
            binding.viewScaTitle.setText(getString(R.string.scaning_dev));
            binding.viewScaTip.setVisibility(View.GONE);
        }

        // Reached in every case that did not return above, including when only Bluetooth or only
        // WiFi is off.
        beginScan();
    }

    public final void showBleDisabledDialog() {
        // The message joins the no_internet and ble strings with a space, and ScanDevCallbacks
        // variant 7 is passed as the dialog callback.
        String tip = getString(R.string.no_internet) + " " + getString(R.string.ble);
        showConfirmDialog("", tip, getString(R.string.cancel), getString(R.string.goto_open), new ScanDevCallbacks(this,7));
    }

    public final void showWifiDisabledDialog(){
        /* WiFi未开启提示 */
        String fullTxt = getString(R.string.no_internet) + " " + getString(R.string.wifi_tag);
        showConfirmDialog("", fullTxt, getString(R.string.cancel), getString(R.string.goto_open),new ScanDevCallbacks(this,0));
    }

    public final void showStatusText(TextView tipText, String tips, String clickPart){
        String secondPart = s.v(" ", clickPart);
        String fullText = s.k(tips, secondPart);

        SpannableStringBuilder spanInfo = new SpannableStringBuilder(fullText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
        // The span covers the last secondPart.length() characters of fullText; for example, a
        // 24-character fullText with a 6-character secondPart is coloured from index 18 to 24.
        spanInfo.setSpan(colorSpan, fullText.length() - secondPart.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(spanInfo);
    }

    /**
     * Opens this app's system details page, where refused permissions can be granted; any failure
     * to start it is ignored.
     */
    public final void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public final void beginScan() {
        rotateAnimLayout.start();
        // Keeps the rotation continuous from the saved position whenever scanning begins.
        rotateAnimLayout.setCurrentPlayTime(savedAnimPlayTime);

        // 获取WifiManager实例，用于操作WiFi和触发扫描
        if (wifiManager == null) {
            // Looked up once and cached for later scans.
            wifiManager = (WifiManager) globalApp.getSystemService(Context.WIFI_SERVICE);
        }
        // 注册BroadcastReceiver监听WiFi扫描结果
        if (!isRegistered) {
            // The flag prevents a second registration on repeated scans; it is not reset here, so
            // the receiver stays registered until onDestroy unregisters it.
            isRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiReceiver, intentFilter);
        }

        if (mHandler != null && tmpTimeOutThread != null) {
            mHandler.removeCallbacks(tmpTimeOutThread);
        }
        // Removing any pending run before reposting leaves at most one scheduled tmpTimeOutThread,
        // due 100 ms after the latest call.
        mHandler.postDelayed(tmpTimeOutThread, 100L);

        // Replaced on every scan start and set back to null in finish.
        BleCommands.getInstance().setCallback(new ScanDevCallbacks(this,4));
    }

}
