/*
 * Drives a light-control screen. It takes widgets from the inflated layout and shows or hides
 * groups of them according to the host activity's `way` value. It fills three colour lists (RGB
 * swatches, presets and labelled colour-temperature entries) and wires sliders, pickers, images
 * and lists to small listener objects, each built with this fragment and an integer selector.
 * Colour choices reach `sendColor`, which scales the channels to 0..10000 and passes them to the
 * activity's view model, and `updateColor`, which refreshes the RGB readouts and rebuilds the
 * temperature slider's gradient. `initViews` depends on the activity's view model already
 * existing, because it writes this fragment's handler into it and reads its flags.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PermissionHelper;
import adapter.DualListLayoutListener;
import adapter.LayoutSetupListener;
import quavatra.ui.adapter.NoOpClickListener;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMbleActivity;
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
 * The base class is parameterised with the view model and binding types, and `getLayoutId`
 * supplies the layout the binding inflates.
 */
public class AdjustSMbleFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {

    public RingColorPicker ringColorPicker;
    public PageViewModel pageViewModel;
    public RotateableView1 slideLineView;
    public SeekBar tempSeekBar;
    public ImageView tempImage;
    public ControlColorlAdapter colorAdapter;
    public ControlColorlAdapter presetAdapter;
    public ControlColorlAdapter rgbAdapterUnused;
    public ColorPickView wheelColorPickView;
    public WWWheelView wwWheelView;
    /**
     * Paired by index with `colorTempLabels`: both hold six entries, and `initViews` joins entry i
     * of each into one list item.
     */
    public final int[] colorTempColors = {0xFFFFA000, -1, 0xFFFFC800, 0xFFFFE646, 0xFFFFF096, 0xFFFFFFD2};
    public final String[] colorTempLabels = {"WW", "CW", "100%", "50%", "25%", "10%"};
    public final boolean[] selectedFlags = {false, false, false, false, false};
    /**
     * Shown in `wwText` when the views are set up, together with `cwValue`, which starts at 0.
     */
    public int wwValue = 255;
    public int lastValue = 0;
    public Resources resources;
    public CheckBox allOpenCheckBox;
    public LinearLayout rgbAllLayout;
    public RelativeLayout wwAllLayout;
    public SeekBar proSeekBar;
    public ImageView rgbImage;
    public RelativeLayout wPgLayout;
    public RelativeLayout rgbSeekBarLayout;
    public TextView rgbText;
    public LinearLayout rgbLinearLayout;
    public ImageView rgb4Image;
    public SeekBar fourChannelSeekBar;
    public ImageView wwImage;
    public ImageView rgbWwImage;
    public ImageView wwRgbImage;
    public RelativeLayout wwPgLayout;
    public TextView redText;
    public TextView greenText;
    public TextView blueText;
    public RelativeLayout wAllLayout;
    public SeekBar wwProSeekBar;
    public SeekBar cwSeekBar;
    public SeekBar wwLevelSeekBar;
    public ImageView wwOpenIcon;
    public ImageView wOpenIcon;
    public RelativeLayout wwLayout;
    public RelativeLayout cwLayout;
    public TextView wwText;
    public TextView cwText;
    public MyWSB wsbView;
    public ControlSMbleActivity controlActivity;
    /**
     * `final` fixes only the reference. `initViews` can overwrite any entry with a colour saved
     * under the keys "color0" to "color5" before the swatch list is built.
     */
    public final int[] rgbColors = {
            0xffff0000, // 深红色
            0xff00ff00, // 绿色
            0xff0000ff, // 蓝色
            0xff00ffff, // 浅蓝色
            0xffffff00, // 黄色
            0xffff00ff  // 粉色
    };
    /**
     * For `way` 4 and 9, `initViews` replaces entry 1 before the preset list is built, so the list
     * shows the replaced colour.
     */
    public final int[] presetColors = {
            0xffffff00, // 黄色
            0xffffffff,
            0xffff0000, // 深红色
            0xff00ff00, // 绿色
            0xff0000ff, // 蓝色
            0xffff00ff  // 粉色
    };
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_adjust;
    }
    /**
     * `initViews` stores this handler in `controlActivity.viewModel.uiHandler`, so messages the
     * view model posts there are handled by `FragmentMessageHandler` for this fragment.
     */
    public final Handler handler = new Handler(new FragmentMessageHandler(this, 0));//handler passed to the view model
    public boolean showWheel = false;
    /**
     * One instance, with selector 0, serves the RGB row and four channel images. The two open
     * icons get their own instances, with selectors 1 and 2.
     */
    public final AdjustClickListener clickListener = new AdjustClickListener(this, 0);//shared click listener for the channel images
    public int currentColor = 0;

    /**
     * Item-click handler for the RGB swatch list. The preset and temperature lists use selectors 1
     * and 2, declared at the end of the class.
     */
    public final AdjustCallbacks rgbItemClickListener = new AdjustCallbacks(this, 0);


    /**
     * Static entry point for the listener classes. It forwards every argument unchanged to the
     * instance method.
     */
    public static void sendColor(AdjustSMbleFragment fragment, MyColor myColor, boolean sync, int pro, boolean force) {
        fragment.sendColor(myColor, sync, pro, force);
    }

    /**
     * Clamps brightness, updates the picker and readouts, then, unless the call comes too soon
     * after the last one, sends either RGB or warm/cool values to the activity's view model. `pro`
     * scales the RGB offset and is passed straight through for white.
     */
    public void sendColor(MyColor myColor, boolean sync,int pro,boolean force) {
        // Brightness has a floor of 3: a `progress` of 0, 1, 2 or 3 is stored back into `myColor`
        // as 3 before anything is sent.
        if (myColor.progress <=3) {
            myColor.progress = 3;
        }
        // With `way` 4 the ring picker is forced into its checked state whenever a colour is sent.
        if(controlActivity.way == 4){
            if(!ringColorPicker.checked){
                ringColorPicker.setChecked(true);
            }
        }
        // The readouts refresh before the debounce check, so a throttled call still updates the
        // display. This only happens when `warmWhite` is zero, and `sync` becomes `updateColor`'s
        // preset flag.
        if (myColor.warmWhite == 0) {
            updateColor(myColor.color, sync);
        }
        // When `PrefsUtil.isFastClick(100)` reports true, the method stops here: the display may
        // already be updated, but nothing reaches the view model.
        if (PrefsUtil.isFastClick(100))
            return;
        Handler mainHandler = controlActivity.viewModel.mainHandler;
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(3);
        }
        try {
            // RGB is sent only when both white channels are zero. Any non-zero white value takes
            // the warm/cool path instead.
            if ((myColor.coldwhite == 0) && myColor.warmWhite == 0) {

                // Lower `pro` adds the same offset to every channel. With `pro` = 80, `third` is
                // 200000 and `third / 100` is 2000. Red 128 then gives 128*10000/255 = 5019
                // (integer division), plus 2000, which is 7019. With `pro` = 100 nothing is added.
                int third = (100 - pro) * 10000;
                int exRed = Color.red(myColor.color) * 10000 / 255 + third / 100;
                int exGreen = Color.green(myColor.color) * 10000 / 255 + third / 100;
                int exBlue = Color.blue(myColor.color) * 10000 / 255 + third / 100;

                // The offset can push a channel past full scale, so each is capped at 10000. For
                // example, red 255 with `pro` 80 gives 12000, which becomes 10000.
                if (exRed > 10000) exRed = 10000;
                if (exGreen > 10000) exGreen = 10000;
                if (exBlue > 10000) exBlue = 10000;
                controlActivity.viewModel.setRgbColor(exRed, exGreen, exBlue, myColor.progress,force);
            } else {
                // Only the low byte of each white value is used, scaled to 0..10000: 255 gives
                // 10000 and 128 gives 5019. `myColor.progress` is not passed on this path.
                int warmWhite = (myColor.warmWhite & 0xff) * 10000 / 255;
                int coldWhite = (myColor.coldwhite & 0xff) * 10000 / 255;

                controlActivity.viewModel.setWarmCoolAll(warmWhite, coldWhite, pro,force);
            }
        } catch (Exception ignored) {

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initViews() {
        // The cast throws a `ClassCastException` unless the fragment is hosted by
        // `ControlSMbleActivity`.
        controlActivity = (ControlSMbleActivity) getActivity();
        controlActivity.viewModel.uiHandler = handler;
        resources = getResources();
        View view = binding.getRoot();
        // A stored value of -2, which is also the default `getParam` returns here, is treated as
        // "nothing saved" and leaves the built-in swatch in place.
        for(int i=0;i<rgbColors.length;i++){
            if((int) PrefsUtil.getParam(-2, "color"+i) != -2){
                int color = (int) PrefsUtil.getParam(-2, "color" + i);
                rgbColors[i] = color;
            }
        }
        allOpenCheckBox = view.findViewById(R.id.all_open);
        rgbAllLayout = view.findViewById(R.id.rel_rgb_all);
        wwAllLayout = view.findViewById(R.id.rel_ww_all);
        proSeekBar = view.findViewById(R.id.sb_pro);
        rgbImage = view.findViewById(R.id.img_rgb);
        wwRgbImage = view.findViewById(R.id.img_ww_rgb2);
        rgbWwImage = view.findViewById(R.id.img_rgb_ww1);

        wPgLayout = view.findViewById(R.id.rel_w_pg);
        RelativeLayout rgbLayout = view.findViewById(R.id.rel_rgb);
        rgbSeekBarLayout = view.findViewById(R.id.rel_rgb_seekbar);
        rgbText = view.findViewById(R.id.tv_rgb);

        fourChannelSeekBar = view.findViewById(R.id.sb_4_pro);
        rgb4Image = view.findViewById(R.id.img_rgb_4);

        tempSeekBar = view.findViewById(R.id.temp_sb);
        tempImage = view.findViewById(R.id.img_tem);
        redText = view.findViewById(R.id.tv_r);
        greenText = view.findViewById(R.id.tv_g);
        blueText = view.findViewById(R.id.tv_b);

        view.findViewById(R.id.lin_rgb).setOnClickListener(clickListener);
        slideLineView = view.findViewById(R.id.img_slideline);
        ringColorPicker = view.findViewById(R.id.ringcolorpicker);

        wwPgLayout = view.findViewById(R.id.rel_wwpg);
        rgbLinearLayout = view.findViewById(R.id.lin_rgb);
        ww4Image = view.findViewById(R.id.img_ww_4);
        wwImage = view.findViewById(R.id.img_ww_ww);

        wwLayout = view.findViewById(R.id.rel_WW);
        cwLayout = view.findViewById(R.id.rel_CW);

        wwOpenIcon = binding.getRoot().findViewById(R.id.tv_ww_open);
        // The W-W open icon's background follows `viewModel.initialized` at the moment the views
        // are created.
        if(!controlActivity.viewModel.initialized){
            wwOpenIcon.setBackgroundResource(R.drawable.gray_50_bg);
        }else {
            wwOpenIcon.setBackgroundResource(R.drawable.ww_50_bg);
        }
        wwText = binding.getRoot().findViewById(R.id.tv_ww);
        cwText = binding.getRoot().findViewById(R.id.tv_cw);
        wsbView = binding.getRoot().findViewById(R.id.mywsb);
        wwProSeekBar = binding.getRoot().findViewById(R.id.sb_ww_pro);
        cwSeekBar = binding.getRoot().findViewById(R.id.sb_CW);
        wwLevelSeekBar = binding.getRoot().findViewById(R.id.sb_WW);
        wwText.setText(wwValue + "");
        cwText.setText(cwValue + "");
        wAllLayout = binding.getRoot().findViewById(R.id.rel_w_all);
        // Setting a listener makes this layout clickable, so taps land on it rather than passing
        // through.
        wAllLayout.setOnClickListener(new NoOpClickListener());
        wOpenIcon = binding.getRoot().findViewById(R.id.img_w_open);
        // The single-route icon shows on or off according to `viewModel.reverseOutput`.
        if(controlActivity.viewModel.reverseOutput){
            wOpenIcon.setImageResource(R.mipmap.on_1route_icn);
        }else {
            wOpenIcon.setImageResource(R.mipmap.off_1route_icn);
        }
        wOpenIcon.setOnClickListener(new AdjustClickListener(this, 2));
        ((SeekBar) view.findViewById(R.id.sb_w_pro)).setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 5));


        // Layout visibility depends on controlActivity.way. Ways not listed here keep the visibility from
        // the layout file.
        switch (controlActivity.way) {
            // Messages 1014 and 1009 are queued on the activity's `uiHandler` with zero delay.
            // They are handled in a later loop pass, not inside this call.
            case 0:
                allOpenCheckBox.setVisibility(View.VISIBLE);
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                wAllLayout.setVisibility(View.VISIBLE);
                controlActivity.uiHandler.sendEmptyMessageDelayed(1014,0);
                break;
            case 2:
                rgbAllLayout.setVisibility(View.GONE);
                wwAllLayout.setVisibility(View.VISIBLE);
                wwRgbImage.setVisibility(View.INVISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                wwOpenIcon.setVisibility(View.VISIBLE);
                controlActivity.uiHandler.sendEmptyMessageDelayed(1009,0);
                wwImage.setVisibility(View.GONE);
                break;
            case 3:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.INVISIBLE);
                wwOpenIcon.setVisibility(View.GONE);
                break;
            // `way` 4 and 9 share most settings. Both change `presetColors[1]` to different
            // values. Only `way` 4 also hides the RGB image and the RGB row.
            case 4:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.INVISIBLE);
                wwOpenIcon.setVisibility(View.GONE);
                wPgLayout.setVisibility(View.VISIBLE);
                rgbSeekBarLayout.setVisibility(View.GONE);
                rgbText.setVisibility(View.VISIBLE);
                rgbImage.setVisibility(View.GONE);
                presetColors[1] = 0xff00ffff;
                rgbLinearLayout.setVisibility(View.GONE);
                break;
            case 5:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                // For `way` 5 and 10, the W-W open icon appears only when the activity's
                // `modeType` is 2 or more.
                if(controlActivity.modeType >= 2){
                    wwOpenIcon.setVisibility(View.VISIBLE);
                }else {
                    wwOpenIcon.setVisibility(View.GONE);
                }
                allOpenCheckBox.setVisibility(View.VISIBLE);
                break;
            case 9:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.INVISIBLE);
                wwOpenIcon.setVisibility(View.GONE);
                wPgLayout.setVisibility(View.VISIBLE);
                rgbSeekBarLayout.setVisibility(View.GONE);
                rgbText.setVisibility(View.VISIBLE);
                presetColors[1] = 0xffffff00;
                break;
            case 10:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                if(controlActivity.modeType >= 2){
                    wwOpenIcon.setVisibility(View.VISIBLE);
                }else {
                    wwOpenIcon.setVisibility(View.GONE);
                }
                break;
            // Same as `way` 2, plus the separate CW and WW rows are made visible.
            case 12:
                rgbAllLayout.setVisibility(View.GONE);
                wwAllLayout.setVisibility(View.VISIBLE);
                cwLayout.setVisibility(View.VISIBLE);
                wwLayout.setVisibility(View.VISIBLE);
                wwRgbImage.setVisibility(View.INVISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                wwOpenIcon.setVisibility(View.VISIBLE);
                controlActivity.uiHandler.sendEmptyMessageDelayed(1009,0);
                wwImage.setVisibility(View.GONE);
                break;

        }


        slideLineView.setLinePainColor(ringColorPicker.getCurrentColor(), -999.0F);
        // `screenWidth` comes from the base class and is applied only when positive.
        if (screenWidth > 0) {
            ringColorPicker.setCenterCircleWidth(screenWidth);
        }

        controlActivity.viewModel.running = false;

        allOpenCheckBox.setOnCheckedChangeListener(new AdjustCheckedListener(this));
        // The ring is checked and its colour is pushed through `updateColor` before the ring
        // listeners are attached, so this first update cannot trigger them. The adapters are still
        // null here, so only the readouts and the slider are refreshed.
        ringColorPicker.setChecked(true);
        updateColor(ringColorPicker.getCurrentColor(),false);
        ringColorPicker.setOnCheckedChangeListener(new AdjustCallbacks(this, 4));
        ringColorPicker.setOnRingColorPickerChangeListener(new AdjustCallbacks(this, 5));


        // Built after the saved-colour and `way` adjustments, so the lists reflect both.
        ArrayList<ChooseColorBean> mDatas = new ArrayList<>();//基本颜色盘
        for (int j : rgbColors) {
            mDatas.add(new ChooseColorBean(j));
        }

        ArrayList<ChooseColorBean> mPresetDatas = new ArrayList<>();
        for (int j : presetColors) {
            mPresetDatas.add(new ChooseColorBean(j));
        }

        ArrayList<ChooseColorBean> mWhiteDatas = new ArrayList<>();
        // Each temperature entry starts from colour 0, then takes its colour and label from the
        // matching index of the two arrays.
        for (int i = 0; i < colorTempColors.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.color = colorTempColors[i];
            bean.name = colorTempLabels[i];
            mWhiteDatas.add(bean);
        }
        colorAdapter = new ControlColorlAdapter(mDatas,globalApp,false);
        colorAdapter.setOnItemClickListener(rgbItemClickListener);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        presetAdapter = new ControlColorlAdapter(mPresetDatas,globalApp,false);
        presetAdapter.setOnItemClickListener(presetItemClickListener);//设置预设颜色点击事件
        RecyclerView recyclerView1 = view.findViewById(R.id.recyclerview1);
        // The preset adapter receives the activity's `way`, the same value that chose the
        // visibility above.
        presetAdapter.layoutMode = controlActivity.way;

        rgbAdapterUnused = new ControlColorlAdapter(mWhiteDatas,globalApp, true);
        rgbAdapterUnused.setOnItemClickListener(tempItemClickListener);
        RecyclerView recyclerView2 = view.findViewById(R.id.recyclerview2);

        // List setup is handed to global-layout listeners, which receive the recycler views and
        // run once the view tree has been laid out.
        recyclerView1.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSetupListener(this, recyclerView2, 9));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new DualListLayoutListener(this, recyclerView, recyclerView1, 5));

        wheelColorPickView = view.findViewById(R.id.my_wheel);

        // `showWheel` starts false, so the slide line is shown and the wheel picker is hidden
        // unless the field was changed before `initViews`.
        if (showWheel) {
            slideLineView.setVisibility(View.GONE);
            wheelColorPickView.setVisibility(View.VISIBLE);
        } else {
            slideLineView.setVisibility(View.VISIBLE);
            wheelColorPickView.setVisibility(View.GONE);
        }
        // 滑动或颜色选择改变的回调
        wheelColorPickView.setOnColorChangedListener(new AdjustCallbacks(this, 6));
        wwWheelView = view.findViewById(R.id.myww);
        wwWheelView.setOnColorChangeInterface(new AdjustCallbacks(this, 7));
        wwRgbImage.setOnClickListener(clickListener);
        rgbWwImage.setOnClickListener(clickListener);
        rgbImage.setOnClickListener(clickListener);
        rgb4Image.setOnClickListener(clickListener);
        // Each slider gets its own selector: 6 for brightness, 0 for temperature, 1 for
        // four-channel, 2 for W-W brightness, 3 for CW, 4 for WW and 5 for W.
        proSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 6));
        tempSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 0));
        fourChannelSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 1));
        wsbView.setmWSeekBarChange(new AdjustCallbacks(this, 3));
        wwProSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 2));
        cwSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 3));
        wwLevelSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, 4));
        wwOpenIcon.setOnClickListener(new AdjustClickListener(this, 1));
    }


    @Override
    public final void initData() {
    }

    /**
     * Records `colors` as `currentColor`, writes its red, green and blue values into the three
     * readouts and restyles the temperature slider. When a light preset is selected, it returns
     * after adjusting the list selections and leaves all of that unchanged.
     */
    @SuppressLint("SetTextI18n")
    public final void updateColor(int colors, boolean withPresetUpdate) {
        // The swatch list always marks the new colour. The preset selection is cleared only when
        // `withPresetUpdate` is false.
        if (colorAdapter != null && presetAdapter != null) {
            colorAdapter.setSelectedColor(colors);
            if (!withPresetUpdate) {//从颜色盘选颜色
                presetAdapter.clearSelection();
            }
        }
        if (presetAdapter != null && presetAdapter.isLightSelected()){
            return;
        }
        currentColor = colors;
        // For 0xFF3366CC the readouts show "51", "102" and "204", and their backgrounds become
        // 0xFF330000, 0xFF006600 and 0xFF0000CC.
        redText.setText(Color.red(colors) + "");
        greenText.setText(Color.green(colors) + "");
        blueText.setText(Color.blue(colors) + "");
        redText.setBackgroundColor(Color.argb(255, Color.red(colors), 0, 0));
        greenText.setBackgroundColor(Color.argb(255, 0, Color.green(colors), 0));
        blueText.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(colors)));

        tempImage.setColorFilter(new LightingColorFilter(colors, colors));
        // The progress drawable has three layers: a grey track, a grey secondary fill, and a
        // white-to-`colors` gradient as the main fill. Both fills are `ClipDrawable`s anchored
        // left, so each shows a width matching its progress value.
        GradientDrawable shape_up_bg = new GradientDrawable();
        shape_up_bg.setShape(GradientDrawable.RECTANGLE);
        shape_up_bg.setColor(0xffd3d3d3);
        shape_up_bg.setSize(1, PrefsUtil.dp2px(globalApp, 6));
        shape_up_bg.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));

        GradientDrawable shape_up_progress = new GradientDrawable();
        shape_up_progress.setShape(GradientDrawable.RECTANGLE);
        shape_up_progress.setColor(0xffd3d3d3);
        shape_up_progress.setSize(1, PrefsUtil.dp2px(globalApp, 6));
        shape_up_progress.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));
        ClipDrawable clipDrawable1 = new ClipDrawable(shape_up_progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        int[] colors1 = {0xFFFFFFFF, colors};
        GradientDrawable shape_up_progress1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors1);
        shape_up_progress1.setShape(GradientDrawable.RECTANGLE);
        shape_up_progress1.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));
        shape_up_progress1.setSize(1, PrefsUtil.dp2px(globalApp, 6));
        shape_up_progress1.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));

        ClipDrawable clipDrawable = new ClipDrawable(shape_up_progress1, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = {shape_up_bg, clipDrawable1, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // These ids let the `SeekBar` find its background, secondary progress and progress layers
        // inside the `LayerDrawable`.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        // The per-layer height and gravity helpers run only on Android M or later. Older versions
        // use the layers as built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.setLayer0Height(layerDrawable,PrefsUtil.dp2px(globalApp, 6));
            PermissionHelper.setLayer1Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6));
            PermissionHelper.setLayer2Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6));
            PermissionHelper.setLayer0Gravity(layerDrawable);
            PermissionHelper.setLayer1Gravity(layerDrawable);
            PermissionHelper.setLayer2Gravity(layerDrawable);
        }
        // The thumb and `tempImage` are tinted with the same `LightingColorFilter`, so both follow
        // the chosen colour.
        tempSeekBar.getThumb().setColorFilter(new LightingColorFilter(colors, colors));
        tempSeekBar.setProgressDrawable(layerDrawable);
        tempSeekBar.invalidate();
    }

    @Override
    public final void onClick(View v) {

    }

    public ImageView ww4Image;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page index comes from the "section_number" argument and stays 1 when no arguments
        // were supplied.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        pageViewModel.setIndex(index);
    }
    public final AdjustCallbacks presetItemClickListener = new AdjustCallbacks(this, 1);
    public final AdjustCallbacks tempItemClickListener = new AdjustCallbacks(this, 2);
    public int maxBrightness = 100;
    public int cwValue = 0;
    public int pendingMode = 9;
}
