/*
 * Drives a Bluetooth light's colour screen, turning picker, slider and swatch input into
 * brightness and colour commands. initViews finds every view and reads the host activity's view
 * model flags and `way` value to pick which controls show. It restores saved swatch colours and
 * fills three swatch adapters. It then registers indexed AdjustColorCallback,
 * AdjustSmHcBleSeekBarListener and AdjustClickListener instances, which route user input back into
 * this fragment. Those listeners call sendColor, which updates the on-screen colour through
 * updateColor and forwards the values to the activity's view model. initViews must have run before
 * either method, since both dereference the fields it assigns.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.DualListLayoutListener;
import adapter.LayoutSetupListener;
import app.callbacks.PermissionHelper;
import quavatra.ui.adapter.NoOpClickListener;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSmHcBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AdjistFragmentViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.PageViewModel;
import quavatra.ui.adapter.ControlColorlAdapter;
import quavatra.qh.com.quavatra.ui.view.ColorPickView;
import quavatra.qh.com.quavatra.ui.view.MyWSB;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.quavatra.ui.view.RotateableView1;
import quavatra.qh.com.quavatra.ui.view.WWWheelView;
import quavatra.qh.com.techlifepro.R;

public class AdjustSmHcBleFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {
    public SeekBar seekBarPro;
    public ColorPickView colorPickView;
    public Resources resources;
    public ImageView wwOpenImage;
    public ImageView wwImage4;
    public ControlSmHcBleActivity activity;
    public RingColorPicker ringColorPicker;
    public ControlColorlAdapter rgbAdapter;
    public ControlColorlAdapter whiteAdapter;
    public ControlColorlAdapter presetAdapter;
    public WWWheelView wwWheelView;
    public TextView wwText;
    public TextView cwText;
    public MyWSB Wsb;
    public SeekBar wwSeekBar;
    public RelativeLayout wAllLayout;
    public ImageView wOpenImage;
    public PageViewModel pageViewModel;
    public RotateableView1 rotateableSeekbar;
    public RelativeLayout wwAllLayout;
    public RelativeLayout wwPgLayout;
    public RelativeLayout wPgLayout;
    public RelativeLayout wwRgbLayout;
    public LinearLayout rgbAllLayout;
    public LinearLayout rgbLinear;
    public ImageView rgbWwImage;
    public ImageView wwRgbImage;
    public ImageView rgbImage4;
    public TextView rTextView;
    public TextView gTextView;
    public TextView bTextView;
    public TextView tvRgb;
    public ImageView rgbImageLeft;
    public ImageView temperatureIcon;
    public SeekBar tempSeekBar;
    public SeekBar seekBar4Pro;
    public CheckBox allOpenCheck;
    /**
     * Swatches for rgbAdapter; initViews replaces each entry with a colour saved under the key
     * "color"+index when one exists.
     */
    public final int[] rainbowColors = {-65536, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW,
            Color.MAGENTA};
    /**
     * These six colours go into whiteAdapter, not presetAdapter.
     */
    public final int[] presetColor = {
            Color.YELLOW, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    /**
     * Goes into presetAdapter with colorNames as labels; the loop in initViews reads colorNames by
     * the same index, so both arrays must keep the same length (six).
     */
    public final int[] whiteColors = {0xFFFFA000, 0xFFFFFFFF, 0xFFFFC800, 0xFFFFE646, 0xFFFFF096, 0xFFFFFFD2};
    public final String[] colorNames = new String[]{
            "WW", "CW", "100%", "50%", "25%", "10%"
    };
    public final boolean[] isSelectChange = {false, false, false, false, false};
    /**
     * wwText shows ww at start, but cwText shows cwProgress rather than cw.
     */
    public int ww = 255;
    public int cw = 0;
    /**
     * Handed to activity.viewModel.uiHandler in initViews, so the view model can post messages
     * that this fragment's callback (index 1) handles.
     */
    public final Handler mUIHandler = new Handler(new MessageHandlerCallback(this, 1));
    // false: ring picker shown, true: color wheel shown
    public boolean wheelMode = false;
    /**
     * One shared listener serves lin_rgb and four image toggles; the callback tells them apart by
     * the clicked view.
     */
    public final AdjustClickListener clickListener = new AdjustClickListener(this, 0);
    public int currentColor = 0;
    /**
     * Item listeners for rgbAdapter, whiteAdapter and presetAdapter respectively; the index tells
     * the shared callback class which list was tapped.
     */
    public final AdjustColorCallback firstItemListener = new AdjustColorCallback(this, 0);
    public final AdjustColorCallback secondItemListener = new AdjustColorCallback(this, 1);
    public final AdjustColorCallback thirdItemListener = new AdjustColorCallback(this, 2);
    public int maxProgress = 100;
    public int cwProgress = 0;
    public int modeIndex = 9;

    /**
     * Static entry point used by the colour callbacks. It clamps brightness, makes sure the ring
     * picker is checked and refreshes the local colour UI. It pokes the activity's refresh
     * handler, then sends either a full RGB effect or a brightness-only effect. The device call
     * happens only when PrefsUtil.isFastClick(50) returns false. Any exception from the view model
     * is swallowed, so a failed send leaves the UI already updated.
     */
    public static void sendColor(AdjustSmHcBleFragment adjustSmHcBleFragment, MyColor myColor,
                                  boolean isSelected, boolean isWhite) {
        if (myColor.progress <= 3) { // keep the brightness at 3 or above
            myColor.progress = 3;
        }

        RingColorPicker picker = adjustSmHcBleFragment.ringColorPicker;
        // A send always leaves the ring picker checked, so later ring callbacks treat it as
        // active.
        if (!picker.checked) {
            picker.setChecked(true);
        }

        // Colour labels and the temperature bar are redrawn only when no warm white is set;
        // warm-white sends leave the last RGB display in place.
        if (myColor.warmWhite == 0) {
            adjustSmHcBleFragment.updateColor(myColor.color, isSelected);
        }

        // Message 3 goes out only when the view model has a refresh handler attached; otherwise
        // this step is skipped.
        Handler handler = adjustSmHcBleFragment.activity.viewModel.refreshHandler;
        if (handler != null)
            handler.sendEmptyMessage(3);

        if (!PrefsUtil.isFastClick(50)) {
            try {
                // Pure-colour case, for example color 0xFF3366CC gives r=51, g=102, b=204, sent
                // with the clamped progress; any non-zero white value takes the brightness-only
                // setEffect path instead.
                if (myColor.coldwhite == 0 && myColor.warmWhite == 0) {
                    int r = Color.red(myColor.color);
                    int g = Color.green(myColor.color);
                    int b = Color.blue(myColor.color);
                    adjustSmHcBleFragment.activity.viewModel.setCustomEffect(r, g, b, myColor.progress, isWhite);
                } else {
                    adjustSmHcBleFragment.activity.viewModel.setEffect(myColor.progress, isWhite);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_adjust;
    }

    @Override
    public final void initViews() {
        // The host must be ControlSmHcBleActivity or this cast throws; sendColor and every setup
        // step below depend on activity.viewModel.
        activity = (ControlSmHcBleActivity) getActivity();
        activity.viewModel.uiHandler = mUIHandler;
        resources = getResources();
        View root = binding.getRoot();

        // restore saved colors, -2 means nothing was saved
        for (int i = 0; i < rainbowColors.length; i++) {
            String index = "color" + i;
            int color = (int) PrefsUtil.getValue(-2, index);
            // -2 is the default passed to PrefsUtil.getValue, so only keys that return something
            // else replace the built-in swatch.
            if (color != -2) {
                String colorIndex = "color" + i;
                color = (int) PrefsUtil.getValue(-2, colorIndex);
                rainbowColors[i] = color;
            }
        }

        allOpenCheck = root.findViewById(R.id.all_open);
        rgbAllLayout = root.findViewById(R.id.rel_rgb_all);
        wwAllLayout = root.findViewById(R.id.rel_ww_all);
        seekBarPro = root.findViewById(R.id.sb_pro);
        rgbImageLeft = root.findViewById(R.id.img_rgb);
        rgbWwImage = root.findViewById(R.id.img_ww_rgb2);
        wwRgbImage = root.findViewById(R.id.img_rgb_ww1);
        wPgLayout = root.findViewById(R.id.rel_w_pg);
        RelativeLayout rgbLayout = root.findViewById(R.id.rel_rgb);
        wwRgbLayout = root.findViewById(R.id.rel_rgb_seekbar);
        tvRgb = root.findViewById(R.id.tv_rgb);
        seekBar4Pro = root.findViewById(R.id.sb_4_pro);
        rgbImage4 = root.findViewById(R.id.img_rgb_4);
        tempSeekBar = root.findViewById(R.id.temp_sb);
        temperatureIcon = root.findViewById(R.id.img_tem);
        rTextView = root.findViewById(R.id.tv_r);
        gTextView = root.findViewById(R.id.tv_g);
        bTextView = root.findViewById(R.id.tv_b);

        View linearLayout = root.findViewById(R.id.lin_rgb);
        linearLayout.setOnClickListener(clickListener);

        rotateableSeekbar = root.findViewById(R.id.img_slideline);
        ringColorPicker = root.findViewById(R.id.ringcolorpicker);
        wwPgLayout = root.findViewById(R.id.rel_wwpg);
        rgbLinear = root.findViewById(R.id.lin_rgb);
        wwImage4 = root.findViewById(R.id.img_ww_4);
        ImageView ww2TextMinus = root.findViewById(R.id.img_ww_ww);
        // Hidden by default; the way == 14 branch below keeps it hidden as well.
        wwRgbLayout.setVisibility(View.GONE);

        ((TextView) root.findViewById(R.id.tv_1)).setTextColor(getResources().getColor(R.color.test_2));
        ((TextView) root.findViewById(R.id.tv_2)).setTextColor(getResources().getColor(R.color.test_2));

        wwOpenImage = root.findViewById(R.id.tv_ww_open);
        // The warm-white toggle's background reflects the view model's current useWarmWhite flag.
        if (!activity.viewModel.useWarmWhite) {
            wwOpenImage.setBackgroundResource(R.drawable.gray_50_bg);
        } else {
            wwOpenImage.setBackgroundResource(R.drawable.ww_50_bg);
        }
        wwText = root.findViewById(R.id.tv_ww);
        cwText = root.findViewById(R.id.tv_cw);
        Wsb = root.findViewById(R.id.mywsb);
        wwSeekBar = root.findViewById(R.id.sb_ww_pro);
        wwText.setText("" + ww);
        cwText.setText("" + cwProgress);

        wAllLayout = root.findViewById(R.id.rel_w_all);
        wAllLayout.setOnClickListener(new NoOpClickListener());
        wOpenImage = root.findViewById(R.id.img_w_open);
        // The icon shows the view model's rgbEnabled state when the screen opens.
        if (activity.viewModel.rgbEnabled) {
            wOpenImage.setImageResource(R.mipmap.on_1route_icn);
        } else {
            wOpenImage.setImageResource(R.mipmap.off_1route_icn);
        }
        wOpenImage.setOnClickListener(new AdjustClickListener(this, 2));
        ((SeekBar) root.findViewById(R.id.sb_w_pro)).setOnSeekBarChangeListener(new AdjustSmHcBleSeekBarListener(this, 3));

        rotateableSeekbar.updateColor(ringColorPicker.getCurrentColor(), -999.0F);

        // screenWidth comes from the base fragment; a value of 0 or below leaves the ring's centre
        // circle at its default width.
        int radius = screenWidth;
        if (radius > 0) {
            ringColorPicker.setCenterCircleWidth(radius);
        }

        // Sending is switched off in the view model while the controls are being set up.
        activity.viewModel.sendEnabled = false;
        allOpenCheck.setOnCheckedChangeListener(new SwitchCheckedListener(this));

        // The picker is checked and the UI seeded from its colour before its listeners are
        // attached, so this first setChecked and updateColor don't reach AdjustColorCallback.
        // Passing false also clears any whiteAdapter selection.
        ringColorPicker.setChecked(true);
        updateColor(ringColorPicker.getCurrentColor(), false);
        ringColorPicker.setOnCheckedChangeListener(new AdjustColorCallback(this, 4));
        ringColorPicker.setOnRingColorPickerChangeListener(new AdjustColorCallback(this, 5));

        ArrayList<ChooseColorBean> rgbColorList = new ArrayList<>();
        for (int i = 0; i < rainbowColors.length; i++) {
            rgbColorList.add(new ChooseColorBean(rainbowColors[i]));
        }

        ArrayList<ChooseColorBean> pColorList = new ArrayList<>();
        for (int i = 0; i < presetColor.length; i++) {
            pColorList.add(new ChooseColorBean(presetColor[i]));
        }
        ArrayList<ChooseColorBean> colorList = new ArrayList<>();
        for (int i = 0; i < whiteColors.length; i++) {
            // The bean starts with colour 0 and then takes the white shade and its label from the
            // paired arrays.
            ChooseColorBean chooseColorBean = new ChooseColorBean(0);
            chooseColorBean.color = whiteColors[i];
            chooseColorBean.name = colorNames[i];
            colorList.add(chooseColorBean);
        }

        rgbAdapter = new ControlColorlAdapter(rgbColorList, getContext(), false);
        rgbAdapter.setOnItemClickListener(firstItemListener);
        RecyclerView chooseRecycler = root.findViewById(R.id.recyclerview);

        whiteAdapter = new ControlColorlAdapter(pColorList, getContext(), false);
        whiteAdapter.setOnItemClickListener(secondItemListener);
        RecyclerView recyclerView1 = root.findViewById(R.id.recyclerview1);
        // whiteAdapter learns the activity's layout mode, the same value the way == 14 check below
        // uses.
        whiteAdapter.layoutMode = activity.way;

        presetAdapter = new ControlColorlAdapter(colorList, getContext(), true);
        presetAdapter.setOnItemClickListener(thirdItemListener);
        RecyclerView recyclerView2 = root.findViewById(R.id.recyclerview2);

        // The three adapters aren't set on their RecyclerViews here. recyclerview, recyclerview1
        // and recyclerview2 are handed to global-layout listeners, which run once the view tree
        // has been laid out.
        recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, recyclerView2, 5));
        chooseRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new DualListLayoutListener(this, chooseRecycler, recyclerView1, 3));

        colorPickView = root.findViewById(R.id.my_wheel);
        // With wheelMode false (its initial value), the slide line and ring are shown and the
        // colour wheel is gone.
        if (wheelMode) {
            rotateableSeekbar.setVisibility(View.GONE);
            colorPickView.setVisibility(View.VISIBLE);
        } else {
            rotateableSeekbar.setVisibility(View.VISIBLE);
            colorPickView.setVisibility(View.GONE);
        }

        colorPickView.setOnColorChangedListener(new AdjustColorCallback(this, 6));
        wwWheelView = root.findViewById(R.id.myww);
        wwWheelView.setOnColorChangeInterface(new AdjustColorCallback(this, 7));

        // Layout mode 14 hides the warm-white toggle and the RGB slide controls, shows the
        // single-white progress layout and the RGB label, and gives whiteAdapter a light colour of
        // -1.
        if (activity.way == 14) {
            rgbWwImage.setVisibility(View.VISIBLE);
            wwRgbImage.setVisibility(View.INVISIBLE);
            wwOpenImage.setVisibility(View.GONE);

            wPgLayout.setVisibility(View.VISIBLE);
            wwRgbLayout.setVisibility(View.GONE);
            tvRgb.setVisibility(View.VISIBLE);

            rgbImageLeft.setVisibility(View.GONE);
            rgbLinear.setVisibility(View.GONE);

            whiteAdapter.setLightColor(-1, true);
        }

        rgbWwImage.setOnClickListener(clickListener);
        wwRgbImage.setOnClickListener(clickListener);
        rgbImageLeft.setOnClickListener(clickListener);
        rgbImage4.setOnClickListener(clickListener);

        // Index codes select the seek bar behaviour in the shared listener: 4 sb_pro, 0
        // temperature, 1 sb_4_pro, 2 warm white, plus 3 for sb_w_pro set earlier.
        seekBarPro.setOnSeekBarChangeListener(new AdjustSmHcBleSeekBarListener(this, 4));
        tempSeekBar.setOnSeekBarChangeListener(new AdjustSmHcBleSeekBarListener(this, 0));
        seekBar4Pro.setOnSeekBarChangeListener(new AdjustSmHcBleSeekBarListener(this, 1));
        Wsb.setmWSeekBarChange(new AdjustColorCallback(this, 3));
        wwSeekBar.setOnSeekBarChangeListener(new AdjustSmHcBleSeekBarListener(this, 2));
        wwOpenImage.setOnClickListener(new AdjustClickListener(this, 1));
    }

    @Override
    public final void initData() {
    }

    /**
     * Syncs the swatch lists to a colour, then repaints the RGB readouts, temperature icon and
     * temperature seek bar with it. For example, 0xFFFF8000 shows 255/128/0, and the red label
     * gets background argb(255,255,0,0).
     */
    public final void updateColor(int selectedColor, boolean cancelSelectState) {
        // Both adapters are null until initViews builds them, so early calls skip list syncing but
        // still repaint.
        if ((rgbAdapter != null && whiteAdapter != null)) {
            rgbAdapter.setSelectedColor(selectedColor);
            if (!cancelSelectState)
                whiteAdapter.clearSelection();
        }

        // While a whiteAdapter light is selected, currentColor and the readouts stay unchanged.
        if (whiteAdapter != null && whiteAdapter.isLightSelected())
            return;

        currentColor = selectedColor;
        int red = Color.red(selectedColor);
        int green = Color.green(selectedColor);
        int blue = Color.blue(selectedColor);
        rTextView.setText(red + "");
        gTextView.setText(green + "");
        bTextView.setText(blue + "");
        rTextView.setBackgroundColor(Color.argb(255, Color.red(selectedColor), 0, 0));
        gTextView.setBackgroundColor(Color.argb(255, 0, Color.green(selectedColor), 0));
        bTextView.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(selectedColor)));

        // Using the colour as both multiply and add tints the icon toward selectedColor.
        temperatureIcon.setColorFilter(new LightingColorFilter(selectedColor, selectedColor));

        // progress drawable: grey track with a white-to-color gradient
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(0xFFD3D3D3);
        gradientDrawable.setSize(1, PrefsUtil.dp2px(getContext(), 6.0F));
        gradientDrawable.setCornerRadius(PrefsUtil.dp2px(getContext(), 6.0F));
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(0xFFD3D3D3);
        background.setSize(1, PrefsUtil.dp2px(getContext(), 6.0F));
        background.setCornerRadius(PrefsUtil.dp2px(getContext(), 6.0F));
        // A ClipDrawable draws only the fraction set by its level, which the seek bar drives from
        // its progress values.
        ClipDrawable d1 = new ClipDrawable(background, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        int[] colorswarmWhiteCCT = {0xFFFFFFFF, selectedColor};
        GradientDrawable LG_Drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorswarmWhiteCCT);
        LG_Drawable.setShape(GradientDrawable.RECTANGLE);
        LG_Drawable.setCornerRadius(PrefsUtil.dp2px(getContext(), 6.0F));
        LG_Drawable.setSize(1, PrefsUtil.dp2px(getContext(), 6.0F));
        LG_Drawable.setCornerRadius(PrefsUtil.dp2px(getContext(), 6.0F));
        ClipDrawable d3 = new ClipDrawable(LG_Drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] drawables = new Drawable[3];
        drawables[0] = gradientDrawable;
        drawables[1] = d1;
        drawables[2] = d3;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // ProgressBar looks up layers by these ids, so d3's white-to-colour gradient is what fills
        // as progress rises.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        // Below Android M this block is skipped, and each layer keeps the 6dp height set through
        // setSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.setLayer0Height(layerDrawable, PrefsUtil.dp2px(getContext(), 6.0F));
            PermissionHelper.setLayer1Height(layerDrawable, PrefsUtil.dp2px(getContext(), 6.0F));
            PermissionHelper.setLayer2Height(layerDrawable, PrefsUtil.dp2px(getContext(), 6.0F));
            PermissionHelper.setLayer0Gravity(layerDrawable);
            PermissionHelper.setLayer1Gravity(layerDrawable);
            PermissionHelper.setLayer2Gravity(layerDrawable);
        }
        tempSeekBar.getThumb().setColorFilter(new LightingColorFilter(selectedColor, selectedColor));//更改颜色
        // A fresh drawable replaces the previous one on every call, so the gradient always ends at
        // the latest colour.
        tempSeekBar.setProgressDrawable(layerDrawable);
        tempSeekBar.invalidate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PageViewModel is scoped to this fragment. Without arguments the index stays 1;
        // arguments lacking "section_number" give 0 from Bundle.getInt.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }

        pageViewModel.setIndex(index);
    }

    @Override
    public final void onClick(View v) {

    }
}
