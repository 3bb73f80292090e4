/*
 * Runs a control screen made of a five-page tab pager and an end-side drawer that lists the user's
 * bound devices in groups. initViews builds the pager and the drawer adapter. It then fills the
 * drawer either from the application's cached lists or through loadDevices, which starts a
 * repository fetch observed by a ControlResultObserver. updateDeviceData must run before
 * refreshGroups, because it rebuilds the application-wide device tables and the view model's ip
 * maps that refreshGroups turns into group and child rows. One handler is shared through
 * MyApplication.activityHandler and viewModel.taskHandler. onDestroy releases that handler,
 * disconnects BLE and MQTT clients and empties the drawer lists.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.f_2;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.api.RequestParams;
import app.callbacks.ControlPageChangeListener;
import app.callbacks.ControlResultObserver;
import app.callbacks.DispatchListener;
import app.callbacks.TabIndicatorRunnable;
import app.mqtt.MqttDeviceManager;
import app.message.handler.MessageDispatcher;

import com.clj.fastble.BleManager;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityControlBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.ui.adapter.SectionsPagerAdapter;
import quavatra.qh.com.quavatra.ui.fragment.adjust.AdjustFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.MicFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.ModFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.MusicFragment;
import quavatra.qh.com.quavatra.ui.fragment.adjust.TimingFragment;
import quavatra.qh.com.techlifepro.R;

public class ControlActivity extends BasesActivity<ControlViewModel, ActivityControlBinding> {
    
    /**
     * Sent as the "modetype" extra when img_list_group opens DragListActivity.
     */
    public final int modeType = 1;
    
    /**
     * Built once in the constructor around a MessageDispatcher. initViews publishes it
     * application-wide and to the view model, and onDestroy passes it to
     * MyApplication.releaseActivityHandler.
     */
    public final Handler handler;
    /**
     * Pager pages in tab order: adjust, music, mode, mic, timing. Every permission result is also
     * forwarded to each of them.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public SectionsPagerAdapter pagerAdapter;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Drawer list adapter. refreshGroups replaces its groups and childrenByGroupId with the view
     * model's lists and then redraws it.
     */
    public DeviceExpandableAdapter adapter;
    
    public boolean showMqttToast = true;
    public boolean whiteMode;
    
    public ControlActivity() {
        handler = new Handler(new MessageDispatcher(4, this));
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_control;
    }
    
    @Override
    public final void initViews() {
        // Set before anything else, so this activity's dispatcher is reachable application-wide
        // for the activity's whole life.
        MyApplication.activityHandler = handler;
        setupTitleBar(2, getString(R.string.control));
        ImageView img_group = findViewById(R.id.img_menu);
        img_group.setImageResource(R.mipmap.lists_icon);
        Fragment fragment = new AdjustFragment();
        Bundle bundle = new Bundle();
        // Only the first page gets a section number; the other pages get empty bundles.
        bundle.putInt("section_number", 0);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        
        fragment = new MusicFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        
        fragment = new ModFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        //mic
        fragment = new MicFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        
        //timing
        fragment = new TimingFragment();
        fragment.setArguments(new Bundle());
        fragments.add(fragment);
        // Records tabsLoaded as false. The indicator work is posted to the tab layout, so it runs
        // after the pager below has been attached.
        setTabsShown(false);
        // The null check keeps a repeated initViews from attaching a second adapter and a second
        // page listener.
        if (pagerAdapter == null) {
            pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), fragments);
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ControlPageChangeListener(0, this));
        }
        
        setTitle(binding.thirdLayout);
        
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        
        // The drawer content takes three quarters of the screen width, divided first and then
        // multiplied: a width of 1081 gives 1081 / 4 = 270 and 270 * 3 = 810.
        setLayoutWidth(binding.fourthLayout, MainActivity.screenWidth / 4 * 3);
        // Lets the view model post its work to the same dispatcher as the activity.
        viewModel.taskHandler = handler;
        
        binding.drawerLayout.openDrawer(Gravity.END);
        //nav content
        adapter = new DeviceExpandableAdapter(0);
        adapter.groups = new ArrayList<>();
        adapter.childrenByGroupId = new HashMap<>();
        adapter.app = application;
        adapter.viewModel = viewModel;
        adapter.activity = this;
        binding.deviceListView.setAdapter(adapter);
        
        // Cached data is used only when both parts exist. updateDeviceData must run first, because
        // refreshGroups builds the children from application.devices, which updateDeviceData fills.
        if (application.pending != null && application.cachedList != null) {
            updateDeviceData(application.cachedList);
            refreshGroups(application.pending);
        } else {
            loadDevices();
        }
    }
    
    @Override
    public final void initData() {
        // If any call here throws, the listeners after it are not attached and the exception is
        // dropped.
        try {
            binding.setOnClickListener(this);
            findViewById(R.id.re_right).setOnClickListener(new f_2(14, this));
            binding.refreshLayout.setOnRefreshListener(new DispatchListener(14, this));
        } catch (Exception ignored) {
        }
    }
    
    /**
     * Taken from MyApplication.permissions when the activity object is created.
     */
    public final String[] permissions = MyApplication.permissions;
    
    /**
     * Adds a name when it is not granted, or when the system says a rationale should be shown. A
     * granted permission with a rationale flag is therefore still listed. Empty input gives an
     * empty list.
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
     * Returns true only when nothing needs asking. Otherwise it requests the listed permissions
     * with request code 0 and returns false, and the answer comes back through
     * onRequestPermissionsResult.
     */
    public final boolean requestMissingPermissions() {
        ArrayList permissionsNotGranted = filterUngrantedPermissions(permissions);
        if (permissionsNotGranted.size() > 0) {
            String[] requestable = new String[permissionsNotGranted.size()];
            // toArray fills the pre-sized array and returns it, so the cast is to the same array.
            requestable = (String[]) permissionsNotGranted.toArray(requestable);
            ActivityCompat.requestPermissions(this, requestable, 0);
            return false;
        }
        return true;
    }
    
    @Override
    public void onClick(final View widget) {
        switch (widget.getId()) {
            case R.id.re_refresh:
                // Shows the pull-to-refresh header and fires the listener attached to
                // refreshLayout in initData.
                binding.refreshLayout.autoRefresh();
                break;
            case R.id.img_list_close:
                // Toggles the end-side drawer: it closes all drawers when it is open and opens it
                // otherwise.
                boolean isOpen = binding.drawerLayout.isDrawerOpen(Gravity.END);
                if (isOpen) {
                    binding.drawerLayout.closeDrawers();
                } else {
                    binding.drawerLayout.openDrawer(Gravity.END);
                }
                break;
            case R.id.img_list_group:
                Intent intent = new Intent(this, DragListActivity.class);
                intent.putExtra("way", 0);
                intent.putExtra("modetype", modeType);
                startActivity(intent);
                break;
        }
    }
    
    
    @Override
    public final void onDestroy() {
        // The base class is torn down first; the cleanup below only touches this activity's own
        // fields and shared clients.
        super.onDestroy();
        MyApplication.releaseActivityHandler(handler);
        ControlViewModel model = viewModel;
        BleManager.getInstance().getAllConnectedDevice();
        // Drops every BLE connection the library holds, not only those opened by this screen.
        BleManager.getInstance().disconnectAllDevice();
        // Holds the MQTT clients keyed by ip, as stored by updateDeviceData. Only clients
        // reporting a connection are disconnected here.
        Hashtable clients = model.devices;
        for (String key : (Set<String>) clients.keySet()) {
            MqttDeviceManager client = (MqttDeviceManager) clients.get(key);
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
        }
        // The lists are cleared but kept, and refreshGroups creates them again if they are null.
        ArrayList deviceList = model.deviceList;
        if (deviceList != null) {
            deviceList.clear();
        }
        HashMap deviceMap = model.deviceMap;
        if (deviceMap != null) {
            deviceMap.clear();
        }
    }
    
    @Override
    public final void onRestart() {
        super.onRestart();
    }
    
    /**
     * Starts the refresh animation, which refreshGroups stops. Errors while building or sending
     * the request are swallowed after the animation is stopped. The observer is tied to this
     * activity's lifecycle.
     */
    public final void loadDevices() {
        viewModel.setRotating(binding.refreshImage, true);
        try {
            // User parameters come from RequestParams, and the second builder turns off the
            // progress dialog for this fetch.
            HashMap userParams = RequestParams.buildUserParams();
            ParamsBuilder localData = ParamsBuilder.build().isShowDialog(false);
            viewModel.repository.fetchData(userParams, localData)
                    .observe(this, new ControlResultObserver(this, 0));
        } catch (Exception e) {
            viewModel.setRotating(binding.refreshImage, false);
        }
    }
    
    
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Every page gets the result, so whichever fragment made the request can react to
                // it.
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    
    /**
     * Last value passed to setTabsShown.
     */
    public boolean tabsLoaded;
    
    public final void setTabsShown(boolean shown) {
        this.tabsLoaded = shown;
        // Posted so the tab indicator is changed after the tab layout has been laid out.
        binding.tabLayout.post(new TabIndicatorRunnable(this, shown));
    }
    
    /**
     * Edits the passed list in place: entries with type 1 or more are removed from it, and that
     * includes application.cachedList when initViews passes it.
     */
    public final void updateDeviceData(List<BindDevData> bindDevDataList) {
        // Both tables are emptied even when the input is null or empty. In that case deviceCache,
        // groups, deviceKeys and deviceTable keep their old contents.
        application.items.clear();
        application.devices.clear();
        if (bindDevDataList != null && bindDevDataList.size() > 0) {
            // only devices of type 0 are kept
            for (Iterator<BindDevData> bindDev = bindDevDataList.iterator(); bindDev.hasNext(); ) {
                BindDevData deviceInfo = bindDev.next();
                if (deviceInfo.type >= 1) {
                    bindDev.remove();
                }
            }
            if (viewModel.refreshHandler != null) {
                // Sent only when a refresh handler is set, before the tables are refilled.
                viewModel.refreshHandler.sendEmptyMessage(4);
            }
            application.items.addAll(bindDevDataList);
            application.deviceCache.clear();
            viewModel.groups.clear();
            viewModel.deviceKeys.clear();
            for (int i = 0; i < bindDevDataList.size(); i++) {
                if (!TextUtils.isEmpty(bindDevDataList.get(i).hardwareMacIp)) {
                    // deviceTable maps each mac to itself and is never cleared in this method, so
                    // macs from earlier calls stay in it.
                    application.deviceTable.put(bindDevDataList.get(i).hardwareMacIp,
                            bindDevDataList.get(i).hardwareMacIp);
                    application.devices.put(bindDevDataList.get(i).hardwareMacIp, bindDevDataList.get(i));
                }
                // Only an ip containing a dot becomes a group entry and gets a client. Every
                // device whose ip is not null gets a deviceKeys entry, even with an empty mac or ip.
                if (!TextUtils.isEmpty(bindDevDataList.get(i).ip)
                        && bindDevDataList.get(i).ip.contains(".")) {
                    viewModel.groups.put(bindDevDataList.get(i).ip,
                            bindDevDataList.get(i).ip);
                    viewModel.deviceKeys.put(bindDevDataList.get(i).hardwareMacIp, bindDevDataList.get(i).ip);
                } else if (bindDevDataList.get(i).ip != null) {
                    viewModel.deviceKeys.put(bindDevDataList.get(i).hardwareMacIp,  bindDevDataList.get(i).ip );
                }
                // This block sits inside the per-device loop. With ips A, B, A it opens A, then
                // closes A and opens A and B, then closes both and opens A and B again.
                ControlViewModel model = viewModel;
                if (model.broadcastEnabled) {
                    // close the current clients, then open one client per known ip
                    Hashtable clients = model.devices;
                    for (String key : (Set<String>) clients.keySet()) {
                        MqttDeviceManager client = (MqttDeviceManager) clients.get(key);
                        if (client != null) {
                            client.disconnect();
                        }
                    }
                    // The view model's groups map each ip to itself, so key and value are the same
                    // string. The copy is what the loop walks while clients is refilled.
                    Hashtable ips = new Hashtable<>();
                    Hashtable knownIps = model.groups;
                    Objects.toString(knownIps);
                    ips.putAll(knownIps);
                    for (String key : (Set<String>) ips.keySet()) {
                        String ip = (String) ips.get(key);
                        // Each new client gets the current user id, the mac-to-ip map and the view
                        // model's listener. It is stored under its ip, replacing the client that
                        // was just disconnected.
                        MqttDeviceManager client = new MqttDeviceManager(ip);
                        client.setClientAddress(MyApplication.getCurrentUserId());
                        client.setDeviceMap(model.deviceKeys);
                        client.listener = model.modeController;
                        client.reconnectThrottled();
                        clients.put(ip, client);
                    }
                }
            }
        }
    }
    
    /**
     * Group rows start with the default group of id 0, followed by each group whose id parses as
     * an integer. A repeated id adds a second row but reuses one child list. Because put replaces
     * the entry, an id of "0" gives the default group a fresh empty list.
     */
    public final void refreshGroups(List<GroupBean> groupsData) {
        if (viewModel.deviceList == null) {
            viewModel.deviceList = new ArrayList<>();
        }
        if (viewModel.deviceMap == null) {
            viewModel.deviceMap = new HashMap<>();
        }
        viewModel.deviceList.clear();
        viewModel.deviceMap.clear();
        
        MyGroup defaultGroup = new MyGroup();
        defaultGroup.groupid = 0;
        defaultGroup.gruopname = getResources().getString(R.string.my_device);
        
        viewModel.deviceMap.put(defaultGroup.groupid, new ArrayList<>());
        viewModel.deviceList.add(defaultGroup);
        if (groupsData != null && groupsData.size() > 0) {
            for (int i = 0; i < groupsData.size(); i++) {
                MyGroup group = new MyGroup();
                String groupId = groupsData.get(i).groupId;
                String groupNamne = groupsData.get(i).groupName;
                try {
                    group.groupid = Integer.parseInt(groupId);
                    group.gruopname = groupNamne;
                } catch (NumberFormatException e) {
                    group.groupid = -1;
                }
                if (group.groupid != -1) {
                    viewModel.deviceList.add(group);
                    viewModel.deviceMap.put(group.groupid, new ArrayList<>());
                }
                
            }
        }
        //add children
        Iterator itr = application.devices.keySet().iterator();
        while (itr.hasNext()) {
            Object key = itr.next();
            BindDevData devData = (BindDevData) application.devices.get(key);
            
            MyChild child = new MyChild();
            child.groupId = devData.groupId;
            child.name = devData.deviceReName;
            child.mac = devData.hardwareMacIp;
            child.way = devData.way;
            
            if (viewModel.deviceMap.containsKey(child.groupId)) {
                ArrayList<MyChild> childs = (ArrayList<MyChild>) viewModel.deviceMap.get(child.groupId);
                childs.add(child);
            }
        }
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
        // Every group is expanded so all children are visible without tapping.
        for (int i = 0; i < viewModel.deviceList.size(); i++) {
            binding.deviceListView.expandGroup(i);
        }
        // Stops the rotation that loadDevices started.
        viewModel.setRotating(binding.refreshImage, false);
    }
    
    
}
