/*
 * Drives a light-adjustment screen for a connected Bluetooth controller: it binds the color ring,
 * the preset and temperature swatch lists, the sliders and the warm/cold panels from one layout,
 * and hooks each to a listener object built with this fragment and an integer selector. Picked
 * colors flow through sendAdjustedColor, which first refreshes the local views through applyColor
 * and then, at most once per 100 ms, sends either an RGB or a white command through the activity's
 * view model. applyColor keeps the red, green and blue readouts, the temperature icon and the
 * temperature slider track in step with the current color. initViews must run before applyColor
 * touches its text views, and it hands this fragment's handler to the activity's view model so
 * messages can reach it.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.PermissionHelper;

import adapter.DualListLayoutListener;
import adapter.LayoutSetupListener;
import quavatra.ui.adapter.NoOpClickListener;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustHcBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AdjistFragmentViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.PageViewModel;
import quavatra.ui.adapter.ControlColorlAdapter;
import quavatra.qh.com.quavatra.ui.view.ColorPickView;
import quavatra.qh.com.quavatra.ui.view.MyWSB;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.quavatra.ui.view.RotateableView1;
import quavatra.qh.com.quavatra.ui.view.WWWheelView;
import quavatra.qh.com.techlifepro.R;

/**
 * Generic parameters tie the fragment to AdjistFragmentViewModel and to the
 * FragmentAdjustHcBinding for fragment_adjust_hc; views are looked up by id from the binding root
 * rather than through generated fields.
 */
public class AdjustBleFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustHcBinding> {

    public ControlBleActivity activity;
    public PageViewModel pageViewModel;
    public RingColorPicker ringPicker;
    public LinearLayout rgbLayout;
    public RelativeLayout wwPanel, wRow, wwLayout;
    public ImageView rgbImage, tempImage, wSwitch, wwSwitch, wwRgbIconTop, wwRgbIconBottom;
    public TextView redText, greenText, blueText, wwText, cwText;
    public SeekBar brightnessSeekBar, tempSeekBar, wwSeekBar;
    public RotateableView1 slideLine;
    public ControlColorlAdapter mainAdapter, presetAdapter, tempAdapter;
    public ColorPickView colorWheel;
    public MyWSB warmColdSlider;
    public Resources resources;

    /**
     * Six swatches for the main list; initViews overwrites any index that has a saved "color0" to
     * "color5" preference, so once the view is built this array holds the saved colors.
     */
    public final int[] hueColors = {
            0xFFFF0000, 0xFF00FF00, 0xFF0000FF,
            0xFF00FFFF, 0xFFFFFF00, 0xFFFF00FF
    };
    public final int[] presetColors = {
            0xFFFFFF00, 0xFFFFFFFF, 0xFFFF0000,
            0xFF00FF00, 0xFF0000FF, 0xFFFF00FF
    };
    /**
     * Paired by index with tempLabels, so both arrays must keep the same length, because initViews
     * indexes tempLabels while looping up to tempColors.length.
     */
    public final int[] tempColors = {
            0xFFFFA000, 0xFFFFFFFF, 0xFFFFC800,
            0xFFFFE646, 0xFFFFF096, 0xFFFFFFD2
    };
    public final String[] tempLabels = {"WW", "CW", "100%", "50%", "25%", "10%"};
    public final boolean[] selectedFlags = new boolean[5];
    /**
     * Shown as "255" in the WW text at startup, while cwValue starts at 0 and is shown as "0".
     */
    public int wwValue = 0xFF;
    public int cwValue;
    /**
     * Starts at 100, the value at which the brightness offset in sendAdjustedColor works out to
     * zero.
     */
    public int brightness = 100;
    public int lastTempIndex = 0;
    /**
     * The handler's callback is built with this fragment and selector 0, and initViews publishes
     * this handler as the view model's workHandler.
     */
    public final Handler handler = new Handler(new MessageHandlerCallback(this, 0));
    /**
     * With the default false, initViews shows the slide line and hides the color wheel; it must be
     * set before initViews to swap them.
     */
    public boolean useWheel = false;
    public final ConfirmDialog rgbClickListener = new ConfirmDialog(this, 0);
    public int currentColor = 0;
    /**
     * The three list listeners differ only in their selector (0 main, 1 preset, 2 temperature),
     * matching the adapters they are attached to in initViews.
     */
    public final BrightnessTask mainItemListener = new BrightnessTask(this, 0);
    public final BrightnessTask presetItemListener = new BrightnessTask(this, 1);
    public final BrightnessTask tempItemListener = new BrightnessTask(this, 2);
    public int maxStep = 9;
    /**
     * Starting at 0 lets the first call to sendAdjustedColor pass the 100 ms throttle, because the
     * current time minus 0 is far above 100.
     */
    public long lastSendTime = 0;

