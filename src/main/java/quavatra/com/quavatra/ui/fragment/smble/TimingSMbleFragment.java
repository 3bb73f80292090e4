/*
 * Lists the BLE devices connected through the hosting activity's view model and shows the timer
 * settings held for the selected device. refreshDeviceList rebuilds the device list from
 * connectedDevices and then calls loadDeviceTimes, which decodes the cached bytes into timeDataMap
 * for the timing adapter. The device list is rebuilt from initViews, onResume and
 * onActivityResult, and the fragment's handler is registered as the view model's callbackHandler
 * so the view model can post back to it.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import app.callbacks.BleConnectionHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import adapter.MusicTimingAdapter;
import adapter.TimingDeviceAdapter;

import app.wrapper.TypedWrapper;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.techlifepro.R;

public class TimingSMbleFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {

    public ControlSMbleActivity activity;
    public final String timeFormat = "%02d:%02d";
    /**
     * MAC address of the chosen device; while it is empty, no timer bytes are loaded.
     */
    public String selectedMac = "";
    public byte[] timerBytes;
    public final ArrayList deviceList = new ArrayList();
    /**
     * Decoded timers keyed by record number 0 to 5, which the timing adapter reads.
     */
    public final Hashtable timeDataMap = new Hashtable();
    public final Handler handler = new Handler(new FragmentMessageHandler(this, 2));
    public MusicTimingAdapter timeAdapter;
    public TimingDeviceAdapter deviceAdapter;
    public final Hashtable checkedStates = new Hashtable();
    public Resources resources;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_timing;
    }


    @Override
    public final void initViews() {
        activity = (ControlSMbleActivity) getActivity();
        ControlSMbleViewModel vm =activity.viewModel;
        vm.callbackHandler = this.handler;
        BleConnectionHelper.init();
        this.getLayoutInflater();
        this.resources = this.getResources();
        // Opens the database through TypedWrapper's shared instance before the timing list is
        // built.
        TypedWrapper.getInstance(globalApp).openDatabase();

        this.timeAdapter = new MusicTimingAdapter(this);
        this.binding.listTiming.setAdapter(this.timeAdapter);
        // The timing list starts hidden; the panel toggle listeners set in initData change what is
        // shown.
        this.binding.listTiming.setVisibility(View.INVISIBLE);
        this.refreshDeviceList();
    }

    @Override
    public final void onClick(View v){

    }

    @Override
    public final void initData() {
        this.binding.checkLayout.setOnClickListener(new TimingPanelToggleListener(this, 0));
        this.binding.deviceLayout.setOnClickListener(new TimingPanelToggleListener(this, 1));
        this.binding.listDevice.setOnItemClickListener(new SmbleItemClickListener(this, 0));
        this.binding.listTiming.setOnItemClickListener(new SmbleItemClickListener(this, 1));
    }


    /**
     * When the view model is enabled, adds one entry for each connected MAC whose device resolves,
     * but only while the activity's modeType is 3 and the MAC is not in ignoredDevices. If
     * connectedDevices is null, it returns before the adapter, the timers or timeDataMap are
     * touched.
     */
    public final void refreshDeviceList() {
        ArrayList devices = this.deviceList;
        devices.clear();
        this.checkedStates.clear();

        ControlSMbleViewModel vm =activity.viewModel;

        if (vm.enabled) {

            Hashtable connected = vm.connectedDevices;
            if (connected == null) {
                return;
            }

            Set keys =connected.keySet();
            Object[] mac = keys.toArray();

            for (int i = 0; i < connected.size(); ++i) {
                BleDevice dev = activity.viewModel.getDevice((String) (mac[i]));
                if (activity.modeType == 3 && dev != null) {
                    if (!activity.viewModel.ignoredDevices.containsKey((String) (mac[i]))) {
                        DevBean db = new DevBean();
                        db.devname=dev. getName();
                        db. mac=dev.getMac();
                        devices.add(db);
                    }
                }
            }
        }

        if (this.deviceAdapter == null) {
            this.deviceAdapter = new TimingDeviceAdapter(this);
            this.binding.listDevice.setAdapter(this.deviceAdapter);
        }

        // The adapter keeps its own items list, so the new entries are copied into it rather than
        // shared.
        ArrayList items = this.deviceAdapter.items;
        items.clear();
        items.addAll(this.deviceList);
        this.deviceAdapter.notifyDataSetChanged();
        // Old timers are cleared here because loadDeviceTimes only adds entries.
        this.timeDataMap.clear();
        this.loadDeviceTimes();
    }


    /**
     * The loop's test depends only on selectedMac, so the cache lookup happens on the first pass
     * when at least one device is connected. With no connected devices, or with modeType other
     * than 3, timerBytes stays null and no timers are decoded.
     */
    public final void loadDeviceTimes() {
        this.timerBytes = null;

        ControlSMbleViewModel vm =activity.viewModel;

        Set<String> macSet = vm.connectedDevices.keySet();

        Object[] macs = macSet.toArray();

        for(int i = 0; i < macs.length; ++i) {
            String mac = (String)macs[i];
            if (!TextUtils.isEmpty(selectedMac) && activity.viewModel.getDevice(selectedMac) != null) {
                if(activity.modeType == 3){
                    this.timerBytes = (byte[]) activity.viewModel.bytesCache.get(selectedMac);
                }
                break;
            }
        }


        // six timer records of 29 bytes each
        if (timerBytes!= null && timerBytes.length == 178) {
            for(int i = 0; i < 6; ++i) {
                TimeData td = new TimeData();
                td.day = timerBytes[i * 29 + 10] & 255;
                if (td.day > 254) {
                    td.day = 0;
                }

                td.hour = timerBytes[i * 29 + 7] & 255;
                td.minite = timerBytes[i * 29 + 8] & 255;
                if (td.hour >= 25) {
                    td.hour = 0;
                }

                if (td.minite >= 60) {
                    td.minite = 0;
                }

                if ((timerBytes[i * 29 + 2] & 255) == 240) {
                    td.isWork = true;
                }

                if ((timerBytes[i * 29 + 11] & 255) == 35) {
                    td.isNO = true;
                }

                this.timeDataMap.put(i, td);
            }
        }

        this.timeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.refreshDeviceList();
        this.timeAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onResume() {
        // Rebuilding on every resume picks up devices that connected or disconnected while the
        // fragment was away. The device panel is then collapsed.
        this.refreshDeviceList();
        this.binding.deviceLayout.setVisibility(View.GONE);
        this.binding.listDevice.setVisibility(View.GONE);
        super.onResume();
    }


}
