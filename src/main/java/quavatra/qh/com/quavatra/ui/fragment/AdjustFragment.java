/*
 * Drives a lighting control screen with three panels: an RGB panel (ring picker or colour wheel,
 * two preset grids, a brightness bar and a temperature bar), a warm/cold white panel (white wheel,
 * custom bar, brightness bar, on/off button) and a single white-channel panel. processLogic takes
 * the hosting ControlActivity and registers mHandler with its view model. It then binds views and
 * listeners in a fixed order: init, initww, initw, setListeners, setwwListener. User input ends in
 * setColors or in direct setWW/sendPro calls on controlActivity.mViewModel, and setColors sends at
 * most one update per 100 ms. Firmware type flags, collected from handler messages or read from
 * the activity's way, pick the visible panels and post 1009 or 1010 to the activity's opHandler.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AdjistFragmentViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.PageViewModel;
import quavatra.qh.com.quavatra.ui.adapter.ControlColorlAdapter;
import quavatra.qh.com.quavatra.ui.view.ColorPickView;
import quavatra.qh.com.quavatra.ui.view.MyWSB;
import quavatra.qh.com.quavatra.ui.view.RingColorPicker;
import quavatra.qh.com.quavatra.ui.view.RotateableView1;
import quavatra.qh.com.quavatra.ui.view.SetRGBDialog;
import quavatra.qh.com.quavatra.ui.view.WWWheelView;
import quavatra.qh.com.quavatra.utils.PreferenceUtil;
import quavatra.qh.com.quavatra.utils.Tool;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentAdjustBinding;

/**
 * Keeps view references, preset colour tables and the cached white levels and brightness values
 * that the listeners below read and write. Almost every handler dereferences controlActivity,
 * which is null until processLogic assigns it, so no listener may fire before then.
 */
public class AdjustFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {
    /**
     * Bundle key that newInstance writes and onCreate reads to pass the section index into
     * PageViewModel.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Assigned in processLogic before setwwListener, whose bar callback prefixes the white-level
     * labels with string resources fetched through it.
     */
    public Resources mResources;

    //view
    public ImageView tv_ww_open;
    private MyWSB mMyWSB;
    private ImageView img_rgb;
    private SeekBar temp_sb;
    private SeekBar sb_w_pro;
    private SeekBar sb_ww_pro;
    private LinearLayout rel_rgb_all;//rgb布局
    private RelativeLayout rel_ww_all;//ww布局
    private RelativeLayout rel_w_all;//w布局
    private RotateableView1 rotateableView;
    private RingColorPicker ringColorPicker;
    private ColorPickView mColorWheelView;
    public TextView tv_r;
    public TextView tv_g;
    public TextView tv_b;
    private ImageView img_tem;
    private ImageView img_rgb_ww1;//rgb，ww切换（图标是ww）
    private ImageView img_ww_rgb2;//ww，rgb切换（图标是rgb）
    private TextView tv_ww;
    private TextView tv_cw;
    private ImageView img_w_open;

