/*
 * Runs the main tabbed screen. Setup logs in again with stored credentials, fills the fragment
 * list and shows the first tab. It also registers one receiver for Bluetooth and network
 * broadcasts and sets a BLE scan rule. initData hands this activity to the binding as click
 * listener, so tab clicks reach onClick and then selectTab, which shows the fragment whose index
 * is the tab view's tag and hides the rest. onResume compares the installed version code with a
 * value on the application and may show an upgrade dialog once enough days have passed since the
 * previous check.
 */
package quavatra.qh.com.quavatra.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ReceiverRegistration;
import androidx.appcompat.app.j0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;

import app.net.BaseRequest;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.api.RequestParams;

import util.PrefsUtil;

import app.callbacks.FolderObserver;
import listener.MainClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityMainBinding;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.LoginViewModel;
import quavatra.qh.com.quavatra.ui.fragment.HomeFragment;
import quavatra.qh.com.quavatra.ui.fragment.MineFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.ConfirmDialog;
import quavatra.qh.com.techlifepro.R;

public class MainActivity extends BasesActivity<LoginViewModel, ActivityMainBinding> {
    public FragmentManager fragmentManager;

    public int selectedTab;
    public int currentTab = 0;

    public RelativeLayout[] tabLayouts;
    public static int screenWidth;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * These fragments are created with the activity. Index 0 must stay the HomeFragment because
     * onRequestPermissionsResult casts it, and each tab view's tag string is parsed as an index
     * into this order.
     */
    public final Fragment[] defaultFragments = new Fragment[]{new HomeFragment(), new MineFragment()};
    public j0_2 connectivityReceiver = null;
    public boolean upgradeChecked=false;

    public MainActivity() {
        // A single receiver instance is registered with two filters in initViews, and the one
        // unregisterReceiver call in onDestroy removes both registrations.
        connectivityReceiver = new j0_2(2, this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initViews() {
        application.enabled = true;
        PrefsUtil.put(true, "ity");
        login();
        fragmentManager = getSupportFragmentManager();
        tabLayouts = new RelativeLayout[]{
                binding.firstTab, binding.secondTab, binding.thirdTab
        };
        // Copies the fixed fragments into the list that selectTab indexes by tag, so this must run
        // before selectTab below.
        for (int i = 0; i < defaultFragments.length; i++) {
            fragments.add(defaultFragments[i]);
        }
        // Opens the first tab at startup. currentTab starts at 0, so deselecting it first is
        // harmless.
        selectTab(tabLayouts[0].getId());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        int sdkInt = Build.VERSION.SDK_INT;
        // Above API level 33 registration goes through ReceiverRegistration instead of the plain call.
        if (sdkInt > 33) {
            ReceiverRegistration.q(this, connectivityReceiver, intentFilter);
        } else {
            registerReceiver(connectivityReceiver, intentFilter);
        }
        // The same receiver is registered again with this network filter, so its onReceive gets
        // both Bluetooth and network broadcasts.
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        wifiFilter.addAction("android.net.ethernet.STATE_CHANGE");
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (sdkInt > 33) {
            ReceiverRegistration.u(this, connectivityReceiver, wifiFilter);
        } else {
            registerReceiver(connectivityReceiver, wifiFilter);
        }
        BleScanRuleConfig build = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(-1)
                .build();
        BleManager.getInstance().initScanRule(build);
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
    }


    /**
     * Sends the stored login each time it is called, from initViews and from onRestart. Missing
     * preferences default to empty strings.
     */
    public final void login() {
        String name = PrefsUtil.get("", "login_name");
        String pwd = PrefsUtil.get("", "login_pwd");
        String email = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        String language = Pattern.matches(email, name) ? "en" : "zh";
        HashMap params = RequestParams.buildAccountParams(name, pwd, 3, "", language);
        ParamsBuilder paramsBuilder = ParamsBuilder.build().isShowDialog(false);
        BaseRequest baseRequest = viewModel.baseRequest;
        MutableLiveData data = s.d(baseRequest);
        baseRequest.request(RequestManager.getService().login(params), data, paramsBuilder);
        // The result is observed with this activity as lifecycle owner, so delivery stops once the
        // activity is destroyed.
        data.observe(this, new FolderObserver(this, 0));
    }

    /**
     * i is a tab view ID, and that view's tag string is both the fragment tag and the fragment's
     * index in fragments. For example, tag "1" adds fragments.get(1), the MineFragment, under tag
     * "1" the first time.
     */
    public final void selectTab(int i) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = (String) findViewById(i).getTag();
        // Adding only when no fragment holds the tag prevents a second instance on repeat clicks.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentTransaction.add(R.id.framLayout, fragments.get(Integer.parseInt(tag)), tag);

        }
        try {
            // A fragment added in this same transaction is not yet in getFragments(), so it is not
            // hidden and appears as added. Fragments without a tag are left alone.
            for (int j = 0; j < fragmentManager.getFragments().size(); j++) {
                Fragment fragment = fragmentManager.getFragments().get(j);
                if ((fragment.getTag() != null)) {
                    if (fragment.getTag().equals(tag)) {
                        fragmentTransaction.show(fragment);
                    } else {
                        fragmentTransaction.hide(fragment);
                    }
                }
            }
        } catch (Exception ignored) {

        }
        // commitAllowingStateLoss lets a tab switch go ahead even after state was saved, but that
        // change is then not restored.
        fragmentTransaction.commitAllowingStateLoss();
        // Any ID other than the three tabs leaves selectedTab unchanged, so the highlight stays on
        // the previous tab.
        switch (i) {
            case R.id.relative_tab_1:
                selectedTab = 0;
                break;
            case R.id.relative_tab_2:
                selectedTab = 1;
                break;
            case R.id.relative_tab_3:
                selectedTab = 2;
                break;
        }

        // Deselects the old tab before selecting the new one, so when both are the same index the
        // tab still ends up selected.
        tabLayouts[currentTab].setSelected(false);
        tabLayouts[selectedTab].setSelected(true);
        currentTab = selectedTab;
    }

