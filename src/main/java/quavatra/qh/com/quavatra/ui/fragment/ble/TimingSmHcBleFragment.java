/*
 * Shows the connected devices and the timer slots of the selected device. initViews hands this
 * fragment's handler to the view model as scanHandler, opens the database, sets the timing adapter
 * and calls loadDevices. loadDevices rebuilds the device list from the view model's connected
 * devices and then calls refreshTimeData. refreshTimeData decodes the selected device's 178-byte
 * effect data into up to six TimeData entries in deviceMap and notifies the timing adapter.
 * Resuming and returning from another activity both reload everything, and initData attaches the
 * panel and list click listeners.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Hashtable;

import app.wrapper.TypedWrapper;
import adapter.MusicTimingAdapter;
import adapter.TimingDeviceAdapter;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.DevBean;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.techlifepro.R;

public class TimingSmHcBleFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {

    /**
     * Formats as two-digit hours and minutes.
     */
    public final String timeFormat = "%02d:%02d";
    public TimingDeviceAdapter deviceAdapter;
    /**
     * While empty, refreshTimeData finds no data and deviceMap stays empty.
     */
    public String selectedMac = "";
    public Resources resources;
    public ControlSmHcBleActivity controlActivity;
    public MusicTimingAdapter adapter;
    public final ArrayList dataList = new ArrayList();
    /**
     * Maps slot index 0–5 to its decoded TimeData, and is cleared before each decode.
     */
    public final Hashtable deviceMap = new Hashtable();
    public byte[] timingData;
    /**
     * Callback mode 4; initViews registers this handler with the view model so it receives its
     * messages.
     */
    public final Handler handler = new Handler(new MessageHandlerCallback(this, 4));
    public final Hashtable checkedDevices = new Hashtable();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_timing;
    }

    @Override
    public final void initViews() {
        controlActivity = (ControlSmHcBleActivity) getActivity();
        controlActivity.viewModel.scanHandler = handler;

        app.callbacks.BleConnectionHelper.getInstance();
        getLayoutInflater();
        resources = getResources();

        TypedWrapper.getInstance(globalApp).openDatabase();

        adapter = new MusicTimingAdapter(this);

        binding.listTiming.setAdapter(adapter);

        binding.listTiming.setVisibility(View.INVISIBLE);

        binding.checkLayout.setBackgroundResource(R.drawable.gray_line_10_dark_bg);
        binding.selectDeviceText.setTextColor(getResources().getColor(R.color.white));

        loadDevices();
    }

    @Override
    public final void initData() {

        binding.checkLayout.setOnClickListener(new TimingPanelClickListener(this, 0));

        binding.deviceLayout.setOnClickListener(new TimingPanelClickListener(this, 1));

        binding.listDevice.setOnItemClickListener(new TimingSmHcBleItemClickListener(this, 0));

        binding.listTiming.setOnItemClickListener(new TimingSmHcBleItemClickListener(this, 1));

    }

    public final void loadDevices() {
        dataList.clear();
        checkedDevices.clear();
        // When control is not allowed, the list still empties and the adapter and timing data are
        // refreshed.
        if (controlActivity.viewModel.canControl) {
            Hashtable bleDeviceMap = controlActivity.viewModel.connectedDevices;
            // A null device table returns here, so neither the device adapter nor the timing data
            // is refreshed.
            if (bleDeviceMap == null) return;
            for (Object keyObj : bleDeviceMap.keySet()) {
                String mac = (String) keyObj;
                BleDevice device = controlActivity.viewModel.getDevice(mac);
                // Devices the view model can't resolve, and macs in excludedMacs, are left out.
                if (device != null && !controlActivity.viewModel.excludedMacs.containsKey(mac)) {
                    DevBean bean = new DevBean();
                    bean.devname = device.getName();
                    bean.mac = device.getMac();
                    dataList.add(bean);
                }
            }
        }
        // The adapter is built once, on the first load, and reused after that.
        if (deviceAdapter == null) {
            deviceAdapter = new TimingDeviceAdapter(this);
            binding.listDevice.setAdapter(deviceAdapter);
        }
        // The adapter's own list is refilled in place, so it keeps the same list object.
        ArrayList itemList = deviceAdapter.items;
        itemList.clear();
        itemList.addAll(dataList);
        deviceAdapter.notifyDataSetChanged();
        deviceMap.clear();
        refreshTimeData();
    }

    public final void refreshTimeData() {
        timingData = null;
        deviceMap.clear();
        // The loop body never uses mac. On the first pass it takes effectData for selectedMac when
        // that mac is set and known, so an empty device table leaves timingData null.
        for (Object keyObj : controlActivity.viewModel.connectedDevices.keySet()) {
            String mac = (String) keyObj;
            if (!TextUtils.isEmpty(selectedMac) && controlActivity.viewModel.getDevice(selectedMac) != null) {
                timingData = (byte[]) controlActivity.viewModel.effectData.get(selectedMac);
                break;
            }
        }
        // six timer slots of 29 bytes each
        if (timingData != null && timingData.length == 178) {
            for (int i = 0; i < 6; i++) {
                TimeData data = new TimeData();
                // Slot i starts at i*29. Its bytes are +2 working flag (240), +7 hour, +8 minute,
                // +10 day and +11 the isNO marker (35). For example, slot 2 reads hour at 65,
                // minute at 66 and day at 68.
                data.day = timingData[i * 29 + 10] & 0xFF;
                // A day byte of 255 becomes 0.
                if ((timingData[i * 29 + 10] & 0xFF) > 254) data.day = 0;
                data.hour = timingData[i * 29 + 10 - 3] & 0xFF;
                data.minite = timingData[i * 29 + 8] & 0xFF;
                // Hours of 25 or more and minutes of 60 or more become 0; the minute check reads
                // offset +8.
                if ((timingData[i * 29 + 10 - 3] & 0xFF) >= 25) data.hour = 0;
                if ((timingData[i * 29 + 10 - 3 + 1] & 0xFF) >= 60) data.minite = 0;
                if ((timingData[i * 29 + 2] & 0xFF) == 240) data.isWork = true;
                if ((timingData[i * 29 + 11] & 0xFF) == 35) data.isNO = true;
                deviceMap.put(i, data);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads devices and timing data when another activity returns, whatever the request or
        // result.
        loadDevices();
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public final void onResume() {
        loadDevices();
        // Each resume hides the device panel and its list.
        binding.deviceLayout.setVisibility(View.GONE);
        binding.listDevice.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public final void onClick(View view) {

    }
}
