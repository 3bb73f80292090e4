/*
 * Runs the colour adjustment panel of the control screen. It builds the preset, palette and
 * white-temperature lists, wires each slider, switch and picker to a listener object with a
 * numeric code, and repaints the RGB read-outs and the temperature slider when a colour is chosen.
 * initViews must run first, because it fills the view fields, the three adapters and the
 * activity's refreshHandler that applyColor and the listeners use. sendColorToDevice echoes a
 * chosen colour into the panel, then converts it to channel values and hands them to the
 * activity's ControlViewModel.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import app.callbacks.PermissionHelper;
import app.mqtt.MqttDeviceManager;
import adapter.DualListLayoutListener;
import adapter.LayoutSetupListener;
import quavatra.ui.adapter.NoOpClickListener;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AdjistFragmentViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.PageViewModel;
import quavatra.ui.adapter.ControlColorlAdapter;
import quavatra.qh.com.quavatra.ui.view.ColorPickView;
import quavatra.qh.com.quavatra.ui.view.MyWSB;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.quavatra.ui.view.RotateableView1;
import quavatra.qh.com.quavatra.ui.view.WWWheelView;
import quavatra.qh.com.techlifepro.R;

/**
 * The shared listener classes take an int code (BrightnessSeekListener 0–4, AdjustCallbacks 0–7,
 * AdjustClickListener 0–2) that picks which control they serve, so each code must stay paired with
 * its widget.
 */
public class AdjustFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {
    public LinearLayout rgbAllLayout;
    public RelativeLayout wAllLayout;
    public RelativeLayout wwAllLayout;
    public RelativeLayout wwPgLayout;
    public SeekBar proSeekBar;
    public SeekBar wwSeekBar;
    public TextView wwText;
    public TextView cwText;

