/*
 * Hosts the light-control screen: a tabbed pager of control fragments, plus an end-side drawer
 * listing the user's bound devices by group, fed over Bluetooth LE and MQTT gateways. initView
 * builds the pages and the device adapter, then either replays lists already held by the
 * application or asks the server through refreshDeviceList. On the cached path bindDevices runs
 * first: it filters the device list, fills the application's device maps and rebuilds one MQTT
 * manager per gateway ip. buildGroups then reads those maps to fill the drawer. The view model
 * holds the shared connection tables, and onDestroy closes connections and empties those tables.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.f_2;
import androidx.appcompat.widget.PermissionChecks;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.emoji2.text.SelectTabTask;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.message.handler.MessageDispatcher;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.scwang.smart.refresh.header.ClassicsHeader;

import ble.command.BleCommands;

import app.mqtt.MqttDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.api.RequestParams;

import util.PrefsUtil;

import org.litepal.LitePal;

import app.callbacks.ControlPageChangeListener;
import app.callbacks.ControlSmHcObserver;
import app.callbacks.ControlSmHcRunnable;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.FmCtData;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityControlHcBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.ui.adapter.SectionsPagerAdapter;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.MicSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.ModSmHcNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.MusicSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public class ControlSmHcActivity extends BasesHcActivity<ControlSmHcViewModel, ActivityControlHcBinding> {
    /**
     * Passed as the second argument of the observer built in refreshDeviceList.
     */
    public static final int DEFAULT_VALUE = 0;
    public boolean showMqttToast = true;
    public boolean hintShown = false;
    public final ArrayList fragments = new ArrayList();
    public DeviceExpandableAdapter deviceAdapter;
    public SectionsPagerAdapter pagerAdapter;
    /**
     * Fixed at 4, so bindDevices always takes its modeType == 4 filtering branch; the value is
     * also handed to the view model and to the group editor.
     */
    public final int modeType = 4;
    /**
     * Read from the launching intent in initView; it picks the mode page and is the way value that
     * bindDevices keeps.
     */
    public int way = 0;
    public final String[] permissions = MyApplication.permissions;
    /**
     * Runs refreshTask once it has been posted in initView; onDestroy removes the task if it is
     * still pending.
     */
    public Handler refreshHandler = new Handler();
    public ControlSmHcRunnable refreshTask = new ControlSmHcRunnable(this, 1);
    /**
     * The same instance is stored on the application and on the view model, and onDestroy passes
     * it to releaseActivityHandler.
     */
    public final Handler bleHandler = new Handler(new MessageDispatcher(8, this));
    public boolean pendingWifiOp = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_control_hc;
    }

    @Override
    public final void finish() {
        // The flag is set before super.finish(), so it is already true once the finish sequence
        // starts.
        viewModel.fullBrightness = true;
        super.finish();
    }

    @Override
    public final void initView() {
        // On API 31 and later the Bluetooth runtime permissions are checked first; on older
        // releases a runnable is posted to run after 2000 ms instead.
        if (Build.VERSION.SDK_INT >= 31) {
            String[] blePermissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
            if (Build.VERSION.SDK_INT >= 23) {
                int bleStatus = PermissionChecks.d(ControlSmHcActivity.this);
                if (bleStatus != PackageManager.PERMISSION_GRANTED) {
                    PermissionChecks.n(ControlSmHcActivity.this, blePermissions);
                } else {
                    // Bluetooth is asked to turn on here only when the check equals granted;
                    // otherwise onRequestPermissionsResult enables it if request code 1011 returns
                    // a first grant.
                    enableBluetooth();
                }
                int mapStatus = PermissionChecks.t(ControlSmHcActivity.this);
                if (mapStatus != PackageManager.PERMISSION_GRANTED) {
                    PermissionChecks.n(ControlSmHcActivity.this, blePermissions);
                }
            }
        } else {
            Looper looper = Looper.myLooper();
            new Handler(looper).postDelayed(new ControlSmHcRunnable(this, 0), 2000L);
        }
        MyApplication.activityHandler = bleHandler;
        // A missing extra gives 0: that selects ModSmHcNewFragment below, and bindDevices then
        // keeps only devices whose way is 0.
        way = getIntent().getIntExtra("way", 0);
        initTitleBar(2, getString(R.string.control));
        String userId = MyApplication.getCurrentUserId();
        // Creates a single FmCtData row for the current user when the query finds none, so later
        // reads of the user's row have one to load.
        if (LitePal.where("userId=?", userId).find(FmCtData.class).size() <= 0) {
            FmCtData data = new FmCtData();
            data.userId = userId;
            data.save();
        }
        viewModel.refreshHandler = bleHandler;
        viewModel.connectMode = modeType;
        viewModel.deviceType = way;
        // No automatic reconnects, a 10000 ms connect timeout and a 5000 ms timeout for each
        // operation, with logging turned on.
        BleManager.getInstance().enableLog(true).setReConnectCount(0, 0).setConnectOverTime(10_000).setOperateTimeout(5_000);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.test_2));
        binding.fourthLayout.setBackgroundColor(getResources().getColor(com.lihang.smartloadview.R.color.text_color));
        ((ImageView) findViewById(R.id.img_menu)).setImageResource(R.mipmap.lists_icon);
        // Page order is fixed: 0 adjust, 1 music, 2 mode, 3 mic, 4 timing. switchMode hides tabs
        // by index, so inserting a page changes which tabs it hides.
        ArrayList pages = fragments;
        Fragment adjust = new AdjustSmHcFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", 0);
        adjust.setArguments(bundle);
        pages.add(adjust);
        Fragment music = new MusicSmHcFragment();
        Bundle musicArgs = new Bundle();
        music.setArguments(musicArgs);
        pages.add(music);
        // A way of 13 or more gets ModSmHcFragment; lower values, including the default 0, get
        // ModSmHcNewFragment.
        if (way >= 13) {
            Fragment modernMode = new ModSmHcFragment();
            Bundle modernArgs = new Bundle();
            modernMode.setArguments(modernArgs);
            pages.add(modernMode);
        } else {
            Fragment colorMode = new ModSmHcNewFragment();
            Bundle colorArgs = new Bundle();
            colorMode.setArguments(colorArgs);
            pages.add(colorMode);
        }
        Fragment mic = new MicSmHcFragment();
        Bundle micArgs = new Bundle();
        mic.setArguments(micArgs);
        pages.add(mic);
        Fragment timing = new TimingSmHcFragment();
        Bundle timingArgs = new Bundle();
        timing.setArguments(timingArgs);
        pages.add(timing);
        // The selection is posted to the tab layout's queue, so it runs after the adapter and tabs
        // below are attached in this same pass.
        scrollToPage(0);
        // Built only while no adapter exists, so calling this again does not attach a second
        // page-change listener to the pager.
        if (pagerAdapter == null) {
            FragmentManager manager = getSupportFragmentManager();
            pagerAdapter = new SectionsPagerAdapter(ControlSmHcActivity.this, manager, pages);
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ControlPageChangeListener(4, ControlSmHcActivity.this));
        }
        setTitle(binding.thirdLayout);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        View secondPanel = binding.fourthLayout;
        // Integer division first: a 1080 px screen gives 1080 / 4 = 270, times 3 = 810 px for the
        // drawer panel.
        int panelWidth = (MainActivity.screenWidth / 4) * 3;
        ViewGroup.LayoutParams params = secondPanel.getLayoutParams();
        // Layout params are reassigned only when width or height differs, which avoids a needless
        // relayout.
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT || params.width != panelWidth) {
            params.width = panelWidth;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            secondPanel.setLayoutParams(params);
        }
        // The refresh task is first run 15000 ms after setup.
        refreshHandler.postDelayed(refreshTask, 15_000L);
        MyApplication myApp = ControlSmHcActivity.this.myApp;
        ControlSmHcViewModel viewModel1 = viewModel;
        // The adapter starts with empty collections; buildGroups later points it at the view
        // model's group list and child map.
        DeviceExpandableAdapter deviceExpandableAdapter = new DeviceExpandableAdapter(4);
        deviceExpandableAdapter.groups = new ArrayList<>();
        deviceExpandableAdapter.childrenByGroupId = new HashMap<>();
        deviceExpandableAdapter.app = myApp;
        deviceExpandableAdapter.viewModel = viewModel1;
        deviceExpandableAdapter.activity = ControlSmHcActivity.this;
        deviceAdapter = deviceExpandableAdapter;
        binding.deviceListView.setAdapter(deviceAdapter);
        MyApplication app = ControlSmHcActivity.this.application;
        // Both the group list (pending) and the device list (cachedList) must be present to skip
        // the server call. bindDevices must run before buildGroups, because buildGroups reads
        // application.devices, which bindDevices fills.
        if (app.pending != null) {
            List cachedItems = app.cachedList;
            if (cachedItems != null) {
                ControlSmHcActivity.this.bindDevices(cachedItems);
                List groupChanges = ControlSmHcActivity.this.application.pending;
                ControlSmHcActivity.this.buildGroups(groupChanges);
                return;
            }
        }
        // Without cached lists the device and group data come from the server request instead.
        refreshDeviceList();
    }

    @Override
    public final void initData() {
        binding.setOnClickListener(ControlSmHcActivity.this);
        findViewById(R.id.re_right).setOnClickListener(new f_2(18, this));
        // The refresh button's autoRefresh also ends up in this listener, so both paths reload
        // through refreshDeviceList.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshDeviceList());
    }

    public final void enableBluetooth() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && !adapter.isEnabled()) {
                // The system enable dialog uses request code 300; onActivityResult reacts only to
                // result code 100, so this dialog's answer triggers nothing here.
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ControlSmHcActivity.this.startActivityForResult(
                        enableIntent, 300);
            }
            adapter.isEnabled();
        } catch (Exception e) {
        }
    }

    public final ArrayList getDeniedPermissions(String[] perms) {
        ArrayList denied = new ArrayList();
        for (String perm : perms) {
            // A permission is listed when it is not granted or when the platform says a rationale
            // should be shown. An empty input array gives an empty list.
            if (ActivityCompat.checkSelfPermission(ControlSmHcActivity.this, perm)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(ControlSmHcActivity.this, perm)) {
                denied.add(perm);
            }
        }
        return denied;
    }

    public final void refreshDeviceList() {
        Handler devHandler = viewModel.deviceHandler;
        if (devHandler != null) {
            // Message 1 goes to the view model's device handler before the tables are reset.
            devHandler.sendEmptyMessage(1);
        }
        ControlSmHcViewModel viewModel1 = viewModel;
        viewModel1.connectingDevices.clear();
        viewModel1.bleDevices = null;
        viewModel1.bleDevices = new Hashtable<>();
        List<BleDevice> connectedDevices = BleManager.getInstance().getAllConnectedDevice();
        for (int i = 0; i < connectedDevices.size(); i++) {
            // At most 4 entries are kept. Entries are keyed by the normalized device name, so two
            // devices with the same key overwrite each other and do not use up the limit.
            if (viewModel.bleDevices.size() < 4) {
                String devMac = viewModel.normalizeMac(connectedDevices.get(i).getName(), true);
                viewModel.bleDevices.put(devMac, connectedDevices.get(i));
            }
        }
        // The spinner started here is stopped with false at the end of buildGroups.
        viewModel.startRefreshAnimation(binding.refreshImage, true);
        try {
            BaseViewModel baseViewModel = viewModel;
            HashMap params = RequestParams.buildUserParams();
            ParamsBuilder builder = ParamsBuilder.build().isShowDialog(false);
            // The server reply goes to ControlSmHcObserver bound to this activity; any exception
            // while building the request is caught and dropped.
            baseViewModel.repository.fetchData(params, builder).observe(ControlSmHcActivity.this,
                    new ControlSmHcObserver(ControlSmHcActivity.this, DEFAULT_VALUE));
        } catch (Exception e) {
        }
    }

    public final void scrollToPage(int position) {
        binding.tabLayout.post(new SelectTabTask(position, 5, this));
    }

    /**
     * Mode 1 hides tabs 1 to 3 (lights without colour); any other mode shows every tab.
     */
    public final void switchMode(int mode) {
        // The tab strip is taken to be child 0 of the tab layout. For example, mode 1 with five
        // tabs leaves only index 0 (adjust) and index 4 (timing) visible.
        LinearLayout tabStrip = (LinearLayout) binding.tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setVisibility(mode == 1 && i >= 1 && i <= 3 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code: any screen returning 100, such as the
        // group editor, causes a full reload.
        if (resultCode == 100) {
            refreshDeviceList();
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.img_list_close:
                // The drawer opens from the end edge; the same button closes it when it is already
                // open.
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    binding.drawerLayout.closeDrawers();
                } else {
                    binding.drawerLayout.openDrawer(GravityCompat.END);
                }
                break;
            case R.id.img_list_group:
                // Without a network connection the group editor is not opened and a toast is shown
                // instead.
                if (!PrefsUtil.isNetworkAvailable(
                        ControlSmHcActivity.this)) {
                    ToastUtils.show(
                            getString(R.string.result_network_error));
                    return;
                }
                Intent groupIntent = new Intent(ControlSmHcActivity.this,
                        DragListActivity.class);
                groupIntent.putExtra("way", way);
                groupIntent.putExtra("modetype", modeType);
                // Request code 100; the reload depends on the editor's result code, handled in
                // onActivityResult.
                startActivityForResult(groupIntent, 100);
                break;
            case R.id.re_refresh:
                binding.refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ControlSmHcViewModel vm = viewModel;
        // The callback is cleared before all BLE devices are disconnected, so the view model set
        // in buildGroups is no longer the command callback during the disconnects.
        BleCommands.getInstance().setCallback(null);
        BleManager.getInstance().disconnectAllDevice();
        Hashtable connecting = vm.connectingDevices;
        if (connecting != null) {
            connecting.clear();
        }
        for (MqttDeviceManager mgr : vm.gateways.values()) {
            if (mgr != null) {
                // Each gateway is disconnected in its own try, so one failure does not stop the
                // rest from being closed.
                try {
                    mgr.disconnect();
                } catch (Exception e) {
                }
            }
        }
        Handler timerHandler = vm.delayHandler;
        if (timerHandler != null) {
            // The pending effect runnable is removed, and the handler reference is then set to
            // null.
            timerHandler.removeCallbacks(vm.effectController);
            vm.delayHandler = null;
        }
        Hashtable stateTable = vm.wifiColors;
        if (stateTable != null) {
            stateTable.clear();
        }
        Hashtable resultTable = vm.myColors;
        if (resultTable != null) {
            resultTable.clear();
        }
        Hashtable cacheTable = vm.effectCache;
        if (cacheTable != null) {
            cacheTable.clear();
        }
        ArrayList groups = vm.deviceList;
        if (groups != null) {
            groups.clear();
        }
        HashMap children = vm.deviceMap;
        if (children != null) {
            children.clear();
        }
        Handler handler = refreshHandler;
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        // The same handler instance stored on the application in initView is given back here.
        MyApplication.releaseActivityHandler(bleHandler);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] perms, int[] grantResults) {
        // For code 1011 only the first result is looked at. Every other request code, including 0
        // from checkPermissions, is passed to each page fragment.
        if (requestCode == 1011) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableBluetooth();
            }
        } else {
            if (fragments != null) {
                for (Fragment frag : (ArrayList<Fragment>) fragments) {
                    frag.onRequestPermissionsResult(requestCode, perms,
                            grantResults);
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        ControlSmHcViewModel vm = viewModel;
        Hashtable deviceMacMap = vm.macToGatewayKey;
        // For each known mac, a ping frame is sent over BLE when a device is found, and a state
        // request goes through the MQTT manager stored under its gateway key; one mac can get
        // both.
        for (Object mac : deviceMacMap.keySet()) {
            Object gatewayKeyObj = deviceMacMap.get(mac);
            BleDevice btDevice = vm.findBleDevice((String) mac);
            if (btDevice != null) {
                vm.writeBle(btDevice, BleCommands.getInstance().buildPingFrame());
            }
            Hashtable gateways = vm.gateways;
            // A mac mapped to an ip without a dot has no manager under that key, so only the BLE
            // ping can apply to it.
            if (gateways.containsKey(gatewayKeyObj)) {
                MqttDeviceManager mgr = (MqttDeviceManager) gateways.get(gatewayKeyObj);
                if (mgr != null) {
                    mgr.requestState((String) mac);
                }
            }
        }
    }

    public final void buildGroups(List groupList) {
        ControlSmHcViewModel vm = viewModel;
        if (vm.deviceList == null) {
            vm.deviceList = new ArrayList<MyGroup>();
        }
        ControlSmHcViewModel vm1 = viewModel;
        if (vm1.deviceMap == null) {
            vm1.deviceMap = new HashMap<Object, ArrayList<MyChild>>();
        }
        viewModel.deviceList.clear();
        viewModel.deviceMap.clear();
        // Group 0, the local "my device" group, is always added first and gets its own empty child
        // list.
        MyGroup defaultGroup = new MyGroup();
        defaultGroup.groupid = 0;
        defaultGroup.gruopname = ControlSmHcActivity.this.getResources().getString(
                R.string.my_device);
        viewModel.deviceMap.put(defaultGroup.groupid,
                new ArrayList<MyChild>());
        viewModel.deviceList.add(defaultGroup);
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                MyGroup customGroup = new MyGroup();
                String groupIdStr = ((GroupBean) groupList.get(i)).groupId;
                String groupNameStr = ((GroupBean) groupList.get(i)).groupName;
                try {
                    // A group id of "12" becomes group 12, while "abc" fails to parse and becomes
                    // -1. Any id of -1 is then skipped.
                    customGroup.groupid = Integer.parseInt(groupIdStr);
                    customGroup.gruopname = groupNameStr;
                } catch (NumberFormatException nfe) {
                    customGroup.groupid = -1;
                }
                if (customGroup.groupid != -1) {
                    viewModel.deviceList.add(customGroup);
                    // A repeated id, or a server group with id 0, replaces the earlier child list
                    // with a new empty one, and that group appears twice in the list.
                    viewModel.deviceMap.put(customGroup.groupid,
                            new ArrayList<MyChild>());
                }
            }
        }
        Iterator deviceIter = application.devices.keySet().iterator();
        while (deviceIter.hasNext()) {
            String macKey = (String) deviceIter.next();
            BindDevData deviceInfo = (BindDevData) application.devices.get(macKey);
            MyChild childDevice = new MyChild();
            childDevice.groupId = deviceInfo.groupId;
            childDevice.name = deviceInfo.deviceReName;
            childDevice.mac = deviceInfo.hardwareMacIp;
            childDevice.way = deviceInfo.way;
            // Devices whose group id has no entry in the map are left out of the drawer.
            if (viewModel.deviceMap.containsKey(
                    childDevice.groupId)) {
                ((ArrayList) viewModel.deviceMap.get(
                        childDevice.groupId)).add(childDevice);
            }
        }
        DeviceExpandableAdapter adapter = deviceAdapter;
        ControlSmHcViewModel vm3 = viewModel;
        ArrayList groups = vm3.deviceList;
        HashMap children = vm3.deviceMap;
        if (groups != null) {
            // The adapter takes the view model's own list and map instances, not copies.
            adapter.groups = groups;
        }
        if (children != null) {
            adapter.childrenByGroupId = children;
        }
        adapter.notifyDataSetChanged();
        ControlSmHcViewModel vm2 = viewModel;
        MyApplication currentApp = vm2.myApplication;
        ArrayList deviceItems = currentApp.items;
        if (deviceItems != null && deviceItems.size() > 0) {
            // Bound devices are passed to the view model only when the application holds at least
            // one.
            vm2.updateBindDevices(currentApp.items);
        }
        BleCommands.getInstance().setCallback(vm2);
        for (int i2 = 0; i2 < viewModel.deviceList.size(); i2++) {
            // Every group is expanded, including the default group 0 at index 0.
            binding.deviceListView.expandGroup(i2);
        }
        viewModel.startRefreshAnimation(
                binding.refreshImage, false);
    }

    public final void bindDevices(List deviceDataList) {
        // Both application collections are emptied even when the new list is null or empty.
        application.items.clear();
        application.devices.clear();
        if (deviceDataList != null && deviceDataList.size() > 0) {
            if (modeType == 1) {
                // The filtering below removes entries from the caller's list itself, so a cached
                // application list is trimmed as well.
                Iterator filterIter = deviceDataList.iterator();
                while (filterIter.hasNext()) {
                    if (((BindDevData) filterIter.next()).type >= 1) {
                        filterIter.remove();
                    }
                }
            } else if (modeType == 4) {
                // Type 0 and type 1 entries are dropped first; then the second pass keeps only
                // entries whose way equals this screen's way.
                Iterator iter1 = deviceDataList.iterator();
                while (iter1.hasNext()) {
                    BindDevData devData = (BindDevData) iter1.next();
                    if (devData.type == 0) {
                        iter1.remove();
                    }
                    if (devData.type == 1) {
                        iter1.remove();
                    }
                }
                Iterator iter2 = deviceDataList.iterator();
                while (iter2.hasNext()) {
                    if (((BindDevData) iter2.next()).way != way) {
                        iter2.remove();
                    }
                }
            }
            ControlSmHcViewModel vm = viewModel;
            vm.flags = null;
            // Ways 1 to 5 map to flags 0 to 4, and other ways set nothing. Since every entry left
            // has the same way, at most one flag is set; for example, way 3 sets only flags[2].
            vm.flags = new boolean[5];
            for (int i = 0; i < deviceDataList.size(); i++) {
                int wayType = ((BindDevData) deviceDataList.get(i)).way;
                switch (wayType) {
                    case 1:
                        vm.flags[0] = true;
                        break;
                    case 2:
                        vm.flags[1] = true;
                        break;
                    case 3:
                        vm.flags[2] = true;
                        break;
                    case 4:
                        vm.flags[3] = true;
                        break;
                    case 5:
                        vm.flags[4] = true;
                        break;
                }
            }
            Handler mainHdl = vm.mainHandler;
            if (mainHdl != null) {
                // Message 4 goes to the view model's main handler once the flags are set.
                mainHdl.sendEmptyMessage(4);
            }
            application.items.addAll(deviceDataList);
            // The gateway tables are rebuilt from this list only, so entries from an earlier call
            // do not carry over.
            application.deviceCache.clear();
            vm.gatewayDevices.clear();
            vm.macToGatewayKey.clear();
            for (int i2 = 0; i2 < deviceDataList.size(); i2++) {
                if (!TextUtils.isEmpty(
                        ((BindDevData) deviceDataList.get(i2)).hardwareMacIp)) {
                    application.deviceTable.put(
                            ((BindDevData) deviceDataList.get(i2)).hardwareMacIp,
                            ((BindDevData) deviceDataList.get(i2)).hardwareMacIp);
                    // A repeated mac keeps only the last entry with that mac.
                    application.devices.put(
                            ((BindDevData) deviceDataList.get(i2)).hardwareMacIp,
                            (BindDevData) deviceDataList.get(i2));
                }
                // An ip counts as a gateway address only when it is non-empty and contains a dot.
                // Only those ips become gateways, but the mac maps to its ip in both branches when
                // both are present.
                boolean hasIp = !TextUtils.isEmpty(
                        ((BindDevData) deviceDataList.get(i2)).ip)
                        && ((BindDevData) deviceDataList.get(i2)).ip.contains(".");
                if (hasIp) {
                    vm.gatewayDevices.put(
                            ((BindDevData) deviceDataList.get(i2)).ip,
                            ((BindDevData) deviceDataList.get(i2)).ip);
                    vm.macToGatewayKey.put(
                            ((BindDevData) deviceDataList.get(i2)).hardwareMacIp,
                            ((BindDevData) deviceDataList.get(i2)).ip);
                } else if (((BindDevData) deviceDataList.get(i2)).hardwareMacIp != null
                        && ((BindDevData) deviceDataList.get(i2)).ip != null) {
                    vm.macToGatewayKey.put(
                            ((BindDevData) deviceDataList.get(i2)).hardwareMacIp,
                            ((BindDevData) deviceDataList.get(i2)).ip);
                }
            }
            ControlSmHcViewModel mqttInit = viewModel;
            if (mqttInit.gatewayEnabled) {
                Hashtable oldGateways = mqttInit.gateways;
                // Every existing manager is disconnected, but it stays in the table until a
                // manager for the same ip replaces it. Managers for ips that are no longer listed
                // stay there in the disconnected state.
                Iterator closeIter = oldGateways.keySet().iterator();
                while (closeIter.hasNext()) {
                    Object gwKey = closeIter.next();
                    MqttDeviceManager oldMgr = (MqttDeviceManager) oldGateways.get(gwKey);
                    if (oldMgr != null) {
                        oldMgr.disconnect();
                    }
                }
                // Keys and values of gatewayDevices are the same ip. Each new manager therefore
                // connects to the ip it is stored under, one per distinct ip.
                Hashtable freshCopy = new Hashtable();
                Hashtable connectingSnap = mqttInit.gatewayDevices;
                Objects.toString(connectingSnap);
                freshCopy.putAll(connectingSnap);
                Iterator freshIter = freshCopy.keySet().iterator();
                while (freshIter.hasNext()) {
                    Object ipKey = freshIter.next();
                    String hostIp = (String) freshCopy.get(ipKey);
                    MqttDeviceManager newMgr = new MqttDeviceManager(hostIp);
                    // Each manager gets the current user id as its client address, the view
                    // model's mac-to-gateway table and the view model's music helper as its
                    // listener, then connects through reconnectThrottled.
                    newMgr.setClientAddress(MyApplication.getCurrentUserId());
                    newMgr.setDeviceMap(mqttInit.macToGatewayKey);
                    newMgr.listener = mqttInit.musicHelper;
                    newMgr.reconnectThrottled();
                    oldGateways.put(ipKey, newMgr);
                }
            }
        } else {
            ControlSmHcViewModel timerHdl = viewModel;
            // A null or empty device list disconnects everything through the view model.
            timerHdl.disconnectAll();
        }
    }

    public final boolean checkPermissions() {
        ArrayList deniedList = getDeniedPermissions(permissions);
        if (deniedList.size() > 0) {
            // Request code 0 is not 1011, so the results are passed on to the page fragments.
            ActivityCompat.requestPermissions(
                    ControlSmHcActivity.this, (String[]) deniedList
                            .toArray(new String[deniedList.size()]), 0);
            return false;
        }
        // True only when no permission is denied or needs a rationale.
        return true;
    }
}
