/*
 * Runs the control screen for SM-type devices, which it reaches over Bluetooth LE and over network
 * gateways via MQTT. initViews sets up permissions, the shared message handler, the intent's way
 * value, the view model and BleManager timeouts, five fragment tabs, and the device list. The
 * device list comes from the application cache or from the server: filterDevices narrows the bound
 * devices, fills the application and view model tables, and rebuilds the MQTT managers, then
 * refreshGroups builds the grouped list from those tables. onRestart asks each known device for
 * its status again, and onDestroy releases the handler, listeners, connections and pending tasks.
 */
package quavatra.qh.com.quavatra.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.f_2;
import androidx.appcompat.widget.PermissionChecks;
import androidx.core.app.ActivityCompat;
import androidx.emoji2.text.SelectTabTask;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.RequestParams;
import app.callbacks.ControlPageChangeListener;
import app.callbacks.ControlSmResourceObserver;
import app.callbacks.ControlSmRunnable;
import app.callbacks.DispatchListener;
import app.message.handler.MessageDispatcher;
import app.mqtt.MqttDeviceManager;

import ble.command.BleCommands;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.GroupBean;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.databinding.ActivityControlBinding;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.ui.adapter.DeviceExpandableAdapter;
import quavatra.ui.adapter.SectionsPagerAdapter;
import quavatra.com.quavatra.ui.fragment.sm.AdjustSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.MicSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.ModSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.MusicSMFragment;
import quavatra.com.quavatra.ui.fragment.sm.TimingSMFragment;
import quavatra.qh.com.quavatra.ui.view.dialog.LoadingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

/**
 * Activity untuk kontrol perangkat SM.
 * Mendukung control via Bluetooth (BLE) dan jaringan.
 */
public class ControlSMActivity extends BasesActivity<ControlSMViewModel, ActivityControlBinding> {
    
    // A. KONSTANTA DAN KONFIGURASI
    public final int modeType = 2;
    /**
     * Used when the launching intent carries no "way" extra.
     */
    public static final int DEFAULT_WAY = 0;
    /**
     * Copied into viewModel.productType, compared against each device's way in filterDevices, and
     * passed on to DragListActivity, so it must be read before those steps run.
     */
    public int way = DEFAULT_WAY;

    /**
     * The same key is used both to read the extra in extractIntentData and to forward it in
     * onClick.
     */
    private static final String KEY_WAY = "way";
    private static final String KEY_MODE_TYPE = "modetype";

    // B. KONFIGURASI HANDLER DAN CALLBACK
    private static final int UPDATE_TIMEOUT_MS = 15000;

    // C. VIEW DAN ADAPTER REFERENCES
    public DeviceExpandableAdapter groupAdapter;
    /**
     * Created only once in setupFragmentsAndTabs; the null check there keeps a second call from
     * attaching another adapter.
     */
    public SectionsPagerAdapter pagerAdapter;
    /**
     * List order is tab order: 0 adjust, 1 music, 2 mode, 3 mic, 4 timing. switchMode hides
     * indices 1 to 3, and onRequestPermissionsResult forwards unhandled results to every entry.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    // D. STATE MANAGEMENT DAN UPDATE FLAGS
    public boolean showMqttToast = true;
    public boolean whiteMode;
    public boolean hintShown = false;
    public boolean pendingWifiOp = false;
    public boolean closing = false;

    // E. UTILITY VARIABLES
    public final String[] permissions = MyApplication.permissions;
    /**
     * Bound to the thread that builds the activity. It runs updateTimeoutTask, and onDestroy
     * removes that task so it cannot run after teardown.
     */
    public Handler handler = new Handler();
    /**
     * Posted 15 seconds after the first loading dialog appears.
     */
    public ControlSmRunnable updateTimeoutTask = new ControlSmRunnable(this, 2);

    // F. UPDATE DIALOG
    public LoadingDialog loadingDialog2;

    // G. EVENT HANDLER
    /**
     * Handler yang diteruskan ke MyApplication dan ViewModel
     */
    public final Handler bluetoothHandler = new Handler(new MessageDispatcher(6, this));

    @Override
    public final int getLayoutId() {
      
        return R.layout.activity_control;
    }

    @Override
    public final void finish() {
        
        // The view model flag is raised before super.finish() so it is already set once finishing
        // begins.
        viewModel.maxBrightness = true;
        super.finish();
    }

