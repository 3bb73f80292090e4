/*
 * Routes Android Handler messages to one screen, view model or fragment. The kind given at
 * construction picks the class that target is cast to, and msg.what picks the action. Four kinds
 * go to private helpers for the SmHc screens, the ESP Wi-Fi setup screen and the adjust fragment.
 * Branches set target fields, redraw adapters, show toasts, forward empty messages to view-model
 * handlers, and send light commands as BLE writes or through the gateway group's
 * MqttDeviceManager, mostly on new threads. A target whose class does not match its kind throws
 * ClassCastException on its first message, and kinds without a case, including 0 and 1, are
 * treated as a TimingSmHcFragment.
 */
package app.message.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.s;
import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import app.api.RequestParams;
import app.ble.callback.BleReconnectRunnable;
import app.callbacks.ActivityResourceObserver;
import app.callbacks.DispatchListener;
import app.callbacks.EspWriteCallback;
import app.callbacks.SetEspWifiDialogListener;
import app.callbacks.TaskRunner;
import app.mqtt.DeviceColorTask;
import app.mqtt.DeviceCommandTask;
import app.mqtt.DeviceEffectTask;
import app.mqtt.MqttDeviceManager;
import app.net.BaseRequest;
import app.net.RequestManager;
import app.ui.picker.LoadState;

import ble.command.BleCommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.MfolderBean;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.bean.basebean.ParamsBuilder;
import quavatra.qh.com.quavatra.ui.MainActivity;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.ScanDevActivity;
import quavatra.qh.com.quavatra.ui.activity.SetESPWifiActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.TimingSmHcFragment;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

/**
 * 所有 Handler.Callback 的 handleMessage 逻辑汇聚于此，通过 kind 区分来源。
 */
public final class MessageDispatcher implements Handler.Callback {

    /**
     * Codes for kind. Codes 2 to 12 and 19 expect an activity or fragment of the matching name as
     * target, and 13 to 18 expect a view model that receives sound levels. Code 10, the drag list,
     * ignores every message. Codes 0 and 1 have no case in handleMessage, so they reach the
     * default branch and need a TimingSmHcFragment as target.
     */
    public static final int TARGET_LOADER_ACTION = 0;
    public static final int LOCK_HOLDER_ACTION = 1;
    public static final int BIND_ACTIVITY_ACTION = 2;
    public static final int BIND_HC_ACTIVITY_ACTION = 3;
    public static final int CONTROL_ACTIVITY_ACTION = 4;
    public static final int CONTROL_BLE_ACTIVITY_ACTION = 5;
    public static final int CONTROL_SM_ACTIVITY_ACTION = 6;
    public static final int CONTROL_SMBLE_ACTIVITY_ACTION = 7;
    public static final int CONTROL_SMHC_ACTIVITY_ACTION = 8;
    public static final int CONTROL_SMHC_BLE_ACTIVITY_ACTION = 9;
    public static final int DRAG_LIST_ACTIVITY_ACTION = 10;
    public static final int SCAN_DEV_ACTIVITY_ACTION = 11;
    public static final int SET_ESP_WIFI_ACTIVITY_ACTION = 12;
    public static final int CONTROL_BLE_VIEWMODEL_ACTION = 13;
    public static final int CONTROL_SM_VIEWMODEL_ACTION = 14;
    public static final int CONTROL_SMBLE_VIEWMODEL_ACTION = 15;
    public static final int CONTROL_SMHC_BLE_VIEWMODEL_ACTION = 16;
    public static final int CONTROL_SMHC_VIEWMODEL_ACTION = 17;
    public static final int CONTROL_VIEWMODEL_ACTION = 18;
    public static final int ADJUST_SMHC_FRAGMENT_ACTION = 19;

    /**
     * Fixed for the life of the dispatcher, so every message this callback receives goes through
     * the one branch that kind selects.
     */
    public final int kind;

    /**
     * The object each branch casts and acts on. Its runtime class must match kind, and that is
     * checked only when a message reaches the branch.
     */
    public final java.lang.Object target;

    /**
     * Stores both values without checks. A null target is cast without error and then fails with
     * NullPointerException once a branch calls into it. Kind 10 never does.
     */
    public MessageDispatcher(int kind, java.lang.Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handler.Callback contract: returning true stops the Handler, and false lets the Handler's
     * own handleMessage run as well. Every branch and every dispatch helper returns false, so the
     * owning handler still sees each message after this runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each case of the switch below assigns result, so this starting value is always replaced
        // before the return.
        boolean result = true;
        java.lang.Object target = this.target;

        // The outer switch uses the construction-time kind, and the inner switches use msg.what,
        // whose numbers mean different things on each screen. For example, what 5 restarts
        // ControlActivity but reports Wi-Fi success on BindActivity.
        switch (kind) {
            case BIND_ACTIVITY_ACTION:
                // The cast runs before the inner switch, so even a what value with no case, such
                // as 7, still needs a BindActivity target.
                BindActivity bindActivity = (BindActivity) target;
                switch (msg.what) {
                    // Outcomes 6, 4 and 1 clear wifiOpSuccess before onWifiConfig so the callback
                    // reads the new value, and the activity stays open. Only 6 shows a toast.
                    case 6:

                        bindActivity.wifiOpSuccess=false;
                        bindActivity.onWifiConfig();

                        ToastUtils.show(bindActivity.getString(R.string.wifiop_false));
                        break;

                    // Outcomes 5 and 0 set wifiOpSuccess before onWifiConfig and then finish. Only 5
                    // shows a toast.
                    case 5:

                        bindActivity.wifiOpSuccess=true;
                        bindActivity.onWifiConfig();

                        ToastUtils.show(bindActivity.getString(R.string.wifiop_ok));
                        bindActivity.finish();

                        break;

                    // Meant to retry bind with the current device, but this screen has neither
                    // (nothing sends 3), so the call stays out.
                    case 3:
                        // bindActivity.bind(bindActivity.currentDevice);
                        break;

                    case 4:
                        bindActivity.wifiOpSuccess=false;
                        bindActivity.onWifiConfig();
                        break;

                    case 1:
                        bindActivity.wifiOpSuccess=false;
                        bindActivity.onWifiConfig();
                        break;
                    case 0:
                        bindActivity.wifiOpSuccess=true;
                        bindActivity.onWifiConfig();
                        bindActivity.finish();
                        break;

                    case 200:
                        // The tip depends on the last character of macAddress read as a hex digit.
                        // Example: a MAC ending in "3A" gives "a", which is index 10. With wifiName
                        // 8 the tip and dialog show, and with wifiName 12 the tip layout is hidden.
                        // wifiName 0 turns the check off. A last character that is not a hex digit
                        // gives -1, which never exceeds a positive wifiName.
                        String sMac=bindActivity.macAddress.substring(bindActivity.macAddress.length() - 1, bindActivity.macAddress.length()).toLowerCase();
                        char c='f';
                        if(sMac.length()>0) {
                            c=sMac.charAt(0);
                        }
                        // A wifiName that does not parse as an integer throws
                        // NumberFormatException, which is caught. Neither branch then runs, so
                        // upgradeView keeps its current visibility and no dialog opens.
                        try {
                            // indexOf returns a value from -1 to 15, which fits a byte unchanged.
                            byte lastNum= (byte) "0123456789abcdef".indexOf(c);
                            if(Integer.parseInt(bindActivity.wifiName)!=0&& lastNum>Integer.parseInt(bindActivity.wifiName)){
                                bindActivity.upgradeView.setVisibility(View.VISIBLE);
                                bindActivity.showConfirmDialog(bindActivity.getString(R.string.bingmsgt), bindActivity.getString(R.string.bingmsgt1));
                            }else{
                                bindActivity.upgradeView.setVisibility(View.GONE);
                            }
                        }catch (NumberFormatException | StringIndexOutOfBoundsException e){}

                        break;

                    // Copies the activity's deviceList into the adapter's own arrayList in place
                    // (clear, then addAll), so the adapter keeps the same list object. Nothing
                    // happens while deviceListAdapter is null.
                    case 107:
                        if(null!=bindActivity.deviceListAdapter){
                            ArrayList<BleDevice> items=bindActivity.deviceList;
                            bindActivity.deviceListAdapter.arrayList.clear();
                            bindActivity.deviceListAdapter.arrayList.addAll(items);
                            bindActivity.deviceListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 201:
                        // Loading is hidden on every 201. The success flag, toast and result code
                        // 100 apply only while isFinished is set (an upgrade awaits its result).
                        // setResult comes before finish so the caller receives 100.
                        bindActivity.dismissLoading();
                        if(bindActivity.isFinished){
                            bindActivity.wifiOpSuccess=true;
                            ToastUtils.show(bindActivity.getString(R.string.wifiop_ok));
                            bindActivity.setResult(100);
                            bindActivity.finish();
                        }
                        break;
                    case 202:
                        // Ignored unless a result is awaited. In that case wifiOpSuccess is cleared,
                        // the failure is shown and the activity stays open.
                        if(bindActivity.isFinished){
                            bindActivity.wifiOpSuccess=false;
                            ToastUtils.show(bindActivity.getString(R.string.upgrade_fail));
                        }
                        break;

                }
                // what values with no case, such as 2 or 7, leave the activity untouched.
                result = false;
                break;
            case BIND_HC_ACTIVITY_ACTION:
                // Mirrors the BindActivity branch using this screen's fields. success and
                // handleWifiDeleteResult take the place of wifiOpSuccess and onWifiConfig, mac and
                // content that of macAddress and wifiName, and button that of upgradeView. adapter
                // and devdata take the place of deviceListAdapter and deviceList, and alive that
                // of isFinished.
                BindHcActivity bindHcActivity=(BindHcActivity)target;
                switch (msg.what) {
                    case 6:

                        bindHcActivity.success=false;
                        bindHcActivity.handleWifiDeleteResult();

                        ToastUtils.show(bindHcActivity.getString(R.string.wifiop_false));
                        break;

                    case 5:

                        bindHcActivity.success=true;
                        bindHcActivity.handleWifiDeleteResult();

                        ToastUtils.show(bindHcActivity.getString(R.string.wifiop_ok));
                        bindHcActivity.finish();

                        break;

                    case 3:
                        // bindHcActivity.bind(bindHcActivity.currentDevice); (as in kind 2)
                        break;

                    case 4:
                        bindHcActivity.success=false;
                        bindHcActivity.handleWifiDeleteResult();
                        break;

                    case 1:
                        bindHcActivity.success=false;
                        bindHcActivity.handleWifiDeleteResult();
                        break;
                    case 0:
                        bindHcActivity.success=true;
                        bindHcActivity.handleWifiDeleteResult();
                        bindHcActivity.finish();
                        break;

                    case 200:
                        // Same last-digit rule as the BindActivity branch. The tip shows only when
                        // content is non-zero and the digit exceeds it.
                        String sMac=bindHcActivity.mac.substring(bindHcActivity.mac.length() - 1, bindHcActivity.mac.length()).toLowerCase();
                        char c='f';
                        if(sMac.length()>0) {
                            c=sMac.charAt(0);
                        }
                        // A content value that is not an integer is caught here, so button keeps
                        // its current visibility and no dialog opens.
                        try {
                            byte lastNum= (byte) "0123456789abcdef".indexOf(c);
                            if(Integer.parseInt(bindHcActivity.content)!=0&& lastNum>Integer.parseInt(bindHcActivity.content)){
                                bindHcActivity.button.setVisibility(View.VISIBLE);
                                bindHcActivity.showOkCancelDialog(bindHcActivity.getString(R.string.bingmsgt), bindHcActivity.getString(R.string.bingmsgt1));
                            }else{
                                bindHcActivity.button.setVisibility(View.GONE);
                            }
                        }catch (NumberFormatException | StringIndexOutOfBoundsException e){}

                        break;

                    case 107:
                        if(null!=bindHcActivity.adapter){
                            ArrayList<BleDevice> items=bindHcActivity.devdata;
                            bindHcActivity.adapter.arrayList.clear();
                            bindHcActivity.adapter.arrayList.addAll(items);
                            bindHcActivity.adapter.notifyDataSetChanged();
                        }
                        break;
                    case 201:
                        bindHcActivity.dismissLoading();
                        if(bindHcActivity.alive){
                            bindHcActivity.success=true;
                            ToastUtils.show(bindHcActivity.getString(R.string.wifiop_ok));
                            bindHcActivity.setResult(100);
                            bindHcActivity.finish();
                        }
                        break;
                    case 202:
                        if(bindHcActivity.alive){
                            bindHcActivity.success=false;
                            ToastUtils.show(bindHcActivity.getString(R.string.upgrade_fail));
                        }
                        break;

                }
                result = false;
                break;
            case CONTROL_ACTIVITY_ACTION:
                // Control screen that works over MQTT only. A light command looks the MAC up in
                // deviceKeys to get a group id, then looks that id up in devices to get the
                // group's MqttDeviceManager, and is sent on a new thread. MACs listed in
                // hiddenDevices are skipped.
                ControlActivity controlActivity=(ControlActivity)target;
                switch (msg.what) {

                    case 1012:
                        controlActivity.whiteMode=true;

                        break;
                    // Calls the activity's onRestart as a plain method, so whatever reloading it
                    // does runs now. Android does not treat this as a lifecycle restart.
                    case 5:
                        controlActivity.onRestart();
                        break;
                    case 11:

                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }

                        break;

                    // Trace: a bundle with mac "m1" and pos 3 sends scene 3 only if m1 is in
                    // deviceKeys, is not in hiddenDevices, and its group id maps to a non-null
                    // manager. Otherwise nothing is sent. "pos" must hold an Integer, because the
                    // cast value is unboxed into an int.
                    case 1011:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            int sceneId=(Integer) msg.getData().get("pos");
                            ControlViewModel controlViewModel = controlActivity.viewModel;
                            if (!controlViewModel.hiddenDevices.containsKey(MAC) && controlViewModel.deviceKeys.containsKey(MAC)) {
                                String groupId = (String) controlViewModel.deviceKeys.get(MAC);
                                if (!controlViewModel.hiddenDevices.containsKey(MAC) && controlViewModel.devices.containsKey(groupId)) {
                                    MqttDeviceManager manager = (MqttDeviceManager) controlViewModel.devices.get(groupId);
                                    if (manager != null)
                                        new Thread(new androidx.activity.MqttSceneSender(manager, sceneId, MAC, 4)).start();
                                }
                            }
                        }
                        break;


                    // what 1, 2, 3 and 4 only redraw the list from the data the adapter already
                    // holds.
                    case 2:
                        controlActivity.adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        controlActivity.adapter.notifyDataSetChanged();

                        break;
                    case 0:
                        // The timer page (timingHandler) gets what 0 before the redraw. This step
                        // is skipped when the view model has none.
                        Handler handler1 = controlActivity.viewModel.timingHandler;
                        if (handler1 != null)
                            handler1.sendEmptyMessage(0);
                        controlActivity.adapter.notifyDataSetChanged();
                        break;
                    // 1010 hides the tabs and 1009 shows them again.
                    case 1010:
                        controlActivity.setTabsShown(false);
                        break;
                    case 3:

                        controlActivity.adapter.notifyDataSetChanged();
                        break;

                    case 1009:
                        controlActivity.setTabsShown(true);
                        break;

                    case 7:
                        controlActivity.loadDevices();
                        break;

                    // Uses the same lookup as 1011 but sends DeviceCommandTask code 2 for the
                    // single MAC. Case 1007 below does the same with code 3. Neither one reads
                    // pos.
                    case 1008:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            ControlViewModel controlViewModel = controlActivity.viewModel;
                            if (controlViewModel.deviceKeys.containsKey(MAC)) {
                                String groupId = (String) controlViewModel.deviceKeys.get(MAC);
                                if (!controlViewModel.hiddenDevices.containsKey(MAC) && controlViewModel.devices.containsKey(groupId)) {
                                    MqttDeviceManager manager = (MqttDeviceManager) controlViewModel.devices.get(groupId);
                                    if (manager != null)
                                        new Thread(new DeviceCommandTask(manager, MAC, 2)).start();
                                }
                            }
                        }

                        break;

                    case 4:
                        controlActivity.adapter.notifyDataSetChanged();
                        break;
                    case 1007:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            ControlViewModel controlViewModel = controlActivity.viewModel;
                            if (controlViewModel.deviceKeys.containsKey(MAC)) {
                                String groupId = (String) controlViewModel.deviceKeys.get(MAC);
                                if (!controlViewModel.hiddenDevices.containsKey(MAC) && controlViewModel.devices.containsKey(groupId)) {
                                    MqttDeviceManager manager = (MqttDeviceManager) controlViewModel.devices.get(groupId);
                                    if (manager != null)
                                        new Thread(new DeviceCommandTask(manager, MAC, 3)).start();
                                }
                            }
                        }
                        break;