    public TextView redText;
    public TextView greenText;
    public TextView blueText;
    public CheckBox allOpenBox;
    public ImageView rgbImage;
    public ImageView wOpenView;
    public ImageView wwOpenView;
    public ImageView rgbWwImage;
    public ImageView rgbWwImage1;
    public RingColorPicker ringColorPicker;
    public RotateableView1 slideLineView = null;
    public PageViewModel pageViewModel;
    public Resources resources;
    public boolean isWheelMode = false;
    public ControlActivity controlActivity;
    public MyWSB wwBar;
    public ColorPickView colorWheel;
    public WWWheelView wwWheelView;
    /**
     * Six ARGB presets for the first colour list; initViews may overwrite entries with colours
     * stored under the keys color0 to color5, so after start-up the contents can differ from these
     * literals.
     */
    public final int rgbPalette[] = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xff00ffff, 0xffffff00, 0xffff00ff};
    public final int rgbPaletteAlt[] = {0xffffff00, 0xffFFFFFF, 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffff00ff};
    public final int rgbPaletteExtra[] = {0xfffff900, 0xff00FFFF, 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffff00ff};
    /**
     * tempPalette and tempNames are read with the same index when the temperature list is built,
     * so both must keep the same length, six.
     */
    public final int tempPalette[] = {0xffffa000, 0xffffffff, 0xffffc800, 0xffffe646, 0xfffff096, 0xffffffd2};
    public final String[] tempNames = {"WW", "CW", "100%", "50%", "25%", "10%"};
    /**
     * Messages posted here reach FragmentMessageHandler with code 0; initViews publishes this
     * handler as the view model's refreshHandler.
     */
    public final Handler handler = new Handler(new FragmentMessageHandler(this, 0));
    public ControlColorlAdapter colorAdapter;
    public ControlColorlAdapter rgbPresetAdapter;
    public ControlColorlAdapter tempAdapter;
    public final boolean[] selectedFlags = new boolean[]{false, false, false, false, false};
    /**
     * Start values that initViews writes into wwText and cwText.
     */
    public int wwValue = 255;
    public int progressValue = 0;

    /**
     * The code 0 listener is shared by the RGB mode row and the four images rgbImage, rgbWwImage,
     * rgbWwImage1 and rgbFourImage; codes 1 and 2 serve wwOpenView and wOpenView.
     */
    public final AdjustClickListener clickListener = new AdjustClickListener(this, 0);
    public int currentColor = 0;

    /**
     * Item listeners for the three lists: code 0 for the list built from rgbPalette, 1 for the
     * rgbPaletteAlt list and 2 for the temperature list.
     */
    public final AdjustCallbacks colorItemListener = new AdjustCallbacks(this, 0);

    public final AdjustCallbacks presetItemListener = new AdjustCallbacks(this, 1);

    public final AdjustCallbacks tempItemListener = new AdjustCallbacks(this, 2);
    public int maxValue = 100;
    public int cwValue = 0;
    public ImageView rgbFourImage;
    public SeekBar rgb4SeekBar;
    public int ringCenterWidth = 9;
    public SeekBar tempSeekBar;
    public ImageView tempImage;

    /**
     * Shows the color in the panel and, unless clicks come too fast, sends it to the device:
     * pure colors as RGB with the brightness mixed in, others as warm/cold white.
     */
    public static void sendColorToDevice(AdjustFragment fragment, MyColor color, boolean selectedIn, int brightness, boolean sync) {
        // Only colours with no warm-white part are echoed into the read-outs and list selection;
        // warm/cold entries leave the panel as it was.
        if (color.warmWhite == 0) {
            fragment.applyColor(color.color, selectedIn);
        }
        // When PrefsUtil.isFastClick(100) reports a fast click, the panel may already have changed
        // above but nothing is sent.
        if (!PrefsUtil.isFastClick(100)) {
            Handler colorHandler = fragment.controlActivity.viewModel.colorHandler;
            if (colorHandler != null) {
                // The activity's colour handler receives message 3 before each send; a null
                // handler is skipped.
                colorHandler.sendEmptyMessage(3);
            }
            // Any exception while converting or sending is logged; the panel already shows the
            // new colour.
            try {
                byte coldWhite = color.coldwhite;
                if (coldWhite == 0 && color.warmWhite == 0) {
                    // Each channel is scaled from 0–255 to 0–10000 and then gets (100 -
                    // brightness) * 255 added. Example: 0xffff0000 at brightness 100 gives 10000,
                    // 0, 0; at brightness 60 the offset is 10200, giving 20200, 10200, 10200.
                    int white = (100 - brightness) * 255;
                    int red = Color.red(color.color) * 10000 / 255 + white;
                    int green = Color.green(color.color) * 10000 / 255 + white;
                    int blue = Color.blue(color.color) * 10000 / 255 + white;
                    fragment.controlActivity.viewModel.setColorAll(red, green, blue, color.progress, sync);
                } else {
                    // Masking with 0xff reads the signed byte as 0–255 before scaling to 0–10000,
                    // so a byte of -1 counts as 255 and becomes 10000 instead of a negative value;
                    // 128 becomes 5019.
                    int warm = (color.warmWhite & 0xff) * 10000 / 255;
                    int cold = (coldWhite & 0xff) * 10000 / 255;
                    fragment.controlActivity.viewModel.setColorSpeed(warm, cold, brightness, sync);
                }
            } catch (Exception e) {
                Log.e("AdjustFragment", "Sending colour to device failed", e);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_adjust;
    }


    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void initViews() {
        // The cast requires the host to be ControlActivity; its view model receives the commands
        // built in sendColorToDevice.
        controlActivity = (ControlActivity) getActivity();
        ControlViewModel mViewModel = controlActivity.viewModel;
        // Gives the view model this fragment's handler so it can post refresh messages to the
        // panel.
        mViewModel.refreshHandler = handler;
        resources = getResources();
        View v = binding.getRoot();
        for (int i = 0; i < rgbPalette.length; i++) {
            String key = "color" + i;
            // PrefsUtil.get is called with -2 as its default, so only slots with a stored value
            // replace the built-in preset; this has to run before the list items are built from
            // rgbPalette below.
            if (PrefsUtil.get(-2, key) != -2) {
                key = "color" + i;
                rgbPalette[i] = PrefsUtil.get(-2, key);
            }
        }
        allOpenBox = v.findViewById(R.id.all_open);
        rgbAllLayout = v.findViewById(R.id.rel_rgb_all);
        wwAllLayout = v.findViewById(R.id.rel_ww_all);
        proSeekBar = v.findViewById(R.id.sb_pro);
        rgbImage = v.findViewById(R.id.img_rgb);
        rgbWwImage = v.findViewById(R.id.img_ww_rgb2);
        rgbWwImage1 = v.findViewById(R.id.img_rgb_ww1);
        RelativeLayout wPgLayout = v.findViewById(R.id.rel_w_pg);


        RelativeLayout rgb_ = v.findViewById(R.id.rel_rgb);
        RelativeLayout rgbSecond4 = v.findViewById(R.id.rel_rgb_seekbar);
        TextView rgb4TextView = v.findViewById(R.id.tv_rgb);
        rgb4SeekBar = v.findViewById(R.id.sb_4_pro);
        rgbFourImage = v.findViewById(R.id.img_rgb_4);

        tempSeekBar = v.findViewById(R.id.temp_sb);
        tempImage = v.findViewById(R.id.img_tem);


        redText = v.findViewById(R.id.tv_r);
        greenText = v.findViewById(R.id.tv_g);
        blueText = v.findViewById(R.id.tv_b);

        View rgbMode = v.findViewById(R.id.lin_rgb);
        rgbMode.setOnClickListener(clickListener);
        slideLineView = v.findViewById(R.id.img_slideline);
        ringColorPicker = v.findViewById(R.id.ringcolorpicker);
        slideLineView.setColorAngle(ringColorPicker.getCurrentColor(), -999);

        // screenWidth comes from the base class; zero or a negative value leaves the picker's own
        // centre width.
        if (screenWidth > 0) {
            ringColorPicker.setCenterCircleWidth(screenWidth);
        }

        // true if any light of the current WiFi group reports itself as open
        boolean anyLightOpen = false;
        // Walks light key to device key through deviceKeys, then to an MqttDeviceManager through
        // devices, then to that device's colorMap entry for the light. Lights whose device or
        // colour entry is absent are skipped, and the walk stops at the first open light. With
        // broadcasting off the walk is skipped and micEnabled becomes false.
        if (mViewModel.broadcastEnabled) {
            Hashtable lightMap = mViewModel.deviceKeys;
            for (String lightKey : (Set<String>) lightMap.keySet()) {
                String deviceKey = (String) lightMap.get(lightKey);
                Hashtable deviceMap = mViewModel.devices;
                if (deviceMap.containsKey(deviceKey)) {
                    MqttDeviceManager device = (MqttDeviceManager) deviceMap.get(deviceKey);
                    Hashtable colorMap = device.colorMap;
                    if (colorMap != null && colorMap.containsKey(lightKey) && device.colorMap.get(lightKey).isOpen) {
                        anyLightOpen = true;
                        break;
                    }
                }
            }
        }
        mViewModel.micEnabled = anyLightOpen;
        allOpenBox.setOnCheckedChangeListener(new AdjustSwitchListener(this));
        // The picker is checked and the panel painted before the picker listeners with codes 4 and
        // 5 are attached, so this start-up state never reaches them.
        ringColorPicker.setChecked(true);
        applyColor(ringColorPicker.getCurrentColor(), false);
        ringColorPicker.setOnCheckedChangeListener(new AdjustCallbacks(this, 4));
        ringColorPicker.setOnRingColorPickerChangeListener(new AdjustCallbacks(this, 5));
        ArrayList presetColors = new ArrayList();

        for (int i = 0; i < rgbPalette.length; i++) {

            ChooseColorBean item = new ChooseColorBean(rgbPalette[i]);
            presetColors.add(item);
        }

        ArrayList wheelColors = new ArrayList();

        for (int i = 0; i < rgbPaletteAlt.length; i++) {

            ChooseColorBean item = new ChooseColorBean(rgbPaletteAlt[i]);
            wheelColors.add(item);
        }

        ArrayList tempItems = new ArrayList();

        for (int i = 0; i < tempPalette.length; i++) {

            // Temperature items start from colour 0, then take their colour and label from
            // tempPalette and tempNames at the same index.
            ChooseColorBean item_ = new ChooseColorBean(0);
            item_.color = tempPalette[i];
            item_.name = tempNames[i];
            tempItems.add(item_);
        }

        colorAdapter = new ControlColorlAdapter(presetColors, globalApp, false);
        colorAdapter.setOnItemClickListener(colorItemListener);
        // The local names do not follow the ids: recyclerView2 holds R.id.recyclerview,
        // recyclerView1 holds R.id.recyclerview1 and recyclerView holds R.id.recyclerview2.
        RecyclerView recyclerView2 = v.findViewById(R.id.recyclerview);
        rgbPresetAdapter = new ControlColorlAdapter(wheelColors, globalApp, false);
        rgbPresetAdapter.setOnItemClickListener(presetItemListener);
        RecyclerView recyclerView1 = v.findViewById(R.id.recyclerview1);
        tempAdapter = new ControlColorlAdapter(tempItems, globalApp, true);
        tempAdapter.setOnItemClickListener(tempItemListener);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerview2);

        // Both listeners run on global layout, so their work happens after the lists have been
        // laid out, not during initViews; the second one is given both lists.
        recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, recyclerView, 1));
        recyclerView2.getViewTreeObserver().addOnGlobalLayoutListener(new DualListLayoutListener(this, recyclerView2, recyclerView1, 1));

        colorWheel = v.findViewById(R.id.my_wheel);

        // isWheelMode is read only here, so it must be set before initViews to choose between the
        // slide-line picker and the colour wheel.
        if (isWheelMode) {
            slideLineView.setVisibility(View.GONE);
            colorWheel.setVisibility(View.VISIBLE);
        } else {
            slideLineView.setVisibility(View.VISIBLE);
            colorWheel.setVisibility(View.GONE);
        }

        wwPgLayout = v.findViewById(R.id.rel_wwpg);
        colorWheel.setOnColorChangedListener(new AdjustCallbacks(this, 6));

        wwWheelView = v.findViewById(R.id.myww);
        wwWheelView.setOnColorChangeInterface(new AdjustCallbacks(this, 7));

        View cwView = binding.getRoot();

        wwOpenView = cwView.findViewById(R.id.tv_ww_open);

        // effectEnabled picks the starting background of the warm-white switch, and shakeEnabled
        // below picks the icon of the white switch.
        if (mViewModel.effectEnabled == false) {
            wwOpenView.setBackgroundResource(R.drawable.gray_50_bg);
        } else {
            wwOpenView.setBackgroundResource(R.drawable.ww_50_bg);
        }


        wwText = cwView.findViewById(R.id.tv_ww);
        cwText = cwView.findViewById(R.id.tv_cw);

        wwBar = cwView.findViewById(R.id.mywsb);
        wwSeekBar = cwView.findViewById(R.id.sb_ww_pro);

        wwText.setText(wwValue + "");
        cwText.setText(cwValue + "");


        View v2 = binding.getRoot();
        wAllLayout = v2.findViewById(R.id.rel_w_all);
        // The no-op listener makes the whole white panel clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        wAllLayout.setOnClickListener(new NoOpClickListener());
        wOpenView = v2.findViewById(R.id.img_w_open);

        if (mViewModel.shakeEnabled == true) {
            wOpenView.setImageResource(R.mipmap.on_1route_icn);
        } else {
            wOpenView.setImageResource(R.mipmap.off_1route_icn);
        }

        wOpenView.setOnClickListener(new AdjustClickListener(this, 2));
        SeekBar wSeekBar = v2.findViewById(R.id.sb_w_pro);

        wSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, 3));

        rgbWwImage.setOnClickListener(clickListener);
        rgbWwImage1.setOnClickListener(clickListener);
        rgbImage.setOnClickListener(clickListener);
        rgbFourImage.setOnClickListener(clickListener);

        // Slider codes: 0 temperature, 1 four-channel RGB, 2 warm white, 3 white, 4 main
        // brightness; the custom wwBar slider uses AdjustCallbacks code 3 instead.
        proSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, 4));
        tempSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, 0));
        rgb4SeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, 1));
        wwBar.setmWSeekBarChange(new AdjustCallbacks(this, 3));
        wwSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, 2));
        wwOpenView.setOnClickListener(new AdjustClickListener(this, 1));

    }

    @Override
    public final void initData() {


    }

    /**
     * Both list adapters are updated only when both exist, and a false selectedIn first clears the
     * rgbPresetAdapter selection. If that adapter still reports a light selection, the method
     * returns before changing currentColor or any widget.
     */
    public final void applyColor(int color, boolean selectedIn) {

        if (colorAdapter != null && rgbPresetAdapter != null) {
            colorAdapter.setSelectedColor(color);
            if (!selectedIn) {
                rgbPresetAdapter.clearSelection();
            }
        }

        if (rgbPresetAdapter != null && rgbPresetAdapter.isLightSelected()) {
            return;
        }

        currentColor = color;


        // The read-outs show each channel as 0–255 on a background of that channel alone:
        // 0xffff8000 shows 255, 128 and 0 on pure red, mid green and black.
        redText.setText(Color.red(color) + "");
        greenText.setText(Color.green(color) + "");
        blueText.setText(Color.blue(color) + "");
        redText.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        greenText.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        blueText.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
        // LightingColorFilter(color, color) multiplies the image by the colour and then adds it,
        // tinting the temperature icon; the slider thumb below gets the same filter.
        tempImage.setColorFilter(new LightingColorFilter(color, color));
        // The temperature slider track is rebuilt on every call: a grey background, a clipped grey
        // secondary-progress layer and a clipped white-to-colour gradient as progress, each 6 dp
        // high with 6 dp corners.
        GradientDrawable gd1_1 = new GradientDrawable();
        gd1_1.setShape(GradientDrawable.RECTANGLE);
        gd1_1.setColor(0xffd3d3d3);
        gd1_1.setSize(1, PrefsUtil.dpToPx(globalApp, 6.0F));
        gd1_1.setCornerRadius(PrefsUtil.dpToPx(globalApp, 6.0F));

        GradientDrawable gd1_2 = new GradientDrawable();
        gd1_2.setShape(GradientDrawable.RECTANGLE);
        gd1_2.setColor(0xffd3d3d3);
        gd1_2.setSize(1, PrefsUtil.dpToPx(globalApp, 6.0F));
        gd1_2.setCornerRadius(PrefsUtil.dpToPx(globalApp, 6.0F));

        // A ClipDrawable shows, from its left edge, the share of its drawable set by its level,
        // and the SeekBar sets that level from its progress.
        ClipDrawable clipDrawable1_2 = new ClipDrawable(gd1_2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        int[] colors1 = new int[]{0xffffffff, color};
        GradientDrawable gd2_1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors1);
        gd2_1.setShape(GradientDrawable.RECTANGLE);
        gd2_1.setCornerRadius(PrefsUtil.dpToPx(globalApp, 6.0F));
        gd2_1.setSize(1, PrefsUtil.dpToPx(globalApp, 6.0F));
        gd2_1.setCornerRadius(PrefsUtil.dpToPx(globalApp, 6.0F));

        ClipDrawable clipDrawable2 = new ClipDrawable(gd2_1, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] drawable = new Drawable[3];
        drawable[0] = gd1_1;
        drawable[1] = clipDrawable1_2;
        drawable[2] = clipDrawable2;
        LayerDrawable layerDrawable = new LayerDrawable(drawable);
        // These ids tell the SeekBar which layers to clip for primary and secondary progress;
        // without them it cannot find the progress layer.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);


        // Runs only on API 23 and later, where LayerDrawable has per-layer height and gravity;
        // older devices keep the drawables' own 6 dp height set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.setLayer0Height(layerDrawable, PrefsUtil.dpToPx(globalApp, 6.0F));
            PermissionHelper.setLayer1Height(layerDrawable, PrefsUtil.dpToPx(globalApp, 6.0F));
            PermissionHelper.setLayer2Height(layerDrawable, PrefsUtil.dpToPx(globalApp, 6.0F));
            PermissionHelper.setLayer0Gravity(layerDrawable);
            PermissionHelper.setLayer1Gravity(layerDrawable);
            PermissionHelper.setLayer2Gravity(layerDrawable);
        }

        tempSeekBar.getThumb().setColorFilter(new LightingColorFilter(color, color));
        // Setting the new drawable and invalidating makes the slider redraw the new gradient at
        // its current progress.
        tempSeekBar.setProgressDrawable(layerDrawable);
        tempSeekBar.invalidate();
    }



    /**
     * Shows the RGB panel and hides the white panel.
     */
    public final void showRgbPanel() {
        rgbAllLayout.setVisibility(View.VISIBLE);
        wwAllLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // index stays 1 only when there are no arguments; a Bundle without section_number makes
        // getInt return 0.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        pageViewModel.setIndex(index);
    }
}