    private PageViewModel pageViewModel;
    private float mRotate;
    private ControlColorlAdapter adapter;
    private ControlColorlAdapter adapter1;
    private ControlColorlAdapter adapter2;
    /**
     * Overwritten with the colour from the ring picker's first reported change and with every
     * colour wheel change. The temperature bar does not reuse this value; it reuses getCacheColor.
     */
    public int cacheColor = 0xFF7472E5;
    /**
     * Six defaults for the common grid, matching its six columns. getCommonColors replaces entries
     * with stored values before init builds the grid list from this array.
     */
    private int[] commonColor = {Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA};
    /**
     * Presets for the classic grid. setFirmwareTypeUI passes its entry at index 1 (white) to
     * adapter1.setWay when firmware type 3 is the only type among types 2 to 5.
     */
    private int[] classicColor = {Color.YELLOW, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    /**
     * setFirmwareTypeUI passes its entry at index 1 (cyan) to adapter1.setWay when firmware type 4
     * is present and types 2 and 5 are absent.
     */
    private int[] classicColor1 = {0xFFFFF900, Color.CYAN, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
    /**
     * Parallel to wwText: entry i gives the swatch colour and label of cell i in the white grid.
     * OnItemClickListener2 maps the same position to a fixed warm/cold pair.
     */
    private int[] wwColor = {0xFFFFA000, Color.WHITE, 0xFFFFC800, 0xFFFFE646, 0xFFFFF096, 0xFFFFFFD2};
    private String[] wwText = {"WW", "CW", "100%", "50%", "25%", "10%"};
    private ControlActivity controlActivity;
    boolean islock = false;
    /**
     * One flag per firmware type 1 to 5, stored at index type minus one. Handler message 3 sets a
     * flag, message 4 clears them all, and setFirmwareTypeUI reads them.
     */
    public boolean[] mytypes = {false, false, false, false, false};
    /**
     * Raw 0..255 warm and cold levels last chosen on the white wheel. The white brightness bar
     * scales them by its percentage before sending, and the custom white bar does not change them.
     */
    public int ww = 255;//多少能亮
    public int cw = 0;
    /**
     * Built with a callback only, so it runs on the looper of the thread that creates the
     * fragment. processLogic publishes it as the view model's AdjustHandler. Both handled messages
     * do something only while controlActivity.modetype is below 2. Returning false also lets
     * Handler.handleMessage run, which does nothing here.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("**", "mHandler-" + msg.what);
            switch (msg.what) {
                case 3:
                    if (controlActivity.modetype < 2) {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            // A missing bundle, or an empty or missing mac, leaves the flags
                            // unchanged.
                            String mac = bundle.getString("mac", "");
                            if (!TextUtils.isEmpty(mac)) {
                                int type = controlActivity.mViewModel.getFirmwareTypeForMac(mac, controlActivity.modetype);
                                // A firmware type of 2, for example, sets mytypes[1]. Flags add up
                                // across messages, so several devices can together enable several
                                // panels, and the panel layout is recomputed after each addition.
                                if (type > 0) {
                                    mytypes[type - 1] = true;
                                    setFirmwareTypeUI(mytypes);
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    if (controlActivity.modetype < 2) {
                        // Only clears the flags and leaves the panels as they are. The next
                        // message 3 rebuilds the layout from the cleared state.
                        for (int i = 0; i < mytypes.length; i++) {
                            mytypes[i] = false;
                        }
                    }
                    break;
                case 1:
                    break;
            }

            return false;
        }
    });

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static AdjustFragment newInstance(int index) {
        AdjustFragment fragment = new AdjustFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment. The index defaults to 1 when the fragment was
        // created without arguments.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private boolean isChoose = false;

    /**
     * 初始化寿控件
     */
    private void init(final View root) {
        // Must run before the common list is built below so that stored presets appear in the
        // grid.
        getCommonColors();
        rel_rgb_all = root.findViewById(R.id.rel_rgb_all);
        rel_ww_all = root.findViewById(R.id.rel_ww_all);
        // The main brightness bar. It must be bound here because setListeners and the delayed
        // colour sends below read its progress.
        sb_pro = root.findViewById(R.id.sb_pro);
        img_rgb = root.findViewById(R.id.img_rgb);
        img_ww_rgb2 = root.findViewById(R.id.img_ww_rgb2);
        img_rgb_ww1 = root.findViewById(R.id.img_rgb_ww1);
        temp_sb = root.findViewById(R.id.temp_sb);
        img_tem = root.findViewById(R.id.img_tem);
        tv_r = root.findViewById(R.id.tv_r);
        tv_g = root.findViewById(R.id.tv_g);
        tv_b = root.findViewById(R.id.tv_b);
        root.findViewById(R.id.lin_rgb).setOnClickListener(myOnClickListener);
        rotateableView = root.findViewById(R.id.img_slideline);
        ringColorPicker = root.findViewById(R.id.ringcolorpicker);
        rotateableView.setRotateDegrees(-999, ringColorPicker.getCurrentColor());
        // The centre circle width is applied only when the inherited widthPixels value is
        // positive.
        if (widthPixels > 0) {
            ringColorPicker.setCenterCircleWidth(widthPixels);
        }
        // Copies the view model's current power state into its cached isopen flag. The picker is
        // then checked before this fragment's toggle listener is attached below, so that initial
        // check does not reach the listener.
        controlActivity.mViewModel.isopen = controlActivity.mViewModel.isOpen();
        ringColorPicker.setChecked(true);
        // The adapters do not exist yet, so setRGBView skips its grid updates and WayTag check. It
        // only stores the colour, fills the readouts and builds the temperature bar drawable.
        setRGBView(ringColorPicker.getCurrentColor(), false);
        ringColorPicker.setOnCheckedChangeListener(new RingColorPicker.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RingColorPicker ringColorPicker, boolean isopen, boolean isUser) {
                // Stores the new power state and, while music is playing, turns off the view
                // model's music hop before sending the power command. Any exception from the
                // player check is ignored so the command is still sent.
                controlActivity.mViewModel.isopen = isopen;
                try {
                    if (controlActivity.mViewModel.myMediaPlayer != null) {
                        if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                            controlActivity.mViewModel.isOpenMusicHop = false;
                        }
                    }
                } catch (Exception e) {
                }
                controlActivity.mViewModel.open(controlActivity.mViewModel.isopen, true);
            }
        });
        ringColorPicker.setOnRingColorPickerChangeListener(new RingColorPicker.OnRingColorPickerChangeListener() {

            @Override
            public void onChangeListener(RingColorPicker ringColorPicker, float degree, boolean isUser, boolean isTrack, boolean isFirst) {
                // Every change rotates the slide line; the angle is shifted by 90 degrees before
                // it is applied. Only the first reported change also caches the colour and
                // schedules a send.
                if (!isFirst) {
                    rotateableView.setRotateDegrees(degree - 90, ringColorPicker.getCurrentColor());
                } else {
                    rotateableView.setRotateDegrees(degree - 90, ringColorPicker.getCurrentColor());
                    cacheColor = ringColorPicker.getCurrentColor();
                    // The delayed task reads the picker's colour when it runs, not when the change
                    // was reported. Brightness is raised to at least 1, so a bar at 0 sends at 1
                    // percent.
                    Handler mHandler = new android.os.Handler(Looper.myLooper());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int progress = sb_pro.getProgress();
                            if (progress <= 0) {
                                progress = 1;
                            }
                            setColors(new MyColor(ringColorPicker.getCurrentColor(), (byte) 0, (byte) 0, progress), false, temp_sb.getProgress(), isTrack);
                        }
                    }, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(RingColorPicker ringColorPicker) {
            }

            @Override
            public void onStopTrackingTouch(RingColorPicker ringColorPicker) {
            }
        });
        // Each preset grid gets its own fresh list of beans built from the arrays above.
        List<ChooseColorBean> colorlist = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            colorlist.add(new ChooseColorBean(commonColor[i]));
        }

        List<ChooseColorBean> classiclist = new ArrayList<>();
        for (int i = 0; i < classicColor.length; i++) {
            classiclist.add(new ChooseColorBean(classicColor[i]));
        }

        List<ChooseColorBean> wwlist = new ArrayList<>();
        for (int i = 0; i < wwColor.length; i++) {
            // A white bean starts with colour 0, then takes its swatch colour and label from the
            // parallel arrays at the same index.
            ChooseColorBean data = new ChooseColorBean(0);
            data.color = wwColor[i];
            data.name = wwText[i];
            wwlist.add(data);
        }

        // Three adapters: common colours, classic colours and white presets. Only the white
        // adapter is created with the flag set to true.
        adapter = new ControlColorlAdapter(colorlist, context, false);
        adapter.setOnItemClickListener(OnItemClickListener);
        final RecyclerView recyclerview = root.findViewById(R.id.recyclerview);
        adapter1 = new ControlColorlAdapter(classiclist, context, false);
        adapter1.setOnItemClickListener(OnItemClickListener1);
        final RecyclerView recyclerview1 = root.findViewById(R.id.recyclerview1);

        adapter2 = new ControlColorlAdapter(wwlist, context, true);//flg为true
        adapter2.setOnItemClickListener(OnItemClickListener2);
        final RecyclerView recyclerview2 = root.findViewById(R.id.recyclerview2);


        // Waits for the first layout so the width is known. The height is set to a sixth of the
        // width so one row of six cells is square; a 360 px wide grid gets a 60 px height.
        recyclerview1.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams params = recyclerview2.getLayoutParams();
                        params.height = recyclerview2.getWidth() / 6;
                        recyclerview2.setLayoutParams(params);
                        recyclerview2.setLayoutManager(new GridLayoutManager(getContext(), 6));
                        recyclerview2.setAdapter(adapter2);

                        // 避免重复回调
                        recyclerview2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


        // Sizes the common and classic grids the same way in one pass after the common grid's
        // first layout, then attaches their six-column managers and adapters.
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams params = recyclerview.getLayoutParams();
                        params.height = recyclerview.getWidth() / 6;
                        recyclerview.setLayoutParams(params);
                        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 6));
                        recyclerview.setAdapter(adapter);

                        ViewGroup.LayoutParams params1 = recyclerview1.getLayoutParams();
                        params1.height = recyclerview1.getWidth() / 6;
                        recyclerview1.setLayoutParams(params1);
                        recyclerview1.setLayoutManager(new GridLayoutManager(getContext(), 6));
                        recyclerview1.setAdapter(adapter1);

                        // 避免重复回调
                        recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // Starts on the ring picker, because isColorWheelView is false until img_rgb is tapped.
        // Only one of the two pickers is visible at a time.
        mColorWheelView = root.findViewById(R.id.my_wheel);
        if (isColorWheelView) {
            rotateableView.setVisibility(View.GONE);
            mColorWheelView.setVisibility(View.VISIBLE);
        } else {
            rotateableView.setVisibility(View.VISIBLE);
            mColorWheelView.setVisibility(View.GONE);
        }

        rel_wwpg = root.findViewById(R.id.rel_wwpg);
        // Each wheel change caches the colour and schedules a send 100 ms later with brightness of
        // at least 1. isTouch is passed on as setColors' isSend, which reaches sendRGB.
        mColorWheelView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isTouch) {
                Log.e(" = = =   ", "onColorChange: " + isTouch);
                cacheColor = color;
                Handler mHandler = new android.os.Handler(Looper.myLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int progress = sb_pro.getProgress();
                        if (progress <= 0) {
                            progress = 1;
                        }
                        setColors(new MyColor(color, (byte) 0, (byte) 0, progress), false, temp_sb.getProgress(), isTouch);
                    }
                }, 100);
            }
        });
        WWWheelView myww = root.findViewById(R.id.myww);
        myww.setOnColorChangeInterface(new WWWheelView.WWChangeInterface() {
            @Override
            public void colorChange(int color) {
                // Resets the mode to mixed before the checks below, so a wheel change uses the
                // mixed warm/cold split whatever mode the white buttons last chose.
                wwtype = 0;

                // Brightness below 4 percent is raised to 3; a bar at 2 sends at 3 percent.
                int cacheprogress = sb_ww_pro.getProgress();
                if (sb_ww_pro.getProgress() <= 3) {
                    cacheprogress = 3;
                } else {
                    cacheprogress = sb_ww_pro.getProgress();
                }
                if (wwtype == 0) {//wwcw
                    cw = color;
                    ww = 255 - cw;
                    // cw takes the wheel value and ww takes the rest of 255, and both are scaled
                    // by cacheprogress percent. For example, a wheel value of 100 with cacheprogress 50
                    // gives ww 155 * 50 / 100 = 77 and cw 50.
                    controlActivity.mViewModel.setWW(ww * cacheprogress / 100, cw * cacheprogress / 100, cacheprogress, true);
                    // The labels show the scaled values that were sent, not the raw wheel split.
                    tv_ww.setText("" + ww * cacheprogress / 100);
                    tv_cw.setText("" + cw * cacheprogress / 100);
                    Log.e(" = = =   ", "colorChange: " + color);
                }
                if (wwtype == 1) {//ww
                    ww = color;
                    cw = 0;
                    wwProgress = wwProgress <= 9 ? 9 : wwProgress;
                    controlActivity.mViewModel.setWW(ww, cw, wwProgress, true);
                    tv_ww.setText("" + ww);
                    tv_cw.setText("" + cw);
                }
                if (wwtype == 2) {//cw
                    cw = color;
                    ww = 0;
                    cwProgress = cwProgress > 9 ? cwProgress : 9;
                    controlActivity.mViewModel.setWW(ww, cw, cwProgress, true);
                    tv_ww.setText("" + ww);
                    tv_cw.setText("" + cw);
                }
            }
        });
    }

    //colordisc/colorwheel
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tool.Log("onClick");
            switch (v.getId()) {
                case R.id.img_rgb://color_wheel_switch_icn/colour_disc_icn
                    isColorWheelView = !isColorWheelView;
                    if (isColorWheelView) {
                        mColorWheelView.setVisibility(View.VISIBLE);
                        rotateableView.setVisibility(View.GONE);
                        img_rgb.setImageResource(R.mipmap.color_wheel_switch_icn);
                    } else {
                        rotateableView.setVisibility(View.VISIBLE);
                        mColorWheelView.setVisibility(View.GONE);
                        img_rgb.setImageResource(R.mipmap.colour_disc_icn);
                    }
                    break;
                case R.id.img_ww_rgb2:
                    rel_rgb_all.setVisibility(View.VISIBLE);
                    rel_ww_all.setVisibility(View.GONE);
                    Tool.Log("img_ww_rgb2");
                    controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
                    break;
                case R.id.img_rgb_ww1:
                    rel_rgb_all.setVisibility(View.GONE);
                    rel_ww_all.setVisibility(View.VISIBLE);
                    Tool.Log("img_rgb_ww1");
                    controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
                    break;
                case R.id.lin_rgb:
                    SetRGBDialog dialog = new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {

                        @Override
                        public void onClick(int color, boolean isTouch) {
                            // Changes the dialog reports without touch only preview through
                            // setRGBView. Touch changes go through setColors, which both repaints
                            // and sends at the current brightness, at least 1.
                            if (!isTouch) {
                                setRGBView(color, false);
                            } else {
                                int progress = sb_pro.getProgress();
                                if (progress <= 0) {
                                    progress = 1;
                                }
                                setColors(new MyColor(color, (byte) 0, (byte) 0, progress), false, temp_sb.getProgress(), true);
                            }
                        }
                    }, getCacheColor);
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * Last colour painted by setRGBView. It seeds the RGB dialog and is the colour the temperature
     * bar resends. It is not updated while the classic grid is in WayTag mode.
     */
    int getCacheColor = 0;
    /**
     * A common swatch clears the classic selection and sends its colour at brightness of at least
     * 1; it sends nothing when getItemColor returns -2. Passing false to setColors also makes
     * setRGBView clear the classic grid again and reset isChoose.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            adapter1.setUnChecked();
            int pro = sb_pro.getProgress();
            if (pro <= 0) {
                pro = 1;
            }
            if (adapter.getItemColor() != -2) {
                setColors(new MyColor(adapter.getItemColor(), (byte) 0, (byte) 0, pro), false, temp_sb.getProgress(), true);
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * A classic swatch clears the common selection. Passing true to setColors keeps the classic
     * selection highlighted. In WayTag mode it sends colour 0 with a white byte of pro*255/100
     * (brightness 50 gives 127) instead of a swatch colour.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener1 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            adapter.setUnChecked();
            isChoose = true;
            int pro = sb_pro.getProgress();
            if (pro <= 0) {
                pro = 1;
            }
            if (adapter1.WayTag()) {
                setColors(new MyColor(0, (byte) (pro * 255 / 100 & 0xFF), (byte) 0, pro), true, temp_sb.getProgress(), true);
            } else {
                if (adapter1.getItemColor() != -2) {
                    setColors(new MyColor(adapter1.getItemColor(), (byte) 0, (byte) 0, pro), true, temp_sb.getProgress(), true);
                }
            }

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Maps each cell to a fixed warm/cold pair sent at 100 percent. A position outside 0..5 falls
     * back to 255/0. The local ww and cw hide the fields, so the fragment's cached wheel levels
     * stay unchanged.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener2 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int ww = 255;
            int cw = 0;
            if (position == 0) {
                ww = 255;
            } else if (position == 1) {
                ww = 0;
                cw = 255;
            } else if (position == 2) {
                ww = 127;
                cw = 128;
            } else if (position == 3) {
                ww = 64;
                cw = 64;
            } else if (position == 4) {
                ww = 32;
                cw = 32;
            } else if (position == 5) {
                ww = 13;
                cw = 13;
            }
            controlActivity.mViewModel.setWW(ww, cw, 100, true);
            tv_ww.setText(ww + "");
            tv_cw.setText(cw + "");
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };


    private SeekBar sb_pro;

    /**
     * Chooses which picker is visible; only the img_rgb click toggles it.
     */
    public boolean isColorWheelView = false;
    private RelativeLayout rel_wwpg;

    /**
     * Must run after init, because it dereferences the switch icons and both RGB bars that init
     * binds.
     */
    private void setListeners() {
        img_ww_rgb2.setOnClickListener(myOnClickListener);
        img_rgb_ww1.setOnClickListener(myOnClickListener);
        img_rgb.setOnClickListener(myOnClickListener);
        sb_pro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Reacts only to user drags. Music hop is turned off while music plays, and the
                // level is raised to at least 1. In classic WayTag mode it sends a white byte of
                // progress*2.55, so 40 becomes 102. Otherwise it sends the plain brightness.
                if (b) {
                    if (controlActivity.mViewModel.myMediaPlayer != null) {
                        if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                            controlActivity.mViewModel.isOpenMusicHop = false;
                        }
                    }
                    final int cacheProgress;
                    if (i <= 0) {
                        cacheProgress = 1;
                    } else {
                        cacheProgress = i;
                    }
                    try {
                        if (adapter1.WayTag()) {
                            float rgb = cacheProgress;
                            setColors(new MyColor(0, (byte) ((int) (rgb * 2.55f) & 0xFF), (byte) 0, cacheProgress), true, temp_sb.getProgress(),false);
                        } else {
                            controlActivity.mViewModel.sendPro(cacheProgress, false);
                        }
                    } catch (ConcurrentModificationException ex) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Repeats the same send on release, which gives the final position another chance past
            // the 100 ms throttle in setColors.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int cacheProgress = seekBar.getProgress();
                if (controlActivity.mViewModel.myMediaPlayer != null) {
                    if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                        controlActivity.mViewModel.isOpenMusicHop = false;
                    }
                }

                if (cacheProgress <= 0) {
                    cacheProgress = 1;
                }

                try {
                    if (adapter1.WayTag()) {
                        float rgb = cacheProgress;
                        setColors(new MyColor(0, (byte) ((int) (rgb * 2.55f) & 0xFF), (byte) 0, cacheProgress), true, temp_sb.getProgress(),false);
                    } else {
                        controlActivity.mViewModel.sendPro(cacheProgress, false);
                    }
                } catch (ConcurrentModificationException ex) {
                }
            }
        });
        temp_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    if (controlActivity.mViewModel.myMediaPlayer != null) {
                        if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                            controlActivity.mViewModel.isOpenMusicHop = false;
                        }
                    }
                    // Reuses the last color shown by setRGBView, which is stored in getCacheColor,
                    // at the brightness bar's progress.
                    setColors(new MyColor(getCacheColor, (byte) 0, (byte) 0, sb_pro.getProgress()), false, i, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (controlActivity.mViewModel.myMediaPlayer != null) {
                    if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                        controlActivity.mViewModel.isOpenMusicHop = false;
                    }
                }
                setColors(new MyColor(getCacheColor, (byte) 0, (byte) 0, sb_pro.getProgress()), false, seekBar.getProgress(), true);

            }
        });
    }

    /**
     * 旋转
     */
    public void Rotation(ImageView iv, float degrees) {
        // Pivots on the view's centre so the image rotates in place instead of around its top-left
        // corner.
        iv.setPivotX((iv.getWidth() / 2));
        iv.setPivotY((iv.getHeight() / 2));
        iv.setRotation(degrees);
    }

    private long oldtime = 0;
    private float oldangle = 0;
    private boolean isDown = true;
    private int wx = 0;
    private int wy = 0;

    /**
     * 获取圆极坐标点的角度
     */
    private float getPOSAngle(int r, float x, float y) {
        float angle = 0;
        float newi = 0;
        float newj = 0;
        newi = (r / (float) Math.sqrt((x * x + y * y))) * x;
        newj = (r / (float) Math.sqrt((x * x + y * y))) * y;
        if (newi <= 0 && newj >= 0) {

            float temp;
            temp = (float) Math.abs(Math.toDegrees(Math.atan(newi / newj)));
            angle = temp;
        }
        if (newi <= 0 && newj <= 0) {
            float temp;
            temp = (float) Math.abs(Math.toDegrees(Math.atan(newi / newj)));
            angle = 180 - temp;
        }
        if (newi >= 0 && newj <= 0) {
            float temp;
            temp = (float) Math.abs(Math.toDegrees(Math.atan(newi / newj)));
            angle = 180 + temp;
        }
        if (newi >= 0 && newj >= 0) {
            float temp;
            temp = (float) Math.abs(Math.toDegrees(Math.atan(newi / newj)));
            angle = 360 - temp;
        }
        return angle;
    }

    // setRGBView 设置 rgb view
    public void setRGBView(int color, boolean ischoose) {
        if (adapter != null && adapter1 != null) {
            adapter.setColor(color, true);
            if (!ischoose) {
                adapter1.setUnChecked();
                isChoose = false;
            }
        }
        if (adapter1 != null && adapter1.WayTag()) {
            return;
        }
        this.getCacheColor = color;
        // Each channel readout shows its 0..255 value on a background of that channel alone; a
        // colour 0xFF804020 gives a red label 128 on pure red at that level.
        tv_r.setText(Color.red(color) + "");
        tv_g.setText(Color.green(color) + "");
        tv_b.setText(Color.blue(color) + "");
        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
        // The icon is both multiplied by and added with the colour, tinting it toward that colour.
        ColorFilter colorFilter = new LightingColorFilter(color, color);
        img_tem.setColorFilter(colorFilter);
        // Rebuilds the temperature bar track. Layer 0 is a grey background, layer 1 a grey clipped
        // secondary progress, and layer 2 a white-to-colour gradient clipped from the left. The
        // ids map the layers to the SeekBar's background, secondary progress and progress.
        Drawable[] progressDrawables = new Drawable[3];
        GradientDrawable gdp = new GradientDrawable();
        gdp.setShape(GradientDrawable.RECTANGLE);
        gdp.setColor(0xffd3d3d3);
        gdp.setSize(1, Tool.dp2px(context, 6));
        gdp.setCornerRadius(Tool.dp2px(context, 6));
        progressDrawables[0] = gdp;
        GradientDrawable gdp2 = new GradientDrawable();
        gdp2.setShape(GradientDrawable.RECTANGLE);
        gdp2.setColor(0xffd3d3d3);
        gdp2.setSize(1, Tool.dp2px(context, 6));
        gdp2.setCornerRadius(Tool.dp2px(context, 6));
        progressDrawables[1] = new ClipDrawable(gdp2, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        int[] cc = new int[]{Color.WHITE, color};
        GradientDrawable gdp3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cc);
        gdp3.setShape(GradientDrawable.RECTANGLE);
        gdp3.setCornerRadius(Tool.dp2px(context, 6));
        gdp3.setSize(1, Tool.dp2px(context, 6));
        gdp3.setCornerRadius(Tool.dp2px(context, 6));
        progressDrawables[2] = new ClipDrawable(gdp3, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        LayerDrawable ld = new LayerDrawable(progressDrawables);
        ld.setId(0, android.R.id.background);
        ld.setId(1, android.R.id.secondaryProgress);
        ld.setId(2, android.R.id.progress);
        // Layer height and gravity exist only from API 23. On those versions the track is a
        // centred strip 6 dp tall; on older ones the layers use their default bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ld.setLayerHeight(0, Tool.dp2px(context, 6));
            ld.setLayerHeight(1, Tool.dp2px(context, 6));
            ld.setLayerHeight(2, Tool.dp2px(context, 6));
            ld.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            ld.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            ld.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        }
        temp_sb.getThumb().setColorFilter(new LightingColorFilter(color, color));
        temp_sb.setProgressDrawable(ld);
        temp_sb.invalidate();
    }

    private long uitime = 0;

    /**
     * 设置颜色
     */
    private void setColors(MyColor myColor, boolean flag, int tem, boolean isSend) {
        // The readouts update before the throttle check, so the screen follows every change even
        // when the send is dropped.
        setRGBView(myColor.color, flag);
        // Accepts at most one send per 100 ms; a call 40 ms after the last accepted one returns
        // here.
        if (System.currentTimeMillis() - uitime < 100) {
            return;
        }
        uitime = System.currentTimeMillis();
        if (myColor == null) {
            return;
        }
        // Message 3 goes to the view model's music handler before every accepted colour send.
        if (controlActivity.mViewModel.MusicHandler != null) {
            controlActivity.mViewModel.MusicHandler.sendEmptyMessage(3);
        }
        float rgb;
        try {
            // With no white level, each channel is scaled to 0..10000 and (100 - tem) * 255 is
            // added. Red 255 with tem 100 sends 10000, with tem 0 it sends 35500, and green 0 with
            // tem 60 sends 10200.
            if (myColor.coldwhite == 0 && myColor.warmWhite == 0) {
                controlActivity.mViewModel.sendRGB(Color.red(myColor.color) * 10000 / 255 + (100 - tem) * 255,
                        Color.green(myColor.color) * 10000 / 255 + (100 - tem) * 255, Color.blue(myColor.color) * 10000 / 255 + (100 - tem) * 255, myColor.progress, isSend);
            } else {
                rgb = myColor.warmWhite & 0xFF;
                float rgb2 = myColor.coldwhite & 0xFF;
                // Otherwise the two white bytes are sent as they are, with both trailing arguments
                // fixed at 100.
                controlActivity.mViewModel.setWW(myColor.warmWhite, myColor.coldwhite, 100, 100, isSend);
            }

        } catch (Exception e) {

        }
    }

    /**
     * 获取存储的颜色值
     */
    public void getCommonColors() {
        // Reads keys color0 to color5. A value of -2, the default passed in, leaves the built-in
        // preset at that index.
        for (int i = 0; i < commonColor.length; i++) {
            int color = (int) PreferenceUtil.get("color" + i, -2);
            if (color != -2) {
                commonColor[i] = (int) PreferenceUtil.get("color" + i, -2);
            }
        }
    }

    /**
     * Last custom white bar levels on the 0..255 scale. The white brightness bar listener also
     * stores its percentage in wwProgress.
     */
    private int wwProgress = 100;
    private int cwProgress = 0;

    /**
     * ww
     */
    public void initww(final View root) {
        tv_ww_open = root.findViewById(R.id.tv_ww_open);

        if (!controlActivity.mViewModel.ww_isopen) {
            tv_ww_open.setBackgroundResource(R.drawable.gray_50_bg);
        } else {
            tv_ww_open.setBackgroundResource(R.drawable.ww_50_bg);
        }

        tv_ww = root.findViewById(R.id.tv_ww);
        tv_cw = root.findViewById(R.id.tv_cw);
        mMyWSB = root.findViewById(R.id.mywsb);
        sb_ww_pro = root.findViewById(R.id.sb_ww_pro);
        tv_ww.setText("" + ww);
        tv_cw.setText("" + cwProgress);

    }

    private int wwtype = 0;//0 wwcw   1  ww  2 cw

    /**
     * Chooses the custom white bar mode: 2 is cold only, 0 is mixed and 1 is warm only. The bar is
     * told the same mode, and mixed mode also shows rel_wwpg.
     */
    private View.OnClickListener mywwClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_cw) {
                wwtype = 2;
                setwwtype(2);
                mMyWSB.setType(wwtype);
            } else if (id == R.id.img_ty) {
                wwtype = 0;
                setwwtype(0);
                mMyWSB.setType(wwtype);
                rel_wwpg.setVisibility(View.VISIBLE);
            } else if (id == R.id.img_ww) {
                wwtype = 1;
                setwwtype(1);
                mMyWSB.setType(wwtype);
            }
        }
    };

    /**
     * Must run after initww. Attaches the custom white bar, white brightness bar and white on/off
     * listeners.
     */
    public void setwwListener() {

        mMyWSB.setmWSeekBarChange(new MyWSB.WSeekBarChange() {
            @Override
            public void OnSeekBarChange(int progress, boolean fromUser) {
                // Brightness below 4 percent becomes 3.5 for scaling, so the level passed on is 3
                // after truncation.
                float cacheprogress;
                if (sb_ww_pro.getProgress() <= 3) {
                    cacheprogress = 3.5f;
                } else {
                    cacheprogress = sb_ww_pro.getProgress();
                }
                Log.e("==", "cacheprogress=" + cacheprogress);
                rel_wwpg.setVisibility(View.VISIBLE);
                String ww;
                String cw;
                switch (wwtype) {
                    case 0:
                        // Mixed mode: cold is progress*2.55 and warm is 255 minus that, both
                        // truncated and then scaled by brightness with rounding. Progress 40 at
                        // brightness 50 gives cold 102 and warm 153, which are sent as 51 and 77.
                        wwProgress = (int) (progress * 255.0 / 100);
                        wwProgress = 255 - wwProgress;
                        cwProgress = (int) (progress * 255.0 / 100);

                        ww = String.valueOf(Math.round(wwProgress * cacheprogress / 100f));
                        cw = String.valueOf(Math.round(cwProgress * cacheprogress / 100f));
                        controlActivity.mViewModel.setWW(Math.round(wwProgress * cacheprogress / 100f), Math.round(cwProgress * cacheprogress / 100f), (int) cacheprogress, fromUser);
                        tv_ww.setText(mResources.getString(R.string.ww) + ww);
                        tv_cw.setText(mResources.getString(R.string.cw) + cw);
                        break;
                    case 1:
                        // A single channel is sent unscaled, with a floor of 9 so it never drops
                        // below that level, and its own value is passed as the level argument.
                        wwProgress = (int) (progress * 255.0 / 100);
                        wwProgress = wwProgress > 9 ? wwProgress : 9;
                        cwProgress = 0;

                        ww = String.valueOf(wwProgress);
                        cw = String.valueOf(cwProgress);
                        controlActivity.mViewModel.setWW(wwProgress, cwProgress, wwProgress, fromUser);
                        tv_ww.setText(mResources.getString(R.string.ww) + ww);
                        tv_cw.setText(mResources.getString(R.string.cw) + cw);
                        break;
                    case 2:
                        wwProgress = 0;
                        cwProgress = (int) (progress * 255.0 / 100);
                        cwProgress = cwProgress > 9 ? cwProgress : 9;

                        ww = String.valueOf(wwProgress);
                        cw = String.valueOf(cwProgress);
                        controlActivity.mViewModel.setWW(wwProgress, cwProgress, cwProgress, fromUser);
                        tv_ww.setText(mResources.getString(R.string.ww) + ww);
                        tv_cw.setText(mResources.getString(R.string.cw) + cw);
                        break;
                }
            }
        });


        sb_ww_pro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // User drags scale the cached wheel levels with integer division, so ww 155 at 50
                // percent sends 77. The level is raised to at least 1, and message 2 goes to the
                // music handler first.
                if (b) {
                    Log.e("fromUser", "fromUser=" + b);
                    final int cacheProgress;
                    if (seekBar.getProgress() <= 0) {
                        cacheProgress = 1;
                    } else {
                        cacheProgress = seekBar.getProgress();
                    }
                    wwProgress = cacheProgress;
                    if (controlActivity.mViewModel.MusicHandler != null) {
                        controlActivity.mViewModel.MusicHandler.sendEmptyMessage(2);
                    }
                    controlActivity.mViewModel.setWW(ww * cacheProgress / 100, cw * cacheProgress / 100, cacheProgress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release uses a floor of 3.5 and rounding. ww 255 released at 2 percent sends
                // round(8.925) = 9 with level 3, and this send passes true.
                float cacheProgress;
                if (seekBar.getProgress() <= 3) {
                    cacheProgress = 3.5f;
                } else {
                    cacheProgress = seekBar.getProgress();
                }
                controlActivity.mViewModel.setWW(Math.round(ww * cacheProgress / 100f), Math.round(cw * cacheProgress / 100f), (int) cacheProgress, true);
            }
        });


        tv_ww_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the white power flag, matches the background to it and sends the new
                // state. opHandler gets message 0 one second later.
                controlActivity.mViewModel.ww_isopen = !controlActivity.mViewModel.ww_isopen;

                Log.e(" = = =  ", "ww_isopen: " + controlActivity.mViewModel.ww_isopen);

                if (!controlActivity.mViewModel.ww_isopen) {
                    tv_ww_open.setBackgroundResource(R.drawable.gray_50_bg);
                } else {
                    tv_ww_open.setBackgroundResource(R.drawable.ww_50_bg);
                }
                controlActivity.mViewModel.openWW(controlActivity.mViewModel.ww_isopen, true);
                if (controlActivity.opHandler != null) {
                    controlActivity.opHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });
    }

    /**
     * 设置ww type
     */
    private void setwwtype(int t) {
        wwtype = t;
    }

    /**
     * 显示wwcw
     */
    public void showWWCW() {
        rel_rgb_all.setVisibility(View.GONE);
        rel_ww_all.setVisibility(View.VISIBLE);
    }

    /**
     * 显示color
     */
    public void showColor() {
        rel_rgb_all.setVisibility(View.VISIBLE);
        rel_ww_all.setVisibility(View.GONE);
    }

    /**
     * Recomputed on each setFirmwareTypeUI call. It ends true exactly when firmware type 4 is
     * flagged and types 2 and 5 are not.
     */
    public boolean is4 = false;

    /**
     * 设置switch模式
     */
    public void setFirmwareTypeUI(boolean[] types) {
        Log.e(" = = =  ", "setFirmwareTypeUI = = = = =  = = = : " + Arrays.toString(types));
        if (types == null || types.length < 5) {
            return;
        }
        // The white-channel panel is shown only when type 1 is the only flag; every other
        // combination hides it.
        if (types[0] && !types[1] && !types[2] && !types[3] && !types[4]) {
            rel_w_all.setVisibility(View.VISIBLE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
        } else {
            rel_w_all.setVisibility(View.GONE);
        }
        is4 = false;
        if (types[1] && !types[2] && !types[3] && !types[4]) {
            showWWCW();
            img_ww_rgb2.setVisibility(View.INVISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.VISIBLE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
        }
        if (types[1] && types[2]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
        }
        if (types[1] && !types[2] && types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
        }
        if (!types[1] && types[2] && !types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.INVISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
            adapter1.setWay(false, classicColor[1]);
        }
        if (!types[1] && types[2] && types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.INVISIBLE);
            is4 = true;
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
            adapter1.setWay(true, classicColor1[1]);
        }
        if (!types[1] && !types[2] && types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.INVISIBLE);
            is4 = true;
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
            adapter1.setWay(true, classicColor1[1]);
        }
        if (types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
        }
    }

    /**
     * 设置switch模式
     */
    public void setFirmwareTypeUInew(int type) {
        switch (type) {
            case 1:
                rel_w_all.setVisibility(View.VISIBLE);
                controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
                break;
            case 2:
                showWWCW();
                img_ww_rgb2.setVisibility(View.INVISIBLE);
                img_rgb_ww1.setVisibility(View.VISIBLE);
                tv_ww_open.setVisibility(View.VISIBLE);
                controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
                break;
            case 3:
                img_ww_rgb2.setVisibility(View.VISIBLE);
                img_rgb_ww1.setVisibility(View.INVISIBLE);
                tv_ww_open.setVisibility(View.GONE);
                break;
            case 4:
                img_ww_rgb2.setVisibility(View.VISIBLE);
                img_rgb_ww1.setVisibility(View.INVISIBLE);
                tv_ww_open.setVisibility(View.GONE);
                break;
            case 5:
                img_ww_rgb2.setVisibility(View.VISIBLE);
                img_rgb_ww1.setVisibility(View.VISIBLE);
                tv_ww_open.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * w
     */
    private void initw(View root) {
        rel_w_all = root.findViewById(R.id.rel_w_all);
        // The empty listener makes the panel clickable, so it takes taps instead of passing them
        // to views beneath it.
        rel_w_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_w_open = root.findViewById(R.id.img_w_open);
        if (controlActivity.mViewModel.iswopen) {
            img_w_open.setImageResource(R.mipmap.on_1route_icn);
        } else {
            img_w_open.setImageResource(R.mipmap.off_1route_icn);
        }
        img_w_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new channel state is always stored and shown, but the power command is sent
                // only when open_remote is set. opHandler gets message 0 one second later either
                // way.
                controlActivity.mViewModel.iswopen = !controlActivity.mViewModel.iswopen;
                if (controlActivity.mViewModel.iswopen) {
                    img_w_open.setImageResource(R.mipmap.on_1route_icn);
                } else {
                    img_w_open.setImageResource(R.mipmap.off_1route_icn);
                }
                if (controlActivity.mViewModel.open_remote) {
                    controlActivity.mViewModel.open(controlActivity.mViewModel.iswopen, true);
                }
                if (controlActivity.opHandler != null) {
                    controlActivity.opHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });

        sb_w_pro = root.findViewById(R.id.sb_w_pro);
        sb_w_pro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs on every change, including ones not made by the user, and sends with false.
                // The level has a floor of 3, and the channel is progress*2.55 truncated with a
                // floor of 9. Progress 2 sends 9 at level 3, and progress 50 sends 127.
                int cacheprogress;
                if (i <= 3) {
                    cacheprogress = 3;
                } else {
                    cacheprogress = i;
                }
                wProgress = (int) (i * 255.0 / 100);
                wProgress = wProgress > 9 ? wProgress : 9;
                Log.e("--", "-wProgress-" + wProgress);
                Log.e("--", "-cacheprogress-" + cacheprogress);
                controlActivity.mViewModel.setWW(wProgress, 0, cacheprogress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release repeats the same calculation and sends with true.
                int cacheprogress;
                if (seekBar.getProgress() <= 3) {
                    cacheprogress = 3;
                } else {
                    cacheprogress = seekBar.getProgress();
                }

                wProgress = (int) (seekBar.getProgress() * 255.0 / 100);
                wProgress = wProgress > 9 ? wProgress : 9;
                Log.e("--", "-wProgress-" + wProgress);
                Log.e("--", "-cacheprogress-" + cacheprogress);
                controlActivity.mViewModel.setWW(wProgress, 0, cacheprogress, true);
            }
        });
    }

    public ImageView imgcache;

    /**
     * 背景阴影
     */
    public void setBG(ImageView img, int color) {
        // The same image is not re-tinted within 50 ms of its last tint; a different image is
        // always tinted at once. A null image is ignored.
        if (img != null) {
            if (imgcache == img && System.currentTimeMillis() - setbgtime < 50) {
                return;
            }
            imgcache = img;
            img.setColorFilter(color);
            setbgtime = System.currentTimeMillis();
        }
    }

    public long setbgtime = -1;
    private int wProgress = 9;

    @Override
    protected void setListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_adjust;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        controlActivity = (ControlActivity) getActivity();
        controlActivity.mViewModel.AdjustHandler = mHandler;
        mResources = getResources();
        init(binding.getRoot());
        initww(binding.getRoot());
        initw(binding.getRoot());
        setListeners();
        setwwListener();
        if (controlActivity.modetype >= 2) {
            setFirmwareTypeUInew(controlActivity.way);
        }
    }
}
