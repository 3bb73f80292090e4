/*
 * Shows the control screen for Bluetooth LE devices: five tab fragments in a pager, and a
 * right-hand drawer that lists the user's saved devices in one expandable default group. initView
 * shares the activity's handler with the application and the view model, sets BleManager timeouts,
 * builds the fragments and the drawer, then calls loadDevices, which also runs again on restart
 * and on pull-to-refresh. loadDevices resets the view model's connection state, starts a scan
 * runnable on a new thread, reads the saved device map from preferences as JSON, and keeps only
 * the devices whose way and device type match this screen. onDestroy detaches the BLE command
 * listener, disconnects all devices and empties the view model's collections. Permission results
 * are passed on to every tab fragment.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.f_2;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.message.handler.MessageDispatcher;

import ble.command.BleCommands;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.ble.callback.SmHcBleScanRunnable;

import app.callbacks.ControlPageChangeListener;
import app.callbacks.EmptyTabListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesHcActivity;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.databinding.ActivityControlHcBindingImpl;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.ui.adapter.SectionsPagerAdapter;
import quavatra.qh.com.quavatra.ui.fragment.ble.AdjustSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.MicSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.ModSmHcBleNewFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.MusicSmHcBleFragment;
import quavatra.qh.com.quavatra.ui.fragment.ble.TimingSmHcBleFragment;
import quavatra.qh.com.techlifepro.R;

/**
 * The view model holds the connection state, device maps and pending group list that loadDevices
 * fills and onDestroy clears. The binding supplies the drawer, pager, tab layout and refresh
 * layout.
 */
public class ControlSmHcBleActivity extends BasesHcActivity<ControlSmHcBleViewModel, ActivityControlHcBindingImpl> {
    public static final int DEFAULT_INDEX = 0;

    public boolean showMqttToast = true;
    public SectionsPagerAdapter pagerAdapter;

    /**
     * Filled once in initView in fixed tab order: adjust, music, mode, mic, timing. switchMode
     * depends on this order when it hides indexes 1 to 3.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public DeviceExpandableAdapter listAdapter;

    /**
     * loadDevices keeps only saved devices whose devtype equals this value. It is also set as the
     * view model's group type and sent as the "modetype" extra to DragListActivity.
     */
    public final int modeType = 5;
    /**
     * Read from the launching intent's "way" extra, defaulting to 0. It chooses which mode
     * fragment goes at index 2 and filters saved devices by their way.
     */
    public int way = 0;

    //region Permissions
    public final String[] permissions = MyApplication.permissions;

    //endregion

    public final Handler handler = new Handler(new MessageDispatcher(9, this));

    //region StandardMethod
    @Override
    public final int getLayoutId() {
        return R.layout.activity_control_hc;
    }

    @Override
    public final void finish() {
        viewModel.pauseColor = true;
        super.finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The list button toggles the end drawer, and the group button opens DragListActivity with
        // this screen's way and mode type. The refresh button starts the refresh layout, whose
        // listener reloads the devices.
        switch (v.getId()) {
            case R.id.img_list_close:
                if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                    binding.drawerLayout.closeDrawers();
                } else {
                    binding.drawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.img_list_group:
                Intent mIntent = new Intent(this, DragListActivity.class);
                mIntent.putExtra("way", way);
                mIntent.putExtra("modetype", modeType);
                startActivity(mIntent);
                break;
            case R.id.re_refresh:
                binding.refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Rebuilds the drawer list whenever the activity returns to the front, so edits made in
        // another activity, such as DragListActivity, show up.
        loadDevices();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Detaches the command listener, drops every BLE connection and releases the shared
        // handler before the view-model collections are emptied. Each collection is null-checked
        // because pendingList and groupMap are only created inside loadDevices.
        BleCommands.getInstance().setListener(null);
        BleManager.getInstance().disconnectAllDevice();
        MyApplication.releaseActivityHandler(handler);
        if (viewModel.connectingMacs != null) {
            viewModel.connectingMacs.clear();
        }
        if (viewModel.deviceColors != null) {
            viewModel.deviceColors.clear();
        }
        if (viewModel.stateMap != null) {
            viewModel.stateMap.clear();
        }
        if (viewModel.effectData != null) {
            viewModel.effectData.clear();
        }
        if (viewModel.pendingList != null) {
            viewModel.pendingList.clear();
        }
        if (viewModel.groupMap != null) {
            viewModel.groupMap.clear();
        }
    }


    @Override
    public final void initView() {
        // The same handler becomes the application-wide activity handler and the view model's
        // messageHandler, so messages from both paths reach this activity's MessageDispatcher.
        Handler handler = MyApplication.activityHandler = this.handler;
        way = getIntent().getIntExtra("way", 0);

        initTitleBar(2, getString(R.string.control));

        viewModel.messageHandler = handler;
        viewModel.groupType = modeType;
        viewModel.deviceType = way;

        //连接超时
        BleManager.getInstance().enableLog(true).setReConnectCount(0, 0).setConnectOverTime(10000).setOperateTimeout(5000);

        // Posts a task on the current thread's looper, to run 500 ms after setup.
        new Handler(Looper.myLooper()).postDelayed(new f_2(27, this), 500);

        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.test_2));

