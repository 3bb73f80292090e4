/*
 * Drives the preset lighting-mode screen. updateModes chooses the mode codes (types) and names
 * from resources by activity.way and modeType; it runs from initViews and again whenever
 * onHiddenChanged receives true. initViews fills a wheel view with those names, restores speed and
 * strength from preferences, and loads a color list from JSON in preferences. sendModeCommand and
 * sendColorCommand both fan out to every MAC in the view model's deviceToGateway table that is not
 * in excludedDevices. A device is sent to directly over BLE when getBleDevice finds it, otherwise
 * through the MqttDeviceManager keyed by that MAC's gateway value.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import app.mqtt.BleSendTask;
import app.mqtt.MqttDeviceManager;
import ble.command.BleCommands;
import adapter.LayoutSetupListener;
import util.PrefsUtil;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentModBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.fragment.adjust.StringListAdapter;
import quavatra.ui.adapter.ModColorlAdapter;
import quavatra.qh.com.techlifepro.R;

public class ModSMFragment extends BaseFragment<ModViewModel, FragmentModBinding> {
    public StringListAdapter pagerAdapter;
    public ModColorlAdapter colorAdapter;

    // Mode list
    public String[] modeNames = new String[]{
            "七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变", "紫色渐变",
            "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪", "绿色频闪",
            "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"
    };
    /**
     * Starts with the same 30 codes as allModes: 37–56, then 81–87, then 57–59; updateModes swaps
     * in one of the arrays below.
     */
    public int[] types = new int[]{37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
            81, 82, 83, 84, 85, 86, 87, 57, 58, 59};

    public ControlSMActivity activity;
    public final int[] allModes = new int[]{37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54,
            55, 56, 81, 82, 83, 84, 85, 86, 87, 57, 58, 59};

    /**
     * Seven codes, used for way 2, way 12, and ways 5 or 10 in white mode.
     */
    public final int[] modes2 = new int[]{81, 82, 83, 84, 85, 86, 87};
    /**
     * Twenty-three codes, 37–59, used for way 3, unlisted ways, and the non-white branch of ways 5
     * and 10.
     */
    public final int[] modes3 = new int[]{37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55,
            56, 57, 58, 59};
    /**
     * Same as modes3 without 44, so 22 codes; used only for way 4.
     */
    public final int[] modes34 = new int[]{37, 38, 39, 40, 41, 42, 43, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
            57, 58, 59};

    /**
     * Ranges 0–30 because seekBar1's max is 30; sendColorCommand sends 31 - mb, so 16 becomes 15,
     * 30 becomes 1 and 0 becomes 31.
     */
    public int mb = 16; // 运动速度
    /**
     * Raised to at least 10 before it is sent.
     */
    public int mod2 = 50; // Strength

    /**
     * Default palette, saved to "modcolor" as a JSON int list when no stored colors exist.
     */
    public final int[] mode05 = new int[]{Color.RED, Color.GREEN, Color.BLUE}; // 颜色

    /**
     * modListener is a single ModCallbacks created here; initData attaches separate ModCallbacks
     * instances, not this one.
     */
    public ModSMFragment() {
        new Handler(new SmHandler(this, 1));
        this.modListener=new ModCallbacks(this);
    }

    /**
     * Send a mode command to every device that is not excluded
     */
    public static void sendModeCommand(ModSMFragment fragment, int mode, int speed, int strength) {
        if (fragment.activity.viewModel != null) {
            Handler workHandler = fragment.activity.viewModel.workHandler;
            if (workHandler != null) {
                workHandler.sendEmptyMessage(5);
            }
        }
        if (strength < 10) {
            strength = 10;
        }
        ControlSMActivity activity = fragment.activity;
        if (activity.modeType == 1) {
            strength = 100;
        }
        ControlSMViewModel model = activity.viewModel;
        Hashtable devices = model.deviceToGateway;
        for (String mac : (Set<String>) devices.keySet()) {
            String managerKey = (String) devices.get(mac);
            BleDevice device = model.getBleDevice(mac);
            // Excluded MACs are skipped. A BLE device found locally is written directly and the
            // gateway lookup is skipped.
            if (!model.excludedDevices.containsKey(mac)) {
                if (device != null) {
                    model.send(device, BleCommands.getInstance().modeCommand(mode, speed, strength));
                    continue;
                }
                Hashtable managers = model.gatewayManagers;
                if (managers.containsKey(managerKey)) {
                    MqttDeviceManager manager = (MqttDeviceManager) managers.get(managerKey);
                    if (manager != null) {
                        // Each gateway send runs on its own new thread, unlike sendColorCommand,
                        // which calls the manager on the caller's thread.
                        new Thread(new BleSendTask(manager, mode, speed, strength, mac)).start();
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
        this.activity = (ControlSMActivity) getActivity();

        // Show mic type options for mode type 2 and above
        if (activity.modeType >= 2) {
            binding.micTypeGroup.setVisibility(View.VISIBLE);
        }

        // Overwritten by updateModes a few lines down, so the wheel shows the names that
        // updateModes chooses.
        this.modeNames = getResources().getStringArray(R.array.mods);
        binding.seekBar1.setMax(30);
        mb = (int) PrefsUtil.get(16, "mod_speed");
        binding.seekBar1.setProgress(mb);
        mod2 = (int) PrefsUtil.get(50, "modstrength");
        binding.seekBar2.setProgress(mod2);

        // modeType 1 hides the strength controls, matching sendModeCommand, which forces strength
        // to 100 for that type.
        if (activity.modeType == 1) {
            binding.tvMod.setVisibility(View.GONE); // Hide label
            binding.relLayout2.setVisibility(View.GONE); // Hide layout
        }

        // Pick mode options based on the activity's way
        updateModes();

        List<String> items = new ArrayList<>(); // Mode
        for (int i = 0; i < this.modeNames.length; i++) {
            items.add(modeNames[i]);
        }
        pagerAdapter = new StringListAdapter(4);
        pagerAdapter.items = new ArrayList<>();
        pagerAdapter.items.addAll(items);
        binding.wheelView.setAdapter(pagerAdapter);
        // The wheel starts at the first mode.
        binding.wheelView.setCurrentItem(0);

        // Color list
        ArrayList colors = loadColors();

        // Set up the color list once laid out
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, colors, 8));
    }

    @Override
    public final void initData() {
        // Index 0 marks micTypeGroup and 1 marks modGroup; the seek bar listener below uses 0 for
        // speed (seekBar1) and 1 for strength (seekBar2).
        binding.micTypeGroup.setOnCheckedChangeListener(new ModCheckListener(this, 0));
        binding.modGroup.setOnCheckedChangeListener(new ModCheckListener(this,1));
        binding.micSeekBar.setOnSeekBarChangeListener(new ModCallbacks(this));
        binding.wheelView.setOnItemSelectedListener(new ModCallbacks(this));
        binding.seekBar1.setOnSeekBarChangeListener(new ModSeekBarListener(this, 0));
        binding.seekBar2.setOnSeekBarChangeListener(new ModSeekBarListener(this, 1));
    }

    /**
     * Load colors from preferences or defaults
     */
    public final ArrayList loadColors() {
        int[] defaultColors = this.mode05;
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        Gson gson = new Gson();
        List<Integer> colorList = gson.fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), listType);
        gson.fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), listType);
        ArrayList beans = new ArrayList();
        if (colorList != null && colorList.size() > 0) {
            for (int i = 0; i < colorList.size(); i++) {
                beans.add(new ChooseColorBean(colorList.get(i)));
                if (i > 12) {
                    break;
                }
            }
            if (colorList.size() > 12) {
                androidx.fragment.app.s.u(beans, -2, -1);
            } else if (colorList.size() <= 3) {
                androidx.fragment.app.s.u(beans, -1, -2);
            } else {
                androidx.fragment.app.s.u(beans, -1, -2);
            }
        } else {
            // The defaults are written back so that the next load finds a stored list.
            List<Integer> defaultColorList = new ArrayList<>();
            for (int i = 0; i < defaultColors.length; i++) {
                defaultColorList.add(defaultColors[i]);
            }
            PrefsUtil.put(String.valueOf(gson.toJson(defaultColorList)), "modcolor");
            for (int i = 0; i < defaultColors.length; i++) {
                beans.add(new ChooseColorBean(defaultColors[i]));
            }
            androidx.fragment.app.s.u(beans, -1, -2);
        }
        return beans;
    }

    /**
     * 发送颜色模式命令
     */
    public final void sendColorCommand() {
        if (activity == null || activity.viewModel == null) {
            return;
        }
        Handler workHandler = activity.viewModel.workHandler;
        if (workHandler != null) {
            workHandler.sendEmptyMessage(5);
        }
        Handler refreshHandler = activity.viewModel.refreshHandler;
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(3);
        }
        if (mod2 < 10) {
            mod2 = 10;
        }
        if (colorAdapter != null) {
            ControlSMViewModel model = activity.viewModel;
            int[] colors = colorAdapter.getColors();
            int mode = colorMode;
            int speed = 31 - mb;
            int strength = mod2;
            if (colors.length > 0) {
                Hashtable devices = model.deviceToGateway;
                for (String mac : (Set<String>) devices.keySet()) {
                    String managerKey = (String) devices.get(mac);
                    BleDevice device = model.getBleDevice(mac);
                    if (!model.excludedDevices.containsKey(mac)) {
                        if (device != null) {
                            model.send(device, BleCommands.getInstance().colorModeCommand(colors, mode, speed, strength));
                            continue;
                        }
                        Hashtable managers = model.gatewayManagers;
                        if (managers.containsKey(managerKey)) {
                            MqttDeviceManager manager = (MqttDeviceManager) managers.get(managerKey);
                            if (manager != null) {
                                manager.sendColorMode(mac, colors, mode, speed, strength);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drop the last three modes for mode types below 2
     */
    public final void trimModes() {
        if (activity != null && activity.modeType < 2) {
            int n = modeNames.length - 3;
            String[] modns = new String[n];
            for (int i = 0; i < n; i++) {
                modns[i] = modeNames[i];
            }
            modeNames = modns;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            updateModes();
        }
    }

    /**
     * Choose mode types and names for the activity's way
     */
    public final void updateModes() {
        int cl = 3;
        if (activity != null) {
            cl = activity.way;
        }
        if (cl == 2) {
            this.types = modes2;
            this.modeNames = getResources().getStringArray(R.array.mods2);
            binding.micTypeGroup.setVisibility(View.GONE);
        } else if (cl == 3) {
            this.types = modes3;
            this.modeNames = getResources().getStringArray(R.array.mods3);
            trimModes();
        } else if (cl == 4) {
            this.types = modes34;
            this.modeNames = getResources().getStringArray(R.array.mods3_4);
            trimModes();
        } else if (cl == 5) {
            if (activity != null && activity.modeType >= 2) {
                if (activity.whiteMode) {
                    binding.micTypeGroup.setVisibility(View.GONE);
                    this.modeNames = getResources().getStringArray(R.array.mods2);
                    this.types = modes2;
                    binding.radioButton1.setChecked(true);
                } else {
                    binding.micTypeGroup.setVisibility(View.VISIBLE);
                    this.modeNames = getResources().getStringArray(R.array.mods3);
                    this.types = modes3;
                    trimModes();
                }
                if (this.pagerAdapter != null) {
                    List<String> items = new ArrayList<>();
                    for (int i = 0; i < this.modeNames.length; i++) {
                        items.add(modeNames[i]);
                    }
                    this.pagerAdapter.items.clear();
                    this.pagerAdapter.items.addAll(items);
                    this.pagerAdapter.notifyDataChanged();
                    binding.wheelView.setAdapter(pagerAdapter);
                    binding.wheelView.setCurrentItem(0);
                }
            } else {
                this.types = allModes;
                this.modeNames = getResources().getStringArray(R.array.mods);
                trimModes();
            }
        } else if (cl == 10) {
            if (activity != null && activity.modeType >= 2) {
                if (activity.whiteMode) {
                    binding.micTypeGroup.setVisibility(View.GONE);
                    this.modeNames = getResources().getStringArray(R.array.mods2);
                    this.types = modes2;
                    binding.radioButton1.setChecked(true);
                } else {
                    binding.micTypeGroup.setVisibility(View.VISIBLE);
                    this.modeNames = getResources().getStringArray(R.array.mods3);
                    this.types = modes3;
                    trimModes();
                }
                if (this.pagerAdapter != null) {
                    List<String> items = new ArrayList<>();
                    for (int i = 0; i < this.modeNames.length; i++) {
                        items.add(modeNames[i]);
                    }
                    this.pagerAdapter.items.clear();
                    this.pagerAdapter.items.addAll(items);
                    this.pagerAdapter.notifyDataChanged();
                    binding.wheelView.setAdapter(pagerAdapter);
                    binding.wheelView.setCurrentItem(0);
                }
            } else {
                this.types = allModes;
                this.modeNames = getResources().getStringArray(R.array.mods);
                trimModes();
            }
        } else if (cl == 12) {
            this.types = modes2;
            this.modeNames = getResources().getStringArray(R.array.mods2);
            binding.micTypeGroup.setVisibility(View.GONE);
        } else {
            this.types = modes3;
            this.modeNames = getResources().getStringArray(R.array.mods3);
            trimModes();
        }
    }
    /**
     * Passed as the mode argument of colorModeCommand and sendColorMode in sendColorCommand.
     */
    public int colorMode = 1; // Mode
    public boolean isHiddenFlag =  false;
    public final ModCallbacks modListener;

    @Override
    public final void onClick(View v) {}
}
