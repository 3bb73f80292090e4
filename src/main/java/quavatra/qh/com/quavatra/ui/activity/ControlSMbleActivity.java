/*
 * Hosts the control screen for Bluetooth LE lights of device type 3. It puts five control
 * fragments in a tabbed pager and lists saved devices in a side drawer. initViews configures
 * BleManager timeouts, schedules a permission check, builds the fragments and adapters, then calls
 * refreshDeviceList. That method resets the view model's connection state, starts a scan thread,
 * and rebuilds one device group from the JSON map kept in preferences, filtered by connection way
 * and device type. One handler is shared through MyApplication.activityHandler and
 * viewModel.statusHandler and is released in onDestroy, which also disconnects every device and
 * clears the view model's collections.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.callbacks.ControlPageChangeListener;
import app.callbacks.DispatchListener;
import app.callbacks.TabSelectionListener;

import com.clj.fastble.BleManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.ClassicsHeader;

import ble.command.BleCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import app.message.handler.MessageDispatcher;

import util.PrefsUtil;

import app.ble.callback.SmBleScanRunnable;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.databinding.ActivityControlBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.ui.adapter.SectionsPagerAdapter;
import quavatra.com.quavatra.ui.fragment.smble.AdjustSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.MicSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.ModSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.MusicSMbleFragment;
import quavatra.com.quavatra.ui.fragment.smble.TimingSMbleFragment;
import quavatra.qh.com.techlifepro.R;

public class ControlSMbleActivity extends BasesActivity<ControlSMbleViewModel, ActivityControlBinding> {



    /**
     * Read from the "way" intent extra, defaulting to 0, and compared with each saved device's
     * way, so only devices of the same way are listed.
     */
    public int way = 0;//连接方式wifi ble
    /**
     * Fixed device type: it becomes viewModel.colorMode, filters saved devices on devtype, and is
     * sent to DragListActivity as "modetype".
     */
    public final int modeType = 3;
    public static final int DEFAULT_TAB = 0;
    public DeviceExpandableAdapter groupAdapter;
    public boolean showMqttToast = true;
    public boolean whiteMode;
    public SectionsPagerAdapter pagerAdapter;
    public final String[] permissions = MyApplication.permissions;
    /**
     * Tab positions follow insertion order in initViews: 0 adjust, 1 music, 2 mode, 3 mic, 4
     * timing; switchMode relies on these positions.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean isScanning = false;
    /**
     * Messages are routed through MessageDispatcher with selector 7; the same instance is handed
     * to MyApplication and the view model and released on destroy.
     */
    public final Handler uiHandler = new Handler(new MessageDispatcher(7, this));

    @Override
    public final int getLayoutId() {
        return R.layout.activity_control;
    }

    @Override
    public final void finish() {
        viewModel.fullBrightness = true;
        super.finish();
    }

    @Override
    public final void initViews() {
        // Publishing the handler globally lets code outside this activity post to it until
        // onDestroy releases it.
        MyApplication.activityHandler = uiHandler;
        way = getIntent().getIntExtra("way", 0);
        setupTitleBar(2, getString(R.string.control));
        viewModel.statusHandler = uiHandler;
        viewModel.colorMode = modeType;
        viewModel.deviceType = way;

        // A reconnect count of 0 with interval 0 means no automatic retries; connects time out
        // after 10 s and single operations after 5 s.
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(0, 0)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
        // Deferred 500 ms on the current looper so the check runs after the rest of initViews has
        // built the screen.
        new Handler(Looper.myLooper()).postDelayed(this::checkPermissions, 500);

        ImageView imgMenu = findViewById(R.id.img_menu);
        imgMenu.setImageResource(R.mipmap.lists_icon);
        binding.imageBottom.setVisibility(View.GONE);

        Fragment fragment;

        // Only the adjust fragment gets a section_number (0); the other four get empty bundles.
        fragment = new AdjustSMbleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", 0);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new MusicSMbleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);

        fragment = new ModSMbleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);

        fragment = new MicSMbleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);

        fragment = new TimingSMbleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);

        // scrollToTab posts its work, so the selection runs after setupWithViewPager below has
        // created the tabs.
        scrollToTab(DEFAULT_TAB);

        // The null guard stops a repeated initViews from attaching a second adapter and page
        // listener.
        if (pagerAdapter == null) {
            pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ControlPageChangeListener(3, this));
        }
        setTitle(binding.thirdLayout);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Integer arithmetic gives three quarters of the screen width; for example 1080 / 4 * 3 =
        // 810.
        setLayoutWidth(binding.fourthLayout, MainActivity.screenWidth / 4 * 3);

        binding.drawerLayout.openDrawer(GravityCompat.END);

        // The adapter starts with empty collections; refreshDeviceList swaps in the view model's
        // lists only when at least one device matches.
        groupAdapter = new DeviceExpandableAdapter(2);
        groupAdapter.groups = new ArrayList<>();
        groupAdapter.childrenByGroupId = new HashMap<>();
        groupAdapter.app = globalApp;
        groupAdapter.viewModel = viewModel;
        groupAdapter.activity = this;
        binding.deviceListView.setAdapter(groupAdapter);

        viewModel.adapter = groupAdapter;

        refreshDeviceList();

        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener());
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        findViewById(R.id.re_right).setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.END));
        binding.refreshLayout.setOnRefreshListener(new DispatchListener(17, this));
    }

    public final void refreshDeviceList() {
        // Pending and connecting state is wiped and the connected map replaced, so no entries from
        // an earlier refresh remain.
        if (viewModel.pendingDevices != null)
            viewModel.pendingDevices.clear();
        viewModel.connecting.clear();
        viewModel.connectedDevices = null;
        viewModel.connectedDevices = new Hashtable<>();

        // The scan runs on its own thread, concurrently with the list rebuild below.
        new Thread(new SmBleScanRunnable(viewModel,0)).start();

        // The signed-in user's id, or the fixed string when nobody is signed in, selects which
        // stored device data is read.
        String userId = MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : "bleDataList";
        String bLEDataStr = PrefsUtil.get("", userId);
        Gson gson = new Gson();
        // String.valueOf turns a null stored value into "null", which Gson parses to null, so
        // devMap_ is null when nothing was saved.
        @SuppressWarnings("all")
        Hashtable<String, DevBean> devMap_ = gson.fromJson(String.valueOf(bLEDataStr), MyApplication.devMapType);

        if (viewModel.pendingDevices == null) {
            viewModel.pendingDevices = new ArrayList<>();
        }
        if (viewModel.childGroups == null) {
            viewModel.childGroups = new HashMap<>();
        }

        // The lists are cleared even when just created, so a repeat refresh starts from one group
        // and no children.
        viewModel.pendingDevices.clear();
        viewModel.childGroups.clear();
        viewModel.macWhitelist.clear();

        // Every matching device goes under this single group with id 0.
        MyGroup group = new MyGroup();
        group.groupid = 0;
        group.gruopname = getResources().getString(R.string.my_device);
        viewModel.pendingDevices.add(group);

        ArrayList<MyChild> children = new ArrayList<>();
        if (devMap_ != null) {
            for (String string : devMap_.keySet()) {
                DevBean device = devMap_.get(string);
                // Both way and type must match; for example, a saved device with way 0 and devtype
                // 3 is listed only when the activity was opened with way 0.
                if (this.way == device.way && device.devtype == this.modeType) {
                    MyChild mychild = new MyChild();
                    mychild.groupId = 0;
                    mychild.name = device.devname;
                    mychild.mac = device.mac;
                    mychild.way = device.way;
                    mychild.isShowPwd = device.isShowPwd;
                    // The connected flag reflects FastBle's state at the moment of the rebuild and
                    // is not updated here afterwards.
                    if (BleManager.getInstance().isConnected(device.mac)) {
                        mychild.isBleCon = true;
                    }
                    children.add(mychild);
                }
            }
        } else {
            groupAdapter.notifyDataSetChanged();
        }

        // With at least one child, the adapter takes the view model's lists, every group is
        // expanded, and the view model is told to refresh; otherwise the adapter keeps its current
        // lists.
        if (children.size() > 0) {
            viewModel.childGroups.put(0, children);
            if (viewModel.pendingDevices != null) {
                groupAdapter.groups = viewModel.pendingDevices;
            }
            if (viewModel.childGroups != null) {
                groupAdapter.childrenByGroupId = viewModel.childGroups;
            }
            groupAdapter.notifyDataSetChanged();
            for (int i = 0; i < viewModel.pendingDevices.size(); i++) {
                binding.deviceListView.expandGroup(i);
            }
            viewModel.refreshDeviceList();
        } else {
            groupAdapter.notifyDataSetChanged();
        }
        // Reached on every path, so the pull-to-refresh header always stops spinning.
        binding.refreshLayout.finishRefresh();
    }


    /**
     * A permission is kept if it is not granted or a rationale should be shown; the result keeps
     * input order, and an empty list means nothing needs requesting.
     */
    public final ArrayList<String> filterUngrantedPermissions(String[] pp) {
        ArrayList<String> ungrantedPermissions = new ArrayList<>();
        for (String p : pp) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                ungrantedPermissions.add(p);
            }
        }
        return ungrantedPermissions;
    }

    // Mode 1 hides tabs 1 to 3 (lights without colour); any other mode shows every tab.
    public final void switchMode(int mode) {
        // TabLayout's first child is the strip holding one view per tab, so hiding a child hides
        // that tab.
        LinearLayout tabStrip = (LinearLayout) binding.tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setVisibility(mode == 1 && i >= 1 && i <= 3 ? View.GONE : View.VISIBLE);
        }
    }

    public final void scrollToTab(final int tabpos) {
        // Posting delays the lookup until the tab layout has processed pending work, so a tab that
        // does not exist yet is not skipped.
        binding.tabLayout.post(() -> {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(tabpos);
            if (tab != null) {
                tab.select();
            }
        });
    }

    public final boolean checkPermissions() {
        ArrayList<String> ungrantedPermissions = filterUngrantedPermissions(permissions);
        if (ungrantedPermissions.size() > 0) { // 请求权限
            // Request code 0; returns false while the request is pending, and the results arrive
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]), 0);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the device drawer open or closed.
            case R.id.img_list_close:
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    binding.drawerLayout.closeDrawers();
                } else {
                    binding.drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.img_list_group:
                // The drag list receives the same way and type so it works on the same device set.
                Intent intent = new Intent(this, DragListActivity.class);
                intent.putExtra("way", way);
                intent.putExtra("modetype", modeType);
                startActivity(intent);
                break;
            case R.id.re_refresh:
                // autoRefresh shows the header and fires the refresh listener set in initData.
                binding.refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown releases the shared handler, drops the command listener, disconnects every BLE
        // device, then empties the view model collections, with null checks where a list may never
        // have been created.
        MyApplication.releaseActivityHandler(uiHandler);

        BleCommands.getInstance().setListener(null);
        BleManager.getInstance().disconnectAllDevice();
        if (viewModel.connecting != null)
            viewModel.connecting.clear();
        if (viewModel.rgbColors != null)
            viewModel.rgbColors.clear();
        if (viewModel.wifiColors != null)
            viewModel.wifiColors.clear();
        if (viewModel.bytesCache != null)
            viewModel.bytesCache.clear();
        if (viewModel.pendingDevices != null)
            viewModel.pendingDevices.clear();
        if (viewModel.childGroups != null)
            viewModel.childGroups.clear();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each fragment receives the permission results, so whichever fragment is waiting on them
        // can react.
        if(fragments!=null){
            for(Fragment frag:fragments){
                frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    //扫描设备
    @Override
    public final void onRestart() {
        // Returning to this activity, for example from DragListActivity, rebuilds the device list
        // and starts a new scan.
        super.onRestart();
        refreshDeviceList();
    }
}
