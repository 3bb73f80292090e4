/*
 * Builds and drives a light-adjustment screen for a ControlSMActivity host and turns picked
 * colours into channel values for the activity's view model. initViews binds the views and shows
 * or hides panels according to activity.way. It restores the saved palette and sets sendEnabled
 * from the open state of grouped Wi-Fi devices. It then builds three colour lists and hooks
 * listener objects, each made with this fragment, to the pickers, seek bars and images. Those
 * listeners can reach the public fields. The static applyColor takes a chosen MyColor, refreshes
 * the screen through updateColor, and, when not throttled, sends either scaled RGB values or
 * warm/cold white values. updateColor dereferences the text views, tempImage and tempSeekBar, so
 * it needs initViews to have bound them first.
 */
package quavatra.com.quavatra.ui.fragment.sm;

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
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Hashtable;

import app.callbacks.PermissionHelper;
import app.mqtt.MqttDeviceManager;
import adapter.DualListLayoutListener;
import adapter.LayoutSetupListener;
import quavatra.ui.adapter.NoOpClickListener;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.databinding.FragmentAdjustBinding;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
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
 * The public fields are shared state that the listener objects built with this fragment can read
 * and write.
 */
public class AdjustSMFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {
    public RingColorPicker ringColorPicker;
    public RotateableView1 slideLine;
    public ColorPickView colorPickView;
    public ControlColorlAdapter colorAdapter;
    public ControlColorlAdapter colorAdapter1;
    public ControlColorlAdapter colorAdapter2;
    public WWWheelView wwWheelView;
    public PageViewModel pageViewModel;
    public CheckBox allOpenCheck;
    public LinearLayout rgbLayout;
    public ImageView rgb4Image;
    public ImageView rgbImage;
    public RelativeLayout rgbSeekBarLayout;
    public TextView rgbText;
    public SeekBar seekBar4Pro;
    public SeekBar proSeekBar;
    public TextView redText;
    public TextView greenText;
    public TextView blueText;
    public SeekBar tempSeekBar;
    public ImageView tempImage;
    public ImageView wwRgbImage;
    public ImageView rgbWwImage;
    public ImageView wwWwImage;
    public LinearLayout rgbAllLayout;
    public ImageView ww4Image;

    public RelativeLayout wAllLayout;
    public ImageView wOpenImage;
    public RelativeLayout wPgLayout;

    public RelativeLayout wwLayout;
    public RelativeLayout cwLayout;
    public SeekBar wwSeekBar;
    public SeekBar cwSeekBar;
    public SeekBar wwProSeekBar;
    public MyWSB wsbView;
    public RelativeLayout wwAllLayout;
    public TextView wwText;
    public TextView cwText;
    public ImageView wwOpenImage;
    public RelativeLayout wwPgLayout;

