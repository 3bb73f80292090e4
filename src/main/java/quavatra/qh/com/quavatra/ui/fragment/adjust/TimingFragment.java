/*
 * Lists the online lights that aren't hidden, and shows the six timer slots of the picked light in
 * a second list. refresh rebuilds the light list from the activity's view model and then calls
 * refreshList, which finds the light's MQTT manager and decodes its cached 178-byte table into
 * timeSlots. initViews registers this page's handler with the activity's view model before the
 * first refresh, and onResume and onActivityResult refresh again. Both adapters are built with
 * this fragment, and selectedMac ties the two lists together.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import adapter.MusicTimingAdapter;
import adapter.TimingDeviceAdapter;
import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.techlifepro.R;

/**
 * Timer page of ControlActivity: lists the online lights and shows the six timer slots of the
 * selected one, read from the 178-byte table its MQTT manager keeps (pendingStates).
 */
public class TimingFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {
    public ControlActivity activity;
    public TimingDeviceAdapter deviceAdapter;
    public MusicTimingAdapter timeAdapter;
    /**
     * MAC strings of the lights listed, with no duplicates.
     */
    public final ArrayList keys = new ArrayList();
    /**
     * Slot index 0 to 5 mapped to the decoded TimeData; it stays empty when the light has no valid
     * table.
     */
    public final Hashtable timeSlots = new Hashtable();
    public final String timeFormat = "%02d:%02d";
    public final Handler handler = new Handler(new FragmentMessageHandler(this, 3));
    public Resources resources;
    /**
     * Empty until a light is picked in the list.
     */
    public String selectedMac = "";
    /**
     * Null unless the picked light's manager holds a table for it.
     */
    public byte[] timerData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timing;
    }

    @Override
    public void initViews() {
        activity = (ControlActivity) getActivity();
        // Lets other parts of the activity send messages to this page through the view model.
        activity.viewModel.timingHandler = handler;
        resources = getResources();
        timeAdapter = new MusicTimingAdapter(this);
        binding.listTiming.setAdapter(timeAdapter);
        // Shown once a light is picked.
        binding.listTiming.setVisibility(View.INVISIBLE);
        refresh();
    }

    @Override
    public void initData() {
        binding.checkLayout.setOnClickListener(new VisibilityToggleListener(this, 0));
        binding.deviceLayout.setOnClickListener(new VisibilityToggleListener(this, 1));
        binding.listDevice.setOnItemClickListener(new TimingItemClickListener(this, 0));
        binding.listTiming.setOnItemClickListener(new TimingItemClickListener(this, 1));
    }

    /**
     * Lists every light that is subscribed on its manager and not hidden in the drawer, then
     * reloads the slots.
     */
    public void refresh() {
        keys.clear();
        ControlViewModel model = activity.viewModel;
        for (Object mac : model.deviceKeys.keySet()) {
            // A light is listed only when its manager reports it on and the drawer has not hidden
            // it.
            if (model.isDeviceOn((String) mac) && !model.hiddenDevices.containsKey(mac) && !keys.contains(mac)) {
                keys.add(mac);
            }
        }
        // The adapter is created once and then reused, with its items replaced on each refresh.
        if (deviceAdapter == null) {
            deviceAdapter = new TimingDeviceAdapter(this);
            binding.listDevice.setAdapter(deviceAdapter);
        }
        deviceAdapter.items.clear();
        deviceAdapter.items.addAll(keys);
        deviceAdapter.notifyDataSetChanged();
        // Cleared so that slots of a light that is no longer valid don't stay on screen.
        timeSlots.clear();
        refreshList();
    }

    /**
     * Parses the selected light's timer table into timeSlots: six 29-byte slots, enabled when byte
     * 2 is F0, switching on when byte 11 is 23.
     */
    public void refreshList() {
        // Reset first, so a stale table is never decoded.
        timerData = null;
        ControlViewModel model = activity.viewModel;
        if (!TextUtils.isEmpty(selectedMac) && model.deviceKeys.containsKey(selectedMac)) {
            // deviceKeys maps a MAC to the key of its manager in devices.
            MqttDeviceManager manager = (MqttDeviceManager) model.devices.get(model.deviceKeys.get(selectedMac));
            if (manager != null && manager.pendingStates.containsKey(selectedMac)) {
                timerData = manager.pendingStates.get(selectedMac);
            }
        }
        // Any other length leaves timeSlots as it is. Six 29-byte slots cover 174 bytes; slot 3,
        // for example, starts at offset 87, with the hour at byte 94, the minute at 95 and the day
        // at 97.
        if (timerData != null && timerData.length == 178) {
            for (int i = 0; i < 6; i++) {
                int offset = i * 29;
                TimeData slot = new TimeData();
                // Masked with 255 so that bytes above 127 read as 128 to 255, not as negatives.
                slot.day = timerData[10 + offset] & 255;
                slot.hour = timerData[7 + offset] & 255;
                slot.minite = timerData[8 + offset] & 255;
                // Out-of-range values show as 0: a byte of 255 gives hour 0, while 24 is still
                // kept.
                if (slot.hour >= 25) {
                    slot.hour = 0;
                }
                if (slot.minite >= 60) {
                    slot.minite = 0;
                }
                if ((timerData[2 + offset] & 255) == 240) {
                    slot.isWork = true;
                }
                if ((timerData[11 + offset] & 255) == 35) {
                    slot.isNO = true;
                }
                timeSlots.put(i, slot);
            }
        }
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads before the base class handles the result, so the lists reflect whatever the
        // started screen changed.
        refresh();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        refresh();
        // The light list starts closed whenever the page comes back.
        binding.deviceLayout.setVisibility(View.GONE);
        binding.listDevice.setVisibility(View.GONE);
        super.onResume();
    }
}
