/*
 * Builds a mode screen with a tab row and a ViewPager: each tab except the last gets a
 * PagerFragment fed from the matching mod_customs string array, and the last tab gets a
 * PagerCustomFragment. Speed and strength are restored from preferences and sent with every
 * command. The static send methods first message the view model's main and gateway handlers. They
 * then visit every mac in macToGatewayKey, skip paused ones, and send by BLE when a BleDevice is
 * found or otherwise through that mac's MQTT gateway.
 */
package quavatra.qh.com.quavatra.ui.fragment.hc;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.f_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.data.BleDevice;

import ble.command.BleCommands;

import app.mqtt.ColorTask;
import app.mqtt.MqttDeviceManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import util.PrefsUtil;

import app.callbacks.ControlPageChangeListener;

import adapter.ModePagerAdapter;
import adapter.ModePageSeekBarListener;
import adapter.PageControlListener;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ModHcBean;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.databinding.FragmentModHcNewBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.ModTabAdapter;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerCustomFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;
import quavatra.qh.com.techlifepro.R;

public class ModSmHcNewFragment extends BaseFragment<ModViewModel, FragmentModHcNewBinding> {
    public ArrayList pagerFragments;
    /**
     * Six resource arrays whose positions in customArrays match tab indices 0 to 5.
     */
    public String[] customs0;
    public String[] customs1;
    public String[] customs2;
    public String[] customs3;
    public String[] customs4;
    public String[] customs5;
    public final ArrayList customArrays;
    /**
     * Receives events from the PagerFragment pages.
     */
    public final PageControlListener pagerPageListener;
    /**
     * Receives colors from the PagerCustomFragment page.
     */
    public final PageControlListener customPagerListener;
    public final ArrayList customPages;
    /**
     * Receives clicks on the tab row.
     */
    public final PageControlListener tabClickListener;
    public ControlSmHcActivity activity;
    public String[] tabNames;
    public ModTabAdapter tabAdapter;
    /**
     * Slider value from 16 upward; sendModeToDevices inverts it before sending.
     */
    public int speed;
    /**
     * Raised to at least 10 by both send methods before use.
     */
    public int strength;
    /**
     * Set true after any color or mode command.
     */
    public boolean colorSent;
    public boolean sending;
    public int selectedPage;
    public final ArrayList tabs;

    public ModSmHcNewFragment() {
        this.customArrays = new ArrayList<>();

        this.pagerPageListener = new PageControlListener(this);
        this.customPagerListener = new PageControlListener(this);

        this.customPages = new ArrayList<>();

        this.tabClickListener = new PageControlListener(this);
        this.tabs = new ArrayList<>();

        this.speed = 16;
        this.strength = 50;
    }

    /**
     * Builds a pixel frame from pointColor, the target page, speed and strength for each device
     * that is not paused. The frame is written over BLE when the mac resolves to a BleDevice.
     * Otherwise it is published through the gateway named by the mac's key.
     */
    public static void sendColorsToDevices(ModSmHcNewFragment fragment, int[] pointColor, int targetPage) {
        if (fragment.activity == null || fragment.activity.viewModel == null) {
            return;
        }
        if (fragment.activity.viewModel.mainHandler != null)
            fragment.activity.viewModel.mainHandler.sendEmptyMessage(5);

        if (fragment.activity.viewModel.gatewayHandler != null)
            fragment.activity.viewModel.gatewayHandler.sendEmptyMessage(3);

        // The clamp is written back to the field, so a strength of 4 becomes 10 and stays 10 for
        // later commands.
        if (fragment.strength < 10) {
            fragment.strength = 10;
        }

        ControlSmHcViewModel vm = fragment.activity.viewModel;
        int speed = fragment.speed;
        int strength = fragment.strength;

        // A null or empty pointColor sends nothing but still marks colorSent and checks the box.
        if (pointColor != null && pointColor.length > 0) {
            Hashtable macGwMap = vm.macToGatewayKey;
            Iterator macIter = macGwMap.keySet().iterator();
            while (macIter.hasNext()) {
                String mac = (String) macIter.next();
                String gwKey = (String) macGwMap.get(mac);
                BleDevice bleDev = vm.findBleDevice(mac);
                // The BLE lookup happens before the paused check, but paused devices are skipped
                // on both paths.
                if (vm.pausedDevices.containsKey(mac)) continue;

                if (bleDev != null) {
                    byte[] frame = BleCommands.getInstance().buildPixelFrame(pointColor, targetPage, speed, strength);
                    vm.writeBle(bleDev, frame);
                } else if (vm.gateways.containsKey(gwKey)) {
                    MqttDeviceManager mgr = vm.gateways.get(gwKey);
                    if (mgr != null) {
                        byte[] frame = BleCommands.getInstance().buildPixelFrame(pointColor, targetPage, speed, strength);
                        // Publishing happens only when the gateway is subscribed to this mac and
                        // holds a non-null WifiColor entry for it.
                        if (mgr.isSubscribed(mac) && mgr.wifiColors.containsKey(mac)) {
                            WifiColor wifiColor = mgr.wifiColors.get(mac);
                            if (wifiColor != null) {
                                mgr.publish(mac, frame);
                            }
                        }
                    }
                }
            }
        }
        fragment.colorSent = true;
        fragment.binding.checkBox.setChecked(true);
    }