        binding.fourthLayout.setBackgroundColor(getResources().getColor(R.color.text_color));
        ((ImageView) findViewById(R.id.img_menu)).setImageResource(R.mipmap.lists_icon);
        binding.imageBottom.setVisibility(View.GONE);

        {
            Fragment fragment;

            // Only the first tab gets a section_number argument; the others get empty bundles.
            fragments.add(new AdjustSmHcBleFragment());
            fragment = fragments.get(DEFAULT_INDEX);
            Bundle args = new Bundle();
            args.putInt("section_number", 0);
            fragment.setArguments(args);

            fragments.add(new MusicSmHcBleFragment());
            fragment = fragments.get(1);
            args = new Bundle();
            fragment.setArguments(args);


            // A way of 13 or more uses ModSmHcBleFragment at index 2. Lower values, including the
            // default 0, use ModSmHcBleNewFragment.
            if (way >= 13) {
                fragments.add(new ModSmHcBleFragment());
                fragment = fragments.get(2);
                args = new Bundle();
                fragment.setArguments(args);
            } else {
                fragments.add(new ModSmHcBleNewFragment());
                fragment = fragments.get(2);
                args = new Bundle();
                fragment.setArguments(args);
            }

            fragments.add(new MicSmHcBleFragment());
            fragment = fragments.get(3);
            args = new Bundle();
            fragment.setArguments(args);

            fragments.add(new TimingSmHcBleFragment());
            fragment = fragments.get(4);
            args = new Bundle();
            fragment.setArguments(args);
        }

        // selectPage posts the selection to the tab layout, so it runs after the pager is attached
        // below even though it is called first.
        selectPage(0);