    /**
     * Local views update on every call, but the device command is dropped if less than 100 ms have
     * passed since the last one, so a fast drag sends a thinned stream. A color whose warm and
     * cold bytes are both zero goes out as RGB. Any nonzero white byte sends a white command with
     * both bytes and a fixed 100 instead. Exceptions from the view model are swallowed, and
     * lastSendTime has already advanced by then.
     */
    public static void sendAdjustedColor(AdjustBleFragment fragment, MyColor color, boolean immediate, int brightness, boolean isRgb) {
        fragment.applyColor(color.color, immediate);
        // Throttle commands to the device to one per 100 ms
        if (System.currentTimeMillis() - fragment.lastSendTime >= 100) {
            fragment.lastSendTime = System.currentTimeMillis();
            // Message 3 goes to the activity view model's refreshHandler only when one is set; a
            // null handler skips the message without stopping the send.
            Handler deviceHandler = fragment.activity.viewModel.refreshHandler;
            if (deviceHandler != null) {
                deviceHandler.sendEmptyMessage(3);
            }
            try {
                byte coldwhite = color.coldwhite;
                if (coldwhite == 0 && color.warmWhite == 0) {
                    // Worked values: brightness 100 gives brightnessAdj 0, and full red (255)
                    // gives r = 0 + 100*255/255 = 100; brightness 50 gives 50*255/100 = 127, so
                    // the same red gives r = 227. Each term is truncated by integer division.
                    int brightnessAdj = (100 - brightness) * 0xFF / 100;
                    int r = brightnessAdj + 100 * Color.red(color.color) / 255;
                    int g = brightnessAdj + 100 * Color.green(color.color) / 255;
                    int b = brightnessAdj + 100 * Color.blue(color.color) / 255;
                    fragment.activity.viewModel.sendRgb(r, g, b, color.progress, isRgb);
                } else {
                    byte warmWhite = color.warmWhite;
                    fragment.activity.viewModel.sendWhite(warmWhite, coldwhite, 100, isRgb);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_adjust_hc;
    }

    @Override
    public final void initViews() {
        // The host must be a ControlBleActivity, or this cast throws a ClassCastException.
        activity = (ControlBleActivity) getActivity();
        activity.viewModel.workHandler = handler;
        resources = getResources();
        int i;
        View root = binding.getRoot();
        // Restore custom colors saved in preferences
        for (int j = 0; j < hueColors.length; j++) {
            // -2 is the "not saved" default: an index whose stored value equals -2 keeps its
            // built-in color.
            i = PrefsUtil.getValue(-2, "color" + j);
            if (i != -2) {
                hueColors[j] = PrefsUtil.getValue(-2, "color" + j);
            }
        }
        rgbLayout = root.findViewById(R.id.rel_rgb_all);
        wwLayout = root.findViewById(R.id.rel_ww_all);
        brightnessSeekBar = root.findViewById(R.id.sb_pro);
        rgbImage = root.findViewById(R.id.img_rgb);
        wwRgbIconTop = root.findViewById(R.id.img_ww_rgb2);
        wwRgbIconBottom = root.findViewById(R.id.img_rgb_ww1);
        tempSeekBar = root.findViewById(R.id.temp_sb);
        tempImage = root.findViewById(R.id.img_tem);
        redText = root.findViewById(R.id.tv_r);
        greenText = root.findViewById(R.id.tv_g);
        blueText = root.findViewById(R.id.tv_b);
        root.findViewById(R.id.lin_rgb).setOnClickListener(rgbClickListener);
        slideLine = root.findViewById(R.id.img_slideline);
        ringPicker = root.findViewById(R.id.ringcolorpicker);
        slideLine.updateColor(ringPicker.getCurrentColor(), -999.0F);
        if (screenWidth > 0) {
            ringPicker.setCenterCircleWidth(screenWidth);
        }
        ringPicker.setChecked(true);
        // On the first run the adapters are not yet created, so applyColor skips the selection
        // step and only seeds the readouts and the track from the ring's starting color.
        applyColor(ringPicker.getCurrentColor(), false);
        ringPicker.setOnCheckedChangeListener(new BrightnessTask(this, 4));
        ringPicker.setOnRingColorPickerChangeListener(new BrightnessTask(this, 5));
        ArrayList<ChooseColorBean> colorList = new ArrayList<>();
        for (i = 0; i < hueColors.length; i++) {
            colorList.add(new ChooseColorBean(hueColors[i]));
        }
        ArrayList<ChooseColorBean> presetList = new ArrayList<>();
        for (i = 0; i < presetColors.length; i++) {
            presetList.add(new ChooseColorBean(presetColors[i]));
        }
        ArrayList<ChooseColorBean> tempList = new ArrayList<>();
        for (i = 0; i < tempColors.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.color = tempColors[i];
            bean.name = tempLabels[i];
            tempList.add(bean);
        }
        mainAdapter = new ControlColorlAdapter(colorList, globalApp, false);
        mainAdapter.setOnItemClickListener(mainItemListener);
        RecyclerView mainRecycler = root.findViewById(R.id.recyclerview);
        presetAdapter = new ControlColorlAdapter(presetList, globalApp, false);
        presetAdapter.setOnItemClickListener(presetItemListener);
        RecyclerView presetRecycler = root.findViewById(R.id.recyclerview1);
        // Only the temperature adapter gets true as its third argument, and its beans carry a
        // label from tempLabels as well as a color.
        tempAdapter = new ControlColorlAdapter(tempList, globalApp, true);
        tempAdapter.setOnItemClickListener(tempItemListener);
        RecyclerView tempRecycler = root.findViewById(R.id.recyclerview2);
        // Global-layout listeners run once the view tree has been laid out, not during initViews.
        // The preset recycler's listener receives the temperature recycler, and the main
        // recycler's listener receives both the main and preset recyclers.
        presetRecycler.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutSetupListener(this, tempRecycler, 4));
        mainRecycler.getViewTreeObserver()
                .addOnGlobalLayoutListener(new DualListLayoutListener(this, mainRecycler, presetRecycler, 2));
        colorWheel = root.findViewById(R.id.my_wheel);
        if (useWheel) {
            slideLine.setVisibility(View.GONE);
            colorWheel.setVisibility(View.VISIBLE);
        } else {
            slideLine.setVisibility(View.VISIBLE);
            colorWheel.setVisibility(View.GONE);
        }
        wwPanel = root.findViewById(R.id.rel_wwpg);
        colorWheel.setOnColorChangedListener(new BrightnessTask(this, 6));
        WWWheelView wwPicker = root.findViewById(R.id.myww);
        wwPicker.setOnColorChangeInterface(new BrightnessTask(this, 7));
        View wwRoot = binding.getRoot();
        wwSwitch = wwRoot.findViewById(R.id.tv_ww_open);
        // The WW switch background and the W switch icon are set from flags already held in the
        // activity's view model at the time initViews runs.
        if (activity.viewModel.wwEnabled) {
            wwSwitch.setBackgroundResource(R.drawable.ww_50_bg);
        } else {
            wwSwitch.setBackgroundResource(R.drawable.gray_50_bg);
        }
        wwText = wwRoot.findViewById(R.id.tv_ww);
        cwText = wwRoot.findViewById(R.id.tv_cw);
        warmColdSlider = wwRoot.findViewById(R.id.mywsb);
        wwSeekBar = wwRoot.findViewById(R.id.sb_ww_pro);
        wwText.setText(wwValue + "");
        cwText.setText(cwValue + "");
        View wRoot = binding.getRoot();
        wRow = wRoot.findViewById(R.id.rel_w_all);
        // Setting a click listener makes the whole W row clickable, so taps on it are taken by the
        // row.
        wRow.setOnClickListener(new NoOpClickListener());
        wSwitch = wRoot.findViewById(R.id.img_w_open);
        if (activity.viewModel.routeOn) {
            wSwitch.setImageResource(R.mipmap.on_1route_icn);
        } else {
            wSwitch.setImageResource(R.mipmap.off_1route_icn);
        }
        wSwitch.setOnClickListener(new ConfirmDialog(this, 2));
        SeekBar wrightsb = wRoot.findViewById(R.id.sb_w_pro);
        wrightsb.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 1));
        // The two WW-panel RGB icons and the main RGB image share rgbClickListener with the
        // lin_rgb row, so all four react to a tap the same way.
        wwRgbIconTop.setOnClickListener(rgbClickListener);
        wwRgbIconBottom.setOnClickListener(rgbClickListener);
        rgbImage.setOnClickListener(rgbClickListener);
        brightnessSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 2));
        tempSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 3));
        warmColdSlider.setmWSeekBarChange(new BrightnessTask(this, 3));
        wwSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 0));
        wwSwitch.setOnClickListener(new ConfirmDialog(this, 1));
        // Only device types 2 and up change the layout. Way 1 reveals the W row; way 2 swaps the
        // RGB panel for the WW panel and its switch; ways 3 and 4 show only the top RGB icon and
        // hide the switch; way 5 shows both icons. Any other way keeps the layout defaults. Ways 1
        // and 2 also post message 1009 to the activity handler with no delay.
        if (activity.deviceType >= 2) {
            switch (activity.way) {
                case 1: {
                    wRow.setVisibility(View.VISIBLE);
                    activity.handler.sendEmptyMessageDelayed(1009, 0);
                    break;
                }
                case 2: {
                    rgbLayout.setVisibility(View.GONE);
                    wwLayout.setVisibility(View.VISIBLE);
                    wwRgbIconTop.setVisibility(View.INVISIBLE);
                    wwRgbIconBottom.setVisibility(View.VISIBLE);
                    wwSwitch.setVisibility(View.VISIBLE);
                    activity.handler.sendEmptyMessageDelayed(1009, 0);
                    break;
                }
                case 3:
                case 4: {
                    wwRgbIconTop.setVisibility(View.VISIBLE);
                    wwRgbIconBottom.setVisibility(View.INVISIBLE);
                    wwSwitch.setVisibility(View.GONE);
                    break;
                }
                case 5: {
                    wwRgbIconTop.setVisibility(View.VISIBLE);
                    wwRgbIconBottom.setVisibility(View.VISIBLE);
                    wwSwitch.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    @Override
    public final void initData() {
    }

    /**
     * When both adapters exist, the main list marks the matching color and, unless keepPreset is
     * true, the preset selection is cleared. If the preset adapter still reports a light
     * selection, the method stops before storing the color or touching any view. Otherwise
     * currentColor is stored and the readouts and the temperature slider are restyled.
     */
    public final void applyColor(int color, boolean keepPreset) {
        if (mainAdapter != null && presetAdapter != null) {
            mainAdapter.setSelectedColor(color);
            if (!keepPreset) {
                presetAdapter.clearSelection();
            }
        }
        if (presetAdapter != null && presetAdapter.isLightSelected()) {
            return;
        }
        currentColor = color;
        // For 0xFF3366CC the texts read 51, 102 and 204, and each text's background shows only its
        // own channel, such as 0xFF330000 behind the red value.
        redText.setText("" + Color.red(color));
        greenText.setText("" + Color.green(color));
        blueText.setText("" + Color.blue(color));
        redText.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        greenText.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        blueText.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
        // LightingColorFilter multiplies each channel by the color and then adds the color, which
        // tints the icon toward the current color.
        tempImage.setColorFilter(new LightingColorFilter(color, color));
        // Build the temperature seek bar track: gray background, gray secondary, white-to-color progress
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(0xFFD3D3D3);
        background.setSize(1, PrefsUtil.dp2px(globalApp, 6.0F));
        background.setCornerRadius(PrefsUtil.dp2px(globalApp, 6.0F));
        GradientDrawable secondary = new GradientDrawable();
        secondary.setShape(GradientDrawable.RECTANGLE);
        secondary.setColor(0xFFD3D3D3);
        secondary.setSize(1, PrefsUtil.dp2px(globalApp, 6.0F));
        secondary.setCornerRadius(PrefsUtil.dp2px(globalApp, 6.0F));
        // Gravity.LEFT with horizontal clipping makes the seek bar reveal the layer from its left
        // edge in proportion to the drawable's level.
        ClipDrawable secondaryClip = new ClipDrawable(secondary, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        int[] gradientColors = {Color.WHITE, color};
        GradientDrawable progress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        progress.setShape(GradientDrawable.RECTANGLE);
        progress.setCornerRadius(PrefsUtil.dp2px(globalApp, 6.0F));
        progress.setSize(1, PrefsUtil.dp2px(globalApp, 6.0F));
        progress.setCornerRadius(PrefsUtil.dp2px(globalApp, 6.0F));
        Drawable[] layers = {background, secondaryClip, new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // These ids let the SeekBar find the background, secondary progress and progress layers by
        // their standard roles.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        // The per-layer height and gravity calls run only on API 23 and later, where LayerDrawable
        // supports per-layer sizing; older devices keep each layer's default bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.setLayer0Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6.0F));
            PermissionHelper.setLayer1Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6.0F));
            PermissionHelper.setLayer2Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6.0F));
            PermissionHelper.setLayer0Gravity(layerDrawable);
            PermissionHelper.setLayer1Gravity(layerDrawable);
            PermissionHelper.setLayer2Gravity(layerDrawable);
        }
        // The thumb gets the same tint as the icon, and invalidate redraws the bar with its new
        // track.
        tempSeekBar.getThumb().setColorFilter(new LightingColorFilter(color, color));
        tempSeekBar.setProgressDrawable(layerDrawable);
        tempSeekBar.invalidate();
    }

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);
        // The page view model is scoped to this fragment. Its index comes from the
        // "section_number" argument and defaults to 1 when no arguments were passed.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public final void onClick(View view) {
    }
}
