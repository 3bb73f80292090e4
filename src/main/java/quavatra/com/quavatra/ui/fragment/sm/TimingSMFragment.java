/*
 * Lists the devices that can hold timers and decodes up to six timer slots for the selected
 * device. refreshList gathers device keys from the activity view model's deviceToGateway map,
 * fills the device adapter and then calls loadTimeSlots. loadTimeSlots looks for a 178-byte frame
 * for selectedKey in sceneFrames or in a gateway manager's pending states and splits it into
 * TimeData entries in timeSlots. Both run again on resume and after an activity result.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import adapter.MusicTimingAdapter;
import adapter.TimingDeviceAdapter;
import app.callbacks.BleConnectionHelper;
import app.mqtt.MqttDeviceManager;
import app.wrapper.TypedWrapper;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.databinding.FragmentTimingBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.techlifepro.R;

public class TimingSMFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {
    public TimingDeviceAdapter listAdapter;
    public MusicTimingAdapter adapter;
    /**
     * Device keys shown in listDevice, rebuilt by refreshList.
     */
    public final ArrayList keys;
    public ControlSMActivity activity;
    public final Handler handler;
    public final Hashtable pendingKeys;

    public final String timeFormat;
    /**
     * Maps slot numbers 0 to 5 to TimeData; loadTimeSlots refills it.
     */
    public final Hashtable timeSlots;
    /**
     * The selected device's frame, or null when none was found; in that case timeSlots stays
     * empty.
     */
    public byte[] timerData;

    public Resources resources;
    /**
     * Key of the device whose timers are shown. While it is empty, loadTimeSlots skips the
     * sceneFrames lookup.
     */
    public String selectedKey;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timing;
    }

    @Override
    public void initViews() {

        this.activity = (ControlSMActivity) this.getActivity();
        // This page's events reach handler, the SmHandler created with the value 2.
        this.activity.viewModel.eventHandler = this.handler;

        BleConnectionHelper.getInstance();
        this.getLayoutInflater();
        this.resources = this.getResources();

        TypedWrapper.getInstance(globalApp).openDatabase();

        MusicTimingAdapter adapter = new MusicTimingAdapter(this);
        this.adapter = adapter;
        this.binding.listTiming.setAdapter(this.adapter);
        this.binding.listTiming.setVisibility(View.INVISIBLE);

        this.refreshList();
    }

    @Override
    public void initData() {

        this.binding.checkLayout.setOnClickListener(new VisibilityClickListener(this, 0));
        this.binding.deviceLayout.setOnClickListener(new VisibilityClickListener(this, 1));
        this.binding.listDevice.setOnItemClickListener(new ItemClickListener(this, 0));
        this.binding.listTiming.setOnItemClickListener(new ItemClickListener(this, 1));
    }

    /**
     * Needs activity, which initViews sets. Keys are gathered only when wifiEnabled is set;
     * otherwise the device list is emptied.
     */
    public void refreshList() {
        pendingKeys.clear();
        keys.clear();
        ControlSMViewModel viewModel = activity.viewModel;

        if (viewModel.wifiEnabled) {
            Iterator mapIterator = viewModel.deviceToGateway.keySet().iterator();

            // A key is listed once when it is not excluded and either getBleDevice finds a device
            // for it or its gateway device is ready. The do-while skips keys that fail the second
            // test, and keyLoop ends when the iterator runs out.
            keyLoop:
            while(true) {
                String key;
                String controllerKey;
                do {
                    if (!mapIterator.hasNext()) {
                        break keyLoop;
                    }

                    key = (String)mapIterator.next();
                    controllerKey = (String)activity.viewModel.deviceToGateway.get(key);
                    if (activity.viewModel.getBleDevice(key) != null && !activity.viewModel.excludedDevices.containsKey(key) && !keys.contains(key)) {
                        keys.add(key);
                    }
                } while(!activity.viewModel.isGatewayDeviceReady(key) || activity.viewModel.excludedDevices.containsKey(key) || keys.contains(key));

                keys.add(key);
            }
        }

        if (this.listAdapter == null) {
            this.listAdapter = new TimingDeviceAdapter(this);
            this.binding.listDevice.setAdapter(this.listAdapter);
        }

        this.listAdapter.items.clear();
        this.listAdapter.items.addAll(this.keys);
        this.listAdapter.notifyDataSetChanged();
        this.timeSlots.clear();
        this.loadTimeSlots();
    }

    public void loadTimeSlots() {
        this.timerData = null;

        String targetMac;
        String controllerKey;

        // Each pass checks the same selectedKey, and only controllerKey changes with the entry, so
        // the gateway fallback tries each controller until a frame is found.
        for(Iterator keyIterator = activity.viewModel.deviceToGateway.keySet().iterator(); keyIterator.hasNext(); ) {
            targetMac = (String)keyIterator.next();
            controllerKey = (String)activity.viewModel.deviceToGateway.get(targetMac);
            if (!TextUtils.isEmpty(this.selectedKey) && activity.viewModel.getBleDevice(this.selectedKey) != null) {
                // In mode 3 the raw key is tried first; after that, or in other modes, the key as
                // rewritten by normalizeMac is tried.
                if (activity.modeType == 3 && this.timerData == null) {
                    this.timerData = (byte[])activity.viewModel.sceneFrames.get(this.selectedKey);
                }

                if (this.timerData == null) {
                    ControlSMViewModel viewModel = activity.viewModel;
                    this.timerData = (byte[])viewModel.sceneFrames.get(viewModel.normalizeMac(this.selectedKey, false));
                }
            }

            if (this.timerData == null && activity.viewModel.isGatewayDeviceReady(this.selectedKey) && activity.viewModel.gatewayManagers.containsKey(controllerKey)) {
                MqttDeviceManager mqtt = (MqttDeviceManager)activity.viewModel.gatewayManagers.get(controllerKey);
                if (mqtt.pendingStates.containsKey(this.selectedKey)) {
                    this.timerData = mqtt.pendingStates.get(this.selectedKey);
                }
            }
        }

        int offset;
        // Only a frame of exactly 178 bytes is decoded, as six slots of 29 bytes (174 bytes in
        // all).
        if (this.timerData != null && this.timerData.length == 178) {
            int i = 0;

            while(i < 6) {
                TimeData timeSlot = new TimeData();

                // Example: slot 2 has offset 58, so day, hour, minute, the isWork byte and the
                // isNO byte come from bytes 68, 65, 66, 60 and 69.
                offset = i++ * 29;
                timeSlot.day = this.timerData[10 + offset] & 255;
                // Bytes are read unsigned; a day of 255, an hour of 25 or more and a minute of 60
                // or more become 0.
                if (timeSlot.day > 254) {
                    timeSlot.day = 0;
                }

                timeSlot.hour = this.timerData[7 + offset] & 255;
                timeSlot.minite = this.timerData[8 + offset] & 255;
                if (timeSlot.hour >= 25) {
                    timeSlot.hour = 0;
                }

                if (timeSlot.minite >= 60) {
                    timeSlot.minite = 0;
                }

                if ((this.timerData[2 + offset] & 255) == 240) {
                    timeSlot.isWork = true;
                }

                if ((this.timerData[11 + offset] & 255) == 35) {
                    timeSlot.isNO = true;
                }

                // i was already incremented, so i - 1 is the slot number 0 to 5.
                this.timeSlots.put(i - 1, timeSlot);
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.refreshList();
        this.adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        // Each return to the page re-reads devices and timers and collapses the device picker.
        this.refreshList();
        this.binding.deviceLayout.setVisibility(View.GONE);

        this.binding.listDevice.setVisibility(View.GONE);
        super.onResume();
    }

    public TimingSMFragment() {
        this.timeFormat = "%02d:%02d";
        this.selectedKey = "";
        this.keys = new ArrayList();
        this.timeSlots = new Hashtable();
        this.handler = new Handler(new SmHandler(this, 2));
        this.pendingKeys = new Hashtable();
    }
}