                    // 1001 and 1004 only show a toast and read no bundle data.
                    case 1001:
                        ToastUtils.show(controlActivity.getString(R.string.unreachable));
                        break;
                    case 1004:
                        ToastUtils.show(controlActivity.getString(R.string.overtime));
                        break;
                    case 102:
                        // The connection toast appears once, because showMqttToast is cleared
                        // after the first 102. taskHandler gets what 1 on every 102.
                        if (controlActivity.showMqttToast) {
                            ToastUtils.show(controlActivity.getString(R.string.mqtt_conn));
                            controlActivity.showMqttToast = false;
                        }
                        Handler handler = controlActivity.viewModel.taskHandler;
                        if (handler != null)
                            handler.sendEmptyMessage(1);
                        break;
                }
                result = false;
                break;
            case CONTROL_BLE_ACTIVITY_ACTION:
                // In this branch commands are written over BLE through the view model, whose
                // devices map holds BleDevice values. No MqttDeviceManager is used here.
                ControlBleActivity controlBleActivity=(ControlBleActivity)target;
                switch (msg.what) {
                    // removeCallbacks drops every pending post of reconnectRunnable before it is
                    // posted again with no delay. Repeated 2 messages therefore leave one queued
                    // run instead of several.
                    case 2:
                        ControlBleViewModel controlBleViewModel = controlBleActivity.viewModel;
                        BleReconnectRunnable reconnectRunnable = controlBleViewModel.reconnectRunnable;
                        Handler scanHandler = controlBleViewModel.scanHandler;
                        try {
                            scanHandler.removeCallbacks(reconnectRunnable);
                        } catch (Exception e) {
                        }
                        scanHandler.postDelayed(reconnectRunnable, 0);

                        controlBleActivity.adapter.notifyDataSetChanged();

                        break;
                    // The map is emptied at once. The adapter work runs 500 ms later through a
                    // TaskRunner, on a Handler bound to the current thread's Looper.
                    case 1:
                        controlBleActivity.viewModel.devices.clear();
                        new Handler().postDelayed(new TaskRunner(19, controlBleActivity.adapter), 500);
                        break;
                    // refreshHandler gets what 0 before the redraw. This step is skipped when the
                    // view model holds no refreshHandler.
                    case 0:
                        Handler handler1 = controlBleActivity.viewModel.refreshHandler;
                        if (handler1 != null)
                            handler1.sendEmptyMessage(0);
                        controlBleActivity.adapter.notifyDataSetChanged();
                        break;

                    // Reloads first so that the redraw that follows shows the new devices.
                    case 3:
                        controlBleActivity.loadBleDevices();

                        controlBleActivity.adapter.notifyDataSetChanged();
                        break;

                    case 1007:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }
                        break;

                    case 1008:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }
                        break;

                    case 5:
                        controlBleActivity.onRestart();
                        break;

                    // 1010, 1009 and 1014 map to switchMode 0, 1 and 2. 1012 does nothing on this
                    // screen.
                    case 1010:
                        controlBleActivity.switchMode(0);
                        break;

                    case 1009:
                        controlBleActivity.switchMode(1);
                        break;

                    // The scene goes to every device in devices whose MAC is not in
                    // connectingMacs, not just to the bundle's MAC. sceneId is cast to a byte at
                    // index 1 of a new eight-byte frame, so 300 becomes 44. A null devices map
                    // ends the case.
                    case 1011:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            int sceneId=(Integer) msg.getData().get("pos");
                            ControlBleViewModel bleViewModel = controlBleActivity.viewModel;
                            if (bleViewModel.devices == null)
                                break;
                            for (String key : (Set<String>) bleViewModel.devices.keySet()) {
                                if (!bleViewModel.connectingMacs.containsKey(((BleDevice) bleViewModel.devices.get(key)).getMac())) {
                                    BleDevice bleDevice = (BleDevice) bleViewModel.devices.get(key);
                                    BleCommands.getInstance();
                                    bleViewModel.writeBle(bleDevice, new byte[]{27, (byte) sceneId, 0, 0, 0, 0, 0, -16});
                                }
                            }
                        }
                        break;

                    case 11:

                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }


                        break;


                    case 1014:
                        controlBleActivity.switchMode(2);
                        break;

                    case 1012:
                        break;
                    case 1013:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            String pwd = (String) msg.getData().get("pwd");
                        }

                        break;


                    case 4:

                        controlBleActivity.adapter.notifyDataSetChanged();
                        break;
                    case 1004:
                        ToastUtils.show(controlBleActivity.getString(R.string.overtime));
                        break;
                    case 1001:
                        ToastUtils.show(controlBleActivity.getString(R.string.unreachable));
                        break;
                    case 102:
                        if (controlBleActivity.showMqttToast) {
                            ToastUtils.show(controlBleActivity.getString(R.string.mqtt_conn));
                            controlBleActivity.showMqttToast = false;
                        }
                        // On this screen the follow-up what 1 goes to mainHandler.
                        Handler handler = controlBleActivity.viewModel.mainHandler;
                        if (handler != null)
                            handler.sendEmptyMessage(1);
                        break;
                }
                result = false;
                break;
            case CONTROL_SM_ACTIVITY_ACTION:
                // Mixed screen. Each light command first tries a BLE device found by
                // getBleDevice(MAC). Otherwise it uses deviceToGateway and gatewayManagers to
                // reach the light over MQTT.
                ControlSMActivity controlSMActivity=(ControlSMActivity)target;
                switch (msg.what) {
                    case 1012:
                        controlSMActivity.whiteMode=true;
                        break;
                    case 5:
                        controlSMActivity.onRestart();
                        break;
                    // -1 and 7 both reload the device list.
                    case -1:
                        controlSMActivity.loadDevices();
                        break;
                    case 11:

                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }
                        break;
                    case 7:
                        controlSMActivity.loadDevices();
                        break;
                    // Schedules a runnable, built with 22 and this dispatcher, to run 5 seconds
                    // later on a Handler tied to the current thread's Looper. An earlier 6 is not
                    // cancelled, so two 6 messages queue two runs.
                    case 6:
                        new Handler().postDelayed(new androidx.activity.f_2(22, this), 5000);
                        break;
                    // The list is emptied and redrawn at once here, unlike the delayed TaskRunner
                    // used by the BLE screens.
                    case 1:
                        controlSMActivity.viewModel.deviceList.clear();
                        controlSMActivity.groupAdapter.notifyDataSetChanged();
                        break;
                    // After the redraw the loading dialog is closed and the pending
                    // updateTimeoutTask is removed before handler and task are set to null.
                    // Removing it first keeps the timeout from firing later, and the nulls make
                    // later 0 messages skip this block.
                    case 0:
                        Handler handler1 = controlSMActivity.viewModel.eventHandler;
                        if (handler1 != null)
                            handler1.sendEmptyMessage(0);
                        controlSMActivity.groupAdapter.notifyDataSetChanged();
                        if (controlSMActivity.loadingDialog2 != null && controlSMActivity.loadingDialog2.isShowing())
                            controlSMActivity.loadingDialog2.dismiss();
                        if (controlSMActivity.handler != null) {
                            controlSMActivity.handler.removeCallbacks(controlSMActivity.updateTimeoutTask);
                            controlSMActivity.handler = null;
                            controlSMActivity.updateTimeoutTask = null;
                        }
                        break;
                    case 3:
                        controlSMActivity.groupAdapter.notifyDataSetChanged();
                        break;
                    case 1014:
                        controlSMActivity.switchMode(2);
                        break;
                    case 4:
                        controlSMActivity.groupAdapter.notifyDataSetChanged();
                        break;

                    // Bound devices are refreshed from the app's items only when that list has
                    // entries. The BleCommands singleton is then given this view model before the
                    // redraw.
                    case 2:
                        ControlSMViewModel controlSMViewModel = controlSMActivity.viewModel;
                        MyApplication application = controlSMViewModel.app;
                        if (application.items != null && application.items.size() > 0)
                            controlSMViewModel.updateBoundDevices(application.items);
                        BleCommands.getInstance().attachViewModel(controlSMViewModel);
                        controlSMActivity.groupAdapter.notifyDataSetChanged();
                        break;
                    // BLE comes first: the scene id is written at index 1 of the sceneFrame array
                    // held by BleCommands, and the frame is sent. Without a BLE device, the MQTT
                    // path needs the MAC in deviceToGateway, the MAC absent from connectingMacs,
                    // and a manager for its group. The scene then goes out on a new thread.
                    case 1011:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            int sceneId=(Integer) msg.getData().get("pos");
                            ControlSMViewModel smViewModel = controlSMActivity.viewModel;
                            BleDevice bleDevice = smViewModel.getBleDevice(MAC);
                            if (bleDevice != null) {
                                byte[] bytes = BleCommands.getInstance().sceneFrame;
                                bytes[1] = (byte) sceneId;
                                smViewModel.send(bleDevice, bytes);
                            } else if (smViewModel.deviceToGateway.containsKey(MAC)) {
                                String groupId = (String) smViewModel.deviceToGateway.get(MAC);
                                if (!smViewModel.connectingMacs.containsKey(MAC) && smViewModel.gatewayManagers.containsKey(groupId)) {
                                    MqttDeviceManager manager = (MqttDeviceManager) smViewModel.gatewayManagers.get(groupId);
                                    if (manager != null)
                                        new Thread(new androidx.activity.MqttSceneSender(manager, sceneId, MAC, 4)).start();
                                }
                            }
                        }
                        break;

                    // 1010 and 1009 switch mode and set whiteMode to match, as
                    // ControlSMbleActivity also does. 1012 sets whiteMode alone.
                    case 1010:
                        controlSMActivity.switchMode(0);
                        controlSMActivity.whiteMode=false;
                        break;

                    case 1009:
                        controlSMActivity.switchMode(1);
                        controlSMActivity.whiteMode=true;
                        break;

                    // Every entry of the app's items whose hardwareMacIp contains the MAC is
                    // removed, matching by substring. For example, MAC "a1b2" matches "x-a1b2-y".
                    // The Iterator's own remove is used, so the list can shrink during the loop.
                    case 1008:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            ArrayList bindList = controlSMActivity.application.items;
                            if (bindList != null) {
                                Iterator iterator = bindList.iterator();
                                while (iterator.hasNext()) {
                                    if (((BindDevData) iterator.next()).hardwareMacIp.contains(MAC))
                                        iterator.remove();
                                }
                            }
                            // The disconnect step needs the MAC in deviceToGateway. An unknown MAC
                            // is only dropped from the items list.
                            ControlSMViewModel smViewModel = controlSMActivity.viewModel;
                            if (smViewModel.deviceToGateway.containsKey(MAC)) {
                                String groupId = (String) smViewModel.deviceToGateway.get(MAC);
                                BleDevice bleDevice = smViewModel.getBleDevice(MAC);
                                if (bleDevice != null) {
                                    // Over BLE the disconnect frame is written first, and then
                                    // the device is dropped from bleDevices. The MQTT fallback runs
                                    // only when no BLE device is found.
                                    smViewModel.send(bleDevice, BleCommands.getInstance().buildDisconnectFrame());
                                    // Calling remove on values() deletes a single entry whose
                                    // value equals the device.
                                    smViewModel.bleDevices.values().remove(bleDevice);
                                } else if (smViewModel.gatewayManagers.containsKey(groupId)) {
                                    MqttDeviceManager manager = (MqttDeviceManager) smViewModel.gatewayManagers.get(groupId);
                                    if (manager != null)
                                        new Thread(new DeviceCommandTask(manager, MAC, 2)).start();
                                }
                            }
                        }
                        break;

                    case 1007:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            // The upgrade (as on the HC screen): the upgrade frame over BLE or
                            // command 3 over MQTT; the light's A7 answer comes back as 1017.
                            ControlSMViewModel smViewModel = controlSMActivity.viewModel;
                            // Set before the MAC is checked, so even an unknown MAC arms the
                            // success toast of a later 1017.
                            controlSMActivity.pendingWifiOp = true;
                            if (smViewModel.deviceToGateway.containsKey(MAC)) {
                                BleDevice bleDevice = smViewModel.getBleDevice(MAC);
                                // The manager is looked up before knowing whether it is needed. A
                                // missing group gives null, and then the MQTT send is skipped.
                                MqttDeviceManager manager = (MqttDeviceManager) smViewModel.gatewayManagers.get(smViewModel.deviceToGateway.get(MAC));
                                if (bleDevice != null)
                                    smViewModel.send(bleDevice, BleCommands.getInstance().buildConnectFrame());
                                else if (manager != null)
                                    new Thread(new DeviceCommandTask(manager, MAC, 3)).start();
                            }
                        }

                        break;

                    case 1004:
                        ToastUtils.show(controlSMActivity.getString(R.string.overtime));
                        break;

                    case 1001:
                        ToastUtils.show(controlSMActivity.getString(R.string.unreachable));
                        break;
                    case 102:
                        if (controlSMActivity.showMqttToast) {
                            ToastUtils.show(controlSMActivity.getString(R.string.mqtt_conn));
                            controlSMActivity.showMqttToast = false;
                        }
                        // On this screen the follow-up what 1 goes to looperHandler.
                        Handler handler = controlSMActivity.viewModel.looperHandler;
                        if (handler != null)
                            handler.sendEmptyMessage(1);
                        break;

                    // Uses the same BLE-first routing as 1011, with the switch value at index 1 of
                    // switchFrame. The MQTT path calls setSwitch on this thread instead of
                    // starting a new thread.
                    case 1015:
                        if(msg.getData()!=null) {
                            String MAC=(String) msg.getData().get("mac");
                            int switchV=(Integer) msg.getData().get("switch");
                            ControlSMViewModel smViewModel = controlSMActivity.viewModel;
                            BleDevice bleDevice = smViewModel.getBleDevice(MAC);
                            if (bleDevice != null) {
                                byte[] bytes = BleCommands.getInstance().switchFrame;
                                bytes[1] = (byte) switchV;
                                smViewModel.send(bleDevice, bytes);
                            } else if (smViewModel.deviceToGateway.containsKey(MAC)) {
                                String groupId = (String) smViewModel.deviceToGateway.get(MAC);
                                if (!smViewModel.connectingMacs.containsKey(MAC) && smViewModel.gatewayManagers.containsKey(groupId)) {
                                    MqttDeviceManager manager = (MqttDeviceManager) smViewModel.gatewayManagers.get(groupId);
                                    if (manager != null)
                                        manager.setSwitch(switchV, MAC);
                                }
                            }
                        }
                        break;

                    // pendingWifiOp is not cleared here, so after one 1007 every later 1017 closes
                    // the dialog and shows the toast again.
                    case 1017:
                        if(controlSMActivity.pendingWifiOp){
                            if (null != controlSMActivity.loadingDialog2 && controlSMActivity.loadingDialog2.isShowing())
                                controlSMActivity.loadingDialog2.dismiss();
                            ToastUtils.show(controlSMActivity.getString(R.string.wifiop_ok));
                        }
                        break;

                    // Runs only when MyApplication.getCurrentUser() is non-null. The firmware
                    // request for type and mode is queued with its dialog hidden, and an
                    // ActivityResourceObserver (last argument 0) watches its LiveData. The update
                    // dialog opens right away, not after the response, when mode is "50" and
                    // devicev is 9 or 10. TextUtils.isEmpty also covers a null mode.
                    case 1016:
                        if(msg.getData()!=null){
                            String MAC= (String) msg.getData().get("mac");
                            String type= (String) msg.getData().get("type");
                            String mode= (String) msg.getData().get("mod");
                            int devicev= (Integer) msg.getData().get("devicev1");
                            if (MyApplication.getCurrentUser() != null) {
                                BaseViewModel baseViewModel = controlSMActivity.viewModel;
                                HashMap map = RequestParams.buildTypeModeParams(type, mode);
                                ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
                                RequestManager requestManager = baseViewModel.repository;
                                MutableLiveData liveData = s.d(requestManager);
                                requestManager.request(BaseRequest.getInstance().getFirmware(map), liveData, showDialog);
                                liveData.observe(controlSMActivity, new ActivityResourceObserver(controlSMActivity,
                                        devicev, MAC, 0));
                                if (!TextUtils.isEmpty(mode)&&mode.equals("50")&&devicev==9)
                                    controlSMActivity.showUpdateDialog(MAC);
                                if (!TextUtils.isEmpty(mode)&&mode.equals("50")&&devicev==10)
                                    controlSMActivity.showUpdateDialog(MAC);
                            }

                        }
                        break;
                }
                result = false;
                break;
            case CONTROL_SMBLE_ACTIVITY_ACTION:
                // BLE screen whose connectedDevices maps MAC keys to BleDevice values. Commands
                // are written with sendBytes, and this branch uses no MQTT manager.
                ControlSMbleActivity controlSMbleActivity=(ControlSMbleActivity)target;
                switch (msg.what) {
                    // 2 refreshes through the view model and 3 through the activity. Both redraw
                    // afterwards.
                    case 2:

                        controlSMbleActivity.viewModel.refreshDeviceList();
                        controlSMbleActivity.groupAdapter.notifyDataSetChanged();
                        break;

                    case 1007:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }
                        break;

                    case 1008:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }
                        break;

                    case 5:
                        controlSMbleActivity.onRestart();
                        break;
                    case 3:
                        controlSMbleActivity.refreshDeviceList();
                        controlSMbleActivity.groupAdapter.notifyDataSetChanged();
                        break;

                    case 1010:
                        // 1010 and 1009 set whiteMode along with the mode, and 1012 sets it alone,
                        // as on ControlSMActivity.
                        controlSMbleActivity.switchMode(0);
                        controlSMbleActivity.whiteMode=false;
                        break;

                    case 1009:
                        controlSMbleActivity.switchMode(1);
                        controlSMbleActivity.whiteMode=true;
                        break;
                    case 1012:
                        controlSMbleActivity.whiteMode=true;
                        break;
                    case 11:

                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                        }
                        break;

                    // Sends the scene to every connected device that is not in connecting, using
                    // sceneFrame with pos at index 1. The bundle's MAC does not narrow the
                    // targets.
                    case 1011:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            int pos=(Integer) msg.getData().get("pos");
                            ControlSMbleViewModel smBleViewModel = controlSMbleActivity.viewModel;
                            if (smBleViewModel.connectedDevices == null)
                                break;
                            for (String key : (Set<String>) smBleViewModel.connectedDevices.keySet()) {
                                if (!smBleViewModel.connecting.containsKey(((BleDevice) smBleViewModel.connectedDevices.get(key)).getMac())) {
                                    BleDevice bleDevice = (BleDevice) smBleViewModel.connectedDevices.get(key);
                                    byte[] bytes = BleCommands.getInstance().sceneFrame;
                                    bytes[1] = (byte) pos;
                                    smBleViewModel.sendBytes(bleDevice, bytes);
                                }
                            }
                        }
                        break;


                    case 1014:
                        controlSMbleActivity.switchMode(2);
                        break;

                    // connectedDevices is looked up with the bundle's MAC as key, so the MAC must
                    // match the key's form exactly. The password frame is built from 1 and pwd.
                    case 1013:
                        if(msg.getData()!=null) {
                            String MAC = (String) msg.getData().get("mac");
                            String pwd = (String) msg.getData().get("pwd");
                            ControlSMbleViewModel smBleViewModel = controlSMbleActivity.viewModel;
                            if (smBleViewModel.connectedDevices == null)
                                break;
                            smBleViewModel.sendBytes((BleDevice) smBleViewModel.connectedDevices.get(MAC), BleCommands.getInstance().buildPwdFrame(1, pwd));

                        }
                        break;

                    case 4:
                        controlSMbleActivity.groupAdapter.notifyDataSetChanged();
                        break;

                    case 0:
                        Handler handler1 = controlSMbleActivity.viewModel.callbackHandler;
                        if (handler1 != null)
                            handler1.sendEmptyMessage(0);
                        controlSMbleActivity.groupAdapter.notifyDataSetChanged();
                        break;

                    // Empties the map now. The adapter step runs 500 ms later through a TaskRunner
                    // built with 20.
                    case 1:
                        controlSMbleActivity.viewModel.connectedDevices.clear();
                        new Handler().postDelayed(new TaskRunner(20, controlSMbleActivity.groupAdapter), 500);
                        break;


                    // Sends the frame from the static buildIdleFrame to the MAC's device. Unlike
                    // ControlSMActivity, no "switch" value is read.
                    case 1015:
                        if(msg.getData()!=null) {
                            String MAC=(String) msg.getData().get("mac");
                            ControlSMbleViewModel smBleViewModel = controlSMbleActivity.viewModel;
                            if (smBleViewModel.connectedDevices == null)
                                break;
                            BleDevice bleDevice = (BleDevice) smBleViewModel.connectedDevices.get(MAC);
                            BleCommands.getInstance();
                            smBleViewModel.sendBytes(bleDevice, BleCommands.buildIdleFrame());
                        }
                        break;


                    case 1004:
                        ToastUtils.show(controlSMbleActivity.getString(R.string.overtime));
                        break;

                    case 1001:
                        ToastUtils.show(controlSMbleActivity.getString(R.string.unreachable));
                        break;
                    case 102:
                        if (controlSMbleActivity.showMqttToast) {
                            ToastUtils.show(controlSMbleActivity.getString(R.string.mqtt_conn));
                            controlSMbleActivity.showMqttToast = false;
                        }
                        Handler handler = controlSMbleActivity.viewModel.mainHandler;
                        if (handler != null)
                            handler.sendEmptyMessage(1);
                        break;
                }
                result = false;
                break;
            case CONTROL_SMHC_ACTIVITY_ACTION:
                result = dispatchSmHcMessage(msg);
                break;
            case CONTROL_SMHC_BLE_ACTIVITY_ACTION:
                result = dispatchSmHcBleMessage(msg);
                break;
            // Kind 10 reads no data and never casts target.
            case DRAG_LIST_ACTIVITY_ACTION:
                result = false;
                break;
            // what 1, 2 and 3 all start the scan. Other values never cast target.
            case SCAN_DEV_ACTIVITY_ACTION:
                switch (msg.what) {
                    case 3:
                        ScanDevActivity scanDevActivity = (ScanDevActivity) target;
                        scanDevActivity.startScan();

                        break;

                    case 1:
                    case 2:
                        scanDevActivity = (ScanDevActivity) target;
                        scanDevActivity.startScan();
                        break;
                }
                result = false;
                break;
            case SET_ESP_WIFI_ACTIVITY_ACTION:
                result = dispatchSetEspWifiMessage(msg);
                break;
            // Sound-level kinds 13 to 18 share one shape: the double under "db" is passed to the
            // view model's own level method. Message.getData never returns null, so a message
            // without a bundle passes 0.0.
            case CONTROL_BLE_VIEWMODEL_ACTION: {
                Bundle data = msg.getData();
                if (data != null) {
                    double mill = data.getDouble("-db");
                    double raw = data.getDouble("db");
                    ((ControlBleViewModel)target).setMicLevel(raw);
                }
                result = false;
                break;
            }
            case CONTROL_SM_VIEWMODEL_ACTION: {
                Bundle data = msg.getData();
                if (data != null) {
                    double mill = data.getDouble("-db");
                    double raw = data.getDouble("db");
                    ((ControlSMViewModel)target).onSoundLevel(raw);
                }
                result = false;
                break;
            }
            case CONTROL_SMBLE_VIEWMODEL_ACTION: {
                Bundle data = msg.getData();
                if (data != null) {
                    double mill = data.getDouble("-db");
                    double raw = data.getDouble("db");
                    ((ControlSMbleViewModel)target).setColorFromLevel(raw);
                }
                result = false;
                break;
            }
            case CONTROL_SMHC_BLE_VIEWMODEL_ACTION: {
                Bundle data = msg.getData();
                if (data != null) {
                    double mill = data.getDouble("-db");
                    double raw = data.getDouble("db");
                    ((ControlSmHcBleViewModel)target).setLightLevel(raw);
                }
                result = false;
                break;
            }
            case CONTROL_SMHC_VIEWMODEL_ACTION: {
                Bundle data = msg.getData();
                if (data != null) {
                    double mill = data.getDouble("-db");
                    double raw = data.getDouble("db");
                    ((ControlSmHcViewModel)target).onMicVolume(raw);
                }
                result = false;
                break;
            }
            case CONTROL_VIEWMODEL_ACTION: {
                Bundle data = msg.getData();
                if (data != null) {
                    double mill = data.getDouble("-db");
                    double raw = data.getDouble("db");
                    ((ControlViewModel)target).setColorFromMic(raw);
                }
                result = false;
                break;
            }
            case ADJUST_SMHC_FRAGMENT_ACTION:
                result = dispatchAdjustSmHcMessage(msg);
                break;
            default:
                // The cast runs for every message, even when what is neither 0 nor 1.
                TimingSmHcFragment timingFragment = (TimingSmHcFragment) target;
                if(msg.what == 0)
                    timingFragment.refreshList();
                // what 1 also resets the device label to the select prompt and hides the timing
                // list.
                if(msg.what == 1){
                    timingFragment.refreshList();
                    timingFragment.binding.selectDeviceText.setText(timingFragment.getString(R.string.select_device));
                    timingFragment.binding.listTiming.setVisibility(View.GONE);
                }
                result = false;
        }

        return result;
    }

    /**
     * Handles ControlSmHcActivity messages. Routing tries BLE first through findBleDevice, then
     * MQTT through macToGatewayKey and gateways. Compared with ControlSMActivity it adds level
     * (1019), Wi-Fi colour (1018), brightness (1021) and effect (1020) commands. Always returns
     * false.
     */
    private boolean dispatchSmHcMessage(Message msg) {
        ControlSmHcActivity controlSmActivity = (ControlSmHcActivity) target;
        switch (msg.what) {
            case 1012:
                break;
            case 5:
                controlSmActivity.onRestart();
                break;
            case 11:

                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                }
                break;
            case 7:

                controlSmActivity.refreshDeviceList();
                break;

            case 1001:
                ToastUtils.show(controlSmActivity.getString(R.string.unreachable));
                break;
            case 1004:
                ToastUtils.show(controlSmActivity.getString(R.string.overtime));

                break;

            // Like the ControlSMActivity 1016 branch, but the observer's last argument is 1 and no
            // update dialog is shown.
            case 1016:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    String type = (String) msg.getData().get("type");
                    String mode = (String) msg.getData().get("mod");
                    int devicev = (Integer) msg.getData().get("devicev1");
                    if (MyApplication.getCurrentUser() != null) {
                        BaseViewModel baseViewModel = controlSmActivity.viewModel;
                        HashMap map = RequestParams.buildTypeModeParams(type, mode);
                        ParamsBuilder showDialog = ParamsBuilder.build().isShowDialog(false);
                        RequestManager requestManager = baseViewModel.repository;
                        MutableLiveData liveData = s.d(requestManager);
                        requestManager.request(BaseRequest.getInstance().getFirmware(map), liveData, showDialog);
                        liveData.observe(controlSmActivity, new ActivityResourceObserver(controlSmActivity,
                                devicev, MAC, 1));
                    }
                }

                break;

            // Same as the ControlSMActivity 1008 branch. Entries are removed from the app's items
            // by substring, then a BLE disconnect frame or MQTT code 2 is sent, but only when the
            // MAC is in macToGatewayKey.
            case 1008:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    ArrayList bindList = controlSmActivity.application.items;
                    if (bindList != null) {
                        Iterator iterator = bindList.iterator();
                        while (iterator.hasNext()) {
                            if (((BindDevData) iterator.next()).hardwareMacIp.contains(MAC))
                                iterator.remove();
                        }
                    }
                    ControlSmHcViewModel smHcViewModel = controlSmActivity.viewModel;
                    if (smHcViewModel.macToGatewayKey.containsKey(MAC)) {
                        String groupId = smHcViewModel.macToGatewayKey.get(MAC);
                        BleDevice bleDevice = smHcViewModel.findBleDevice(MAC);
                        if (bleDevice != null) {
                            smHcViewModel.writeBle(bleDevice, BleCommands.getInstance().buildDisconnectFrame());
                            smHcViewModel.bleDevices.values().remove(bleDevice);
                        } else if (smHcViewModel.gateways.containsKey(groupId)) {
                            MqttDeviceManager manager = smHcViewModel.gateways.get(groupId);
                            if (manager != null)
                                new Thread(new DeviceCommandTask(manager, MAC, 2)).start();
                        }
                    }
                }
                break;

            // Checks dialog instead of loadingDialog2. pendingWifiOp stays set afterwards.
            case 1017:
                if (controlSmActivity.pendingWifiOp) {
                    if (null != controlSmActivity.dialog && controlSmActivity.dialog.isShowing())
                        controlSmActivity.dialog.dismiss();
                    ToastUtils.show(controlSmActivity.getString(R.string.wifiop_ok));
                }
                break;

            // pendingWifiOp is set before the lookup. A BLE device gets the connect frame;
            // otherwise MQTT command code 3 is sent on a new thread.
            case 1007:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    ControlSmHcViewModel smHcViewModel = controlSmActivity.viewModel;
                    controlSmActivity.pendingWifiOp = true;
                    if (smHcViewModel.macToGatewayKey.containsKey(MAC)) {
                        String groupId = smHcViewModel.macToGatewayKey.get(MAC);
                        BleDevice bleDevice = smHcViewModel.findBleDevice(MAC);
                        if (bleDevice != null) {
                            smHcViewModel.writeBle(bleDevice, BleCommands.getInstance().buildConnectFrame());
                        } else if (smHcViewModel.gateways.containsKey(groupId)) {
                            MqttDeviceManager manager = smHcViewModel.gateways.get(groupId);
                            if (manager != null)
                                new Thread(new DeviceCommandTask(manager, MAC, 3)).start();
                        }
                    }
                }

                break;


            // 1014, 1010 and 1009 map to switchMode 2, 0 and 1. 1012 does nothing here.
            case 1014:
                controlSmActivity.switchMode(2);
                break;

            case 4:
                controlSmActivity.deviceAdapter.notifyDataSetChanged();
                break;

            case 3:
                controlSmActivity.deviceAdapter.notifyDataSetChanged();
                break;

            // Closes dialog and removes the pending refreshTask before setting refreshHandler and
            // refreshTask to null. The task then cannot run later, and repeated 0 messages skip
            // this cleanup.
            case 0:
                Handler handler1 = controlSmActivity.viewModel.deviceHandler;
                if (handler1 != null)
                    handler1.sendEmptyMessage(0);
                controlSmActivity.deviceAdapter.notifyDataSetChanged();
                if (controlSmActivity.dialog != null && controlSmActivity.dialog.isShowing())
                    controlSmActivity.dialog.dismiss();
                if (controlSmActivity.refreshHandler != null) {
                    controlSmActivity.refreshHandler.removeCallbacks(controlSmActivity.refreshTask);
                    controlSmActivity.refreshHandler = null;
                    controlSmActivity.refreshTask = null;
                }
                break;


            // The BLE path writes switchFrame with the value at index 1, so switch 1 sets bytes[1]
            // to 1. The MQTT path runs setSwitch on this thread.
            case 1015:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int switchV = (Integer) msg.getData().get("switch");
                    ControlSmHcViewModel smHcViewModel = controlSmActivity.viewModel;
                    BleDevice bleDevice = smHcViewModel.findBleDevice(MAC);
                    if (bleDevice != null) {
                        byte[] bytes = BleCommands.getInstance().switchFrame;
                        bytes[1] = (byte) switchV;
                        smHcViewModel.writeBle(bleDevice, bytes);
                    } else if (smHcViewModel.macToGatewayKey.containsKey(MAC)) {
                        String groupId = smHcViewModel.macToGatewayKey.get(MAC);
                        if (!smHcViewModel.connectingMacs.containsKey(MAC) && smHcViewModel.gateways.containsKey(groupId)) {
                            MqttDeviceManager manager = smHcViewModel.gateways.get(groupId);
                            if (manager != null)
                                manager.setSwitch(switchV, MAC);
                        }
                    }
                }
                break;


            case 102:

                if (controlSmActivity.showMqttToast) {
                    ToastUtils.show(controlSmActivity.getString(R.string.mqtt_conn));
                    controlSmActivity.showMqttToast = false;
                }
                // On this screen the follow-up what 1 goes to mainHandler.
                Handler handler = controlSmActivity.viewModel.mainHandler;
                if (handler != null)
                    handler.sendEmptyMessage(1);
                break;

            // A found BLE device gets sceneFrame with the id at index 1, even if the MAC is in
            // connectingMacs. Otherwise MqttSceneSender runs on a new thread, under the same
            // checks as the switch path.
            case 1011:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int sceneId = (Integer) msg.getData().get("pos");
                    ControlSmHcViewModel smHcViewModel = controlSmActivity.viewModel;
                    BleDevice bleDevice = smHcViewModel.findBleDevice(MAC);
                    if (bleDevice != null) {
                        byte[] bytes = BleCommands.getInstance().sceneFrame;
                        bytes[1] = (byte) sceneId;
                        smHcViewModel.writeBle(bleDevice, bytes);
                    } else if (smHcViewModel.macToGatewayKey.containsKey(MAC)) {
                        String groupId = smHcViewModel.macToGatewayKey.get(MAC);
                        if (!smHcViewModel.connectingMacs.containsKey(MAC) && smHcViewModel.gateways.containsKey(groupId)) {
                            MqttDeviceManager manager = smHcViewModel.gateways.get(groupId);
                            if (manager != null)
                                new Thread(new androidx.activity.MqttSceneSender(manager, sceneId, MAC, 4)).start();
                        }
                    }
                }
                break;

            case 1010:
                controlSmActivity.switchMode(0);
                break;

            case 1009:
                controlSmActivity.switchMode(1);
                break;

            // Unlike 1011 and 1015, connectingMacs blocks both paths here. For example, a MAC
            // still connecting sends nothing even when a BLE device is found. Over MQTT the level
            // frame is sent only when the manager reports the MAC online and holds a non-null
            // colour for it; otherwise the command is dropped without notice.
            case 1019:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int ring = (Integer) msg.getData().get("rgb");
                    int bright = (Integer) msg.getData().get("num");
                    ControlSmHcViewModel smHcViewModel = controlSmActivity.viewModel;
                    BleDevice bleDevice = smHcViewModel.findBleDevice(MAC);
                    if (!smHcViewModel.connectingMacs.containsKey(MAC)) {
                        if (bleDevice != null) {
                            BleCommands.getInstance();
                            smHcViewModel.writeBle(bleDevice, BleCommands.buildLevelFrame(ring, bright));
                        } else if (smHcViewModel.macToGatewayKey.containsKey(MAC)) {
                            String groupId = smHcViewModel.macToGatewayKey.get(MAC);
                            if (smHcViewModel.gateways.containsKey(groupId)) {
                                MqttDeviceManager manager = smHcViewModel.gateways.get(groupId);
                                if (manager != null) {
                                    BleCommands.getInstance();
                                    byte[] bytes = BleCommands.buildLevelFrame(ring, bright);
                                    if (manager.isOnline(MAC)
                                            && manager.colors.containsKey(MAC)
                                            && manager.colors.get(MAC) != null)
                                        manager.send(MAC, bytes);
                                }
                            }
                        }
                    }
                }
                break;

            // In typeMod, time, rgb, num and isNeedPwd, -1 means keep the stored value. isNeedPwd
            // 0 clears needPwd and any other value sets it, so 2 gives true. The colour is looked
            // up by normalizeMac(MAC, false), with findGatewayWifiColor as the fallback. A null
            // wifiColors map skips everything.
            case 1018:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int type = (Integer) msg.getData().get("typeMod");
                    int speed = (Integer) msg.getData().get("time");
                    int rgb = (Integer) msg.getData().get("rgb");
                    int num = (Integer) msg.getData().get("num");
                    int NeedPwd = (Integer) msg.getData().get("isNeedPwd");
                    ControlSmHcViewModel smHcViewModel = controlSmActivity.viewModel;
                    if (smHcViewModel.wifiColors != null) {
                        Objects.toString(smHcViewModel.wifiColors);
                        WifiColor wifiColor = smHcViewModel.wifiColors.get(smHcViewModel.normalizeMac(MAC, false));
                        if (wifiColor == null)
                            wifiColor = smHcViewModel.findGatewayWifiColor(MAC);
                        Objects.toString(wifiColor);
                        // The WifiColor is changed in place before any send, so the stored state
                        // is updated even when no BLE device or manager is found. The MQTT copy
                        // goes through DeviceColorTask on a new thread.
                        if (wifiColor != null) {
                            if (type != -1)
                                wifiColor.mod = type;
                            if (speed != -1)
                                wifiColor.time = speed;
                            if (rgb != -1)
                                wifiColor.rgborder = rgb;
                            if (num != -1)
                                wifiColor.lightNum = num;
                            if (NeedPwd != -1) {
                                wifiColor.needPwd = NeedPwd != 0;
                            }
                            BleDevice bleDevice = smHcViewModel.findBleDevice(MAC);
                            if (bleDevice != null) {
                                BleCommands.getInstance();
                                smHcViewModel.writeBle(bleDevice, BleCommands.buildWifiFrame(wifiColor));
                            } else if (smHcViewModel.macToGatewayKey.containsKey(MAC)) {
                                String groupId = smHcViewModel.macToGatewayKey.get(MAC);
                                if (!smHcViewModel.connectingMacs.containsKey(MAC) && smHcViewModel.gateways.containsKey(groupId)) {
                                    MqttDeviceManager manager = smHcViewModel.gateways.get(groupId);
                                    if (manager != null) {
                                        BleCommands.getInstance();
                                        byte[] bytes = BleCommands.buildWifiFrame(wifiColor);
                                        new Thread(new DeviceColorTask(manager, MAC, bytes, 1)).start();
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            // Same as ControlSMActivity's 2, using updateBindDevices and the myApplication field.
            case 2: {
                ControlSmHcViewModel controlSmHcViewModel = controlSmActivity.viewModel;
                MyApplication application = controlSmHcViewModel.myApplication;
                if (application.items != null && application.items.size() > 0)
                    controlSmHcViewModel.updateBindDevices(application.items);
                BleCommands.getInstance().attachViewModel(controlSmHcViewModel);
                controlSmActivity.deviceAdapter.notifyDataSetChanged();
                break;
            }

            case 1021:
                controlSmActivity.viewModel.setAllBrightness(0, false);
                break;

            // mainHandler gets 5 and gatewayHandler gets 3 before the bundle is read. Both are queued
            // even if reading "strength", "speed" or "data" fails later.
            case 1020: {
                Handler handler2 = controlSmActivity.viewModel.mainHandler;
                if (handler2 != null)
                    handler2.sendEmptyMessage(5);

                Handler handler3 = controlSmActivity.viewModel.gatewayHandler;
                if (handler3 != null)
                    handler3.sendEmptyMessage(3);

                // strength and speed are unboxed from Integer values, so both keys must be in the
                // bundle.
                int strength = (Integer) msg.getData().get("strength"), speed = (Integer) msg.getData().get("speed");

                MfolderBean dataSbean = (MfolderBean) msg.getData().getSerializable("data");

                // Unless way is 14, W is zeroed on the shared bean before any frame is built. The
                // loop count comes from getList().size() and the loop indexes colorList, so 4 list
                // entries zero W in colorList entries 0 to 3.
                if (controlSmActivity.way != 14) {
                    for (int i = 0; i < dataSbean.getList().size(); i++) {
                        dataSbean.colorList.get(i).W = 0;
                    }
                }
                ControlSmHcViewModel effectViewModel = controlSmActivity.viewModel;
                // 蓝牙已连接的设备直接写入，其余经所在分组的 MQTT 发送
                for (String mac : effectViewModel.macToGatewayKey.keySet()) {
                    // Every MAC in macToGroup that is not left out in the drawer gets its own freshly built
                    // frame. The MQTT path starts one thread per device, so a group of 10 starts
                    // 10 threads.
                    String groupId = effectViewModel.macToGatewayKey.get(mac);
                    BleDevice bleDevice = effectViewModel.findBleDevice(mac);
                    if (!effectViewModel.pausedDevices.containsKey(mac)) {
                        if (bleDevice != null) {
                            BleCommands.getInstance();
                            effectViewModel.writeBle(bleDevice, BleCommands.buildFolderFrame(dataSbean, strength, speed));
                            // continue skips the MQTT step, so a device reachable over BLE does
                            // not also get the effect through its gateway.
                            continue;
                        }
                        if (effectViewModel.gateways.containsKey(groupId)) {
                            MqttDeviceManager manager = effectViewModel.gateways.get(groupId);
                            if (manager != null)
                                new Thread(new DeviceEffectTask(manager, dataSbean, strength, speed, mac)).start();
                        }
                    }
                }
                break;
            }

            // The same delayed runnable as ControlSMActivity's 6, built with 25 instead of 22.
            case 6:
                new Handler().postDelayed(new androidx.activity.f_2(25, this), 5000);
                break;

            case 1:
                controlSmActivity.viewModel.deviceList.clear();
                controlSmActivity.deviceAdapter.notifyDataSetChanged();
                break;

        }
        return false;
    }

    /**
     * Handles ControlSmHcBleActivity messages. connectedDevices maps MAC keys to BleDevice values,
     * every command in this helper is written with sendData, and no MQTT manager is used. Always
     * returns false.
     */
    private boolean dispatchSmHcBleMessage(Message msg) {
        ControlSmHcBleActivity smHcBleActivity = (ControlSmHcBleActivity) target;
        switch (msg.what) {
            // Reloads first so the redraw shows the new list.
            case 3:
                smHcBleActivity.loadDevices();

                smHcBleActivity.listAdapter.notifyDataSetChanged();
                break;

            case 1013:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    String pwd = (String) msg.getData().get("pwd");
                    ControlSmHcBleViewModel smHcBleViewModel = smHcBleActivity.viewModel;
                    if (smHcBleViewModel.connectedDevices == null)
                        break;
                    BleDevice bleDevice = (BleDevice) smHcBleViewModel.connectedDevices.get(MAC);
                    smHcBleViewModel.sendData(bleDevice, BleCommands.getInstance().buildPwdFrame(1, pwd));
                }
                break;

            case 1001:
                ToastUtils.show(smHcBleActivity.getString(R.string.unreachable));
                break;
            case 1004:
                ToastUtils.show(smHcBleActivity.getString(R.string.overtime));

                break;

            case 5:
                smHcBleActivity.onRestart();
                break;
            case 11:

                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                }
                break;


            case 1007:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                }
                break;

            case 1008:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                }
                break;

            case 1012:
                break;

            case 1015:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    ControlSmHcBleViewModel smHcBleViewModel = smHcBleActivity.viewModel;
                    if (smHcBleViewModel.connectedDevices == null)
                        break;
                    BleDevice bleDevice = (BleDevice) smHcBleViewModel.connectedDevices.get(MAC);
                    BleCommands.getInstance();
                    smHcBleViewModel.sendData(bleDevice, BleCommands.buildIdleFrame());
                }
                break;

            // 1014, 1010 and 1009 map to switchMode 2, 0 and 1.
            case 1014:
                smHcBleActivity.switchMode(2);
                break;

            case 4:

                smHcBleActivity.listAdapter.notifyDataSetChanged();
                break;


            case 2:

                smHcBleActivity.viewModel.refreshConnections();

                smHcBleActivity.listAdapter.notifyDataSetChanged();

                break;
            // The map is emptied now, and a TaskRunner built with 21 handles the adapter after 500
            // ms.
            case 1:
                smHcBleActivity.viewModel.connectedDevices.clear();
                new Handler().postDelayed(new TaskRunner(21, smHcBleActivity.listAdapter), 500);
                break;
            // scanHandler gets what 0 before the redraw.
            case 0:
                Handler handler1 = smHcBleActivity.viewModel.scanHandler;
                if (handler1 != null)
                    handler1.sendEmptyMessage(0);
                smHcBleActivity.listAdapter.notifyDataSetChanged();
                break;

            // On this screen the follow-up what 1 goes to mainHandler.
            case 102:
                if (smHcBleActivity.showMqttToast) {
                    ToastUtils.show(smHcBleActivity.getString(R.string.mqtt_conn));
                    smHcBleActivity.showMqttToast = false;
                }
                Handler handler = smHcBleActivity.viewModel.mainHandler;
                if (handler != null)
                    handler.sendEmptyMessage(1);
                break;

            // Every connected device not in connectingMacs receives sceneFrame with the id at
            // index 1, whatever MAC the bundle names.
            case 1011:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int sceneId = (Integer) msg.getData().get("pos");
                    ControlSmHcBleViewModel smHcBleViewModel = smHcBleActivity.viewModel;
                    if (smHcBleViewModel.connectedDevices == null)
                        break;
                    for (String key : (Set<String>) smHcBleViewModel.connectedDevices.keySet()) {
                        if (!smHcBleViewModel.connectingMacs.containsKey(((BleDevice) smHcBleViewModel.connectedDevices.get(key)).getMac())) {
                            BleDevice bleDevice = (BleDevice) smHcBleViewModel.connectedDevices.get(key);
                            byte[] bytes = BleCommands.getInstance().sceneFrame;
                            bytes[1] = (byte) sceneId;
                            smHcBleViewModel.sendData(bleDevice, bytes);
                        }
                    }
                }
                break;

            case 1010:
                smHcBleActivity.switchMode(0);
                break;

            case 1009:
                smHcBleActivity.switchMode(1);
                break;

            // BLE only, through getDevice(MAC): a MAC without a device sends nothing. Unlike the
            // SmHc screen, connectingMacs is not checked.
            case 1019:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int ring = (Integer) msg.getData().get("rgb");
                    int bright = (Integer) msg.getData().get("num");
                    ControlSmHcBleViewModel smHcBleViewModel = smHcBleActivity.viewModel;
                    BleDevice bleDevice = smHcBleViewModel.getDevice(MAC);
                    if (bleDevice != null) {
                        BleCommands.getInstance();
                        byte[] bytes = BleCommands.buildLevelFrame(ring, bright);
                        smHcBleViewModel.sendData(bleDevice, bytes);
                    }
                }
                break;

            // Same -1 keep-value rule as the SmHc 1018 branch. Here the colour is looked up by the
            // raw MAC, with no normalizing or fallback, and a null wifiColors map ends the case.
            case 1018:
                if (msg.getData() != null) {
                    String MAC = (String) msg.getData().get("mac");
                    int type = (Integer) msg.getData().get("typeMod");
                    int speed = (Integer) msg.getData().get("time");
                    int rgb = (Integer) msg.getData().get("rgb");
                    int num = (Integer) msg.getData().get("num");
                    int NeedPwd = (Integer) msg.getData().get("isNeedPwd");
                    ControlSmHcBleViewModel smHcBleViewModel = smHcBleActivity.viewModel;
                    if (smHcBleViewModel.wifiColors == null)
                        break;
                    WifiColor wifiColor = (WifiColor) smHcBleViewModel.wifiColors.get(MAC);
                    if (wifiColor != null) {
                        if (type != -1)
                            wifiColor.mod = type;
                        if (speed != -1)
                            wifiColor.time = speed;
                        if (rgb != -1)
                            wifiColor.rgborder = rgb;
                        if (num != -1)
                            wifiColor.lightNum = num;
                        if (NeedPwd != -1) {
                            wifiColor.needPwd = NeedPwd != 0;
                        }
                        BleDevice bleDevice = smHcBleViewModel.getDevice(MAC);
                        if (bleDevice != null) {
                            BleCommands.getInstance();
                            smHcBleViewModel.sendData(bleDevice, BleCommands.buildWifiFrame(wifiColor));
                        }
                    }
                }
                break;
            case 1021:
                smHcBleActivity.viewModel.setBrightness(0, false);
                break;

            // Same handler signals and W zeroing as the SmHc 1020 branch. The frame goes to every
            // connected device that is not left out in the drawer.
            case 1020: {
                Handler handler2 = smHcBleActivity.viewModel.mainHandler;
                if (handler2 != null)
                    handler2.sendEmptyMessage(5);

                Handler handler3 = smHcBleActivity.viewModel.refreshHandler;
                if (handler3 != null)
                    handler3.sendEmptyMessage(3);

                // strength and speed must be present as Integers, because both are unboxed.
                int strength = (Integer) msg.getData().get("strength"), speed = (Integer) msg.getData().get("speed");

                MfolderBean dataSbean = (MfolderBean) msg.getData().getSerializable("data");

                if (smHcBleActivity.way != 14) {
                    for (int i = 0; i < dataSbean.getList().size(); i++) {
                        dataSbean.colorList.get(i).W = 0;
                    }
                }
                ControlSmHcBleViewModel smHcBleViewModel = smHcBleActivity.viewModel;
                // A null connectedDevices ends the case only after both handler signals and the W
                // zeroing have run.
                if (smHcBleViewModel.connectedDevices == null)
                    break;
                for (String mac : (Set<String>) smHcBleViewModel.connectedDevices.keySet()) {
                    // excludedMacs is checked with the device's own getMac, not the map key, and
                    // the frame is rebuilt for each device.
                    if (!smHcBleViewModel.excludedMacs.containsKey(((BleDevice) smHcBleViewModel.connectedDevices.get(mac)).getMac())) {
                        BleDevice bleDevice = (BleDevice) smHcBleViewModel.connectedDevices.get(mac);
                        BleCommands.getInstance();
                        byte[] bytes = BleCommands.buildFolderFrame(dataSbean, strength, speed);
                        smHcBleViewModel.sendData(bleDevice, bytes);
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Handles the ESP Wi-Fi setup screen: progress ticks (99), device reports (105, 108, 98),
     * completion (100, 106), AP failure (107) and three step indicators (110, 112, 113). Shared
     * state lives on the view model: state, configDone, deviceFound, retryCount, lastWriteTime,
     * and a handler with its task. Always returns false.
     */
    private boolean dispatchSetEspWifiMessage(Message msg) {
        SetESPWifiActivity setESPWifiActivity = (SetESPWifiActivity) target;
        switch (msg.what) {
            // 106 ends setup. When connected, a summary dialog is shown and the screen stays.
            // Failed MACs set progress to timeoutSeconds - 1 and report the count, so two failures
            // give the fail text, the device label and "     x2"; no failures fill the bar. When
            // not connected, the flow stops and MainActivity opens.
            case 106:
                String overTipsN = "";
                String overTips;
                if (setESPWifiActivity.isConnected) {
                    overTipsN = setESPWifiActivity.getString(R.string.configsuccessful);
                    if (setESPWifiActivity.failedMacs != null && setESPWifiActivity.failedMacs.size() > 0) {
                        setESPWifiActivity.binding.progressBar.setProgress(setESPWifiActivity.timeoutSeconds - 1);
                        overTipsN = setESPWifiActivity.getString(R.string.confirmfail) + " " + setESPWifiActivity.getString(R.string.device1) + "     x" + setESPWifiActivity.failedMacs.size();
                        overTips = setESPWifiActivity.getString(R.string.add_ble_dev);
                    } else {
                        setESPWifiActivity.binding.progressBar.setProgress(setESPWifiActivity.timeoutSeconds);
                        overTips = "";
                    }
                    setESPWifiActivity.showConfirmDialog(setESPWifiActivity.getString(R.string.ptp_fin), overTipsN, overTips, setESPWifiActivity.getString(R.string.ok),
                            new DispatchListener(29, this));
                    // This break leaves the switch, so the stop-and-leave steps below run only
                    // when not connected.
                    break;
                }
                // Work stops before leaving: state is set to 50, a live thread is interrupted, and
                // MQTT is disconnected when a connector exists. The pending task is removed, so it
                // does not run after finish.
                setESPWifiActivity.viewModel.state = 50;
                if (setESPWifiActivity.viewModel.thread != null && setESPWifiActivity.viewModel.thread.isAlive())
                    setESPWifiActivity.viewModel.thread.interrupt();
                if ((null != setESPWifiActivity.viewModel.mqttConnector)) {
                    setESPWifiActivity.viewModel.disconnectMqtt();
                }
                setESPWifiActivity.viewModel.handler.removeCallbacks(setESPWifiActivity.viewModel.task);
                // MainActivity is started with extra tag 100 before this screen finishes.
                Intent in = new Intent(setESPWifiActivity, MainActivity.class);
                in.putExtra("tag", 100);
                setESPWifiActivity.startActivity(in);
                setESPWifiActivity.finish();
                return false;
            // deviceFound is set only while configDone is still false, so reports after 100 leave
            // it alone. The MAC is read under "MAC" and lowercased; a bundle without it gives
            // null, and toLowerCase then throws.
            case 108:
                if (!setESPWifiActivity.viewModel.configDone)
                    setESPWifiActivity.viewModel.deviceFound = true;
                Bundle data = msg.getData();
                // getInt gives 0 for a missing key, so type and way fall back to 0.
                setESPWifiActivity.viewModel.type = data.getInt("type");
                setESPWifiActivity.viewModel.way = data.getInt("way");
                setESPWifiActivity.viewModel.mac = data.getString("MAC");
                setESPWifiActivity.viewModel.mac = setESPWifiActivity.viewModel.mac.toLowerCase();
                setESPWifiActivity.configStarted = true;
                break;

            // Marks completion, after which 105 and 108 no longer set deviceFound.
            case 100:
                setESPWifiActivity.viewModel.configDone = true;
                break;

            // Reads "mac" in lowercase here, unlike the "MAC" key of 105 and 108. null is passed
            // as the first argument of uploadWifiInfo.
            case 98:
                Bundle deviceData = msg.getData();
                setESPWifiActivity.uploadWifiInfo(null, deviceData.getString("mac"), deviceData.getInt("type"), deviceData.getInt("way"));
                break;

            // Sets the same fields as 108, plus retryCount reset to 0. The view model's task is
            // rescheduled: removeCallbacks clears any pending run, so it runs once, 1000 ms after
            // this message.
            case 105:
                if (!setESPWifiActivity.viewModel.configDone)
                    setESPWifiActivity.viewModel.deviceFound = true;
                Bundle data2 = msg.getData();
                setESPWifiActivity.viewModel.type = data2.getInt("type");
                setESPWifiActivity.viewModel.way = data2.getInt("way");
                setESPWifiActivity.viewModel.mac = data2.getString("MAC");
                setESPWifiActivity.viewModel.mac = setESPWifiActivity.viewModel.mac.toLowerCase();
                setESPWifiActivity.viewModel.retryCount = 0;
                Handler handlerWifi = setESPWifiActivity.viewModel.handler;
                Runnable wifiRun = setESPWifiActivity.viewModel.task;
                handlerWifi.removeCallbacks(wifiRun);
                handlerWifi.postDelayed(wifiRun, 1000);
                setESPWifiActivity.configStarted = true;
                break;

            // AP error: state becomes 50 and the task is removed before the error dialog opens.
            // The dialog's SetEspWifiDialogListener is built with the activity and 1, and MQTT is
            // disconnected afterwards.
            case 107:
                setESPWifiActivity.viewModel.state = 50;
                setESPWifiActivity.viewModel.handler.removeCallbacks(setESPWifiActivity.viewModel.task);
                setESPWifiActivity.showConfirmDialog(setESPWifiActivity.getString(R.string.aperrormsgtitle), setESPWifiActivity.getString(R.string.aperrormsgmsg0) + "\n" + setESPWifiActivity.getString(R.string.aperrormsgmsg1) + "\n" + setESPWifiActivity.getString(R.string.aperrormsgmsg2) + "\n" +
                        setESPWifiActivity.getString(R.string.aperrormsgmsg3) + "\n", "", setESPWifiActivity.getString(R.string.aperrorbtn),
                        new SetEspWifiDialogListener(setESPWifiActivity, 1));
                setESPWifiActivity.viewModel.disconnectMqtt();
                break;


            // Runs a TaskRunner built with 7 and this dispatcher after 1 second, on a Handler for
            // the current thread's Looper.
            case 111:
                new Handler().postDelayed(new TaskRunner(7, this), 1000);
                break;


            // msg.obj must hold an Integer, because the cast unboxes it into the progress bar
            // position.
            case 99:

                int progress = (int) msg.obj;
                setESPWifiActivity.binding.progressBar.setProgress(progress);
                if (setESPWifiActivity.isConnected && setESPWifiActivity.configStarted) {
                    // Throttle trace: with the last write at 10,000 ms, a tick at 10,600 ms skips,
                    // and a tick at 11,000 ms writes and stores 11,000. The time is stored before
                    // selectedDevice is checked, so a tick with no device still starts a new
                    // one-second window.
                    long l = System.currentTimeMillis();
                    // 两次写入间隔不少于 1 秒
                    if (l - setESPWifiActivity.viewModel.lastWriteTime < 1000)
                        break;
                    setESPWifiActivity.viewModel.lastWriteTime = l;
                    BleDevice bleDevice = setESPWifiActivity.selectedDevice;
                    if (bleDevice != null) {
                        // Writes BleCommands' queryFrame to the given service and characteristic
                        // UUIDs through the FastBle BleManager singleton, with an EspWriteCallback
                        // built with 0 and the activity.
                        byte[] bytes = BleCommands.getInstance().queryFrame;
                        BleManager.getInstance().write(
                                bleDevice,
                                "0000ffd5-0000-1000-8000-00805f9b34fb",
                                "0000ffd9-0000-1000-8000-00805f9b34fb",
                                bytes,
                                new EspWriteCallback(0, setESPWifiActivity));
                    }
                }

                break;

            // 110, 112 and 113 each finish one step loader once; the status check makes repeats do
            // nothing. 110 and 112 also show their done view, and 113 has none here.
            case 110:
                if (setESPWifiActivity.binding.firstLoading.getStatus() != LoadState.LoadSuccess) {
                    setESPWifiActivity.binding.firstLoading.setStatus(LoadState.LoadSuccess);
                    setESPWifiActivity.binding.firstLoading.stopLoading();
                    setESPWifiActivity.binding.firstDone.setVisibility(View.VISIBLE);
                }
                break;

            case 113:
                if (setESPWifiActivity.binding.thirdLoading.getStatus() != LoadState.LoadSuccess) {
                    setESPWifiActivity.binding.thirdLoading.setStatus(LoadState.LoadSuccess);
                    setESPWifiActivity.binding.thirdLoading.stopLoading();
                }
                break;


            case 112:
                if (setESPWifiActivity.binding.secondLoading.getStatus() != LoadState.LoadSuccess) {
                    setESPWifiActivity.binding.secondLoading.setStatus(LoadState.LoadSuccess);
                    setESPWifiActivity.binding.secondLoading.stopLoading();
                    setESPWifiActivity.binding.secondDone.setVisibility(View.VISIBLE);
                }
                break;
        }
        return false;
    }

    /**
     * Handles AdjustSmHcFragment. 5 checks the ring picker, and 4 may reset checkedStates. 3 marks
     * a channel for the selected MAC and lays out the panels from the accumulated flags. Always
     * returns false.
     */
    private boolean dispatchAdjustSmHcMessage(Message msg) {
        AdjustSmHcFragment adjustSmHcFragment = (AdjustSmHcFragment) target;
        switch (msg.what) {
            // 5 only ticks the ring colour picker.
            case 5:
                adjustSmHcFragment.ringColorPicker.setChecked(true);
                break;
            case 4:
                // Flags are cleared only while modeType is below 2. Case 3 only ever sets
                // flags, so they build up between two 4 messages.
                if (adjustSmHcFragment.activity.modeType < 2) {
                    for (int i = 0; i < adjustSmHcFragment.checkedStates.length; i++) {
                        adjustSmHcFragment.checkedStates[i] = false;
                    }
                }
                break;
            case 3:

                // Runs only when modeType is below 2. The position comes from the WifiColor held
                // by the MAC's gateway manager. A MAC not in macToGatewayKey, still in
                // connectingMacs, or without a manager or colour leaves pos at -1 and changes
                // nothing.
                if (adjustSmHcFragment.activity.modeType < 2) {
                    Bundle data = msg.getData();
                    if (data != null) {
                        // An absent or empty "mac" ends the case.
                        String selectMacStr = data.getString("mac", "");
                        if (!TextUtils.isEmpty(selectMacStr)) {
                            ControlSmHcActivity controlSmHcActivity = adjustSmHcFragment.activity;
                            int pos = -1;
                            ControlSmHcViewModel viewModel = controlSmHcActivity.viewModel;
                            int whiteFirstCode = controlSmHcActivity.modeType;
                            if (viewModel.macToGatewayKey.containsKey(selectMacStr)) {
                                String groupId = viewModel.macToGatewayKey.get(selectMacStr);
                                if (!viewModel.connectingMacs.containsKey(selectMacStr) && viewModel.gateways.containsKey(groupId)) {
                                    MqttDeviceManager mManager = viewModel.gateways.get(groupId);
                                    if (mManager != null) {
                                        WifiColor mWifiColor = mManager.colors.get(selectMacStr);
                                        if (mWifiColor != null) {
                                            // modeType 1 needs firmware other than 3, and any
                                            // other modeType below 2 needs firmware 3.
                                            // firmwareytpe 241 to 245 then gives pos 1 to 5, and
                                            // other values leave -1. For example, modeType 1,
                                            // firmware 2 and firmwareytpe 243 give pos 3.
                                            if (whiteFirstCode == 1) {
                                                if (mWifiColor.firmware != 3) {
                                                    switch (mWifiColor.firmwareytpe) {
                                                        case 241:
                                                            pos = 1;
                                                            break;
                                                        case 242:
                                                            pos = 2;
                                                            break;
                                                        case 243:
                                                            pos = 3;
                                                            break;
                                                        case 244:
                                                            pos = 4;
                                                            break;
                                                        case 245:
                                                            pos = 5;
                                                            break;
                                                    }
                                                }


                                            } else if (mWifiColor.firmware == 3) {

                                                switch (mWifiColor.firmwareytpe) {
                                                    case 241:
                                                        pos = 1;
                                                        break;
                                                    case 242:
                                                        pos = 2;
                                                        break;
                                                    case 243:
                                                        pos = 3;
                                                        break;
                                                    case 244:
                                                        pos = 4;
                                                        break;
                                                    case 245:
                                                        pos = 5;
                                                        break;
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                            // pos 3 sets checkedStates[2]. The layout rules need at least five
                            // flags. They are tested in order, and a later match overrides views
                            // set by an earlier one; flags 1, 2 and 4, for example, run both the
                            // [1]&[2] rule and the [4] rule.
                            if (pos > 0) {
                                adjustSmHcFragment.checkedStates[pos - 1] = true;
                                if (adjustSmHcFragment.checkedStates.length >= 5) {
                                    // Only flag 0 set: the W layout shows and 1009 is queued. Any
                                    // other combination hides that layout.
                                    if (adjustSmHcFragment.checkedStates[0] && !adjustSmHcFragment.checkedStates[1] && !adjustSmHcFragment.checkedStates[2] && !adjustSmHcFragment.checkedStates[3] && !adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.wAllLayout.setVisibility(View.VISIBLE);
                                        // A delay of 0 still queues 1009 on the activity's
                                        // bleHandler rather than handling it inline.
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1009, 0);
                                    } else {
                                        adjustSmHcFragment.wAllLayout.setVisibility(View.GONE);
                                    }
                                    // Flag 1 without flags 2, 3 and 4, whatever flag 0 is: the
                                    // warm-white layout replaces the RGB one and 1009 is queued.
                                    if (adjustSmHcFragment.checkedStates[1] && !adjustSmHcFragment.checkedStates[2] && !adjustSmHcFragment.checkedStates[3] && !adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.rgbAllLayout.setVisibility(View.GONE);
                                        adjustSmHcFragment.wwAllLayout.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.INVISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.wwOpenIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1009, 0);
                                    }
                                    // The next rules show the RGB panel and queue 1010, and they
                                    // differ in icons and palette. Flag 2 alone applies
                                    // presetPalette[1] with false, while flags 2 and 3, or flag 3
                                    // alone, apply warmPalette[1] with true. Flags 1 and 2, or 1
                                    // and 3 without 2 and 4, change no palette.
                                    if (adjustSmHcFragment.checkedStates[1] && adjustSmHcFragment.checkedStates[2]) {
                                        adjustSmHcFragment.showRgbPanel();
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.wwOpenIcon.setVisibility(View.GONE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                                    }

                                    if (adjustSmHcFragment.checkedStates[1] && !adjustSmHcFragment.checkedStates[2] && adjustSmHcFragment.checkedStates[3] && !adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.showRgbPanel();
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.wwOpenIcon.setVisibility(View.GONE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                                    }

                                    if (!adjustSmHcFragment.checkedStates[1] && adjustSmHcFragment.checkedStates[2] && !adjustSmHcFragment.checkedStates[3] && !adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.showRgbPanel();
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.INVISIBLE);
                                        adjustSmHcFragment.wwOpenIcon.setVisibility(View.GONE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                                        adjustSmHcFragment.presetAdapter.setLightColor(adjustSmHcFragment.presetPalette[1], false);
                                    }
                                    if (!adjustSmHcFragment.checkedStates[1] && adjustSmHcFragment.checkedStates[2] && adjustSmHcFragment.checkedStates[3] && !adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.showRgbPanel();
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.INVISIBLE);
                                        adjustSmHcFragment.wwOpenIcon.setVisibility(View.GONE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                                        adjustSmHcFragment.presetAdapter.setLightColor(adjustSmHcFragment.warmPalette[1], true);
                                    }
                                    if (!adjustSmHcFragment.checkedStates[1] && !adjustSmHcFragment.checkedStates[2] && adjustSmHcFragment.checkedStates[3] && !adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.showRgbPanel();
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.INVISIBLE);
                                        adjustSmHcFragment.wwOpenIcon.setVisibility(View.GONE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                                        adjustSmHcFragment.presetAdapter.setLightColor(adjustSmHcFragment.warmPalette[1], true);
                                    }
                                    // Channel 4 always shows the RGB layout and requests 1010. The
                                    // open icon depends on modeType.
                                    if (adjustSmHcFragment.checkedStates[4]) {
                                        adjustSmHcFragment.showRgbPanel();
                                        adjustSmHcFragment.wwRgbIcon.setVisibility(View.VISIBLE);
                                        adjustSmHcFragment.rgbWwIcon.setVisibility(View.VISIBLE);
                                        if (adjustSmHcFragment.activity.modeType >= 2)
                                            adjustSmHcFragment.wwOpenIcon.setVisibility(View.VISIBLE);
                                        else
                                            adjustSmHcFragment.wwOpenIcon.setVisibility(View.GONE);
                                        adjustSmHcFragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                                    }

                                }

                            }
                        }
                    }
                }
        }
        return false;
    }

}