   @Override
    public void onClick(View v) {
        // Clicks from views other than the three tabs are ignored.
        switch (v.getId()) {
            case R.id.relative_tab_1:
                selectTab(R.id.relative_tab_1);
                break;
            case R.id.relative_tab_2:
                selectTab(R.id.relative_tab_2);
                break;
            case R.id.relative_tab_3:
                selectTab(R.id.relative_tab_3);
                break;
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the activity on each configuration change it receives instead of adjusting the
        // views in place.
        super.recreate();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        // BLE errors are swallowed so that a failing call does not abort onDestroy.
        try {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Instead of finishing, the activity sends the user to the
        // home screen and stays alive, and returning true marks the key as handled.
        if (4 == keyCode) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing "tag" extra reads as 0, so only an explicit 100 shows the dialog.
        if (intent == null) return;
        int tagValue = intent.getIntExtra("tag", 0);
        if (tagValue == 100) {
            String edit = getString(R.string.configsuccessful);
            String ok = getString(R.string.ok);
            try {
                // Dismisses any dialog still showing so that only one is on screen. Errors while
                // showing are swallowed.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
                confirmDialog = new ConfirmDialog(this, "", edit, "", ok, null);
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            } catch (Exception e) {

            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the results to the HomeFragment from defaultFragments, which is the same
        // instance placed in fragments.
        HomeFragment fragment = (HomeFragment) defaultFragments[0];
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Logs in again each time the activity comes back from being stopped.
        login();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int vc;
        try {
            PackageInfo packageInfo = globalApp.getPackageManager().getPackageInfo(globalApp.getPackageName(), 0);
            // If the package lookup fails, the version code falls back to 1.
            vc = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            vc = 1;
        }
        // An upgrade check runs only when application.flags exceeds the installed code. For
        // example, flags 5 with versionCode 3 calls checkUpgrade. Its errors are swallowed.
        if (application.flags > vc) {
            try{
                checkUpgrade();
            }catch (Exception e){

            }
        }
    }

    public final void checkUpgrade() {
        if(upgradeChecked){
            return;
        }
        long hs = (long) PrefsUtil.get(-1L, "upgrade_time_b");
        long cs = System.currentTimeMillis();
        // The current time is saved before the test, so every call restarts the interval, even
        // when no dialog appears.
        PrefsUtil.put(cs, "upgrade_time_b");
        long day = 86400000L;
        // The interval is (8 - mode) days. Mode 1 gives 7 × 86400000 = 604800000 ms, and mode 8
        // gives 0, so any later call passes. A stored -1 means there was no earlier check.
        if ((cs - hs) > (day * (8 - application.mode)) || hs == -1L) {
            String tag = getString(R.string.language);
            String qd = getString(R.string.upgrade_title);
            String nr = getString(R.string.upgrade_msg);
            if (application.jsonData != null) {
                try {
                    // The JSON is keyed by the current language string. If "content" is missing
                    // after "title" was read, the JSON title stays paired with the default
                    // message.
                    JSONObject jsonObject = application.jsonData.getJSONObject(tag);
                    qd = jsonObject.getString("title");
                    nr = jsonObject.getString("content");
                } catch (JSONException e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
            String cancel = "";
            // At mode 9 or above, the cancel text stays empty.
            if (application.mode < 9) {
                cancel = getString(R.string.cancel);
            }
            String edit = getString(R.string.ok);
            Dialog upgradeDialog = new ConfirmDialog(this, qd, nr, cancel, edit, new MainClickListener(this));
            // Back presses and outside taps don't close this dialog.
            upgradeDialog.setCancelable(false);
            upgradeDialog.show();
        }
    }
}
