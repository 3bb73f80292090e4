/*
 * Shows the timing slots of one selected device. refreshList gathers the view model's known device
 * keys into the device picker, then loadTimeSlots looks up a stored frame for selectedKey and
 * splits it into six TimeData entries for the timing list. initViews must run first, since it
 * stores the activity and creates timeAdapter, and the refresh path uses both. refreshList runs
 * again on every resume and every activity result. The handler is handed to the activity view
 * model as deviceHandler.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc;

import app.wrapper.TypedWrapper;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.message.handler.MessageDispatcher;

import app.callbacks.BleConnectionHelper;

import app.mqtt.MqttDeviceManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import adapter.MusicTimingAdapter;
import adapter.VisibilityClickListener;
import adapter.TimingItemClickListener;
import adapter.TimingDeviceAdapter;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.techlifepro.R;

public class TimingSmHcFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {
    public final String timeFormat = "%02d:%02d";
    public ControlSmHcActivity activity;
    public Resources resources;
    public byte[] currentTimeData;
    public TimingDeviceAdapter selectAdapter;
    /**
     * Key of the chosen device; while it is empty, loadTimeSlots skips the BLE cache lookups.
     */
    public String selectedKey = "";
    public MusicTimingAdapter timeAdapter;
    /**
     * Device keys offered in the picker, rebuilt by refreshList without duplicates.
     */
    public final ArrayList candidates = new ArrayList();
    /**
     * Maps slot index 0..5 to TimeData; refreshList clears it before loadTimeSlots fills it.
     */
    public final Hashtable timeSlots = new Hashtable();
    public final Handler handler = new Handler(new MessageDispatcher(20, this));
    public final Hashtable pendingItems = new Hashtable();
    /**
     * Finds the frame for selectedKey and decodes it. currentTimeData is reset first, so a key
     * with no stored data leaves timeSlots as refreshList cleared it.
     */
    public final void loadTimeSlots() {
        byte[] timeData;
        TimeData slot;
        this.currentTimeData = null;
        // A frame found by an earlier pass is kept; only gatewayKey depends on the iterated mac.
        // Cached effect data takes precedence. The gateway's pendingStates entry is used only when
        // no cached data was found.
        Iterator keys = this.activity.viewModel.macToGatewayKey.keySet().iterator();
        while (keys.hasNext()) {
            String mac = (String) keys.next();
            String gatewayKey = this.activity.viewModel.macToGatewayKey.get(mac);
            if (!TextUtils.isEmpty(this.selectedKey) && this.activity.viewModel.findBleDevice(this.selectedKey) != null) {
                ControlSmHcActivity controlSmHcActivity = this.activity;
                if (controlSmHcActivity.modeType == 3 && this.currentTimeData == null) {
                    this.currentTimeData = controlSmHcActivity.viewModel.effectCache.get(this.selectedKey);
                }
                if (this.currentTimeData == null) {
                    this.currentTimeData = this.activity.viewModel.effectCache.get(this.activity.viewModel.normalizeMac(this.selectedKey, false));
                }
            }
            if (this.currentTimeData == null && this.activity.viewModel.isOnGateway(this.selectedKey) && this.activity.viewModel.gateways.containsKey(gatewayKey)) {
                MqttDeviceManager mqttDeviceManager = this.activity.viewModel.gateways.get(gatewayKey);
                if (mqttDeviceManager.pendingStates.containsKey(this.selectedKey)) {
                    this.currentTimeData = mqttDeviceManager.pendingStates.get(this.selectedKey);
                }
            }
        }
        // Only a frame of exactly 178 bytes is split. Each of the six slots starts at i * 29, so
        // slot 2 reads its day from byte 68, its hour from byte 65 and its minute from byte 66,
        // and the last slot reads up to byte 156.
        if (this.currentTimeData != null && (timeData = this.currentTimeData) != null && timeData.length == 178) {
            for (int i = 0; i < 6; i++) {
                slot = new TimeData();
                slot.day = this.currentTimeData[(i * 29) + 10] & 255;
                // A day byte of 255 becomes 0.
                if (slot.day > 254) {
                    slot.day = 0;
                }
                slot.hour = this.currentTimeData[(i * 29) + 7] & 255;
                slot.minite = this.currentTimeData[(i * 29) + 8] & 255;
                // An hour of 25 or more and a minute of 60 or more are both read as 0, while an
                // hour of 24 is kept.
                if (slot.hour >= 25) {
                    slot.hour = 0;
                }
                if (slot.minite >= 60) {
                    slot.minite = 0;
                }
                // Each flag is set only on an exact match: byte +2 with 240, byte +11 with 35.
                // Otherwise it keeps the value TimeData gives it.
                if ((this.currentTimeData[(i * 29) + 2] & 255) == 240) {
                    slot.isWork = true;
                }
                if ((this.currentTimeData[(i * 29) + 11] & 255) == 35) {
                    slot.isNO = true;
                }
                this.timeSlots.put(Integer.valueOf(i), slot);
            }
        }
        // Redraws the timing list even when no frame was found.
        this.timeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void initData() {
        this.binding.checkLayout.setOnClickListener(new VisibilityClickListener(this, 0));
        this.binding.deviceLayout.setOnClickListener(new VisibilityClickListener(this, 1));
        this.binding.listDevice.setOnItemClickListener(new TimingItemClickListener(this, 0));
        this.binding.listTiming.setOnItemClickListener(new TimingItemClickListener(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on every result, whatever the request or result code.
        refreshList();
        this.timeAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onResume() {
        refreshList();
        // Each resume collapses the device picker.
        this.binding.deviceLayout.setVisibility(View.GONE);
        this.binding.listDevice.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Builds the device list only while gatewayEnabled is set; otherwise the picker is emptied. A
     * key is kept when it has a BLE device or is on a gateway and is not paused. The contains
     * checks stop a key that passes both tests from being added twice.
     */
    public final void refreshList() {
        this.candidates.clear();
        this.pendingItems.clear();
        if (this.activity.viewModel.gatewayEnabled) {
            Iterator keys = this.activity.viewModel.macToGatewayKey.keySet().iterator();
            while (keys.hasNext()) {
                String mac = (String) keys.next();
                String gwMac = this.activity.viewModel.macToGatewayKey.get(mac);
                if (this.activity.viewModel.findBleDevice(mac) != null && !this.activity.viewModel.pausedDevices.containsKey(mac)) {
                    if (!this.candidates.contains(mac)) {
                        this.candidates.add(mac);
                    }
                }
                if (this.activity.viewModel.isOnGateway(mac) && !this.activity.viewModel.pausedDevices.containsKey(mac) && !this.candidates.contains(mac)) {
                    this.candidates.add(mac);
                }
            }
        }
        // The adapter is made once, and later calls only replace its items.
        if (this.selectAdapter == null) {
            this.selectAdapter = new TimingDeviceAdapter(this);
            this.binding.listDevice.setAdapter(this.selectAdapter);
        }
        this.selectAdapter.items.clear();
        this.selectAdapter.items.addAll(this.candidates);
        this.selectAdapter.notifyDataSetChanged();
        // Clearing here means slots from an earlier device never remain when loadTimeSlots finds
        // no frame.
        this.timeSlots.clear();
        loadTimeSlots();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_timing;
    }

    @Override
    public final void initViews() {
        // The activity must be stored before refreshList, which reads its view model.
        this.activity = (ControlSmHcActivity) getActivity();
        this.activity.viewModel.deviceHandler = this.handler;
        BleConnectionHelper.init();
        getLayoutInflater();
        this.resources = getResources();
        TypedWrapper.getInstance(this.globalApp).openDatabase();
        // timeAdapter must exist before refreshList, because loadTimeSlots notifies it.
        this.timeAdapter = new MusicTimingAdapter(this);
        this.binding.listTiming.setAdapter(this.timeAdapter);
        this.binding.listTiming.setVisibility(View.INVISIBLE);
        this.binding.checkLayout.setBackgroundResource(R.drawable.gray_line_10_dark_bg);
        this.binding.selectDeviceText.setTextColor(getResources().getColor(R.color.white));
        refreshList();
    }
}
