/*
 * Drives the preset-mode and custom-color screen of ControlSMbleActivity and sends its settings to
 * connected BLE devices. updateModList picks the mode-id table and the name array from
 * activity.way and modeType. initViews then fills the wheel with those names, restores speed and
 * strength from preferences and loads the saved color list. sendColor writes a mode command, and
 * sendColorCommand a color command, to each connected device whose MAC is not a key of
 * ignoredDevices. onHiddenChanged(true) reruns updateModList.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.os.Handler;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import adapter.LayoutSetupListener;
import ble.command.BleCommands;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentModBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.ModColorlAdapter;
import quavatra.qh.com.quavatra.ui.fragment.adjust.StringListAdapter;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModSMbleFragment extends BaseFragment<ModViewModel, FragmentModBinding> {
    /**
     * initViews overwrites these with R.array.mods, and updateModList then replaces them with the
     * array it selects.
     */
    public String[] modNames = new String[]{"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变", "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪", "绿色频闪", "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"};
    /**
     * The id table in use; updateModList points it at one of the four final tables below, and its
     * starting contents equal modeIdsAll.
     */
    public int[] modeIds = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e, 0x2f, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
            0x37, 0x38, 0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x39, 0x3a, 0x3b};
    public final int[] modeIdsGradient = {0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57};
    public final int[] modeIdsBlink = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e, 0x2f, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
            0x37, 0x38, 0x39, 0x3a, 0x3b};
    /**
     * Compared with modeIdsBlink, this table lacks 0x2c, so it has 22 entries rather than 23.
     */
    public final int[] modeIdsJump = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x2b, 0x2d, 0x2e, 0x2f, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
            0x37, 0x38, 0x39, 0x3a, 0x3b};
    public final int[] modeIdsAll = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e, 0x2f, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
            0x37, 0x38, 0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57, 0x39, 0x3a, 0x3b};
    /**
     * Stored under mod_speed; seekBar1 caps it at 30, and sendColorCommand sends 31 - speed.
     */
    public int speed = 16;
    public int strength = 50;
    /**
     * Default colors written to the modcolor preference when no saved list exists.
     */
    public final int[] colors = new int[]{-65536, -16711936, -16776961};
    public StringListAdapter pagerAdapter;
    public ModColorlAdapter colorAdapter;
    public ControlSMbleActivity activity;
    private final Handler handle = new Handler(new FragmentMessageHandler(this, 1));
    /**
     * Passed unchanged as the mode argument of the color command.
     */
    public int colorMode = 1;
    public boolean hidden = false;
    public final ModColorCallback seekListener = new ModColorCallback(this);

    /**
     * Strength is raised to at least 10 in the local copy only, then forced to 100 when modeType
     * is 1, so 4 becomes 10, or 100 under modeType 1. Nothing is sent unless viewModel.enabled is
     * true, and each connected device whose MAC is a key of ignoredDevices is skipped.
     */
    public static void sendColor(ModSMbleFragment fragment, int mode, int speed, int strength) {
        ControlSMbleActivity activity = fragment.activity;
        if (activity != null && activity.viewModel != null && activity.viewModel.uiHandler != null) {
            activity.viewModel.uiHandler.sendEmptyMessage(5);
        }
        if (strength < 10) strength = 10;
        if (fragment.activity.modeType == 1) {
            strength = 100;
        }
        ControlSMbleViewModel viewModel = fragment.activity.viewModel;
        if (viewModel.enabled) {
            Hashtable devices = viewModel.connectedDevices;
            if (devices != null) {
                for (String key : (Set<String>) devices.keySet()) {
                    if (!viewModel.ignoredDevices.containsKey(((BleDevice) viewModel.connectedDevices.get(key)).getMac())) {
                        viewModel.sendBytes((BleDevice) viewModel.connectedDevices.get(key),
                                BleCommands.getInstance().buildModeCommand(mode, speed, strength));
                    }
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod;
    }

    @Override
    public final void initViews() {
        activity = (ControlSMbleActivity) getActivity();
        // modeType 2 or more shows the mic-type radio group; updateModList hides it again for ways
        // 2 and 12 and for white mode under ways 5 and 10.
        if (activity.modeType >= 2) {
            binding.micTypeGroup.setVisibility(View.VISIBLE);
        }

        int i = 0;

        modNames = getResources().getStringArray(R.array.mods);
        // Speed runs from 0 to 30, so the 31 - speed sent in the color command stays between 1 and
        // 31.
        binding.seekBar1.setMax(30);
        speed = PrefsUtil.get(16, "mod_speed");
        binding.seekBar1.setProgress(speed);
        strength = PrefsUtil.get(50, "modstrength");
        binding.seekBar2.setProgress(strength);
        // Dereferences viewModel so that a null one fails here.
        activity.viewModel.getClass();
        if (activity.modeType == 1) {
            binding.tvMod.setVisibility(View.GONE);
            binding.relLayout2.setVisibility(View.GONE);
        }

        // Runs before pagerAdapter exists, so it only sets modeIds and modNames; the loop below
        // copies those names into the new adapter.
        updateModList();
        ArrayList list = new ArrayList<>();
        while (true) {
            String[] strArr = modNames;
            if (i >= strArr.length) break;
            list.add(strArr[i]);
            i++;
        }
        pagerAdapter = new StringListAdapter(5);
        pagerAdapter.items = new ArrayList<>();
        pagerAdapter.items.addAll(list);
        binding.wheelView.setAdapter(pagerAdapter);
        binding.wheelView.setCurrentItem(0);
        // The saved color list goes to LayoutSetupListener, which the recycler view calls on its
        // global layout pass.
        ArrayList list2 = buildColorList();
        binding.recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutSetupListener(this, list2, 10));
    }

    @Override
    public final void initData() {
        // The second argument separates the two radio groups, and likewise the two seek bars
        // below.
        binding.micTypeGroup.setOnCheckedChangeListener(new ModCheckListener(this, 0));
        binding.modGroup.setOnCheckedChangeListener(new ModCheckListener(this, 1));
        binding.micSeekBar.setOnSeekBarChangeListener(new ModColorCallback(this));
        binding.wheelView.setOnItemSelectedListener(new ModColorCallback(this));
        binding.seekBar1.setOnSeekBarChangeListener(new ModSeekBarListener(this, 0));
        binding.seekBar2.setOnSeekBarChangeListener(new ModSeekBarListener(this, 1));
    }

    /**
     * Reads the modcolor preference as a JSON List<Integer>. A null or empty result writes the
     * three default colors back and returns beans for them. Otherwise beans are built from the
     * saved values, and because the stop check follows the add, index 13 is the last kept, so 20
     * saved colors give 14 beans. Lists over 12 entries call s.u with -2, -1, all others with -1,
     * -2.
     */
    public final ArrayList buildColorList() {
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List list = new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type);
        Objects.toString(new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type));
        ArrayList arrayList = new ArrayList();
        int i = 0;
        if (list == null || list.size() <= 0) {
            ArrayList list2 = new ArrayList();
            for (int i2 = 0; i2 < colors.length; i2++) {
                list2.add(Integer.valueOf(colors[i2]));
            }
            PrefsUtil.put(String.valueOf(new Gson().toJson(list2)), "modcolor");
            while (true) {
                int[] iArr = colors;
                if (i >= iArr.length) break;
                arrayList.add(new ChooseColorBean(iArr[i]));
                i++;
            }
            androidx.fragment.app.s.u(arrayList, -1, -2);
        } else {
            while (i < list.size()) {
                arrayList.add(new ChooseColorBean(((Integer) list.get(i)).intValue()));
                if (i > 12) break;
                i++;
            }
            if (list.size() > 12) {
                androidx.fragment.app.s.u(arrayList, -2, -1);
                return arrayList;
            }
            if (list.size() <= 3) {
                androidx.fragment.app.s.u(arrayList, -1, -2);
                return arrayList;
            }
            androidx.fragment.app.s.u(arrayList, -1, -2);
            return arrayList;
        }
        return arrayList;
    }

    /**
     * Sends the adapter's colors with colorMode, 31 - speed and strength as brightness; for
     * example, speed 16 and strength 4 send speed 15 and brightness 10. While colorAdapter is null
     * or holds no colors nothing is sent, though both handler messages still go out.
     */
    public final void sendColorCommand() {
        if (activity == null || activity.viewModel == null) return;
        if (activity.viewModel.refreshHandler != null) {
            activity.viewModel.refreshHandler.sendEmptyMessage(3);
        }
        if (activity.viewModel.uiHandler != null) {
            activity.viewModel.uiHandler.sendEmptyMessage(5);
        }
        // Unlike sendColor, this clamps the field itself, so strength stays at 10 or more
        // afterwards.
        if (strength < 10) strength = 10;

        if (colorAdapter != null) {
            ControlSMbleViewModel viewModel = activity.viewModel;
            int[] colorValues = colorAdapter.getColors();
            int mode = colorMode;
            int speedValue = 31 - speed;
            int brightness = strength;
            if (colorValues.length > 0) {
                Hashtable devices = viewModel.connectedDevices;
                if (devices != null) {
                    for (String key : (Set<String>) devices.keySet()) {
                        if (!viewModel.ignoredDevices.containsKey(((BleDevice) viewModel.connectedDevices.get(key)).getMac())) {
                            BleDevice device = (BleDevice) viewModel.connectedDevices.get(key);
                            BleCommands.getInstance().getClass();
                            viewModel.sendBytes(device, BleCommands.buildColorCommand(colorValues, mode, speedValue, brightness));
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the last three names when an activity exists and modeType is below 2, so 20 names
     * become 17, while modeIds is left unchanged. It assumes modNames holds at least three
     * entries.
     */
    public final void trimModNames() {
        if (activity == null || activity.modeType >= 2) {
            return;
        }
        String[] newNames = new String[modNames.length - 3];
        for (int i = 0; i < newNames.length; i++) {
            newNames[i] = modNames[i];
        }
        modNames = newNames;
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reselects the tables on each onHiddenChanged(true); the wheel itself is refilled only in
        // the way 5 and 10 branches with modeType 2 or more.
        if (hidden) {
            updateModList();
        }
    }

    /**
     * activity.way selects the tables, and a missing activity counts as way 3. Ways 2 and 12 use
     * the gradient ids, hide the mic group and skip trimming. Way 3 and any unlisted way use the
     * blink ids, and way 4 uses the jump ids. Ways 5 and 10 depend on modeType and whiteMode.
     */
    public final void updateModList() {
        int mode = activity != null ? activity.way : 3;
        switch (mode) {
            case 2:
                modeIds = modeIdsGradient;
                modNames = getResources().getStringArray(R.array.mods2);
                binding.micTypeGroup.setVisibility(View.GONE);
                return;
            case 3:
                modeIds = modeIdsBlink;
                modNames = getResources().getStringArray(R.array.mods3);
                trimModNames();
                break;
            case 4:
                modeIds = modeIdsJump;
                modNames = getResources().getStringArray(R.array.mods3_4);
                trimModNames();
                break;
            case 5:
                // With modeType 2 or more, whiteMode selects the gradient list and checks radioButton1.
                // Otherwise it shows the group with the blink list. The wheel is then reset to
                // item 0.
                if (activity != null && activity.modeType >= 2) {
                    if (activity.whiteMode) {
                        binding.micTypeGroup.setVisibility(View.GONE);
                        modNames = getResources().getStringArray(R.array.mods2);
                        modeIds = modeIdsGradient;
                        binding.radioButton1.setChecked(true);
                    } else {
                        binding.micTypeGroup.setVisibility(View.VISIBLE);
                        modNames = getResources().getStringArray(R.array.mods3);
                        modeIds = modeIdsBlink;
                        trimModNames();
                    }
                    // Before initViews creates pagerAdapter, only the arrays change; after that,
                    // the wheel gets the new names and resets to item 0.
                    if (pagerAdapter != null) {
                        ArrayList m = new ArrayList<>();
                        int i = 0;
                        while (true) {
                            String[] strArr = modNames;
                            if (i >= strArr.length) break;
                            m.add(strArr[i]);
                            i++;
                        }
                        pagerAdapter.items.clear();
                        pagerAdapter.items.addAll(m);
                        pagerAdapter.notifyDataChanged();
                        binding.wheelView.setAdapter(pagerAdapter);
                        binding.wheelView.setCurrentItem(0);
                        return;
                    }
                    return;
                }
                // Without an activity, or with modeType below 2, way 5 uses the full id table and
                // the full name array, and trimModNames cuts three names only when an activity
                // exists.
                modeIds = modeIdsAll;
                modNames = getResources().getStringArray(R.array.mods);
                trimModNames();
                break;
            case 10:
                // Handled the same way as way 5.
                if (activity != null && activity.modeType >= 2) {
                    if (activity.whiteMode) {
                        binding.micTypeGroup.setVisibility(View.GONE);
                        modNames = getResources().getStringArray(R.array.mods2);
                        modeIds = modeIdsGradient;
                        binding.radioButton1.setChecked(true);
                    } else {
                        binding.micTypeGroup.setVisibility(View.VISIBLE);
                        modNames = getResources().getStringArray(R.array.mods3);
                        modeIds = modeIdsBlink;
                        trimModNames();
                    }
                    if (pagerAdapter != null) {
                        ArrayList m2 = new ArrayList<>();
                        int i = 0;
                        while (true) {
                            String[] strArr = modNames;
                            if (i >= strArr.length) break;
                            m2.add(strArr[i]);
                            i++;
                        }
                        pagerAdapter.items.clear();
                        pagerAdapter.items.addAll(m2);
                        pagerAdapter.notifyDataChanged();
                        binding.wheelView.setAdapter(pagerAdapter);
                        binding.wheelView.setCurrentItem(0);
                        return;
                    }
                    return;
                }
                modeIds = modeIdsAll;
                modNames = getResources().getStringArray(R.array.mods);
                trimModNames();
                break;
            case 12:
                modeIds = modeIdsGradient;
                modNames = getResources().getStringArray(R.array.mods2);
                binding.micTypeGroup.setVisibility(View.GONE);
                return;
            // Same setup as way 3.
            default:
                modeIds = modeIdsBlink;
                modNames = getResources().getStringArray(R.array.mods3);
                trimModNames();
                break;
        }
    }

}
