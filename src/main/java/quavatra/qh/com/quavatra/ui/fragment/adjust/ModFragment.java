/*
 * Lets the user pick a light mode, a list of colors, a speed and a strength, and sends them to the
 * devices held in the host ControlActivity's view model. initViews must run first: it stores the
 * host activity that every later method reads, restores speed and strength from preferences,
 * chooses the mode lists through updateModeSelection, fills the wheel and loads saved colors.
 * initData then attaches the listeners. updateModeSelection turns the channels reported by
 * devices, or saved ones, into a category that decides currentModeIds and modNames. applyMode and
 * sendColorCommand walk deviceKeys the same way, skipping hiddenDevices and sending through each
 * matching MqttDeviceManager.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import adapter.LayoutSetupListener;
import app.mqtt.BleSendTask;
import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BasesActivity;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.databinding.FragmentModBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.ModColorlAdapter;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModFragment extends BaseFragment<ModViewModel, FragmentModBinding> {
    /**
     * Twenty-three ids, 37 to 59, used for categories 3 and 4, and for category 5 on a host with
     * modeType 2 or more whose tabs are not loaded.
     */
    public final int[] mods3ModeIds = {37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59};
    /**
     * Seven ids, 81 to 87, used for category 2, and for category 5 on a host with modeType 2 or
     * more once its tabs are loaded.
     */
    public final int[] shortModeIds = {81, 82, 83, 84, 85, 86, 87};
    public ModColorlAdapter colorAdapter;
    /**
     * Ids matching the names on the wheel; it starts as the full set and updateModeSelection
     * replaces it.
     */
    public int[] currentModeIds = {37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 81, 82, 83, 84, 85, 86, 87, 57, 58, 59};
    /**
     * Sent as the mode id by applyMode; starts at 1.
     */
    public int modeIndex = 1;
    public StringListAdapter pagerAdapter;
    /**
     * Progress of seekBar1, 0 to 30 once initViews sets the maximum, saved under mod_speed;
     * applyMode sends 31 minus it, so the default 16 goes out as 15.
     */
    public int speed = 16;
    /**
     * Saved under modstrength; applyMode raises anything below 10 to 10 and keeps the raised value
     * in this field.
     */
    public int strength = 50;
    public boolean initialized = false;
    public final ModColorCallback listener;
    /**
     * Built-in labels, replaced from a string array resource in initViews and again by
     * updateModeSelection.
     */
    public String[] modNames = {"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变", "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪", "绿色频闪", "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"};
    public final int[] allModeIds = {37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 81, 82, 83, 84, 85, 86, 87, 57, 58, 59};
    /**
     * Opaque red, green and blue as ARGB ints, used to seed the saved color list when none exists.
     */
    public final int[] defaultColors = {-65536, -16711936, -16776961};
    /**
     * Host activity, null until initViews assigns it.
     */
    public ControlActivity activity = null;

    public ModFragment() {
        new Handler(new FragmentMessageHandler(this, 2));
        // Callback bound to this fragment; initData attaches fresh instances of the same class
        // rather than this one.
        this.listener = new ModColorCallback(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod;
    }

    @Override
    public final void initViews() {
        // Throws ClassCastException unless the host is a ControlActivity; every later method
        // depends on this field.
        this.activity = (ControlActivity) getActivity();
        // Hosts with modeType 2 or more show the mic type choices.
        if (this.activity.modeType >= 2) {
            this.binding.micTypeGroup.setVisibility(View.VISIBLE);
        }
        this.modNames = getResources().getStringArray(R.array.mods);
        // Caps speed at 30, so the value applyMode sends stays between 1 and 31.
        this.binding.seekBar1.setMax(30);
        this.speed = PrefsUtil.get(16, "mod_speed").intValue();
        this.binding.seekBar1.setProgress(this.speed);
        this.strength = PrefsUtil.get(50, "modstrength").intValue();
        this.binding.seekBar2.setProgress(this.strength);
        // modeType 1 hides the mode label and relLayout2.
        if (this.activity.modeType == 1) {
            this.binding.tvMod.setVisibility(View.GONE);
            this.binding.relLayout2.setVisibility(View.GONE);
        }
        // Runs before the wheel is built so the wheel gets the names for the current channel set;
        // pagerAdapter is still null here, so the category 5 branch skips its own wheel refresh.
        updateModeSelection();
        List<String> mItems = new ArrayList<>();
        for (int i = 0; i < this.modNames.length; i++) {
            mItems.add(this.modNames[i]);
        }
        // The adapter gets its own list, so later clears in updateModeSelection do not touch
        // mItems.
        this.pagerAdapter = new StringListAdapter(0);
        this.pagerAdapter.items = new ArrayList<>();
        this.pagerAdapter.items.addAll(mItems);
        this.binding.wheelView.setAdapter(this.pagerAdapter);
        this.binding.wheelView.setCurrentItem(0);
        ArrayList<ChooseColorBean> list = loadColorList();
        // Handling of the saved colors waits for the recycler view's global layout pass.
        this.binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, list, 2));
    }

    @Override
    public final void initData() {
        // Each control gets its own listener instance; the two radio groups share one class, as do
        // the speed and strength bars, differing only in the int argument.
        this.binding.micTypeGroup.setOnCheckedChangeListener(new ModModeListener(this, 0));
        this.binding.modGroup.setOnCheckedChangeListener(new ModModeListener(this, 1));
        this.binding.micSeekBar.setOnSeekBarChangeListener(new ModColorCallback(this));
        this.binding.wheelView.setOnItemSelectedListener(new ModColorCallback(this));
        this.binding.seekBar1.setOnSeekBarChangeListener(new ModSeekBarListener(this, 0));
        this.binding.seekBar2.setOnSeekBarChangeListener(new ModSeekBarListener(this, 1));
    }

    public final ArrayList<ChooseColorBean> loadColorList() {
        // With nothing saved the stored default is an empty string, which Gson reads as null, so
        // control falls through to the defaults below.
        Type type = new IntegerListToken3().getType();
        List<Integer> localList = (List) new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type);
        Objects.toString(new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type));
        ArrayList<ChooseColorBean> colorList = new ArrayList<>();
        if (localList != null && localList.size() > 0) {
            int i = 0;
            // Copies entries until after index 13, so at most 14 colors are kept; a saved list of
            // 20 yields entries 0 to 13.
            while (i < localList.size()) {
                colorList.add(new ChooseColorBean(localList.get(i).intValue()));
                if (i > 12) {
                    break;
                }
                i++;
            }
            // More than 12 saved colors passes -2, -1 to the helper; every other size passes -1,
            // -2.
            if (localList.size() > 12) {
                androidx.fragment.app.s.u(colorList, -2, -1);
                return colorList;
            }
            if (localList.size() <= 3) {
                androidx.fragment.app.s.u(colorList, -1, -2);
                return colorList;
            }
            androidx.fragment.app.s.u(colorList, -1, -2);
            return colorList;
        }
        // Nothing usable is saved: store the three defaults as JSON under modcolor so the next
        // load reads them, then build the list from the same array.
        List<Integer> localList2 = new ArrayList<>();
        for (int j = 0; j < this.defaultColors.length; j++) {
            localList2.add(Integer.valueOf(this.defaultColors[j]));
        }
        PrefsUtil.put(String.valueOf(new Gson().toJson(localList2)), "modcolor");
        for (int j2 = 0; j2 < this.defaultColors.length; j2++) {
            colorList.add(new ChooseColorBean(this.defaultColors[j2]));
        }
        androidx.fragment.app.s.u(colorList, -1, -2);
        return colorList;
    }

    /**
     * Asks the color handler to handle message 3, then sends the current colors, mode, speed and
     * strength to every visible device; nothing is sent when the host or its view model is missing
     * or the adapter returns no colors.
     */
    public final void applyMode() {
        BasesActivity basesActivity = (BasesActivity) this.activity;
        if (basesActivity != null && basesActivity.viewModel != null) {
            ControlViewModel controlViewModel = this.activity.viewModel;
            if (controlViewModel.colorHandler != null) {
                controlViewModel.colorHandler.sendEmptyMessage(3);
            }
            if (this.strength < 10) {
                this.strength = 10;
            }
            ControlViewModel controlViewModel2 = this.activity.viewModel;
            // colorAdapter must be assigned before this runs, since it is read without a check.
            int[] colorValues = this.colorAdapter.getColors();
            int modeId = this.modeIndex;
            // Inverts the bar: progress 30 sends 1, progress 0 sends 31.
            int speed = 31 - this.speed;
            int strength = this.strength;
            if (colorValues.length > 0) {
                // deviceKeys maps each device mac to a key into devices; macs listed in
                // hiddenDevices and keys without a manager are skipped.
                for (String mac : (Set<String>) controlViewModel2.deviceKeys.keySet()) {
                    String deviceMac = (String) controlViewModel2.deviceKeys.get(mac);
                    if (!controlViewModel2.hiddenDevices.containsKey(mac) && controlViewModel2.devices.containsKey(deviceMac)) {
                        MqttDeviceManager ev = (MqttDeviceManager) controlViewModel2.devices.get(deviceMac);
                        if (ev != null) {
                            ev.sendMultiColor(mac, colorValues, modeId, speed, strength);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only hosts below modeType 2 lose the last three names, so 20 names become 17; modNames needs
     * at least three entries, or the new array size goes negative.
     */
    public final void trimModNames() {
        ControlActivity controlActivity = this.activity;
        if (controlActivity != null && controlActivity.modeType < 2) {
            String[] trimmedNames = new String[this.modNames.length - 3];
            for (int i = 0; i < trimmedNames.length; i++) {
                trimmedNames[i] = this.modNames[i];
            }
            this.modNames = trimmedNames;
        }
    }

    /**
     * The third value is raised to at least 10, so 4 becomes 10, and is forced to 100 when
     * modeType is 1. Sending happens only with broadcastEnabled set, on one new thread per visible
     * device with a manager, so the caller does not block.
     */
    public static void sendColorCommand(ModFragment fragment, int r, int g, int b) {
        int b2;
        MqttDeviceManager ev;
        if (b < 10) {
            b2 = 10;
        } else {
            b2 = b;
        }
        if (fragment.activity.modeType == 1) {
            b2 = 100;
        }
        ControlViewModel controlViewModel = fragment.activity.viewModel;
        if (controlViewModel.broadcastEnabled) {
            for (String mac : (Set<String>) controlViewModel.deviceKeys.keySet()) {
                String deviceMac = (String) controlViewModel.deviceKeys.get(mac);
                if (!controlViewModel.hiddenDevices.containsKey(mac) && controlViewModel.devices.containsKey(deviceMac) && (ev = (MqttDeviceManager) controlViewModel.devices.get(deviceMac)) != null) {
                    new Thread(new BleSendTask(ev, r, g, b2, mac)).start();
                }
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // ControlPageChangeListener passes true for the page being shown, so the refresh runs
        // when the page comes into view; leaving it returns at once.
        if (!hidden) {
            return;
        }
        updateModeSelection();
    }

    /**
     * Works out which channels are active, maps them to a category from 1 to 5, and swaps
     * currentModeIds and modNames to suit; without the host or this fragment's view model no flags
     * are read and category 3 is used.
     */
    public final void updateModeSelection() {
        int mode = 3;
        boolean[] flags = null;
        if (this.activity != null && this.viewModel != null) {
            ControlViewModel controlViewModel = this.activity.viewModel;
            // Clears the shared flag array in place, or creates a five-entry one.
            if (controlViewModel.channelFlags != null) {
                for (int i = 0; i < controlViewModel.channelFlags.length; i++) {
                    controlViewModel.channelFlags[i] = false;
                }
            } else {
                controlViewModel.channelFlags = new boolean[]{false, false, false, false, false};
            }
            // With broadcast on, a device's color entry counts only when the same key is switched
            // on in its wifi table; firmware types 241 to 245 set flags 0 to 4, other types are
            // ignored, and hidden devices are not excluded here.
            if (controlViewModel.broadcastEnabled) {
                for (String mac : (Set<String>) controlViewModel.deviceKeys.keySet()) {
                    String deviceMac = (String) controlViewModel.deviceKeys.get(mac);
                    if (controlViewModel.devices.containsKey(deviceMac)) {
                        MqttDeviceManager manager = (MqttDeviceManager) controlViewModel.devices.get(deviceMac);
                        if (manager != null) {
                            Hashtable<String, WifiColor> tempColors = manager.wifiColors;
                            Iterator<String> it = tempColors.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                WifiColor wifiColor = tempColors.get(key);
                                Hashtable<String, Boolean> tempSwitches = manager.wifi;
                                if (tempSwitches.containsKey(key) && tempSwitches.get(key).booleanValue() && wifiColor != null) {
                                    switch (wifiColor.firmwareytpe) {
                                        case 241:
                                            controlViewModel.channelFlags[0] = true;
                                            break;
                                        case 242:
                                            controlViewModel.channelFlags[1] = true;
                                            break;
                                        case 243:
                                            controlViewModel.channelFlags[2] = true;
                                            break;
                                        case 244:
                                            controlViewModel.channelFlags[3] = true;
                                            break;
                                        case 245:
                                            controlViewModel.channelFlags[4] = true;
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If no device set a flag, fall back to the saved way0 to way4 choices, each false by
            // default, in a new array.
            if (!controlViewModel.channelFlags[0] && !controlViewModel.channelFlags[1] && !controlViewModel.channelFlags[2] && !controlViewModel.channelFlags[3] && !controlViewModel.channelFlags[4]) {
                controlViewModel.channelFlags = new boolean[]{false, false, false, false, false};
                controlViewModel.channelFlags[0] = PrefsUtil.get(false, "way0").booleanValue();
                controlViewModel.channelFlags[1] = PrefsUtil.get(false, "way1").booleanValue();
                controlViewModel.channelFlags[2] = PrefsUtil.get(false, "way2").booleanValue();
                controlViewModel.channelFlags[3] = PrefsUtil.get(false, "way3").booleanValue();
                controlViewModel.channelFlags[4] = PrefsUtil.get(false, "way4").booleanValue();
            }
            flags = controlViewModel.channelFlags;
        }
        if (flags != null) {
            // Flag 0 alone gives 1; flag 1 without 2, 3 or 4 gives 2 whatever flag 0 is; flag 2
            // alone among 1 to 4, or 1 with 2, gives 3; flag 3 alone, or with just one of 1 and 2,
            // gives 4; otherwise flag 4 gives 5. All false keeps 3, so {false, true, false, false,
            // true} gives 5. An array shorter than five gives 5.
            if (flags.length >= 5) {
                if (flags[0] && !flags[1] && !flags[2] && !flags[3] && !flags[4]) {
                    mode = 1;
                } else if (!flags[1] || flags[2] || flags[3] || flags[4]) {
                    if (!flags[1] && flags[2] && !flags[3] && !flags[4]) {
                        mode = 3;
                    } else if (!flags[1] && !flags[2] && flags[3] && !flags[4]) {
                        mode = 4;
                    } else {
                        if (flags[1] && flags[2]) {
                            mode = 3;
                        } else if ((flags[1] && flags[3]) || (flags[2] && flags[3])) {
                            mode = 4;
                        } else if (flags[4]) {
                            mode = 5;
                        }
                    }
                } else {
                    mode = 2;
                }
            } else {
                mode = 5;
            }
        }
        // Category 1 has no case, so the lists stay as they were; categories 3 and 4 load the same
        // lists.
        switch (mode) {
            case 2:
                this.currentModeIds = this.shortModeIds;
                this.modNames = getResources().getStringArray(R.array.mods2);
                break;
            case 3:
                this.currentModeIds = this.mods3ModeIds;
                this.modNames = getResources().getStringArray(R.array.mods3);
                trimModNames();
                break;
            case 4:
                this.currentModeIds = this.mods3ModeIds;
                this.modNames = getResources().getStringArray(R.array.mods3);
                trimModNames();
                break;
            case 5:
                ControlActivity controlActivity = this.activity;
                // Hosts with modeType 2 or more pick the short list once tabs are loaded and the
                // long one otherwise; trimModNames changes nothing on this path because it only
                // trims below modeType 2.
                if (controlActivity != null && controlActivity.modeType >= 2) {
                    if (this.activity.tabsLoaded) {
                        this.binding.micTypeGroup.setVisibility(View.GONE);
                        this.modNames = getResources().getStringArray(R.array.mods2);
                        this.currentModeIds = this.shortModeIds;
                    } else {
                        this.binding.micTypeGroup.setVisibility(View.VISIBLE);
                        this.modNames = getResources().getStringArray(R.array.mods3);
                        this.currentModeIds = this.mods3ModeIds;
                        trimModNames();
                    }
                    // Only this branch refreshes the wheel, and it resets the selection to the
                    // first item; other categories leave the wheel as it is.
                    if (this.pagerAdapter != null) {
                        List<String> mItems = new ArrayList<>();
                        for (int i2 = 0; i2 < this.modNames.length; i2++) {
                            mItems.add(this.modNames[i2]);
                        }
                        this.pagerAdapter.items.clear();
                        this.pagerAdapter.items.addAll(mItems);
                        this.pagerAdapter.notifyDataChanged();
                        this.binding.wheelView.setAdapter(this.pagerAdapter);
                        this.binding.wheelView.setCurrentItem(0);
                        return;
                    }
                } else {
                    // No host, or modeType below 2: use every id and the full name array, then
                    // trim the names.
                    this.currentModeIds = this.allModeIds;
                    this.modNames = getResources().getStringArray(R.array.mods);
                    trimModNames();
                }
                break;
        }
    }

    /**
     * Clicks are ignored; the controls act through the listeners attached in initData.
     */
    @Override
    public final void onClick(View v) {
    }
}