    /**
     * Sends rotation, direction, the inverted speed and strength to every device that is not
     * paused. Unlike sendColorsToDevices, it marks colorSent and checks the box before sending.
     */
    public static void sendModeToDevices(ModSmHcNewFragment fragment, int rotate, int direction) {
        if (fragment.activity == null) return;
        if (fragment.activity.viewModel == null) return;

        if (fragment.activity.viewModel.mainHandler != null)
            fragment.activity.viewModel.mainHandler.sendEmptyMessage(5);

        if (fragment.activity.viewModel.gatewayHandler != null)
            fragment.activity.viewModel.gatewayHandler.sendEmptyMessage(3);

        if (fragment.strength < 10) {
            fragment.strength = 10;
        }
        fragment.colorSent = true;
        fragment.binding.checkBox.setChecked(true);

        ControlSmHcViewModel vm = fragment.activity.viewModel;
        int speed = fragment.speed;
        int strength = fragment.strength;

        // The device takes the speed inverted (31 - slider value), at least 1
        int speedValue = 31 - speed;
        // For example, a slider value of 16 sends 15, and a value of 31 sends 0, which is raised
        // to 1.
        if (speedValue <= 0) speedValue = 1;

        Hashtable macGwMap = vm.macToGatewayKey;
        Iterator macIter = macGwMap.keySet().iterator();
        while (macIter.hasNext()) {
            String mac = (String) macIter.next();

            String gwKey = (String) macGwMap.get(mac);
            BleDevice bleDev = vm.findBleDevice(mac);
            if (vm.pausedDevices.containsKey(mac)) continue;

            if (bleDev != null) {
                byte[] frame = BleCommands.getInstance().buildSpeedFrame(rotate, direction, speedValue, strength);
                vm.writeBle(bleDev, frame);
            } else if (vm.gateways.containsKey(gwKey)) {
                MqttDeviceManager mgr = vm.gateways.get(gwKey);
                if (mgr != null) {
                    // The gateway path passes the values to a ColorTask on a new thread, one
                    // thread per device, rather than building a frame here.
                    ColorTask task = new ColorTask(mgr, rotate, direction, speedValue, strength, mac, 1);
                    new Thread(task).start();
                }
            }
        }
    }