    @Override
    public final void initViews() {
        
        // 1. SETUP PERMISSIONS DAN BLUETOOTH
        checkAndRequestBluetoothPermissions();

        // 2. SETUP EVENT HANDLER
        setupEventHandler();

        // 3. SETUP INTENT DATA
        extractIntentData();
        // Set after the intent is read and before the view model and views are built.
        setupTitleBar(2, getString(R.string.control));

        // 4. SETUP VIEWMODEL
        setupViewModel();

        // 5. SETUP UI COMPONENTS
        setupUIComponents();

        // 6. SETUP FRAGMENTS DAN TABS
        setupFragmentsAndTabs();

        // 7. SETUP LIST VIEW DAN GROUPS (always set adapter for expandable list)
        setupListViewAndGroups();
    }

    @Override
    public final void initData() {
        
        // 1. SETUP BINDING LISTENER
        binding.setOnClickListener(this);

        // 2. SETUP EVENT LISTENERS
        findViewById(R.id.re_right).setOnClickListener(new f_2(16, this));
        // A tap on re_refresh calls autoRefresh, which fires this same listener, so both the
        // button and the pull gesture take one path.
        binding.refreshLayout.setOnRefreshListener(new DispatchListener(16, this));
    }


    // Initial check untuk permissions dan Bluetooth