        // The adapter and the page listener are created only while pagerAdapter is null, so the
        // tabs are wired to the pager just once.
        if (pagerAdapter == null) {
            pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ControlPageChangeListener(5, this));
        }

        setTitle(binding.thirdLayout);

        //初始化刷新组件
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // setRightDrawerLayout
        {
            View layout = binding.fourthLayout;

            // The drawer width is three quarters of the screen width, using integer division: 1080
            // gives 1080 / 4 * 3 = 810. The height fills the parent, and the params are replaced
            // only when either value differs.
            int width = MainActivity.screenWidth;
            int newWidth = width / 4 * 3;
            int heightPixels = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params.height != heightPixels || params.width != newWidth) {
                params.width = newWidth;
                params.height = heightPixels;
                layout.setLayoutParams(params);
            }

            // The drawer starts open, so the device list is the first thing shown.
            binding.drawerLayout.openDrawer(Gravity.END);
        }

        //区域组列表
        listAdapter = new DeviceExpandableAdapter(3);
        // The adapter starts with empty collections. loadDevices points it at the view model's
        // list and map once at least one saved device matches.
        listAdapter.groups = new ArrayList<>();
        listAdapter.childrenByGroupId = new HashMap<>();
        listAdapter.app = myApp;
        listAdapter.viewModel = viewModel;
        listAdapter.activity = this;
        binding.deviceListView.setAdapter(listAdapter);
        // The view model gets the same adapter instance that the drawer list uses.
        viewModel.adapter = listAdapter;


        loadDevices();

        binding.tabLayout.addOnTabSelectedListener(new EmptyTabListener());


    }

    //endregion

    //region DataRequest加载设备列表
    @Override
    public final void initData() {
        binding.setOnClickListener(this);
        findViewById(R.id.re_right).setOnClickListener((v) ->
        {
            binding.drawerLayout.openDrawer(Gravity.END);
        });
        // Pull-to-refresh reloads the list. loadDevices always ends with finishRefresh, which
        // stops the indicator.
        binding.refreshLayout.setOnRefreshListener(v -> {
            loadDevices();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadDevices() {
        if (viewModel.pendingList != null) {
            viewModel.pendingList.clear();
        }

        // connectingMacs is cleared without a null check, so the view model must already have
        // created it. connectedDevices is replaced with a fresh table before the scan thread
        // starts.
        viewModel.connectingMacs.clear();
        viewModel.connectedDevices = null;
        viewModel.connectedDevices = new Hashtable<>();
        // The scan thread runs at the same time as the list building below and works on the view
        // model that was just reset.
        new Thread(new SmHcBleScanRunnable(viewModel, 0)).start();

        //设备数据
        Hashtable<String, DevBean> devHt;
        {
            // The preference lookup uses the current user's id, or "bleDataList" when there is no
            // current user. String.valueOf turns a null result into "null", which Gson parses to
            // null, so devHt stays null and no devices are added.
            String macs = String.valueOf(PrefsUtil.getValue("", MyApplication.getCurrentUser() != null
                    ? MyApplication.getCurrentUser().userId
                    : "bleDataList"));
            devHt = new Gson().fromJson(macs, MyApplication.devMapType);
        }

        //组数据
        {
            if (viewModel.pendingList == null) {
                viewModel.pendingList = new ArrayList<>();
            }
            if (viewModel.groupMap == null) {
                viewModel.groupMap = new HashMap<>();
            }
            // Both collections are emptied even when just created, and the adapter is notified at
            // once so the old rows disappear before the rebuild.
            viewModel.pendingList.clear();
            viewModel.groupMap.clear();

            listAdapter.notifyDataSetChanged();

            viewModel.allowedMacs.clear();
            //默认组
            MyGroup group = new MyGroup();
            {
                // Every listed device goes into this one group with id 0.
                int GroupId = 0;
                group.groupid = GroupId;
                group.gruopname = getResources().getString(R.string.my_device);

                viewModel.pendingList.add(group);
            }

            ArrayList<MyChild> childs = new ArrayList<>();
            {
                //加载本地设备
                if (devHt != null) {
                    Set<String> keyset = devHt.keySet();
                    for (String tempKey : keyset) {
                        DevBean dev = devHt.get(tempKey);
                        // A device is kept only if its way matches this screen and its devtype
                        // equals modeType. For example, with way 13 a saved device with way 13 and
                        // devtype 5 is listed, but one with devtype 4 is not.
                        if (way == dev.way && dev.devtype == modeType) {
                            MyChild child = new MyChild();
                            int groupId = 0;
                            child.groupId = groupId;
                            child.name = dev.devname;
                            child.mac = dev.mac;
                            child.way = dev.way;
                            child.isShowPwd = dev.isShowPwd;
                            // Rows for devices already connected in BleManager start marked as
                            // connected.
                            if (BleManager.getInstance().isConnected(dev.mac)) {
                                child.isBleCon = true;
                            }

                            childs.add(child);
                        }
                    }
                }
            }
            // When no saved device matches, the adapter's lists are not swapped, no group is
            // expanded, and refreshConnections is not called.
            if (childs.size() > 0) {
                viewModel.groupMap.put(group.groupid, childs);
                // The adapter now holds the view model's own list and map, so later changes to
                // them appear after the next notify.
                ArrayList groups = viewModel.pendingList;
                HashMap children = viewModel.groupMap;
                if (groups != null) {
                    listAdapter.groups = groups;
                }
                if (children != null) {
                    listAdapter.childrenByGroupId = children;
                }
                listAdapter.notifyDataSetChanged();
                //默认展开
                for (int i = 0; i < viewModel.pendingList.size(); i++) {
                    binding.deviceListView.expandGroup(i);
                }
                viewModel.refreshConnections();
            }
        }
        // Called on every load, including loads not started by pull-to-refresh.
        binding.refreshLayout.finishRefresh();
    }



    //endregion


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes each result to all tab fragments, whatever the request code.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * A permission counts as denied when it is not granted, or when the system would show a
     * rationale for it.
     */
    public final ArrayList<String> getDeniedPermissions(String[] permissions) {
        ArrayList<String> list = new ArrayList<>();
        for (String s : permissions) {
            int res = ActivityCompat.checkSelfPermission(this, s);
            if (res != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                list.add(s);
            }
        }
        return list;
    }

    // Mode 1 hides tabs 1 to 3 (lights without colour); any other mode shows every tab.
    public final void switchMode(int mode) {
        // Tab views are read from the TabLayout's first child, its tab strip. Mode 1 hides indexes
        // 1, 2 and 3 (music, mode, mic) and keeps adjust and timing visible.
        LinearLayout tabStrip = (LinearLayout) binding.tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setVisibility(mode == 1 && i >= 1 && i <= 3 ? View.GONE : View.VISIBLE);
        }
    }

    public final void selectPage(int idx) {
        // Posting defers the selection until the tab layout's queued work runs. An index with no
        // tab gives getTabAt a null tab.
        binding.tabLayout.post(() -> binding.tabLayout.selectTab(binding.tabLayout.getTabAt(idx)));
    }

    /**
     * @return true if no permission has to be requested
     */
    public final boolean checkPermissions() {
        // Asks only for the denied subset, using request code 0. The answer arrives in
        // onRequestPermissionsResult, which passes it on to the fragments.
        ArrayList<String> deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    0);
            return false;
        }
        return true;
    }
}
