/*
 * Lists the connected devices that qualify for scheduling and decodes the stored schedule of the
 * selected device into six TimeData entries for the timing list. refreshDevices rebuilds
 * deviceList and the device adapter, then calls loadSchedule, which reads the bytes stored for
 * selectedAddress in the view model's timingData and fills dayData. initViews, onResume and
 * onActivityResult all call refreshDevices, so both lists are rebuilt each time the fragment comes
 * back into view.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import adapter.MusicTimingAdapter;
import adapter.TimingDeviceAdapter;
import app.callbacks.BleConnectionHelper;
import app.wrapper.TypedWrapper;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.techlifepro.R;

public class TimingBleFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {
    public MusicTimingAdapter adapter;
    public final String timeFormat = "%02d:%02d";
    public Resources resources;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_timing;
    }

    @Override
    public final void initViews() {
        // The activity's view model gets this fragment's handler, so the messages it sends are
        // handled by MessageHandlerCallback.
        activity = (ControlBleActivity) getActivity();
        activity.viewModel.handler = handler;
        BleConnectionHelper.init();
        getLayoutInflater();
        resources = getResources();
        TypedWrapper.getInstance(globalApp).openDatabase();
        adapter = new MusicTimingAdapter(this);
        binding.listTiming.setAdapter(adapter);
        // The timing list starts hidden, and only its visibility is set here.
        binding.listTiming.setVisibility(View.INVISIBLE);
        refreshDevices();
    }

    @Override
    public final void initData() {
        binding.checkLayout.setOnClickListener(new TimingVisibilityClickListener(this, 0));
        binding.deviceLayout.setOnClickListener(new TimingVisibilityClickListener(this, 1));
        binding.listDevice.setOnItemClickListener(new TimingItemClickListener(this, 0));
        binding.listTiming.setOnItemClickListener(new TimingItemClickListener(this, 1));
    }

    public TimingDeviceAdapter devListAdapter;
    public ControlBleActivity activity;

    /**
     * Holds device addresses, not names, as the device adapter's items.
     */
    public final ArrayList deviceList = new ArrayList<>();
    public final Hashtable dayData = new Hashtable<>();
    /**
     * An empty value means no device is selected. loadSchedule then leaves scheduleData null and
     * dayData empty.
     */
    public String selectedAddress = "";

    /**
     * The raw schedule bytes for selectedAddress, or null when nothing is stored for it.
     */
    public byte[] scheduleData;
    public final void refreshDevices() {
        deviceList.clear();
        cache.clear();
        // An address is listed only while connected, only when deviceType is 3 or more, only if
        // getDevice still finds it, and only if it is not in excludedDevices. Otherwise the list
        // stays empty.
        if (activity.viewModel.connected) {
            for (String address : (Set<String>) activity.viewModel.deviceNames.keySet()) {
                String name = (String) activity.viewModel.deviceNames.get(address);
                if (activity.deviceType >= 3) {
                    if (activity.viewModel.getDevice(address) != null) {
                        if (!activity.viewModel.excludedDevices.containsKey(address)) {
                            deviceList.add(address);
                        }

                    }
                }


            }
        }


        // The adapter is created once, and after that only its items are replaced.
        if (devListAdapter == null) {
            devListAdapter = new TimingDeviceAdapter(this);
            binding.listDevice.setAdapter(devListAdapter);
        }
        devListAdapter.items.clear();
        devListAdapter.items.addAll(deviceList);
        devListAdapter.notifyDataSetChanged();
        dayData.clear();
        loadSchedule();
    }

    public final void loadSchedule() {
        scheduleData = null;
        dayData.clear();
        for (String addr : (Set<String>) activity.viewModel.deviceNames.keySet()) {
            String name = (String) activity.viewModel.deviceNames.get(addr);
            // The condition does not use the loop's address, so the outcome equals a single check
            // on selectedAddress, made only when deviceNames has at least one entry.
            if (!TextUtils.isEmpty(selectedAddress) && activity.viewModel.getDevice(selectedAddress) != null) {
                // For deviceType 3 and above, timingData is keyed by the address itself. Lower
                // types go through resolveAddress first.
                if (activity.deviceType >= 3) {
                    scheduleData = (byte[]) activity.viewModel.timingData.get(selectedAddress);
                } else {
                    scheduleData = (byte[]) activity.viewModel.timingData.get(activity.viewModel.resolveAddress(selectedAddress, false));
                }
                break;
            }
        }

        if (scheduleData != null) {
            // The data is read as six 14-byte blocks. For block 2, the offset is 28, the day is
            // byte 36 read unsigned, the hour and minute are bytes 33 and 34 read as signed bytes,
            // and the on flag is byte 29.
            for (int i = 0; i < 6; i++) {
                TimeData timeData = new TimeData();
                int offset = 14 * i;
                timeData.day = (scheduleData[offset + 8] & 0xFF);
                timeData.hour = scheduleData[offset + 5];
                timeData.minite = scheduleData[offset + 6];
                int onHex = scheduleData[offset + 1] & 0xFF;
                if (onHex == 0xf0) {
                    timeData.isWork = true;
                }
                // The off flag is read at offset + 14, the first byte of the following block. For
                // the last block that is index 84, so scheduleData needs at least 85 bytes.
                int offHex = scheduleData[offset + 14] & 0xFF;
                if (offHex == 0xf0) {
                    timeData.isNO = true;
                }
                dayData.put(i, timeData);
            }
        }
        // The adapter is notified even when no data was found, so the timing list shows the empty
        // dayData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the device list and the schedule whatever the request or result code.
        refreshDevices();
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View v) {

    }


    public final Hashtable cache = new Hashtable();

    public final Handler handler = new Handler(new MessageHandlerCallback(this, 3));


    @Override
    public final void onResume() {
        // Each resume rebuilds both lists and collapses the device picker by hiding its layout and
        // list.
        refreshDevices();
        binding.deviceLayout.setVisibility(View.GONE);
        binding.listDevice.setVisibility(View.GONE);
        super.onResume();
    }
}