    /**
     * Check permissions dan enable Bluetooth
     * Melakukan permission requests (Android 12+)
     */
    private void checkAndRequestBluetoothPermissions() {
        // Android 12 (API 31) and later need BLUETOOTH_SCAN and BLUETOOTH_CONNECT at runtime.
        // Older versions skip the request and instead post a ControlSmRunnable after 2000 ms.
        if (Build.VERSION.SDK_INT >= 31) {
            String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // 1. CHECK BLUETOOTH PERMISSIONS
                if (PermissionChecks.c(this)!= PackageManager.PERMISSION_GRANTED) {
                    PermissionChecks.m(this, permissions);
                } else {
                    // 2. ENABLE BLUETOOTH
                    enableBluetooth();
                }

                // 3. CHECK PERMISSIONS LAGI

                if (PermissionChecks.s(this) != PackageManager.PERMISSION_GRANTED)
                    PermissionChecks.m(this, permissions);

            }
        } else {
            // 4. DELAYED TASK untuk older Android
            new Handler(Looper.myLooper()).postDelayed(new ControlSmRunnable(this,1), 2000);
        }
    }

    private void setupEventHandler() {
        // Must run before setupViewModel, which hands the same handler to the view model.
        MyApplication.activityHandler = this.bluetoothHandler;
    }


    // Extract data dari intent extras
    private void extractIntentData() {
        // Falls back to DEFAULT_WAY (0) when the extra is missing.
        this.way = getIntent().getIntExtra(KEY_WAY, DEFAULT_WAY);
    }

    private void setupViewModel() {
        ControlSMViewModel viewModel = this.viewModel;
        viewModel.delayHandler = this.bluetoothHandler;
        viewModel.deviceMode = modeType;
        // productType takes way. The BleManager chain that follows turns off automatic reconnect
        // (count 0, interval 0), limits a connection attempt to 10000 ms and limits each operation
        // to 5000 ms.
        viewModel.productType = way;
        // Pengaturan timeout untuk operasi Bluetooth
        BleManager.getInstance().enableLog(true)
            .setReConnectCount(0,  0)
            .setConnectOverTime(10000)
            .setOperateTimeout(5000);
    }

    private void setupUIComponents() {
        ((ImageView) findViewById(R.id.img_menu)).setImageResource(R.mipmap.lists_icon);
    }

    private void setupFragmentsAndTabs() {
        // 1. CREATE FRAGMENT INSTANCES
        Fragment adjustFragment = new AdjustSMFragment();
        Bundle bundle = new Bundle();
        // Only the adjust fragment gets a section_number (0); the other four get empty bundles.
        bundle.putInt("section_number", 0);
        adjustFragment.setArguments(bundle);
        fragments.add(adjustFragment);

        Fragment musicFragment = new MusicSMFragment();
        musicFragment.setArguments(new Bundle());
        fragments.add(musicFragment);



        Fragment modeFragment = new ModSMFragment();
        modeFragment.setArguments(new Bundle());
        fragments.add(modeFragment);

        Fragment micFragment = new MicSMFragment();
        micFragment.setArguments(new Bundle());
        fragments.add(micFragment);

        Fragment timingFragment = new TimingSMFragment();
        timingFragment.setArguments(new Bundle());
        // selectTab(0) posts its work to the tab layout, so it takes effect after the pager below
        // has been attached in this same pass.
        fragments.add(timingFragment);

        // 2. SELECT DEFAULT TAB
        selectTab(0);

        // 3. SETUP VIEW PAGER WITH ADAPTER
        if (pagerAdapter == null) {
            // setupWithViewPager builds one tab per fragment, so the tab indices used by
            // switchMode match the fragments list order.
            FragmentManager fm = getSupportFragmentManager();
            pagerAdapter = new SectionsPagerAdapter(this, fm, fragments);
            binding.pager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.pager);
            binding.pager.addOnPageChangeListener(new ControlPageChangeListener(2, this));
        }

        // 4. SETUP TITLE
        setTitle(binding.thirdLayout);
    }


    //--- 5. SETUP LIST VIEW DAN GROUPS
    // -------------------------------------------------------------------

    // Setup list view adapter dan UI components
    private void setupListViewAndGroups() {
    
        // 1. SETUP REFRESH LAYOUT
        this.binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // 2. SETUP DRAWER LAYOUT
        setLayoutWidth(this.binding.fourthLayout, (MainActivity.screenWidth / 4) * 3);

        // 3. SETUP LOADING DIALOG
        if (this.loadingDialog == null) {
            // show progress dialog for initial screen ready
            this.loadingDialog = LoadingDialog.showLoading(this, "", true);
        } else {
            // An existing dialog is dismissed and shown again, so it is visible whatever its
            // earlier state was.
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog.show();
        }
        // The 15000 ms timeout is scheduled on every call, whichever dialog branch ran.
        handler.postDelayed(updateTimeoutTask, UPDATE_TIMEOUT_MS);

        // 3. INITIALIZE GROUP ADAPTER
        MyApplication app = this.globalApp;
        ControlSMViewModel viewModel = this.viewModel;
        // The adapter starts with an empty group list and an empty child map so the list can draw
        // before data arrives; refreshGroups later points it at the view model's collections.
        DeviceExpandableAdapter adapter = new DeviceExpandableAdapter(5);
        adapter.groups = new ArrayList<>();
        adapter.childrenByGroupId = new HashMap<>();
        adapter.app = app;
        adapter.viewModel = viewModel;
        adapter.activity = this;
        this.groupAdapter = adapter;
        this.binding.deviceListView.setAdapter(this.groupAdapter);

        // 4. LOAD INITIAL DATA DARI CACHE ATAU SERVER
        if (this.application.pending == null || this.application.cachedList == null) {
            // Reloads when either cache is missing. Otherwise filterDevices runs first because it
            // fills application.devices, which refreshGroups then reads to place devices into
            // groups.
            loadDevices();
        } else {
            filterDevices(this.application.cachedList);
            refreshGroups(this.application.pending);
        }
    }


    // C. BLUETOOTH MANAGEMENT UTILITIES
    // -------------------------------------------------------------------

    public final void enableBluetooth() {
        // Any exception here is swallowed, including one thrown after the request intent has
        // started.
        try {
            // 1. GET BLUETOOTH ADAPTER
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            // 2. ENABLE BLUETOOTH IF NOT ENABLED
            if (adapter != null && !adapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 300; onActivityResult reacts only to a result code of 100, so this
                // result starts no reload.
                startActivityForResult(enableBtIntent, 300);
            }

            // 3. READ BLUETOOTH STATE
            adapter.isEnabled();

        } catch (Exception e) {
            // ignore
        }
    }
    /**
     * Filter ke permission yang belum diizinkan atau yang perlu rationale.
     */
    public final ArrayList<String> filterDeniedPermissions(String[] perms) {
        // Collects a permission if it is not granted, or if it is granted but the system still
        // reports a rationale. Example: A denied, B granted with no rationale gives [A].
        ArrayList<String> out = new ArrayList<>();
        for (String p : perms) {
            // Jika belum granted
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                out.add(p);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                // Jika perlu rationale, tetap minta lagi
                out.add(p);
            }
        }
        return out;
    }

    // -------------------------------------------------------------------
    // F. DEVICE LOADING AND REFRESH METHODS
    // -------------------------------------------------------------------
    
    public final void loadDevices() {
        // 1. RESET UI STATE
        if (this.viewModel.eventHandler != null) {
            // Message 1 goes out before any state is reset, and only if the view model has an
            // event handler.
            this.viewModel.eventHandler.sendEmptyMessage(1);
        }

        ControlSMViewModel viewModel = this.viewModel;
        // Clears the in-progress MAC set and starts a fresh device table, so devices from an
        // earlier load do not carry over.
        viewModel.connectingMacs.clear();
        viewModel.bleDevices = null;
        viewModel.bleDevices = new Hashtable<>();

        // 2. GET ALL CONNECTED BLUETOOTH DEVICES
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();

        // 3. PROCESS CONNECTED DEVICES INTO ViewModel

        for (int i = 0; i < deviceList.size(); i++) {
            // Keeps at most four devices, keyed by normalizeMac of the device name. With six
            // connected, the first four in list order are stored. Two names that normalize to the
            // same key share one slot, and the later one replaces the earlier.
            if (this.viewModel.bleDevices.size() < 4) {
                ControlSMViewModel viewModel2 = this.viewModel;
                this.viewModel.bleDevices.put(viewModel2.normalizeMac(deviceList.get(i).getName(), true), deviceList.get(i));
            }
        }
        // 4. ANIMATE REFRESH BUTTON
        this.viewModel.animateRefresh(this.binding.refreshImage, true);

        // 5. LOAD DEVICES FROM SERVER
        try {
            ControlSMViewModel viewModelListener = this.viewModel;
            // The server fetch runs without a dialog. Its result reaches ControlSmResourceObserver
            // through a LiveData-style observe call tied to this activity's lifecycle. Exceptions
            // are swallowed, and the refresh animation started above is stopped only in
            // refreshGroups.
            HashMap<String, Object> loadParams = RequestParams.buildUserParams();
            ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
            viewModelListener.repository.fetchData(loadParams, showDialog).observe(
                    this, new ControlSmResourceObserver(this,0));

        }catch (Exception e ){
        }
    }

    public final void selectTab(int index) {
        // Posting delays the selection until the tab layout has processed its pending work.
        this.binding.tabLayout.post(new SelectTabTask(index, 3, this));
    }

    /**
     * Mode 1 hides tabs 1 to 3 (lights without colour); any other mode shows every tab.
     */
    public final void switchMode(int mode) {
        // Assumes the tab layout's first child is the strip holding one view per tab. With five
        // tabs and mode 1, only tabs 0 and 4 stay visible.
        LinearLayout tabStrip = (LinearLayout) this.binding.tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setVisibility(mode == 1 && i >= 1 && i <= 3 ? View.GONE : View.VISIBLE);
        }
    }

    public final void refreshGroups(List<GroupBean> groups) {
        // 1. INITIALIZE DATA STRUCTURES
        ControlSMViewModel viewModel = this.viewModel;
        // The collections are created on first use, then cleared below, so every call rebuilds
        // them from scratch.
        if (viewModel.deviceList == null) {
            viewModel.deviceList = new ArrayList<>();
        }

        ControlSMViewModel viewModel2 = this.viewModel;
        if (viewModel2.colorMap == null) {
            viewModel2.colorMap = new HashMap<>();
        }

        // 2. CLEAR PREVIOUS DATA
        this.viewModel.deviceList.clear();
        this.viewModel.colorMap.clear();

        // 3. CREATE DEFAULT GROUP "MY DEVICE"
        MyGroup myDeviceGroup = new MyGroup();
        // Group id 0 is always the first entry and collects devices whose groupId is 0.
        myDeviceGroup.groupid = 0;
        myDeviceGroup.gruopname = getResources().getString(R.string.my_device);
        this.viewModel.colorMap.put(myDeviceGroup.groupid, new ArrayList<>());
        this.viewModel.deviceList.add(myDeviceGroup);

        // 4. PROCESS GROUP DATA FROM SERVER
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                MyGroup group = new MyGroup();
                String groupId = groups.get(i).groupId;
                String groupName = groups.get(i).groupName;

                try {
                    // A non-numeric id sets -1 and the group is skipped; the name is assigned only
                    // when parsing succeeds. A duplicate id adds another group entry, and its put
                    // replaces the earlier child list under that key.
                    group.groupid = Integer.parseInt(groupId);
                    group.gruopname = groupName;
                } catch (NumberFormatException e) {
                    group.groupid = -1;
                }

                if (group.groupid != -1) {
                    this.viewModel.deviceList.add(group);
                    this.viewModel.colorMap.put(group.groupid, new ArrayList<>());
                }
            }
        }

        // 5. POPULATE DEVICES INTO GROUPS
        Iterator<String> iterator = this.application.devices.keySet().iterator();
        // Each device in application.devices, which filterDevices filled, becomes a child. A
        // device whose groupId has no entry in colorMap is left out of the list.
        while (iterator.hasNext()) {
            BindDevData deviceData = (BindDevData) this.application.devices.get(iterator.next());
            MyChild child = new MyChild();
            child.groupId = deviceData.groupId;
            child.name = deviceData.deviceReName;
            child.mac = deviceData.hardwareMacIp;
            child.way = deviceData.way;

            if (this.viewModel.colorMap.containsKey(child.groupId)) {
                ((ArrayList) this.viewModel.colorMap.get(child.groupId)).add(child);
            }
        }

        // 6. REFRESH ADAPTER WITH NEW DATA
        DeviceExpandableAdapter adapter = this.groupAdapter;
        ControlSMViewModel viewModel3 = this.viewModel;
        ArrayList<MyGroup> deviceList = viewModel3.deviceList;
        HashMap<Integer, ArrayList<MyChild>> settingsMap = viewModel3.colorMap;
        if (deviceList != null) {
            // The adapter now holds the view model's own collections, so later changes to them
            // show after the next notifyDataSetChanged.
            adapter.groups = deviceList;
        }
        if (settingsMap != null) {
            adapter.childrenByGroupId = settingsMap;
        }
        adapter.notifyDataSetChanged();

        // 7. CONNECT DEVICES IF READY
        ControlSMViewModel viewModel4 = this.viewModel;
        MyApplication viewModelApp = viewModel4.app;
        ArrayList itemsToConnect = viewModelApp.items;
        // Bound devices are handed to the view model only when the application's item list is
        // non-empty.
        if (itemsToConnect != null && itemsToConnect.size() > 0) {
            viewModel4.updateBoundDevices(viewModelApp.items);
        }

        // 8. INITIALIZE BLE OPERATIONS
        BleCommands.getInstance().setListener(viewModel4);

        // 9. EXPAND ALL GROUPS
        for (int i = 0; i < this.viewModel.deviceList.size(); i++) {
            // Expands every group by its index in deviceList, so each group's children are visible
            // without a tap.
            this.binding.deviceListView.expandGroup(i);
        }

        // 10. STOP REFRESH ANIMATION
        this.viewModel.animateRefresh(this.binding.refreshImage, false);
    }




    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Only a result code of 100 triggers a full reload of connected and server devices.
        if (resultCode == 100){
            loadDevices();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_list_close:
                // 8388613 is Gravity.END, so this toggles the drawer on the end edge.
                if (this.binding.drawerLayout.isDrawerOpen(8388613)) {
                    this.binding.drawerLayout.closeDrawers();
                    return;
                } else {
                    this.binding.drawerLayout.openDrawer(8388613);
                    return;
                }
            case R.id.img_list_group:
                // The group editor needs the network, so the check runs before launch. way and
                // modeType are forwarded, and request code 100 is used.
                if (!PrefsUtil.isNetworkAvailable(this)) {
                    ToastUtils.showToast(getString(R.string.result_network_error));
                    return;
                }
                Intent intent = new Intent(this, DragListActivity.class);
                intent.putExtra(KEY_WAY, way);
                intent.putExtra(KEY_MODE_TYPE, modeType);
                startActivityForResult(intent, 100);
                return;
            case R.id.re_refresh:
                this.binding.refreshLayout.autoRefresh();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the shared handler before the view model's resources are torn down.
        MyApplication.releaseActivityHandler(bluetoothHandler);
        ControlSMViewModel vm = this.viewModel;
        
        // Release all connections
        BleCommands.getInstance().setListener(null);
        // BleCommands stops calling the view model first. Then each MQTT manager is disconnected,
        // and a failure in one does not stop the rest.
        for (MqttDeviceManager deviceMqttDeviceManager : (Collection<MqttDeviceManager>) vm.gatewayManagers.values()) {
            if (deviceMqttDeviceManager != null) {
                try {
            deviceMqttDeviceManager.disconnect();
        } catch (Exception e) {

        }
            }
        }
        
        // Clear Hashtables to release references
        if (vm.connectingMacs != null) vm.connectingMacs.clear();
        // Removes the pending color-cycle callback before the handler reference is dropped, so it
        // does not fire later.
        if (vm.looperHandler != null) {
            vm.looperHandler.removeCallbacks(vm.colorCycleRunnable);
            vm.looperHandler = null;
        }
        if (vm.deviceColors != null) vm.deviceColors.clear();
        if (vm.lastColors != null) vm.lastColors.clear();
        if (vm.sceneFrames != null) vm.sceneFrames.clear();
        
        // Drops every BLE link, then cancels the loading timeout so it cannot act on a destroyed
        // activity.
        BleManager.getInstance().disconnectAllDevice();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.updateTimeoutTask);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Request 1011 enables Bluetooth once the first result is granted. Any other code,
        // including the 0 used by checkPermissions, is passed to every fragment.
        if (requestCode == 1011){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // when permission grant enable bluetooth
                enableBluetooth();
            }
        } else if(this.fragments != null){
            Iterator<Fragment> it = this.fragments.iterator();
            while (it.hasNext()) {
                it.next().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public final void onRestart() {

        super.onRestart();
        // deviceToGateway maps a MAC to a gateway address. gatewayManagers is keyed by those same
        // addresses in filterDevices, so the value lookup finds the manager.
        ControlSMViewModel vm = this.viewModel;
        Hashtable<String, String> table = vm.deviceToGateway;
        for (String mac : table.keySet()) {
            String value = table.get(mac);

            // Kirim perintah status ke perangkat Bluetooth
            BleDevice availableDevice = vm.getBleDevice(mac);
            // A status command is sent only to devices with a live BLE connection. The MQTT
            // request below is sent as well, so a device can be asked through both paths.
            if (availableDevice != null) {
                vm.send(availableDevice, BleCommands.getInstance().statusCommand());
            }

            // Kirim permintaan status ke controller MQTT
            Hashtable<String, MqttDeviceManager> controllerTable = vm.gatewayManagers;
            if (controllerTable.containsKey(value)) {
                MqttDeviceManager controller = controllerTable.get(value);
                if (controller != null) {
                    controller.requestState(mac);
                }
            }
        }
    }



    /**
     * Filter devices berdasarkan mode dan way
     * 
     * modeType = 1: hanya device dengan type 0
     * modeType = 2: hanya device dengan type != 0 dan way = this.way
     * 
     * @param mergedList daftar device
     */
    public final void filterDevices(List<BindDevData> mergedList) {
        // 1. CLEAR EXISTING DATA CACHES
        this.application.items.clear();
        this.application.devices.clear();

        if (mergedList != null && mergedList.size() > 0) {
            // 2. FILTER BERDASARKAN MODE
            if (this.modeType == 1) {
                // modeType 1: hapus device dengan type >= 1
                for (Iterator it = mergedList.iterator(); it.hasNext();) {
                    if (((BindDevData) it.next()).type >= 1) {
                        it.remove();
                    }
                }
            } else if (this.modeType == 2) {
                // modeType 2: hapus device dengan type == 0
                for (Iterator it = mergedList.iterator(); it.hasNext();) {
                    if (((BindDevData) it.next()).type == 0) {
                        it.remove();
                    }
                }
                // modeType 2: hanya device dengan way yang sama
                for (Iterator it = mergedList.iterator(); it.hasNext();) {
                    if (((BindDevData) it.next()).way != this.way) {
                        it.remove();
                    }
                }
            }

            // 3. INITIALIZE WAY FLAGS
            ControlSMViewModel viewModel = this.viewModel;
            viewModel.modeFlags = null;
            // Index way-1 is set for ways 1 to 5; any other way sets nothing. After the way
            // filter, every remaining device shares this.way, so at most one flag is true.
            viewModel.modeFlags = new boolean[5];
            
            for (int i = 0; i < mergedList.size(); i++) {
                switch (mergedList.get(i).way) {
                    case 1:
                        this.viewModel.modeFlags[0] = true;
                        break;
                    case 2:
                        this.viewModel.modeFlags[1] = true;
                        break;
                    case 3:
                        this.viewModel.modeFlags[2] = true;
                        break;
                    case 4:
                        this.viewModel.modeFlags[3] = true;
                        break;
                    case 5:
                        this.viewModel.modeFlags[4] = true;
                        break;
                }
            }

            // 5. UPDATE WORK HANDLER
            Handler workHandler = this.viewModel.workHandler;
            if (workHandler != null) {
                // Message 4 is sent only when the view model has a work handler.
                workHandler.sendEmptyMessage(4);
            }

            // 6. POPULATE DEVICE CACHES
            List<BindDevData> mList = mergedList;
            // Devices with an empty MAC stay in items but are missing from devices, so
            // refreshGroups does not list them.
            this.application.items.addAll(mList);
            this.application.deviceCache.clear();
            this.viewModel.gatewayTable.clear();
            this.viewModel.deviceToGateway.clear();
            
            for (int i = 0; i < mList.size(); i++) {
                if (!TextUtils.isEmpty(mList.get(i).hardwareMacIp)) {
                    this.application.deviceTable.put(mList.get(i).hardwareMacIp, mList.get(i).hardwareMacIp);
                    this.application.devices.put(mList.get(i).hardwareMacIp, mList.get(i));
                }

                // An ip containing a dot counts as a network gateway and goes into both tables.
                // Any other non-null ip is only recorded against the device.
                if (!TextUtils.isEmpty(mList.get(i).ip) && mList.get(i).ip.contains(".")) {
                    this.viewModel.gatewayTable.put(mList.get(i).ip, mList.get(i).ip);
                    this.viewModel.deviceToGateway.put(mList.get(i).hardwareMacIp, mList.get(i).ip);
                } else if (mList.get(i).ip != null) {
                    this.viewModel.deviceToGateway.put(mList.get(i).hardwareMacIp, mList.get(i).ip);
                }
            }

            // 7. RECONNECT MQTT CONTROLLERS
            ControlSMViewModel viewModel2 = this.viewModel;
            // MQTT managers are rebuilt only while wifiEnabled is set.
            if (viewModel2.wifiEnabled) {
                Hashtable<String, MqttDeviceManager> controllerTable = viewModel2.gatewayManagers;
                
                // Disconnect old MQTT connections
                for (String mac : controllerTable.keySet()) {
                    // Every existing manager is disconnected first. Entries whose gateway is no
                    // longer present stay in the table in that state.
                    MqttDeviceManager controller = controllerTable.get(mac);
                    if (controller != null) {
                        controller.disconnect();
                    }
                }

                // Create new MQTT connections
                Hashtable<String, String> clonedTable = new Hashtable<>();
                Hashtable<String, String> colorTable = viewModel2.gatewayTable;
                // The loop below runs over a copy of gatewayTable.
                clonedTable.putAll(colorTable);

                for (String groupKey : clonedTable.keySet()) {
                    String address = clonedTable.get(groupKey);

                    // Each manager is created for one gateway address, gets the current user id as
                    // client address, shares the live deviceToGateway map and the view model's
                    // pendingTask listener, and then reconnects.
                    MqttDeviceManager mqttController = new MqttDeviceManager(address);
                    mqttController.setClientAddress(MyApplication.getCurrentUserId());
                    mqttController.setDeviceMap(viewModel2.deviceToGateway);
                    mqttController.listener = viewModel2.pendingTask;
                    mqttController.reconnectThrottled();

                    // Stored under the gateway address, replacing the disconnected manager that
                    // had the same key.
                    controllerTable.put(groupKey, mqttController);
                }
            }
        } else {
            // No devices to connect
            this.viewModel.disconnectAll();
        }
    }

    /**
     * Check access needed permissions
     *
     * @return true jika semua permission sudah diberikan
     */
    public final boolean checkPermissions() {
        // Request code 0 is not 1011, so the result is routed to the fragments.
        ArrayList<String> permissionList = filterDeniedPermissions(this.permissions);
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this,permissionList.toArray(new String[permissionList.size()]), 0);
            return false;
        }
        return true;
    }

    public final void showUpdateDialog(String message) {
        // The device query runs on every call with a non-empty message, even while the dialog is
        // already up.
        if (!TextUtils.isEmpty(message)) {
            this.viewModel.queryDevice(message);
        }
        // A new dialog and a 30000 ms ControlSmRunnable are created only when no update dialog is
        // showing, so repeated calls do not stack timers.
        if (this.loadingDialog2 == null || !this.loadingDialog2.isShowing()) {
            this.loadingDialog2 = LoadingDialog.showLoading(this, getString(R.string.device_update), false);
            new Handler().postDelayed(new ControlSmRunnable(this, 0), 30000);
        }
    }

}
