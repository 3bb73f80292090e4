/*
 * Builds a horizontal tab strip of modes and a matching view pager, then forwards the chosen mode,
 * colours or power state to connected BLE devices through the host activity's view model.
 * initViews reads the mode names and six preset-name arrays from resources, restores the speed and
 * strength sliders from preferences, and creates one tab item and one page per mode, index for
 * index, so tab i and page i describe the same mode. The static senders take the fragment as an
 * argument. Each first posts fixed messages to the view model's two handlers, then writes a frame
 * to every connected device whose MAC is not in excludedMacs.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Set;

import adapter.ModePagerAdapter;
import ble.command.BleCommands;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ModHcBean;
import quavatra.qh.com.quavatra.databinding.FragmentModHcNewBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.ModTabAdapter;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerCustomFragment;
import quavatra.qh.com.quavatra.ui.fragment.hc.pager.PagerFragment;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModSmHcBleNewFragment extends BaseFragment<ModViewModel, FragmentModHcNewBinding> {

    public ControlSmHcBleActivity activity;
    /**
     * One ModHcBean per entry of modNames, in resource order; the tab adapter and the pager pages
     * are both built from this list, which keeps their indices aligned.
     */
    public final ArrayList modItems = new ArrayList();
    public String[] modNames;
    public ArrayList pagerFragments;
    public ModTabAdapter tabAdapter;
    public boolean modeSelected;
    public boolean modeActive;
    /**
     * Starting values only: initViews overwrites both from preferences and pushes them into
     * seekBar1 (speed) and seekBar2 (strength).
     */
    public int speedValue = 16;
    public int strengthValue = 50;

    public int tabIndex;
    public String[] customNames0;
    public String[] customNames1;
    public String[] customNames2;
    public String[] customNames3;
    public String[] customNames4;
    public String[] customNames5;
    /**
     * Holds customNames0 to customNames5 in that order, so entry i supplies the preset names for
     * mode i.
     */
    public final ArrayList customLists = new ArrayList();

    public final ModSmHcPageListener pagerListener = new ModSmHcPageListener(this);
    public final ModSmHcPageListener customPagerListener = new ModSmHcPageListener(this);
    public final ArrayList extraList = new ArrayList();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod_hc_new;
    }

    @Override
    public final void initViews() {
        activity = (ControlSmHcBleActivity) getActivity();
        modNames = getResources().getStringArray(R.array.mod_hc);
        customNames0 = getResources().getStringArray(R.array.mod_customs0);
        customNames1 = getResources().getStringArray(R.array.mod_customs1);
        customNames2 = getResources().getStringArray(R.array.mod_customs2);
        customNames3 = getResources().getStringArray(R.array.mod_customs3);
        customNames4 = getResources().getStringArray(R.array.mod_customs4);
        customNames5 = getResources().getStringArray(R.array.mod_customs5);

        customLists.add(customNames0);
        customLists.add(customNames1);
        customLists.add(customNames2);
        customLists.add(customNames3);
        customLists.add(customNames4);
        customLists.add(customNames5);

        speedValue = PrefsUtil.get(16, "mod_speed_sh");
        binding.seekBar1.setProgress(speedValue);
        strengthValue = PrefsUtil.get(50, "modstrength_sh");
        binding.seekBar2.setProgress(strengthValue);

        for (int i = 0; i < modNames.length; i++) {
            ModHcBean modHcBean = new ModHcBean();
            modHcBean.name = modNames[i];
            // The first mode starts checked, so the strip shows a selection before any click.
            if (i == 0) modHcBean.isCheckd = true;
            modItems.add(modHcBean);
            // Only the first six modes can receive presets, because customLists has six entries,
            // and the inner check always leaves the last mode empty; e.g. with six mode names,
            // mode 5 gets no items although customNames5 exists.
            if (i<customLists.size()) {
                for (int j = 0; j < ((String[]) customLists.get(i)).length; j++) {
                    if (i < modNames.length - 1) {
                        ((ModHcBean) modItems.get(i)).items.add(((String[]) customLists.get(i))[j]);
                    }
                }
            }
        }

        tabAdapter = new ModTabAdapter(modItems,globalApp);
        tabAdapter.setOnItemClickListener(itemClickListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        binding.recyclerView.setAdapter(tabAdapter);

        pagerFragments = new ArrayList();
        for (int i = 0; i < modItems.size(); i++) {
            // Each mode but the last gets a PagerFragment that carries its preset names under
            // "data", its index as offset and the shared pagerListener; the last page is a
            // PagerCustomFragment with customPagerListener and no arguments.
            if (i < modItems.size()-1) {
                PagerFragment binderFragment = new PagerFragment();
                binderFragment.indexListener = pagerListener;
                binderFragment.offset = i;
                Bundle args = new Bundle();
                args.putStringArrayList("data", ((ModHcBean) modItems.get(i)).items);
                binderFragment.setArguments(args);
                pagerFragments.add(binderFragment);
            }else{
                PagerCustomFragment customBinderFragment = new PagerCustomFragment();
                customBinderFragment.colorListener = customPagerListener;
                pagerFragments.add(customBinderFragment);
            }
        }
        // The offscreen limit equals the page count, so every page stays created while the user
        // swipes.
        binding.viewPager.setOffscreenPageLimit(modItems.size());
        binding.viewPager.setAdapter(new ModePagerAdapter(this, getChildFragmentManager(), 1));
        binding.relLayout.setBackgroundResource(R.drawable.btn_mic_dark_bg);
    }

    @Override
    public final void initData() {

        binding.viewPager.addOnPageChangeListener(new ModSmHcPageChangeListener(this));
        // seekBar1 carries speedValue and seekBar2 carries strengthValue, matching how initViews
        // restored them.
        binding.seekBar1.setOnSeekBarChangeListener(new ModSmHcSeekListener(this,0));
        binding.seekBar2.setOnSeekBarChangeListener(new ModSmHcSeekListener(this,1));
        binding.checkBox.setOnClickListener(new MicModClickListener(this, 1));
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * Although it is declared below initViews, this field is initialised at construction like the
     * others, so it is already set when initViews hands it to the tab adapter.
     */
    public final ModSmHcPageListener itemClickListener = new ModSmHcPageListener(this);

    /**
     * Returns silently if the fragment has no activity or the activity has no view model.
     * Otherwise it notifies both handlers, marks the mode active, ticks the checkbox and sends one
     * speed frame to each device that is not excluded.
     */
    public static void sendModeFrames(ModSmHcBleNewFragment fragment, final int group, final int preset) {
        if (fragment.activity==null || fragment.activity.viewModel==null) return;

        ControlSmHcBleViewModel vm = fragment.activity.viewModel;
        Handler mainHandler = vm.mainHandler;
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(5);
        }
        Handler statusHandler = vm.statusHandler;
        if (statusHandler != null) {
            statusHandler.sendEmptyMessage(3);
        }

        // Strength is floored at 10 and written back to the field, so a slider value of 4 is sent
        // as 10 and stays 10 for later frames.
        if (fragment.strengthValue < 10) {
            fragment.strengthValue = 10;
        }
        fragment.modeActive = true;
        fragment.binding.checkBox.setChecked(true);

        int speed = fragment.speedValue;
        int brightness = fragment.strengthValue;

        if (vm.connectedDevices != null) {
            for (String key : (Set<String>) vm.connectedDevices.keySet()) {
                if (!vm.excludedMacs.containsKey(((BleDevice) vm.connectedDevices.get(key)).getMac())) {
                    // the device expects the speed inverted
                    int frameSpeed = 31 - speed;
                    // Traced through the inversion, slider speed 16 becomes 15 and speed 30
                    // becomes 1; a speed of 31 or more would give 0 or less, so it is raised to 1.
                    if (frameSpeed <= 0) { frameSpeed = 1; }
                    vm.sendData((BleDevice) vm.connectedDevices.get(key), BleCommands.getInstance().buildSpeedFrame(group, preset, frameSpeed, brightness));
                }
            }
        }
    }

    /**
     * Unlike sendModeFrames, this sends the speed uninverted and leaves modeActive and the
     * checkbox untouched; count is passed straight to the frame builder.
     */
    public static void sendColorFrames(ModSmHcBleNewFragment fragment, final int[] colors, final int count) {
        if (fragment.activity==null || fragment.activity.viewModel==null) return;

        ControlSmHcBleViewModel vm = fragment.activity.viewModel;
        Handler mainHandler = vm.mainHandler;
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(5);
        }
        Handler statusHandler = vm.statusHandler;
        if (statusHandler != null) {
            statusHandler.sendEmptyMessage(3);
        }

        if (fragment.strengthValue < 10) {
            fragment.strengthValue = 10;
        }
        int speed = fragment.speedValue;
        int brightness = fragment.strengthValue;

        // This check runs after the handler messages and the strength floor, so a null or empty
        // colour array still triggers both but sends nothing.
        if (colors == null || colors.length <= 0 || vm.connectedDevices == null) {
            return;
        }
        for (String key : (Set<String>) vm.connectedDevices.keySet()) {
            if (!vm.excludedMacs.containsKey(((BleDevice) vm.connectedDevices.get(key)).getMac())) {
                vm.sendData((BleDevice) vm.connectedDevices.get(key), BleCommands.getInstance().buildPixelFrame(colors, count, speed, brightness));
            }
        }
    }

    /**
     * Uses the same guard and handler messages as the other senders, then leaves the on/off change
     * to vm.setPower.
     */
    public static void setPowerState(ModSmHcBleNewFragment fragment, final boolean on) {
        if (fragment.activity==null || fragment.activity.viewModel==null) return;

        ControlSmHcBleViewModel vm = fragment.activity.viewModel;
        Handler mainHandler = vm.mainHandler;
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(5);
        }
        Handler statusHandler = vm.statusHandler;
        if (statusHandler != null) {
            statusHandler.sendEmptyMessage(3);
        }

        vm.setPower(on);
    }
}
