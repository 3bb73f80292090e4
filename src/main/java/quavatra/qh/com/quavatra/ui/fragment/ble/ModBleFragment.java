/*
 * Drives the light-mode screen for BLE devices. It fills a wheel with mode names, restores speed,
 * strength and colour settings from preferences, and picks an effect layout or a strength layout
 * from the activity's view model flags. showEffectMode and showStrengthMode reuse the activity and
 * modAdapter that initViews sets first, and each records modMode. sendModCommand reads modMode to
 * decide which packet to build for each connected device whose MAC is not excluded. Colours
 * persist as a JSON integer list under the modcolor key.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.os.Handler;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import adapter.LayoutSetupListener;
import app.callbacks.MessageCallback;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.databinding.FragmentModBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.ui.adapter.ModColorlAdapter;
import quavatra.ui.adapter.ModTypeAdapterD;
import quavatra.qh.com.quavatra.ui.fragment.adjust.StringListAdapter;
import quavatra.qh.com.techlifepro.R;
import util.PrefsUtil;

public class ModBleFragment extends BaseFragment<ModViewModel, FragmentModBinding> {
    public String[] modNames = {"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变",
            "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪", "绿色频闪",
            "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"
    };

    public String[] modLabels = {"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变",
            "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪", "绿色频闪",
            "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"
    };

    /**
     * Defaults match the fallbacks passed to PrefsUtil for mod_speed (16) and modstrength (50).
     */
    public int modSpeed = 16;
    public int modStrength = 50;
    /**
     * Opaque red, green and blue in ARGB, written to preferences when no colour list is stored
     * yet.
     */
    public final int[] defaultColors = {
            0xFFFF0000,
            0xFF00FF00,
            0xFF0000FF
    };
    public int colorMode = 1;
    public int modMode = 0;
    public int savedModIndex = 0;
    public StringListAdapter modAdapter;
    public ModColorlAdapter colorAdapter;
    public int selectedTypeIndex = 0;
    public ModTypeAdapterD typeAdapter;
    /**
     * Slot 0 stays -1 and is shown as AUTO; slots 1 to 5 are overwritten from preferences in
     * showStrengthMode.
     */
    public final int[] selectedModIds = new int[]{-1, 0, 1, 2, 3, 4};
    public ControlBleActivity activity;

    public final ModColorListener seekListener;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_mod;
    }

    {
        new Handler(new MessageCallback(3));
        // The instance initializer runs before any constructor body, so seekListener is set before
        // initViews can run.
        seekListener = new ModColorListener(this);
    }

    @Override
    public final void initViews() {
        binding.radioButton1.setText(getString(R.string.q_c));
        binding.radioButton2.setText(getString(R.string.h_c));
        // The activity must be assigned here, before deviceType and viewModel are read below.
        activity = (ControlBleActivity) getActivity();
        modNames = getResources().getStringArray(R.array.mods5);
        modSpeed = (int) PrefsUtil.get(16, "mod_speed");
        binding.seekBar2.setProgress(modSpeed);
        modStrength = (int) PrefsUtil.get(50, "modstrength");
        binding.seekBar1.setProgress(modStrength);
        // For deviceType 1 the mode label and relLayout2 are hidden; showStrengthMode applies the
        // same rule again.
        if (activity.deviceType == 1) {
            binding.tvMod.setVisibility(View.GONE);
            binding.relLayout2.setVisibility(View.GONE);
        }
        List<String> initialItems = new ArrayList<>();
        for (int i = 0; i < modNames.length; i++) {
            initialItems.add(modNames[i]);
        }
        // modAdapter must exist before showEffectMode or showStrengthMode runs, because both clear
        // and refill modAdapter.items.
        modAdapter = new StringListAdapter(3);
        modAdapter.items = new ArrayList<>();
        modAdapter.items.addAll(initialItems);
        binding.wheelView.setAdapter(modAdapter);
        binding.wheelView.setCurrentItem(0);
        // Effect type picks the effect layout, and mic support decides whether micTypeGroup shows;
        // mic support without the effect type picks the strength layout. If neither flag is set,
        // no layout is chosen and modMode stays 0.
        if (activity.viewModel.isEffectType() && !activity.viewModel.isMicSupported()) {
            binding.micTypeGroup.setVisibility(View.GONE);
            showEffectMode();
        } else if (activity.viewModel.isEffectType() && activity.viewModel.isMicSupported()) {
            binding.micTypeGroup.setVisibility(View.VISIBLE);
            showEffectMode();
        } else if (!activity.viewModel.isEffectType() && activity.viewModel.isMicSupported()) {
            binding.micTypeGroup.setVisibility(View.GONE);
            showStrengthMode();
        }
        ArrayList<ChooseColorBean> beans = loadColors();
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, beans, 6));
    }

    @Override
    public final void initData() {
        binding.micTypeGroup.setOnCheckedChangeListener(new ModRadioListener(this, 0));
        binding.modGroup.setOnCheckedChangeListener(new ModRadioListener(this, 1));
        binding.micSeekBar.setOnSeekBarChangeListener(new ModColorListener(this));

        binding.wheelView.setOnItemSelectedListener(new ModColorListener(this));

        // The index argument tells the shared listener class which of the three seek bars fired.
        binding.seekBar1.setOnSeekBarChangeListener(new ModSeekBarListener(this, 0));

        binding.seekBar2.setOnSeekBarChangeListener(new ModSeekBarListener(this, 1));

        binding.seekBar3.setOnSeekBarChangeListener(new ModSeekBarListener(this, 2));

    }

    @Override
    public final void onClick(View v) {

    }


    // Builds the mode packet for the current mode and writes it to every device not in the excluded list
    public static void sendModCommand(ModBleFragment fragment, int position, int value, int speed) {
        // Speed is raised to at least 1, and deviceType 1 always overrides it to 100.
        if (speed < 1) speed = 1;
        ControlBleActivity activity = fragment.activity;
        if (activity.deviceType == 1) {
            speed = 100;
        }
        ControlBleViewModel viewModel = activity.viewModel;
        int mode = fragment.modMode;
        Hashtable hashtable = viewModel.connectedDevices;
        if (hashtable != null) {
            // connectedDevices is a raw Hashtable, so keys and values are cast; each packet is
            // built per device, and any device whose MAC is in excludedMacs is skipped.
            for (String key : (Set<String>) hashtable.keySet()) {
                if (!viewModel.excludedMacs.containsKey(((BleDevice) viewModel.connectedDevices.get(key)).getMac())) {
                    BleDevice device = (BleDevice) viewModel.connectedDevices.get(key);
                    byte[] data = null;
                    // Effect mode: position indexes viewModel.modCodes, and a negative or
                    // out-of-range position leaves data null. The interval byte is 32 minus value,
                    // floored at 1, so value 16 gives 16 and value 40 gives 1.
                    if (mode == 1) {
                        if (position >= 0) {
                            byte[] codes = viewModel.modCodes;
                            if (position < codes.length) {
                                int interval = 32 - value;
                                if (interval <= 0) {
                                    interval = 1;
                                }
                                data = new byte[]{-69, codes[position], (byte) (interval & 0xff), 68};
                            }
                        }
                    } else if (mode == 2) {
                        // Strength mode: speed is offset by 25, so speed 16 sends 41. value is
                        // capped at 255 to fit one byte, matching seekBar1's max of 255 in this
                        // mode.
                        int speedValue = speed + 25;
                        data = new byte[]{-98, 0, (byte) (position & 0xff), (byte) ((value >= 255 ? 255 : value) & 0xff),
                                (byte) (speedValue & 0xff), 0, -23};
                        // Position -1, the AUTO slot in selectedModIds, replaces bytes 1 and 2
                        // with 0xFF.
                        if (position == -1) {
                            data[1] = -1;
                            data[2] = -1;
                        }
                    }
                    viewModel.writeData(device, data);
                }
            }
        }
    }

    public final ArrayList<ChooseColorBean> loadColors() {
        Type type = new ColorListTypeToken3().getType();
        // Gson returns null for the empty-string default, so a missing preference falls through to
        // the defaults branch.
        List<Integer> colorList = new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type);
        Objects.toString(new Gson().fromJson(String.valueOf(PrefsUtil.get("", "modcolor")), type));

        ArrayList<ChooseColorBean> beans = new ArrayList<>();
        if (colorList != null && colorList.size() > 0) {
            // The size check follows the add, so the loop copies indices 0 to 13: a stored list of
            // 20 colours yields 14 beans.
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
            // Stores the three default colours as JSON so later calls take the stored-list branch.
            List<Integer> defaultList = new ArrayList<>();
            for (int i = 0; i < defaultColors.length; i++) {
                defaultList.add(defaultColors[i]);
            }
            String json = new Gson().toJson(defaultList);
            PrefsUtil.put(String.valueOf(json), "modcolor");
            for (int i = 0; i < defaultColors.length; i++) {
                beans.add(new ChooseColorBean(defaultColors[i]));
            }
            androidx.fragment.app.s.u(beans, -1, -2);
        }
        return beans;
    }

    public final void showStrengthMode() {
        // seekBar1 becomes a 0 to 255 strength bar, restored from modStrength.
        modMode = 2;
        binding.seekBar1.setMax(255);
        binding.seekBar1.setProgress(modStrength);
        binding.seekBar3.setVisibility(View.GONE);
        binding.seekBar1.setVisibility(View.VISIBLE);
        binding.relLayout2.setVisibility(activity.deviceType == 1 ? View.GONE : View.VISIBLE);
        // 256 labels, each the mod string plus a three-digit number from i + 1: i = 0 gives 001
        // and i = 255 gives 256.
        modLabels = new String[256];
        for (int i = 0; i < modLabels.length; i++) {
            modLabels[i] = getString(R.string.mod) + String.format("%03d", i + 1);
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < modLabels.length; i++) {
            items.add(modLabels[i]);
        }
        modAdapter.items.clear();
        modAdapter.items.addAll(items);
        modAdapter.notifyDataChanged();
        // The wheel is restored to selectedTypeIndex rather than savedModIndex, which
        // showEffectMode uses.
        binding.wheelView.setCurrentItem(selectedTypeIndex);
        // Preference keys selectmodid0 to selectmodid4 fill slots 1 to 5, defaulting to ids 0 to
        // 4.
        selectedModIds[1] = (int) PrefsUtil.get(0x00, "selectmodid0");
        selectedModIds[2] = (int) PrefsUtil.get(0x01, "selectmodid1");
        selectedModIds[3] = (int) PrefsUtil.get(0x02, "selectmodid2");
        selectedModIds[4] = (int) PrefsUtil.get(0x03, "selectmodid3");
        selectedModIds[5] = (int) PrefsUtil.get(0x04, "selectmodid4");

        binding.recyclerView2.setVisibility(View.VISIBLE);
        ArrayList<ChooseColorBean> beans = new ArrayList<>();
        for (int i = 0; i < selectedModIds.length; i++) {
            ChooseColorBean colorBean = new ChooseColorBean(0);
            if (i == 0) {
                colorBean.type = selectedModIds[i];
                colorBean.name = "AUTO";
            } else {
                colorBean.type = selectedModIds[i];
                // Stored ids are zero-based, so id 0 is shown as 001, matching the wheel labels.
                colorBean.name = String.format("%03d",(colorBean.type + 1));
            }
            beans.add(colorBean);
        }
        MyApplication app = globalApp;
        ModTypeAdapterD adapter = new ModTypeAdapterD();
        adapter.items = beans;
        adapter.application = app;
        adapter.columns = 1;
        // Selected items get a 2 dp margin and unselected ones 6 dp, converted to pixels for this
        // application context.
        adapter.selectedMargin = PrefsUtil.dp2px(app, 2.0F);
        adapter.normalMargin = PrefsUtil.dp2px(app, 6.0F);
        typeAdapter = adapter;
        // Grid sizing waits for recyclerView2's global layout, when its measured size is known.
        binding.recyclerView2.getViewTreeObserver().addOnGlobalLayoutListener(new GridSizeLayoutListener(this, 2));
        typeAdapter.setOnItemClickListener(new ModColorListener(this));
    }

    public final void showEffectMode() {
        modMode = 1;
        binding.seekBar3.setVisibility(View.VISIBLE);
        binding.seekBar1.setVisibility(View.GONE);
        binding.relLayout2.setVisibility(View.GONE);
        // Effect-type devices get the mods5 names followed by the qhm_add names in one array;
        // other devices get mods5 alone.
        if (activity.viewModel.isEffectType()) {
            String[] array = getResources().getStringArray(R.array.mods5);
            String[] str = getResources().getStringArray(R.array.qhm_add);
            modNames = new String[array.length + str.length];
            for (int i = 0; i < modNames.length; i++) {
                if (i < array.length) {
                    modNames[i] = array[i];
                } else {
                    modNames[i] = str[i - array.length];
                }
            }
        } else {
            modNames = getResources().getStringArray(R.array.mods5);
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < modNames.length; i++) {
            items.add(modNames[i]);
        }
        modAdapter.items.clear();
        modAdapter.items.addAll(items);
        modAdapter.notifyDataChanged();
        // The wheel returns to savedModIndex after its items are replaced.
        binding.wheelView.setCurrentItem(savedModIndex);

    }

}