    /**
     * Uses the same handler messages and setAllPower call as MicSmHcFragment.sendPower.
     */
    public static void sendPowerToDevices(ModSmHcNewFragment fragment, boolean power) {
        if (fragment.activity != null && fragment.activity.viewModel != null) {
            if (fragment.activity.viewModel.mainHandler != null)
                fragment.activity.viewModel.mainHandler.sendEmptyMessage(5);
            if (fragment.activity.viewModel.gatewayHandler != null)
                fragment.activity.viewModel.gatewayHandler.sendEmptyMessage(3);
            fragment.activity.viewModel.setAllPower(power);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod_hc_new;
    }

    @Override
    public final void initViews() {
        this.activity = (ControlSmHcActivity) this.getActivity();
        this.tabNames = this.getResources().getStringArray(R.array.mod_hc);
        this.customs0 = this.getResources().getStringArray(R.array.mod_customs0);
        this.customs1 = this.getResources().getStringArray(R.array.mod_customs1);
        this.customs2 = this.getResources().getStringArray(R.array.mod_customs2);
        this.customs3 = this.getResources().getStringArray(R.array.mod_customs3);
        this.customs4 = this.getResources().getStringArray(R.array.mod_customs4);
        this.customs5 = this.getResources().getStringArray(R.array.mod_customs5);
        this.customArrays.add(this.customs0);
        this.customArrays.add(this.customs1);
        this.customArrays.add(this.customs2);
        this.customArrays.add(this.customs3);
        this.customArrays.add(this.customs4);
        this.customArrays.add(this.customs5);
        // Preferences "mod_speed_sh" and "modstrength_sh" default to 16 and 50.
        this.speed = (int) PrefsUtil.get(16, "mod_speed_sh");
        this.binding.seekBar1.setProgress(Integer.valueOf(this.speed));
        this.strength = (int) PrefsUtil.get(50, "modstrength_sh");
        this.binding.seekBar2.setProgress(this.strength);

        // Only the first tab starts checked.
        for (int tabIdx = 0; tabIdx < this.tabNames.length; ++tabIdx) {
            ModHcBean tabBean = new ModHcBean();
            tabBean.name = this.tabNames[tabIdx];
            if (tabIdx == 0) {
                tabBean.isCheckd = true;
            }
            this.tabs.add(tabBean);

            // Items are filled only for tabs that have an array and are not the last tab. With
            // seven tab names, tabs 0 to 5 get customs0 to customs5 and tab 6 gets none; with six
            // names, customs5 is skipped because tab 5 is last.
            if (tabIdx < this.customArrays.size()) {
                for (int colorIdx = 0; colorIdx < ((String[]) this.customArrays.get(tabIdx)).length; ++colorIdx) {
                    if (tabIdx < this.tabNames.length - 1) {
                        ArrayList tabItems = ((ModHcBean) this.tabs.get(tabIdx)).items;
                        tabItems.add(((String[]) this.customArrays.get(tabIdx))[colorIdx]);
                    }
                }
            }
        }

        this.tabAdapter = new ModTabAdapter(this.tabs, this.globalApp);
        this.tabAdapter.setOnItemClickListener(this.tabClickListener);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.globalApp, 0, false));
        this.binding.recyclerView.setAdapter(this.tabAdapter);
        this.pagerFragments = new ArrayList<>();

        // Creates one page per tab, so tab and page indices line up; offset records each
        // PagerFragment's position.
        for (int index = 0; index < this.tabs.size(); ++index) {
            if (index < this.tabs.size() - 1) {
                PagerFragment pagerFragment = new PagerFragment();
                pagerFragment.indexListener = this.pagerPageListener;
                pagerFragment.offset = index;

                Bundle args = new Bundle();
                args.putStringArrayList("data", ((ModHcBean) this.tabs.get(index)).items);
                pagerFragment.setArguments(args);
                this.pagerFragments.add(pagerFragment);
            } else {
                PagerCustomFragment customFragment = new PagerCustomFragment();
                customFragment.colorListener = this.customPagerListener;
                this.pagerFragments.add(customFragment);
            }
        }

        // Setting the limit to the tab count keeps every page alive while paging.
        this.binding.viewPager.setOffscreenPageLimit(this.tabs.size());
        this.binding.viewPager.setAdapter(new ModePagerAdapter(this, this.getChildFragmentManager(), 0));
        this.binding.relLayout.setBackgroundResource(R.drawable.btn_mic_dark_bg);
    }

    @Override
    public final void initData() {
        // seekBar1 controls speed and seekBar2 controls strength, through ModePageSeekBarListener
        // indices 0 and 1.
        this.binding.viewPager.addOnPageChangeListener(new ControlPageChangeListener(6, this));
        this.binding.seekBar1.setOnSeekBarChangeListener(new ModePageSeekBarListener(this, 0));
        this.binding.seekBar2.setOnSeekBarChangeListener(new ModePageSeekBarListener(this, 1));
        this.binding.checkBox.setOnClickListener(new f_2(27, this));
    }

    @Override
    public final void onClick(View view) {
    }
}