    /**
     * Six palette colours for the first list; initViews overwrites entries by index from saved
     * preferences before the list beans are built, so the array is final but its contents change.
     */
    public final int[] rgb_current_color = {Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA};
    /**
     * initViews replaces entries 0 and 1 for ways 4, 9 and 10, and it does this before the array
     * is copied into the second colour list.
     */
    public final int[] ww_current_color = {Color.YELLOW, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    public final int[] cw_current_color = {0xFFFFF900, Color.CYAN, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    public final boolean[] selectedFlags = {false, false, false, false, false};

    /**
     * Paired by index with color_txt: the loop that builds the third list reads color_txt[i] for
     * every index of color_show, so both arrays must keep the same length.
     */
    public final int[] color_show = {0xFFFFA000, 0xFFFFFFFF, 0xFFFFC800, 0xFFFFE646, 0xFFFFF096, 0xFFFFFFD2,};
    public final String[] color_txt = {"WW", "CW", "100%", "50%", "25%", "10%",};

    public ControlSMActivity activity;
    public Resources resources;
    /**
     * wwValue and cwTemp are the starting numbers that initViews writes into wwText and cwText.
     */
    public int wwValue = 255;
    public int cwValue = 0;

    /**
     * Built on a Handler.Callback and created at field initialisation, so it binds to the looper
     * of the thread that constructs the fragment; initViews hands it to
     * activity.viewModel.workHandler.
     */
    public final Handler handler = new Handler(new SmHandler(this, 0));

    /**
     * Chooses between colorPickView and slideLine in initViews: true shows the wheel and hides the
     * slide line, false does the reverse.
     */
    public boolean useColorWheel = false;

    /**
     * One instance is attached to lin_rgb and to four images, so whatever it does must tell the
     * clicked view apart.
     */
    public final AdjustSMClickListener mListener = new AdjustSMClickListener(this, 0);

    /**
     * The last colour that updateColor drew; it is left unchanged when the early return for a
     * selected light item is taken.
     */
    public int currentColor = 0;

    /**
     * The three picker listeners differ only in the integer they are built with, and each is given
     * to one of the three colour adapters.
     */
    public final AdjustSMPickerListener colorItemListener = new AdjustSMPickerListener(this, 0);
    public final AdjustSMPickerListener rgbItemListener = new AdjustSMPickerListener(this, 1);
    public final AdjustSMPickerListener wwItemListener = new AdjustSMPickerListener(this, 2);

    public int maxValue = 100;
    public int cwTemp = 0;
    public int defaultPage = 9;

    /**
     * Static and given the fragment explicitly, so the fragment's activity must already be set by
     * initViews. It mutates the passed MyColor, may update the screen, always pokes the refresh
     * handler, and sends to the device only when the fast-click check passes.
     */
    public static void applyColor(AdjustSMFragment fragment, MyColor color, boolean isTemp, int brightness, boolean isFinal) {
        // The floor is written back into the caller's object, so a progress of 0 is both stored
        // and sent as 3.
        if (color.progress <= 3) {
            color.progress = 3;
        }
        int way = fragment.activity.way;
        // For ways 4 and 9 the ring picker is forced into its checked state before the colour is
        // applied.
        if (way == 4 || way == 9) {
            RingColorPicker picker = fragment.ringColorPicker;
            if (!picker.checked) {
                picker.setChecked(true);
            }
        }
        // Only a colour with no warm-white part refreshes the RGB readouts. coldwhite is not
        // tested here, so a cold-white-only colour still updates them and is then sent through the
        // white branch below.
        if (color.warmWhite == 0) {
            fragment.updateColor(color.color, isTemp);
        }
        // The message goes out before the throttle check, so the screen refresh happens even when
        // the send is skipped; a null handler just skips it.
        Handler updateHandler = fragment.activity.viewModel.refreshHandler;
        if (updateHandler != null) {
            updateHandler.sendEmptyMessage(3);
        }
        // Calls that PrefsUtil.isFastClick(100) rejects are dropped, not retried, so during a fast
        // drag only some values reach the device.
        if (!PrefsUtil.isFastClick(100)) {
            try {
                byte coldwhite = color.coldwhite;
                if (coldwhite == 0 && color.warmWhite == 0) {
                    // channels are scaled to 0..10000 and lifted by the part missing from full brightness
                    int white = (100 - brightness) * 10000;
                    // Example with brightness 80: white = 20 * 10000 = 200000 and white / 100 =
                    // 2000. A red of 128 gives 1280000 / 255 = 5019 by integer division, plus
                    // 2000, which is 7019. A red of 255 gives 10000 + 2000 = 12000, capped below
                    // to 10000.
                    int red = Color.red(color.color) * 10000 / 255 + white / 100;
                    int green = Color.green(color.color) * 10000 / 255 + white / 100;
                    int blue = Color.blue(color.color) * 10000 / 255 + white / 100;
                    // Each channel is capped at 10000 on its own, so the lift toward white
                    // flattens channels that are already high.
                    int redValue = red > 10000 ? 10000 : red;
                    int greenValue = green > 10000 ? 10000 : green;
                    int blueValue = blue > 10000 ? 10000 : blue;
                    fragment.activity.viewModel.setColor(redValue, greenValue, blueValue, color.progress, isFinal);
                } else {
                    // Masking with 0xff reads the byte as unsigned, so a stored byte of -1 becomes
                    // 255 and maps to 10000 instead of going negative. Brightness is passed
                    // unchanged here instead of being folded into the channels as in the RGB
                    // branch.
                    int warm = (color.warmWhite & 0xff) * 10000 / 255;
                    int cold = (coldwhite & 0xff) * 10000 / 255;
                    fragment.activity.viewModel.setWhite(warm, cold, brightness, isFinal);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adjust;
    }

    @Override
    public void initViews() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (ControlSMActivity) getActivity();
        activity.viewModel.workHandler = handler;

        resources = getResources();

        View rootView = binding.getRoot();

        // For each palette slot a key is built from the index, and -2 serves as the "absent"
        // default. A stored colour whose int value is exactly -2 therefore looks absent, and the
        // built-in colour is kept.
        for (int i = 0; i < rgb_current_color.length; i++) {
            String key = androidx.fragment.app.s.e(i, "color");
            if (PrefsUtil.getValue(-2, key) != -2) {
                rgb_current_color[i] = PrefsUtil.getValue(-2, key);
            }
        }

        allOpenCheck = rootView.findViewById(R.id.all_open);
        rgbAllLayout = rootView.findViewById(R.id.rel_rgb_all);

        wwAllLayout = rootView.findViewById(R.id.rel_ww_all);

        proSeekBar = rootView.findViewById(R.id.sb_pro);
        rgbImage = rootView.findViewById(R.id.img_rgb);
        wwRgbImage = rootView.findViewById(R.id.img_ww_rgb2);
        rgbWwImage = rootView.findViewById(R.id.img_rgb_ww1);
        wPgLayout = rootView.findViewById(R.id.rel_w_pg);

        RelativeLayout rl_rgb = rootView.findViewById(R.id.rel_rgb);
        rgbSeekBarLayout = rootView.findViewById(R.id.rel_rgb_seekbar);
        rgbText = rootView.findViewById(R.id.tv_rgb);
        seekBar4Pro = rootView.findViewById(R.id.sb_4_pro);
        rgb4Image = rootView.findViewById(R.id.img_rgb_4);

        tempSeekBar = rootView.findViewById(R.id.temp_sb);

        tempImage = rootView.findViewById(R.id.img_tem);
        redText = rootView.findViewById(R.id.tv_r);
        greenText = rootView.findViewById(R.id.tv_g);
        blueText = rootView.findViewById(R.id.tv_b);

        rootView.findViewById(R.id.lin_rgb).setOnClickListener(mListener);
        slideLine = rootView.findViewById(R.id.img_slideline);
        ringColorPicker = rootView.findViewById(R.id.ringcolorpicker);
        wwPgLayout = rootView.findViewById(R.id.rel_wwpg);
        rgbLayout = rootView.findViewById(R.id.lin_rgb);
        ww4Image = rootView.findViewById(R.id.img_ww_4);
        wwWwImage = rootView.findViewById(R.id.img_ww_ww);

        wwLayout = rootView.findViewById(R.id.rel_WW);
        cwLayout = rootView.findViewById(R.id.rel_CW);


        View view = binding.getRoot();
        wwOpenImage = view.findViewById(R.id.tv_ww_open);
        // notifyEnabled chooses the background of the WW on/off image here and the on or off icon
        // of wOpenImage below.
        if (!activity.viewModel.notifyEnabled) {
            wwOpenImage.setBackgroundResource(R.drawable.gray_50_bg);
        } else {
            wwOpenImage.setBackgroundResource(R.drawable.ww_50_bg);
        }

        wwText = view.findViewById(R.id.tv_ww);
        cwText = view.findViewById(R.id.tv_cw);

        wsbView = view.findViewById(R.id.mywsb);

        wwProSeekBar = view.findViewById(R.id.sb_ww_pro);
        cwSeekBar = view.findViewById(R.id.sb_CW);
        wwSeekBar = view.findViewById(R.id.sb_WW);

        wwText.setText(wwValue + "");
        cwText.setText(cwTemp + "");


        View binding_view = binding.getRoot();
        wAllLayout = binding_view.findViewById(R.id.rel_w_all);
        // setOnClickListener also marks the layout clickable.
        wAllLayout.setOnClickListener(new NoOpClickListener());
        wOpenImage = binding_view.findViewById(R.id.img_w_open);
        if (activity.viewModel.notifyEnabled) {
            wOpenImage.setImageResource(R.mipmap.on_1route_icn);
        } else {
            wOpenImage.setImageResource(R.mipmap.off_1route_icn);
        }
        wOpenImage.setOnClickListener(new AdjustSMClickListener(this, 2));
        SeekBar wProSeekBar = binding_view.findViewById(R.id.sb_w_pro);
        wProSeekBar.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 5));

        // activity.way decides which panels appear. Ways not listed here keep the visibility set
        // in the layout XML. Ways 1, 2 and 12 also post a message with zero delay to the
        // activity's bluetoothHandler, so it is queued rather than run inline.
        switch (activity.way) {
            case 0:
                allOpenCheck.setVisibility(View.VISIBLE);
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);

                break;
            case 1:
                wAllLayout.setVisibility(View.VISIBLE);
                activity.bluetoothHandler.sendEmptyMessageDelayed(1014, 0);
                break;

            case 2:
                rgbAllLayout.setVisibility(View.GONE);
                wwAllLayout.setVisibility(View.VISIBLE);
                wwRgbImage.setVisibility(View.INVISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                wwOpenImage.setVisibility(View.VISIBLE);
                activity.bluetoothHandler.sendEmptyMessageDelayed(1009, 0);

                wwWwImage.setVisibility(View.GONE);

                break;
            case 3:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.INVISIBLE);

                wwOpenImage.setVisibility(View.GONE);
                break;

            case 4:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.INVISIBLE);
                wwOpenImage.setVisibility(View.GONE);
                wPgLayout.setVisibility(View.VISIBLE);

                rgbSeekBarLayout.setVisibility(View.GONE);
                rgbText.setVisibility(View.VISIBLE);
                rgbImage.setVisibility(View.GONE);
                // These palette changes must stay ahead of the list building further down, which
                // copies ww_current_color into beans.
                ww_current_color[1] = Color.CYAN;
                rgbLayout.setVisibility(View.GONE);
                ww_current_color[0] = Color.WHITE;

                break;
            case 5:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                // Ways 5 and 10 show the WW on/off image only when activity.modeType is 2 or more.
                if (activity.modeType >= 2) {
                    wwOpenImage.setVisibility(View.VISIBLE);

                } else {
                    wwOpenImage.setVisibility(View.GONE);
                }
                allOpenCheck.setVisibility(View.VISIBLE);

                break;

            case 9:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.INVISIBLE);

                wwOpenImage.setVisibility(View.GONE);
                wPgLayout.setVisibility(View.VISIBLE);

                rgbSeekBarLayout.setVisibility(View.GONE);
                rgbText.setVisibility(View.VISIBLE);


                ww_current_color[1] = Color.YELLOW;

                break;

            case 10:
                wwRgbImage.setVisibility(View.VISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                if (activity.modeType >= 2) {
                    wwOpenImage.setVisibility(View.VISIBLE);
                } else {
                    wwOpenImage.setVisibility(View.GONE);
                }

                ww_current_color[1] = Color.CYAN;
                break;
            case 12:
                rgbAllLayout.setVisibility(View.GONE);
                wwAllLayout.setVisibility(View.VISIBLE);
                cwLayout.setVisibility(View.VISIBLE);
                wwLayout.setVisibility(View.VISIBLE);
                wwRgbImage.setVisibility(View.INVISIBLE);
                rgbWwImage.setVisibility(View.VISIBLE);
                wwOpenImage.setVisibility(View.VISIBLE);
                activity.bluetoothHandler.sendEmptyMessageDelayed(1009, 0);

                wwWwImage.setVisibility(View.GONE);
                break;
        }
        final View view1 = binding.getRoot();
        // The slide line starts with the ring picker's current colour; -999 is passed through
        // unchanged as the second argument.
        slideLine.setColor(ringColorPicker.getCurrentColor(), -999);
        // screenWidth comes from the base class and is applied only when positive, so a width not
        // yet known leaves the picker's own size.
        if (screenWidth > 0) {
            ringColorPicker.setCenterCircleWidth(screenWidth);
        }
        // sending stays enabled only if any grouped device is already switched on
        boolean preEnabled = false;
        // Without Wi-Fi the flag stays false. Otherwise each device key is mapped to its gateway
        // id, that gateway's manager is looked up and cast to MqttDeviceManager, and the search
        // stops at the first device whose WifiColor is open. Keys without a manager or colour
        // entry are skipped.
        if (activity.viewModel.wifiEnabled) {
            Hashtable<String, String> grouts = activity.viewModel.deviceToGateway;
            for (String key : grouts.keySet()) {
                String controlId = grouts.get(key);
                if (activity.viewModel.gatewayManagers.containsKey(controlId)) {
                    MqttDeviceManager tempViewModel = (MqttDeviceManager) activity.viewModel.gatewayManagers.get(controlId);
                    if (tempViewModel.wifiColors != null) {
                        if (tempViewModel.wifiColors.containsKey(key)) {
                            WifiColor color = tempViewModel.wifiColors.get(key);
                            if (color.isOpen) {
                                preEnabled = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Written on every initViews run, replacing any earlier value.
        activity.viewModel.sendEnabled = preEnabled;

        allOpenCheck.setOnCheckedChangeListener(new AdjustSwitchListener(this));
        // Checking the picker and drawing its colour happen before the picker's listeners are
        // registered, so this first setup cannot reach those listeners.
        ringColorPicker.setChecked(true);
        final int current = ringColorPicker.getCurrentColor();
        // On the first run the adapters are still null, so updateColor skips list selection and
        // only draws the readouts and the seek bar.
        updateColor(current, false);
        ringColorPicker.setOnCheckedChangeListener(new AdjustSMPickerListener(this, 4));
        ringColorPicker.setOnRingColorPickerChangeListener(new AdjustSMPickerListener(this, 5));
        ArrayList<ChooseColorBean> chooseColorBeanList = new ArrayList<>();
        // Built after the preferences restore, so the first list shows the saved palette.
        for (int i = 0; i < rgb_current_color.length; i++) {
            chooseColorBeanList.add(new ChooseColorBean(rgb_current_color[i]));
        }
        ArrayList<ChooseColorBean> chooseColorBeanList1 = new ArrayList<>();
        for (int i = 0; i < ww_current_color.length; i++) {
            chooseColorBeanList1.add(new ChooseColorBean(ww_current_color[i]));
        }
        ArrayList<ChooseColorBean> chooseColorBeanList2 = new ArrayList<>();
        for (int i = 0; i < color_show.length; i++) {
            // The third list's beans carry both a display colour and a label ("WW", "CW" or a
            // percentage) from the paired arrays.
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.color = (color_show[i]);
            bean.name = color_txt[i];
            chooseColorBeanList2.add(bean);
        }

        colorAdapter = new ControlColorlAdapter(chooseColorBeanList, globalApp, false);
        colorAdapter.setOnItemClickListener(colorItemListener);
        RecyclerView rgbRecycle = view1.findViewById(R.id.recyclerview);
        colorAdapter1 = new ControlColorlAdapter(chooseColorBeanList1, globalApp, false);
        colorAdapter1.setOnItemClickListener(rgbItemListener);
        RecyclerView wwRecycly = view1.findViewById(R.id.recyclerview1);
        // The second adapter is told the activity's way, the same value that chose the panels
        // above.
        colorAdapter1.layoutMode = activity.way;
        colorAdapter2 = new ControlColorlAdapter(chooseColorBeanList2, globalApp, true);
        colorAdapter2.setOnItemClickListener(wwItemListener);
        RecyclerView wwRecyclyBleft = view1.findViewById(R.id.recyclerview2);
        // Global-layout listeners run after a layout pass, when the lists have measured sizes. The
        // one on recyclerview1's tree is given recyclerview2, and the one on recyclerview's tree
        // is given both recyclerview and recyclerview1.
        ViewTreeObserver vto = wwRecycly.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutSetupListener(this, wwRecyclyBleft, 7));
        ViewTreeObserver vto1 = rgbRecycle.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new DualListLayoutListener(this, rgbRecycle, wwRecycly, 4));


        colorPickView = view1.findViewById(R.id.my_wheel);
        if (useColorWheel) {
            slideLine.setVisibility(View.GONE);
            colorPickView.setVisibility(View.VISIBLE);

        } else {
            slideLine.setVisibility(View.VISIBLE);
            colorPickView.setVisibility(View.GONE);
        }

        wwPgLayout = view1.findViewById(R.id.rel_wwpg);

        colorPickView.setOnColorChangedListener(new AdjustSMPickerListener(this, 6));

        wwWheelView = view1.findViewById(R.id.myww);

        wwWheelView.setOnColorChangeInterface(new AdjustSMPickerListener(this, 7));

        // These four images share mListener with lin_rgb.
        wwRgbImage.setOnClickListener(mListener);
        rgbWwImage.setOnClickListener(mListener);
        rgbImage.setOnClickListener(mListener);
        rgb4Image.setOnClickListener(mListener);


        // Each seek bar gets its own listener built with a distinct integer (0 to 6 across all
        // bars, 5 going to sb_w_pro above); the MyWSB view instead takes a picker listener.
        proSeekBar.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 6));
        tempSeekBar.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 0));
        seekBar4Pro.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 1));
        wsbView.setmWSeekBarChange(new AdjustSMPickerListener(this, 3));
        wwProSeekBar.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 2));
        cwSeekBar.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 3));
        wwSeekBar.setOnSeekBarChangeListener(new AdjustSMSeekBarListener(this, 4));

        wwOpenImage.setOnClickListener(new AdjustSMClickListener(this, 1));
    }

    /**
     * Redraws every part of the screen that depends on the current RGB colour. When the second
     * list has a light item selected, it updates only the first list's selection and returns
     * early.
     */
    public void updateColor(int color, boolean isTemp) {
        if (colorAdapter != null && colorAdapter1 != null) {
            colorAdapter.setSelectedColor(color);
            // A temporary colour leaves the second list's selection alone; any other colour clears
            // it.
            if (!isTemp) {
                colorAdapter1.clearSelection();
            }
        }
        // Even on this early return, the first list has already been moved to the new colour,
        // while currentColor and the readouts keep the old one.
        if (colorAdapter1 != null && colorAdapter1.isLightSelected()) {
            return;
        }
        currentColor = color;
        redText.setText("" + Color.red(color));

        greenText.setText("" + Color.green(color));

        blueText.setText("" + Color.blue(color));

        // Example: 0xFF8040C0 shows "128" on argb(255,128,0,0), "64" on pure green 64, and "192"
        // on pure blue 192.
        redText.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        greenText.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        blueText.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
        // With the colour as both multiply and add, a channel that is zero in the colour comes out
        // zero, so the image takes that colour's hue.
        tempImage.setColorFilter(new LightingColorFilter(color, color));

        // Three layers are built: a grey rounded background, a grey clipped secondary layer, and a
        // clipped gradient from white to the colour for progress. Their ids tell the SeekBar which
        // layer is which.
        final GradientDrawable gradientDrawabl1 = new GradientDrawable();
        gradientDrawabl1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawabl1.setColor(0xFFD3D3D3);
        // A width of 1 with a height of 6dp keeps the intrinsic width minimal, so the bar
        // stretches horizontally while keeping a 6dp height.
        gradientDrawabl1.setSize(1, PrefsUtil.dp2px(globalApp, 6));
        gradientDrawabl1.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));


        final GradientDrawable gradientDrawabl2 = new GradientDrawable();
        gradientDrawabl2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawabl2.setColor(0xFFD3D3D3);
        gradientDrawabl2.setSize(1, PrefsUtil.dp2px(globalApp, 6));
        gradientDrawabl2.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));

        ClipDrawable clip2 = new ClipDrawable(gradientDrawabl2, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        int[] colors = {Color.WHITE, color};
        final GradientDrawable gradientDrawabl3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawabl3.setShape(GradientDrawable.RECTANGLE);
        gradientDrawabl3.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));
        gradientDrawabl3.setSize(1, PrefsUtil.dp2px(globalApp, 6));
        gradientDrawabl3.setCornerRadius(PrefsUtil.dp2px(globalApp, 6));

        // A left-gravity horizontal ClipDrawable reveals its content from the left in proportion
        // to its level (0 to 10000), which the SeekBar sets from progress; so the white-to-colour
        // gradient grows with the bar's value.
        ClipDrawable clip3 = new ClipDrawable(gradientDrawabl3, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] drawables = {gradientDrawabl1, clip2, clip3};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        // The helper calls run only on API 23 (M) and up; on older devices the layers keep their
        // default bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.setLayer0Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6));
            PermissionHelper.setLayer1Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6));
            PermissionHelper.setLayer2Height(layerDrawable, PrefsUtil.dp2px(globalApp, 6));
            PermissionHelper.setLayer0Gravity(layerDrawable);
            PermissionHelper.setLayer1Gravity(layerDrawable);
            PermissionHelper.setLayer2Gravity(layerDrawable);
        }
        // The thumb gets the same tint as tempImage; a new layered drawable is built and installed
        // on every call, so each colour change replaces the bar's progress drawable.
        Drawable dr = tempSeekBar.getThumb();
        dr.setColorFilter(new LightingColorFilter(color, color));
        tempSeekBar.setProgressDrawable(layerDrawable);
        tempSeekBar.invalidate();
    }

    /**
     * Brings back the RGB panel and hides the white panel, the opposite of what ways 2 and 12 set
     * in initViews.
     */
    public void showRgbAll() {
        rgbAllLayout.setVisibility(View.VISIBLE);
        wwAllLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The PageViewModel is scoped to this fragment. The index stays 1 when there are no
        // arguments, but Bundle.getInt returns 0 if arguments exist without "section_number".
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt("section_number");
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initData() {

    }


}
