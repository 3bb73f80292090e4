/*
 * Runs a Bluetooth control screen with five pages: four BLE adjustment fragments plus a second
 * adjust page. Its drawer lists devices saved in local preferences instead of fetched ones.
 * loadBleDevices starts a reconnect worker thread and decodes the saved device table with Gson. It
 * keeps entries matching this screen's way and device type and places them all under one default
 * group, restarting the view model's uiLoop when at least one is found. onRestart runs
 * loadBleDevices again, so the list is rebuilt each time the activity comes back from the stopped
 * state. onDestroy stops scanning, disconnects every BLE device, removes the loop and empties the
 * view model's tables, nulling the two list fields.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.f_2;
import androidx.core.app.ActivityCompat;
import androidx.emoji2.text.SelectTabTask;
import androidx.fragment.app.Fragment;

import app.ble.callback.BleReconnectRunnable;
import app.callbacks.ControlPageChangeListener;
import app.callbacks.DispatchListener;
import app.callbacks.EmptyTabSelectedListener;
import app.message.handler.MessageDispatcher;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.databinding.ActivityControlBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.ui.adapter.SectionsPagerAdapter;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.MicBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.MusicBleFragment;
import quavatra.qh.com.techlifepro.R;

public class ControlBleActivity
        extends BasesActivity<ControlBleViewModel, ActivityControlBinding>
{
    
    /**
     * Only saved devices with this devtype are listed. The value also goes to the view model and
     * is sent as the "modetype" extra.
     */
    public final int deviceType = 3;
    
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public SectionsPagerAdapter pagerAdapter;
    
    public static final int DEFAULT_INDEX = 0;
    
    /**
     * Read from the "way" intent extra, defaulting to 0. It filters the saved devices and is
     * forwarded to DragListActivity.
     */
    public int way = 0;
    
    public final Handler handler;
    
    public ControlBleActivity() {
        handler = new Handler(new MessageDispatcher(5, this));
    }
    
    @Override
    public final void initViews() {
        MyApplication.activityHandler = handler;
        
        // Read before loadBleDevices runs, because the device filter depends on it.
        way = getIntent().getIntExtra("way", 0);
        setupTitleBar(2, getString(R.string.control));
        
        // The view model gets the handler and device type before loadBleDevices and the posted
        // task use it.
        viewModel.messageHandler = handler;
        viewModel.deviceType = deviceType;
        // Runs on the current looper 500 ms after initViews.
        new Handler(Looper.myLooper()).postDelayed(new f_2(21, this), 500);
        ImageView img_group = findViewById(R.id.img_menu);
        img_group.setImageResource(R.mipmap.lists_icon);
        binding.imageBottom.setVisibility(View.GONE);
        Fragment fragment = new AdjustBleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", 0);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        
        
        fragment = new MusicBleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        
        fragment = new ModBleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        
        fragment = new MicBleFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        
        // The fifth page is a second AdjustBleFragment, told apart from the first only by section
        // number 4.
        fragment = new AdjustBleFragment();
        Bundle x = new Bundle();
        x.putInt("section_number", 4);
        fragment.setArguments(x);
        fragments.add(fragment);
        
        // Posted to the tab layout, so the selection happens after the pager below is attached
        // even though it is called first.
        selectTab(DEFAULT_INDEX);
        if (pagerAdapter == null) {
            pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ControlPageChangeListener(1, this));
        }
        
        setTitle(binding.thirdLayout);
        
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        
        setLayoutWidth(binding.fourthLayout, MainActivity.screenWidth / 4 * 3);

        
        binding.drawerLayout.openDrawer(Gravity.END);
        adapter = new DeviceExpandableAdapter(1);
        adapter.groups = new ArrayList<>();
        adapter.childrenByGroupId = new HashMap<>();
        adapter.app = application;
        adapter.viewModel = viewModel;
        adapter.activity = this;

        binding.deviceListView.setAdapter(adapter);

        // The view model keeps the same adapter so it can update the drawer itself.
        viewModel.adapter = adapter;
        
        // Fills the drawer at once from local preferences; no network request is made.
        loadBleDevices();
        binding.tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener());
    }
    
    
    
    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        // Fully qualified because androidx.activity.f_2 already owns the simple name f_2 in this
        // file.
        findViewById(R.id.re_right).setOnClickListener(new androidx.appcompat.app.f_2(15, this));
        binding.refreshLayout
                .setOnRefreshListener(new DispatchListener(15, this));
    }
    
    public final String[] permissions = MyApplication.permissions;
    
    /**
     * Lists a permission when it is not granted or when a rationale should be shown, so a granted
     * one with a rationale flag is still requested.
     */
    public final ArrayList filterUngrantedPermissions(String[] permissionNames) {
        ArrayList permissionsShouldBeRequested = new ArrayList<>();
        for (String permissionName : permissionNames) {
            if (ActivityCompat.checkSelfPermission(this, permissionName)
                    != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                permissionsShouldBeRequested.add(permissionName);
            }
        }
        return permissionsShouldBeRequested;
    }
    
    /**
     * Returns true only when no permission is missing; otherwise it requests them with code 0 and
     * returns false.
     */
    public final boolean requestMissingPermissions() {
        ArrayList permissionsNotGranted = filterUngrantedPermissions(permissions);
        if (permissionsNotGranted.size() > 0) {
            String[] requestable = new String[permissionsNotGranted.size()];
            requestable = (String[]) permissionsNotGranted.toArray(requestable);
            ActivityCompat.requestPermissions(this, requestable, 0);
            return false;
        }
        return true;
    }
    
    public final void loadBleDevices()
    {
        viewModel.connectingMacs = null;
        // Replaced with an empty table before the worker thread starts.
        viewModel.connectingMacs = new Hashtable<>();
        // A new thread is started on every call, which includes every onRestart.
        Thread thread2Connect = new Thread(new BleReconnectRunnable(viewModel, 1));
        thread2Connect.start();
        // locally saved devices, stored under the user's id when logged in
        Hashtable mapDevices = (Hashtable) new Gson()
                .fromJson(String.valueOf(PrefsUtil.get("", MyApplication.getCurrentUser() != null ? MyApplication.getCurrentUser().userId : "bleDataList")),
                MyApplication.devMapType);
        Objects.toString(mapDevices);
        if (viewModel.deviceList == null)
            viewModel.deviceList = new ArrayList<>();
        if (viewModel.deviceMap == null)
            viewModel.deviceMap = new HashMap<>();
        
        viewModel.deviceList.clear();
        viewModel.deviceMap.clear();
        
        MyGroup defaultGroup = new MyGroup();
        defaultGroup.groupid = 0;
        defaultGroup.gruopname = getResources().getString(R.string.my_device);
        // Only the default group is listed here, and its child list is stored only when at least
        // one device matches.
        viewModel.deviceList.add(defaultGroup);
        ArrayList<MyChild> childs = new ArrayList<>();
        if (mapDevices != null) {
            Iterator itr = mapDevices.keySet().iterator();
            while (itr.hasNext()) {
                Object key = itr.next();
                DevBean devData = (DevBean) mapDevices.get(key);
                if (way != devData.way) {
                    continue;
                }
                //add children
                if (devData.devtype == deviceType) {
                    MyChild child = new MyChild();
                    child.groupId = 0;
                    child.name = devData.devname;
                    child.mac = devData.mac;
                    child.way = devData.way;
                    child.isShowPwd = devData.isShowPwd;
                    // Devices the library reports as connected are flagged so the row can show
                    // their link state.
                    if (BleManager.getInstance().isConnected(devData.mac)) {
                        child.isBleCon = true;
                    }
                    childs.add(child);
                }
            }
        }
        // When no device matches, the adapter is not refreshed and the loop is not restarted.
        if (childs.size() > 0) {
            viewModel.deviceMap.put(0, childs);
            DeviceExpandableAdapter listAdapter = this.adapter;
            ArrayList deviceList = viewModel.deviceList;
            HashMap deviceMap = viewModel.deviceMap;
            if (deviceList != null) {
                listAdapter.groups = deviceList;
            }
            if (deviceMap != null) {
                listAdapter.childrenByGroupId = deviceMap;
            }
            listAdapter.notifyDataSetChanged();
            for (int i = 0; i < viewModel.deviceList.size(); i++) {
                binding.deviceListView.expandGroup(i);
            }
            // restart the view model's periodic task
            BleReconnectRunnable uiLoop = viewModel.uiLoop;
            Handler uiHandler = viewModel.uiHandler;
            try {
                // Removing the loop before posting it keeps a single copy queued. Any exception
                // from the removal is ignored.
                uiHandler.removeCallbacks(uiLoop);
            } catch (Exception e) {
            }
            uiHandler.postDelayed(uiLoop, 0L);
        }
        // Ends the pull-to-refresh animation whether or not devices were found.
        binding.refreshLayout.finishRefresh();
    }
    
    // Mode 1 hides tabs 1 to 3 (lights without colour); any other mode shows every tab.
    public final void switchMode(int mode) {
        // The tab strip is the tab layout's first child. With mode 1 and five tabs, only index 0
        // and index 4 stay visible.
        LinearLayout tabStrip = (LinearLayout) binding.tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setVisibility(mode == 1 && i >= 1 && i <= 3 ? View.GONE : View.VISIBLE);
        }
    }

    public final void selectTab(int position) {
        // Posted so the tab is selected after the tab layout has been laid out.
        binding.tabLayout.post(new SelectTabTask(position, 2, ControlBleActivity.this));
    }
    
    @Override
    public void onClick(final View widget) {
        switch (widget.getId()) {
            case R.id.re_refresh:
                binding.refreshLayout.autoRefresh();
                break;
            case R.id.img_list_close:
                boolean isOpen = binding.drawerLayout.isDrawerOpen(Gravity.END);
                if (isOpen) {
                    binding.drawerLayout.closeDrawers();
                } else {
                    binding.drawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.img_list_group:
                Intent intent = new Intent(this, DragListActivity.class);
                intent.putExtra("way", way);
                intent.putExtra("modetype", deviceType);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MyApplication.releaseActivityHandler(handler);
        ControlBleViewModel model = viewModel;
        // Exceptions from cancelScan are ignored so the rest of the cleanup still runs.
        try {
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
        }
        BleManager.getInstance().disconnectAllDevice();
        Handler uiHandler = model.uiHandler;
        // The loop is removed only when the view model has a handler.
        if (uiHandler != null) {
            uiHandler.removeCallbacks(model.uiLoop);
        }
        Hashtable deviceTable = model.deviceTable;
        if (deviceTable != null) {
            deviceTable.clear();
        }
        Hashtable statusTable = model.statusTable;
        if (statusTable != null) {
            statusTable.clear();
        }
        Hashtable commandTable = model.commandTable;
        if (commandTable != null) {
            commandTable.clear();
        }
        ArrayList deviceList = model.deviceList;
        if (deviceList != null) {
            deviceList.clear();
        }
        HashMap deviceMap = model.deviceMap;
        if (deviceMap != null) {
            deviceMap.clear();
        }
        // Both lists are nulled after being cleared. loadBleDevices creates them again, so any
        // later use must go through its null checks.
        model.deviceMap = null;
        model.deviceList = null;
    }
    
    @Override
    public final void onRestart() {
        super.onRestart();
        // Rebuilds the drawer and starts another reconnect thread each time the activity returns.
        loadBleDevices();
    }
    
    
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwards the result to every page so the fragment that asked can handle it.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_control;
    }
    
    /**
     * Adapter of the device list
     */
    public DeviceExpandableAdapter adapter;
    
    public boolean showMqttToast = true;
    
    
}
