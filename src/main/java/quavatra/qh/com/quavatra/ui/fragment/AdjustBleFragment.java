/*
 * Presents a light's colour and white controls for the ControlBleActivity host and turns touches
 * into commands on the host's view model. processLogic must run first: it caches the host and
 * registers mHandler on the host's view model, then builds the views and sets up the listeners.
 * Colour input from the ring picker, colour wheel, swatch rows, RGB dialog and the brightness and
 * temperature sliders goes through setColors, which refreshes the colour views, drops calls that
 * come within 100 ms of the last one, and then calls sendRGB or setWW. The white wheel, white bar,
 * white presets and single-channel row call setWW directly. Firmware "way" flags from messages 3
 * and 4, or the host's way field, decide which panels and toggle icons are visible.
 */
package quavatra.qh.com.quavatra.ui.fragment;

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
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.AdjistFragmentViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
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
 * Layout comes from getContentViewId and setup runs in processLogic, which casts the host to
 * ControlBleActivity, so attaching this fragment to any other activity fails with a
 * ClassCastException.
 */
public class AdjustBleFragment extends BaseFragment<AdjistFragmentViewModel, FragmentAdjustBinding> {

    /**
     * Holds only the section index taken from the arguments.
     */
    private PageViewModel pageViewModel;
    /**
     * Set in processLogic; the listeners and mHandler dereference it, so none of them may run
     * before processLogic.
     */
    private ControlBleActivity controlActivity;
    /**
     * Filled in processLogic and used to prefix the WW and CW labels in the white bar listener.
     */
    public Resources mResources;

    /**
     * Stores the index under ARG_SECTION_NUMBER; onCreate reads it back and falls back to 1 when
     * no arguments are present.
     */
    public static AdjustBleFragment newInstance(int index) {
        AdjustBleFragment fragment = new AdjustBleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the same PageViewModel survives configuration changes of
        // this fragment.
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

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @Override
    protected void setListener() {

    }

    private MyWSB mMyWSB;
    /**
     * rgb
     */
    private LinearLayout rel_rgb_all;
    private RelativeLayout rel_ww_all;
    private SeekBar sb_pro;
    private ImageView img_rgb, img_ww_rgb2, img_rgb_ww1, img_tem;       //切换转盘和gridview的图标
    private SeekBar temp_sb;
    public TextView tv_r, tv_g, tv_b;


    /**
     * rotateableView and mColorWheelView are shown alternately; ringColorPicker supplies the
     * colour behind the rotating view.
     */
    private RotateableView1 rotateableView;
    private RingColorPicker ringColorPicker;
    private ColorPickView mColorWheelView;


    private float mRotate = 0;
    /**
     * 记录上一个颜色
     */
    public int cacheColor = 0xFF7472E5;
    /**
     * adapter shows the editable common swatches, adapter1 the classic row, whose WayTag mode
     * makes its clicks and the brightness slider send white levels, and adapter2 the six white
     * presets.
     */
    private ControlColorlAdapter adapter, adapter1, adapter2;
    /**
     * Entries can be replaced from saved preferences by getCommonColors, which init calls before
     * building the swatch list.
     */
    private int[] commonColor = {Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.YELLOW, Color.MAGENTA,}; //建议颜色
    private int[] classicColor = {Color.YELLOW, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA,}; //简洁颜色
    /**
     * Same as classicColor except for the first two entries; setFirmwareTypeUI hands its second
     * entry (cyan) to adapter1 for the type 3+4 and type 4 layouts, and classicColor's second
     * entry (white) for type 3 alone.
     */
    private int[] classicColor1 = {0xFFFFF900, Color.CYAN, Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA,}; //简洁颜色

    /**
     * Parallel to wwText, six entries; entry i becomes the preset that OnItemClickListener2
     * handles at position i.
     */
    private int[] wwColor = {0xFFFFA000, Color.WHITE, 0xFFFFC800, 0xFFFFE646, 0xFFFFF096, 0xFFFFFFD2}; //建议白光色
    private String[] wwText = {"WW", "CW", "100%", "50%", "25%", "10%",};
    /**
     * Show the white values last sent; the white bar listener prefixes string resources, while the
     * other paths write bare numbers.
     */
    private TextView tv_ww, tv_cw;
    boolean islock = false;
    /**
     * One flag per firmware way 1 to 5; message 3 sets index way-1, message 4 clears all, and
     * setFirmwareTypeUI reads them.
     */
    public boolean[] mytypes = new boolean[]{false, false, false, false, false,};

    /**
     * processLogic registers this handler on the host's view model; the Handler(Callback)
     * constructor binds it to the Looper of the thread that creates the fragment. Returning false
     * also runs Handler's own handleMessage, which does nothing for a plain Handler.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("**", "mHandler-" + msg.what);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3://更改way
                    // Way messages apply only when modetype is below 2; for 2 and above
                    // processLogic sets the layout once from the host's way field.
                    if (controlActivity.modetype >= 2) {
                        break;
                    }
                    Bundle bun = msg.getData();
                    if (bun != null) {
                        // A missing or empty "mac" entry ends handling without changing any flags.
                        String mac = bun.getString("mac", "");

                        if (!TextUtils.isEmpty(mac)) {
                            // way must fall in 1 to 5 to index mytypes. Flags accumulate across
                            // messages, so if one device reports 2 and another reports 3, both
                            // mytypes[1] and mytypes[2] are set and the type 2+3 layout is shown.
                            int way = controlActivity.mViewModel.getFirmwareTypeForMac(mac, controlActivity.modetype);
                            if (way > 0) {
                                mytypes[way - 1] = true;
                                setFirmwareTypeUI(mytypes);
                            }

                        }
                    }
                    break;
                case 4://重置way
                    if (controlActivity.modetype >= 2) {
                        break;
                    }
                    // Clears the flags without refreshing the UI; the next message 3 rebuilds the
                    // layout from the new set.
                    for (int i = 0; i < mytypes.length; i++) {
                        mytypes[i] = false;
                    }
                    break;
                case 5:
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_adjust;
    }

    /**
     * Set true by a classic-row click and reset by setRGBView whenever it runs with clearcube
     * false.
     */
    private boolean isChoose = false;//点击底下的颜色色块是true
    private long oldtime = 0;
    private float oldangle = 0.0f;
    private boolean isDown = true;
    private int wx = 0;
    private int wy = 0;

    @Override
    public void onClick(View view) {

    }

    /**
     * Chooses between the rotating ring and ColorPickView; false by default, and init reapplies it
     * whenever the view is rebuilt.
     */
    public boolean isColorWheelView = false;
    /**
     * Shared by lin_rgb, img_rgb, img_rgb_ww1 and img_ww_rgb2.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tool.Log("onClick");
            switch (view.getId()) {
                case R.id.lin_rgb:   //设置RGB数值
                    // The dialog opens on getCacheColor. When its callback flag is false only the
                    // views are updated through setRGBView; when true the colour is also sent
                    // through setColors with the current brightness and temperature.
                    new SetRGBDialog(getActivity(), new SetRGBDialog.DialoColorClickListener() {
                        @Override
                        public void onClick(int color, boolean b) {
                            if (!b) {//rgb
                                setRGBView(color, false);
                            } else {//直接设置
                                int PRO = sb_pro.getProgress();
                                // Brightness is floored at 1, so a slider at 0 still sends
                                // progress 1; the same floor recurs in the other colour handlers.
                                PRO = PRO <= 0 ? 1 : PRO;
                                MyColor mc = new MyColor(color, (byte) 0, (byte) 0, PRO);
                                setColors(mc, false, temp_sb.getProgress(), true);
                            }

                        }
                    }, getCacheColor).show();
                    break;
                /**
                 * 切换按钮
                 */
                case R.id.img_rgb:     //切换转盘和gridview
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

                // Switching to the white panel posts 1009 to the host's opHandler and switching
                // back posts 1010, the same codes setFirmwareTypeUI posts for white and colour
                // layouts.
                case R.id.img_rgb_ww1:     //切换rgb和冷暖
                    rel_rgb_all.setVisibility(View.GONE);
                    rel_ww_all.setVisibility(View.VISIBLE);
                    Tool.Log("img_rgb_ww1");
                    controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);

                    break;
                case R.id.img_ww_rgb2:    //切换rgb和冷暖
                    rel_rgb_all.setVisibility(View.VISIBLE);
                    rel_ww_all.setVisibility(View.GONE);
                    Tool.Log("img_ww_rgb2");
                    controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
                    break;
            }
        }
    };
    /**
     * A common-row click first unchecks the classic row so only one row shows a selection. A
     * selected colour of -2 is skipped and nothing is sent.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            adapter1.setUnChecked();
            int PRO = sb_pro.getProgress();
            PRO = PRO <= 0 ? 1 : PRO;
            // Passing uiUpdate false makes setRGBView uncheck the classic row and reset isChoose.
            if (adapter.getItemColor() != -2) {
                MyColor mc = new MyColor(adapter.getItemColor(), (byte) 0, (byte) 0, PRO);
                setColors(mc, false, temp_sb.getProgress(), true);
            }
        }

        @Override
        public void onItemLongClick(View view, int pos) {

        }
    };
    /**
     * A classic-row click unchecks the common row and passes uiUpdate true, so its own selection
     * stays checked.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener1 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            adapter.setUnChecked();
            isChoose = true;
            int PRO = sb_pro.getProgress();
            PRO = PRO <= 0 ? 1 : PRO;
            if (adapter1.WayTag()) {
                // In WayTag mode the click sends a white level instead of a colour: PRO 40 gives
                // 40*255/100 = 102 as warmWhite. Because PRO is at least 1, warmWhite is at least
                // 2, so setColors always takes its white branch for this colour-0 value.
                MyColor mc = new MyColor(0, (byte) ((PRO * 255 / 100) & 0xff), (byte) 0, PRO);
                setColors(mc, true, temp_sb.getProgress(), true);
            } else {
                if (adapter1.getItemColor() != -2) {
                    MyColor mc = new MyColor(adapter1.getItemColor(), (byte) 0, (byte) 0, PRO);
                    setColors(mc, true, temp_sb.getProgress(), true);
                }
            }

        }

        @Override
        public void onItemLongClick(View view, int pos) {

        }
    };

    /**
     * Preset positions map to fixed channel pairs: 0 is warm 255, 1 is cold 255, and 2 to 5 split
     * both channels at totals of 255, 128, 64 and 26, roughly 100, 50, 25 and 10 percent.
     * Brightness is always sent as 100.
     */
    ControlColorlAdapter.OnItemClickListener OnItemClickListener2 = new ControlColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            // A position outside 0 to 5 falls back to these warm-only defaults.
            int ww = 255;
            int cw = 0;
            switch (pos) {
                case 0:
                    ww = 255;
                    cw = 0;
                    break;
                case 1:
                    ww = 0;
                    cw = 255;
                    break;
                case 2:
                    ww = 127;
                    cw = 128;
                    break;
                case 3:
                    ww = 64;
                    cw = 64;
                    break;
                case 4:
                    ww = 32;
                    cw = 32;
                    break;
                case 5:
                    ww = 13;
                    cw = 13;
                    break;
            }
            controlActivity.mViewModel.setWW(ww, cw, 100, true);
            tv_ww.setText(ww + "");
            tv_cw.setText(cw + "");

        }

        @Override
        public void onItemLongClick(View view, int pos) {

        }
    };
    /**
     * Time of the last send that passed setColors' 100 ms gate.
     */
    private long uitime = 0;

    /**
     * Reads controlActivity.mViewModel, so processLogic must set controlActivity first.
     * getCommonColors runs first because commonList is built from commonColor.
     */
    private void init(View view) {
        getCommonColors();
        rel_rgb_all = view.findViewById(R.id.rel_rgb_all);
        rel_ww_all = view.findViewById(R.id.rel_ww_all);
        sb_pro = view.findViewById(R.id.sb_pro);
        img_rgb = view.findViewById(R.id.img_rgb);
        img_ww_rgb2 = view.findViewById(R.id.img_ww_rgb2);
        img_rgb_ww1 = view.findViewById(R.id.img_rgb_ww1);
        temp_sb = view.findViewById(R.id.temp_sb);
        img_tem = view.findViewById(R.id.img_tem);
        tv_r = view.findViewById(R.id.tv_r);
        tv_g = view.findViewById(R.id.tv_g);
        tv_b = view.findViewById(R.id.tv_b);
        view.findViewById(R.id.lin_rgb).setOnClickListener(myOnClickListener);
        rotateableView = view.findViewById(R.id.img_slideline);
        ringColorPicker = view.findViewById(R.id.ringcolorpicker);
        rotateableView.setRotateDegrees(-999f, ringColorPicker.getCurrentColor());
        if (widthPixels > 0) {
            ringColorPicker.setCenterCircleWidth(widthPixels);
        }
        // The cached open flag is refreshed from the model before the ring's switch is set from
        // it.
        controlActivity.mViewModel.isopen = controlActivity.mViewModel.isOpen();
        ringColorPicker.setChecked(controlActivity.mViewModel.isopen);
        // Runs before the adapters are created, so setRGBView skips its swatch step here and only
        // paints the labels and temperature bar.
        setRGBView(ringColorPicker.getCurrentColor(), false);
        ringColorPicker.setOnCheckedChangeListener(new RingColorPicker.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RingColorPicker picker, boolean isopen, boolean fromUser) {
                // Stores the new state and stops music hopping if the player is playing, then
                // sends open. Any exception from the player check is dropped, so open is still
                // sent.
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
            public void onChangeListener(RingColorPicker picker, float angle, boolean fromUser, boolean send,
                                         boolean changeColor) {
                // The rotating view follows every angle change with a 90 degree offset, even when
                // changeColor is false and no colour is processed.
                rotateableView.setRotateDegrees(angle - 90, picker.getCurrentColor());
                if (!changeColor) {
                    return;
                }
                // The picker's send flag is passed on, so moves the picker marks as not-to-send
                // refresh the views without sending a command.
                cacheColor = picker.getCurrentColor();
                int PRO = sb_pro.getProgress();
                PRO = PRO <= 0 ? 1 : PRO;
                MyColor mc = new MyColor(picker.getCurrentColor(), (byte) 0, (byte) 0, PRO);
                setColors(mc, false, temp_sb.getProgress(), send);
            }

            @Override
            public void onStartTrackingTouch(RingColorPicker picker) {

            }

            @Override
            public void onStopTrackingTouch(RingColorPicker picker) {

            }
        });

        // Builds the three swatch lists; white entries start as ChooseColorBean(0) and then get
        // their colour and label from wwColor and wwText.
        List<ChooseColorBean> commonList = new ArrayList<>();
        for (int i = 0; i < commonColor.length; i++) {
            commonList.add(new ChooseColorBean(commonColor[i]));
        }
        List<ChooseColorBean> classicList = new ArrayList<>();
        for (int i = 0; i < classicColor.length; i++) {
            classicList.add(new ChooseColorBean(classicColor[i]));
        }
        List<ChooseColorBean> wwList = new ArrayList<>();
        for (int i = 0; i < wwColor.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.color = wwColor[i];
            bean.name = wwText[i];
            wwList.add(bean);
        }

        adapter = new ControlColorlAdapter(commonList, context, false);
        adapter.setOnItemClickListener(OnItemClickListener);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        adapter1 = new ControlColorlAdapter(classicList, context, false);
        adapter1.setOnItemClickListener(OnItemClickListener1);
        RecyclerView recyclerview1 = view.findViewById(R.id.recyclerview1);
        adapter2 = new ControlColorlAdapter(wwList, context, true);
        adapter2.setOnItemClickListener(OnItemClickListener2);
        RecyclerView recyclerview2 = view.findViewById(R.id.recyclerview2);

        //等布局完成后按宽度设置每行6个的高度
        recyclerview1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Row height is width/6 so six square cells fit in a single row; a 720 px wide
                // list gets 120 px cells.
                ViewGroup.LayoutParams params = recyclerview2.getLayoutParams();
                params.height = recyclerview2.getWidth() / 6;
                recyclerview2.setLayoutParams(params);
                recyclerview2.setLayoutManager(new GridLayoutManager(getContext(), 6));
                recyclerview2.setAdapter(adapter2);
                recyclerview2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Adapters are attached only here, after the first layout, so the colour rows stay
                // empty until then.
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
                recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Applies the saved isColorWheelView choice so a rebuilt view matches the toggle.
        mColorWheelView = view.findViewById(R.id.my_wheel);
        if (isColorWheelView) {
            rotateableView.setVisibility(View.GONE);
            mColorWheelView.setVisibility(View.VISIBLE);
        } else {
            rotateableView.setVisibility(View.VISIBLE);
            mColorWheelView.setVisibility(View.GONE);
        }
        // rel_wwpg is hidden or shown by the layout until a white handler makes it visible.
        rel_wwpg = view.findViewById(R.id.rel_wwpg);
        mColorWheelView.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean send) {
                Log.e(" = = =   ", "onColorChange: " + send);
                cacheColor = color;
                int PRO = sb_pro.getProgress();
                PRO = PRO <= 0 ? 1 : PRO;
                MyColor mc = new MyColor(color, (byte) 0, (byte) 0, PRO);
                setColors(mc, false, temp_sb.getProgress(), send);
            }
        });
        ((WWWheelView) view.findViewById(R.id.myww)).setOnColorChangeInterface(new WWWheelView.WWChangeInterface() {
            @Override
            public void colorChange(int value) {
                // wwtype is forced to 0 before the checks, so this wheel always takes the mixed
                // branch and also leaves the white bar in mixed mode.
                wwtype = 0;
                // Brightness below 4 is raised to 3.5 so the channels never scale to zero; slider
                // 2 with ww 255 gives round(8.925) = 9.
                float cacheprogress = sb_ww_pro.getProgress() <= 3 ? 3.5f : sb_ww_pro.getProgress();
                if (wwtype == 0) {
                    cw = value;
                    ww = 255 - cw;
                    // The wheel value becomes cw, its complement becomes ww, and both are scaled
                    // by the brightness slider. Value 100 at brightness 100 sends ww 155 and
                    // cw 100.
                    controlActivity.mViewModel.setWW(Math.round(ww * cacheprogress / 100), Math.round(cw * cacheprogress / 100),
                            (int) cacheprogress, true);
                    tv_ww.setText("" + Math.round(ww * cacheprogress / 100));
                    tv_cw.setText("" + Math.round(cw * cacheprogress / 100));
                    Log.e(" = = =   ", "colorChange: " + value);
                }
                if (wwtype == 1) {
                    ww = value;
                    cw = 0;
                    // A warm-only value uses a brightness of at least 9.
                    wwProgress = wwProgress <= 9 ? 9 : wwProgress;
                    controlActivity.mViewModel.setWW(ww, cw, wwProgress, true);
                    tv_ww.setText("" + ww);
                    tv_cw.setText("" + cw);
                }
                if (wwtype == 2) {
                    cw = value;
                    ww = 0;
                    cwProgress = cwProgress > 9 ? cwProgress : 9;
                    controlActivity.mViewModel.setWW(ww, cw, cwProgress, true);
                    tv_ww.setText("" + ww);
                    tv_cw.setText("" + cw);
                }
            }
        });
    }

    /**
     * Order matters: the host and handler are wired first, then resources, then the three view
     * setups, and the listeners last because they reference the views. For modetype 2 and above
     * the layout is fixed once from the host's way; otherwise it waits for handler messages.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        controlActivity = ((ControlBleActivity) getActivity());
        // Lets the view model deliver way messages 3 and 4 to this fragment.
        controlActivity.mViewModel.AdjustHandler = mHandler;
        mResources = getResources();
        init(binding.getRoot());
        initww(binding.getRoot());
        initw(binding.getRoot());
        setListeners();
        setwwListener();
        //使用type来进行风格的区分
        if (controlActivity.modetype >= 2) {
            setFirmwareTypeUInew(controlActivity.way);
        }
    }

    private void setListeners() {
        img_ww_rgb2.setOnClickListener(myOnClickListener);
        img_rgb_ww1.setOnClickListener(myOnClickListener);
        img_rgb.setOnClickListener(myOnClickListener);

        // Brightness slider for colour mode. Programmatic changes are ignored. In colour mode the
        // raw progress is sent with getCacheColor, so 0 is not floored on this path.
        sb_pro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (controlActivity.mViewModel.myMediaPlayer != null) {
                    if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                        controlActivity.mViewModel.isOpenMusicHop = false;
                    }
                }
                int PRO1 = i;
                PRO1 = PRO1 <= 0 ? 1 : PRO1;
                try {
                    if (adapter1.WayTag()) {
                        // Progress 1 to 100 is scaled by 2.55 and truncated to a 0 to 255 white
                        // level. Live drags pass send false; the release handler sends the same
                        // value with send true.
                        MyColor mc = new MyColor(0, (byte) (((int) (PRO1 * 2.55f)) & 0xff), (byte) 0, PRO1);
                        // Live drags in white mode are sent with send false; the release handler
                        // below repeats the value with send true.
                        setColors(mc, true, temp_sb.getProgress(), false);
                    } else {
                        MyColor mc = new MyColor(getCacheColor, (byte) 0, (byte) 0, seekBar.getProgress());
                        setColors(mc, false, temp_sb.getProgress(), true);


                    }
                } catch (ConcurrentModificationException e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // On release the final value is sent again with send true. It still passes through
            // setColors' 100 ms gate.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pro = seekBar.getProgress();
                if (controlActivity.mViewModel.myMediaPlayer != null) {
                    if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                        controlActivity.mViewModel.isOpenMusicHop = false;
                    }
                }
                int PRO1 = pro;
                PRO1 = PRO1 <= 0 ? 1 : PRO1;
                try {
                    if (adapter1.WayTag()) {
                        MyColor mc = new MyColor(0, (byte) (((int) (PRO1 * 2.55f)) & 0xff), (byte) 0, PRO1);
                        setColors(mc, true, temp_sb.getProgress(), true);
                    } else {
                        MyColor mc = new MyColor(getCacheColor, (byte) 0, (byte) 0, seekBar.getProgress());
                        setColors(mc, false, temp_sb.getProgress(), true);

                    }
                } catch (ConcurrentModificationException e) {
                }
            }
        });
        // Temperature slider: its value becomes setColors' temp, which adds (100-temp)*255/100 to
        // every channel, together with getCacheColor and the current brightness.
        temp_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (controlActivity.mViewModel.myMediaPlayer != null) {
                    if (controlActivity.mViewModel.myMediaPlayer.isPlaying()) {
                        controlActivity.mViewModel.isOpenMusicHop = false;
                    }
                }
                MyColor mc = new MyColor(getCacheColor, (byte) 0, (byte) 0, sb_pro.getProgress());
                setColors(mc, false, i, true);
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

                MyColor mc = new MyColor(getCacheColor, (byte) 0, (byte) 0, sb_pro.getProgress());
                setColors(mc, false, seekBar.getProgress(), true);
            }
        });
    }

    /**
     * Rotates around the view's centre; the pivot uses integer halves of the size.
     */
    public void Rotation(ImageView v, float degrees) {
        v.setPivotX(v.getWidth() / 2);
        v.setPivotY(v.getHeight() / 2);
        v.setRotation(degrees);
    }

    /**
     * Scales (gl_x, gl_y) to length radius and picks the angle by quadrant. (-1,1) gives 45,
     * (-1,-1) gives 135, (1,-1) gives 225 and (1,1) gives 315. The checks are not exclusive, so on
     * an axis the later block wins: (0, positive) returns 360, not 0. A zero vector makes x and y
     * NaN, no block matches, and the result is 0.
     */
    private float getPOSAngle(int radius, float gl_x, float gl_y) {
        double length = Math.sqrt(gl_x * gl_x + gl_y * gl_y);
        float x = radius / (float) length * gl_x;
        float y = radius / (float) length * gl_y;
        float returnangle = 0;
        if (x <= 0 && y >= 0) {//第一象限
            returnangle = (float) Math.abs(Math.toDegrees(Math.atan(x / y)));
        }
        if (x <= 0 && y <= 0) {//第二象限
            returnangle = 180 - (float) Math.abs(Math.toDegrees(Math.atan(x / y)));
        }

        if (x >= 0 && y <= 0) {//第三象限
            returnangle = 180 + (float) Math.abs(Math.toDegrees(Math.atan(x / y)));
        }

        if (x >= 0 && y >= 0) {//第四象限
            returnangle = 360 - (float) Math.abs(Math.toDegrees(Math.atan(x / y)));
        }
        return returnangle;
    }

    /**
     * 当前的颜色, WayTag()=true时是WW灯不更新
     */
    int getCacheColor = 0;

    /**
     * The only writer of getCacheColor. It updates the swatch selection and, unless adapter1 is in
     * WayTag mode, stores the colour and repaints the channel labels, icon tint and temperature
     * bar. clearcube false also unchecks the classic row.
     */
    public void setRGBView(int color, boolean clearcube) {
        // Both adapters are null during init's first call, so this step is skipped then.
        if (adapter != null && adapter1 != null) {
            adapter.setColor(color, true);
            if (!clearcube) {
                adapter1.setUnChecked();
                isChoose = false;
            }
        }
        if (adapter1 != null) {
            if (adapter1.WayTag()) {
                return;
            }
        }

        getCacheColor = color;

        // Labels show the 0 to 255 channels, each on a background of its pure channel colour.
        tv_r.setText(Color.red(color) + "");
        tv_g.setText(Color.green(color) + "");
        tv_b.setText(Color.blue(color) + "");

        tv_r.setBackgroundColor(Color.argb(255, Color.red(color), 0, 0));
        tv_g.setBackgroundColor(Color.argb(255, 0, Color.green(color), 0));
        tv_b.setBackgroundColor(Color.argb(255, 0, 0, Color.blue(color)));
        img_tem.setColorFilter(new LightingColorFilter((color), (color)));
        // The three layers are a grey background, a clipped grey secondary layer and a clipped
        // white-to-colour gradient. The ids make SeekBar use them as its background,
        // secondaryProgress and progress, so the gradient fills up to the thumb.
        Drawable[] drawables = new Drawable[3];
        //设置灰色背景
        GradientDrawable gradientDrawableGray = new GradientDrawable();
        gradientDrawableGray.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableGray.setColor(0xffd3d3d3);
        gradientDrawableGray.setSize(1, Tool.dp2px(context, 6));
        gradientDrawableGray.setCornerRadius(Tool.dp2px(context, 6));
        drawables[0] = gradientDrawableGray;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xffd3d3d3);
        drawable.setSize(1, Tool.dp2px(context, 6));
        drawable.setCornerRadius(Tool.dp2px(context, 6));
        drawables[1] = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);


        int[] colors = {Color.WHITE, color};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                colors);
        gradientDrawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(Tool.dp2px(context, 6));
        gradientDrawable.setSize(1, Tool.dp2px(context, 6));
        gradientDrawable.setCornerRadius(Tool.dp2px(context, 6));

        drawables[2] = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        // Layer height and gravity can only be set on API 23 and up; older devices fall back to
        // the default layer bounds.
        if (Build.VERSION.SDK_INT >= 23) {
            layerDrawable.setLayerHeight(0, Tool.dp2px(context, 6));
            layerDrawable.setLayerHeight(1, Tool.dp2px(context, 6));
            layerDrawable.setLayerHeight(2, Tool.dp2px(context, 6));
            layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        }

        // The thumb is tinted with the chosen colour through a lighting filter.
        temp_sb.getThumb().setColorFilter(new LightingColorFilter((color), (color)));
        temp_sb.setProgressDrawable(layerDrawable);
        temp_sb.invalidate();
    }

    /**
     * 发送指令
     */
    private void setColors(MyColor mc, boolean uiUpdate, int temp, boolean send) {
        setRGBView(mc.color, uiUpdate);
        // Calls within 100 ms of the last accepted send are dropped, including calls marked send
        // true.
        long timl = System.currentTimeMillis() - uitime;
        if (timl < 100) {
            return;
        }
        uitime = System.currentTimeMillis();
        if (mc == null) {
            return;
        }
        if (controlActivity.mViewModel.MusicHandler != null) {
            controlActivity.mViewModel.MusicHandler.sendEmptyMessage(3);
        }
        try {
            // RGB branch: channels are scaled to 0 to 100, then an offset from temperature is
            // added. For pure red at temp 100 the offset is 0 and 100,0,0 is sent. At temp 50 the
            // offset is 127 and 227,127,127 is sent.
            if (mc.coldwhite == 0 && mc.warmWhite == 0) {
                int light = (int) ((100 - (temp)) * 255 / 100);
                int r = (Color.red(mc.color)) * 100 / 255;
                int g = (Color.green(mc.color)) * 100 / 255;
                int b = (Color.blue(mc.color)) * 100 / 255;
                r = r + light;
                g = g + light;
                b = b + light;
                controlActivity.mViewModel.sendRGB(r, g, b, mc.progress, send);
            } else {
                int ww = (mc.warmWhite & 0xff) * 10000 / 255;
                int cw = (mc.coldwhite & 0xff) * 10000 / 255;
                // White branch: the raw warm and cold bytes are passed with both brightness
                // arguments at 100.
                controlActivity.mViewModel.setWW(mc.warmWhite, mc.coldwhite, 100, 100, send);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Loads up to six saved colours under keys "color0" to "color5". -2 means unset and keeps the
     * built-in colour.
     */
    public void getCommonColors() {
        for (int i = 0; i < commonColor.length; i++) {
            if (((int) PreferenceUtil.get("color" + i, -2)) != -2) {
                commonColor[i] = (int) PreferenceUtil.get("color" + i, -2);
            }
        }

    }

    /**
     * 冷暖白
     */
    private SeekBar sb_ww_pro;
    public ImageView tv_ww_open;


    /**
     * Sets the white power icon from ww_isopen. The labels start from the ww and cwProgress
     * fields, 255 and 0 by default.
     */
    public void initww(View view) {
        tv_ww_open = (ImageView) view.findViewById(R.id.tv_ww_open);
        if (!controlActivity.mViewModel.ww_isopen) {
            tv_ww_open.setBackgroundResource(R.drawable.gray_50_bg);
        } else {
            tv_ww_open.setBackgroundResource(R.drawable.ww_50_bg);
        }
        tv_ww = view.findViewById(R.id.tv_ww);
        tv_cw = view.findViewById(R.id.tv_cw);

        mMyWSB = view.findViewById(R.id.mywsb);

        sb_ww_pro = view.findViewById(R.id.sb_ww_pro);
        tv_ww.setText("" + ww);
        tv_cw.setText("" + cwProgress);
    }


    private RelativeLayout rel_wwpg;

    /**
     * Each icon sets wwtype and tells MyWSB the same mode; only the mixed mode also shows
     * rel_wwpg.
     */
    private View.OnClickListener mywwClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.img_ty:
                    wwtype = 0;
                    setwwtype(wwtype);
                    mMyWSB.setType(wwtype);
                    rel_wwpg.setVisibility(View.VISIBLE);
                    break;
                case R.id.img_ww:
                    wwtype = 1;
                    setwwtype(wwtype);
                    mMyWSB.setType(wwtype);
                    break;
                case R.id.img_cw:
                    wwtype = 2;
                    setwwtype(wwtype);
                    mMyWSB.setType(wwtype);
                    break;
            }
        }
    };

    /**
     * wwProgress and cwProgress hold 0 to 255 channel values, not percentages. In wwtype 1 the
     * cold channel is forced to 0, and in wwtype 2 the warm channel is forced to 0.
     */
    public int ww = 255;//ww表示暖白
    private int wwProgress = 100;
    public int cw = 0;   //cw表示冷白
    private int cwProgress = 0;
    private int wwtype = 0; //修改共同的进度,已经使用的进度 0 1 2表示 三个模式


    /**
     * Wires the white bar, the white brightness slider and the white power toggle; sb_ww_pro's
     * value scales every mixed send.
     */
    public void setwwListener() {
        mMyWSB.setmWSeekBarChange(new MyWSB.WSeekBarChange() {
            @Override
            public void OnSeekBarChange(int pro, boolean FromUser) {
                float cacheprogress = sb_ww_pro.getProgress() <= 3 ? 3.5f : sb_ww_pro.getProgress();
                Log.e("==", "cacheprogress=" + cacheprogress);
                rel_wwpg.setVisibility(View.VISIBLE);
                switch (wwtype) {
                    case 0:
                        // Mixed mode: bar position 40 gives cw 102 and ww 153. At brightness 50
                        // these become round(76.5) = 77 and 51 on screen and in the command.
                        int cwValue = (int) (255 * pro / 100.0);
                        wwProgress = 255 - cwValue;
                        cwProgress = cwValue;

                        int SHOWww = Math.round(wwProgress * cacheprogress / 100);
                        int SHOWcw = Math.round(cwProgress * cacheprogress / 100);

                        controlActivity.mViewModel.setWW(SHOWww, SHOWcw, (int) cacheprogress, FromUser);
                        tv_ww.setText(mResources.getString(R.string.ww) + SHOWww);
                        tv_cw.setText(mResources.getString(R.string.cw) + SHOWcw);
                        break;
                    case 1:
                        wwProgress = (int) (255 * pro / 100.0);
                        // Single-channel modes floor the channel at 9 and pass that channel value,
                        // not a percentage, as the brightness argument.
                        wwProgress = wwProgress <= 9 ? 9 : wwProgress;

                        cwProgress = 0;
                        controlActivity.mViewModel.setWW(wwProgress, cwProgress, wwProgress, FromUser);
                        tv_ww.setText(mResources.getString(R.string.ww) + wwProgress);
                        tv_cw.setText(mResources.getString(R.string.cw) + cwProgress);

                        break;
                    case 2:
                        wwProgress = 0;
                        cwProgress = (int) (255 * pro / 100.0);
                        cwProgress = cwProgress > 9 ? cwProgress : 9;
                        controlActivity.mViewModel.setWW(wwProgress, cwProgress, cwProgress, FromUser);
                        tv_ww.setText(mResources.getString(R.string.ww) + wwProgress);
                        tv_cw.setText(mResources.getString(R.string.cw) + cwProgress);
                        break;
                }
            }
        });
        // Rescales the last wwProgress and cwProgress by this slider. Drags send with send false
        // and the release sends with send true.
        sb_ww_pro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                float cacheprogress = i <= 3 ? 3.5f : i;

                if (!fromUser) {
                    return;
                }
                Log.e("fromUser", "fromUser=" + fromUser);

                int pro = seekBar.getProgress();
                if (pro > 0) {
                    pro = seekBar.getProgress();
                }
                // Sends message 2 to MusicHandler before each live white update.
                if (controlActivity.mViewModel.MusicHandler != null) {
                    controlActivity.mViewModel.MusicHandler.sendEmptyMessage(2);
                }
                int SHOWww = Math.round(wwProgress * cacheprogress / 100);
                int SHOWcw = Math.round(cwProgress * cacheprogress / 100);

                controlActivity.mViewModel.setWW(SHOWww, SHOWcw, (int) cacheprogress, false);

                tv_ww.setText("" + SHOWww);
                tv_cw.setText("" + SHOWcw);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pro = seekBar.getProgress();
                float cacheprogress = pro <= 3 ? 3.5f : pro;

                int SHOWww = Math.round(wwProgress * cacheprogress / 100);
                int SHOWcw = Math.round(cwProgress * cacheprogress / 100);

                controlActivity.mViewModel.setWW(SHOWww, SHOWcw, (int) cacheprogress, true);

                tv_ww.setText("" + SHOWww);
                tv_cw.setText("" + SHOWcw);
            }
        });
        // Flips the white power flag, swaps the icon, sends openWW and asks the host's opHandler
        // for message 0 one second later.
        tv_ww_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

    private void setwwtype(int type) {
        wwtype = type;
    }


    /**
     * Shows the white panel and hides the colour panel; showColor does the reverse.
     */
    public void showWWCW() {
        rel_rgb_all.setVisibility(View.GONE);
        rel_ww_all.setVisibility(View.VISIBLE);
    }

    public void showColor() {
        rel_rgb_all.setVisibility(View.VISIBLE);
        rel_ww_all.setVisibility(View.GONE);
    }

    /**
     * Returns early when types is null or shorter than five. The checks are independent rather
     * than else-if, so several can match and the later ones override visibility. With flags 2, 3
     * and 5 set, both the type 2+3 block and the type 5 block run.
     */
    public void setFirmwareTypeUI(boolean[] types) {
        Log.e(" = = =  ", "setFirmwareTypeUI = = = = =  = = = : " + Arrays.toString(types));
        if (types == null || types.length < 5) return;
        //只开启了type1
        if (types[0] && !types[1] && !types[2] && !types[3] && !types[4]) {
            rel_w_all.setVisibility(View.VISIBLE);

            controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
        } else {
            rel_w_all.setVisibility(View.GONE);
        }

        // Reset here, then set true only by the type 3+4 and type-4-only blocks.
        is4 = false;
        //开启type2
        if (types[1] && !types[2] && !types[3] && !types[4]) {
            showWWCW();
            img_ww_rgb2.setVisibility(View.INVISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.VISIBLE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1009, 0);
        }

        //开启type2 type3
        if (types[1] && types[2]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
        }
        //开启type2  type4
        if (types[1] && !types[2] && types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
        }

        //开启type3
        if (!types[1] && types[2] && !types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.INVISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
            // Type 3 alone turns adapter1's way off with white; the 3+4 and 4-only layouts turn it
            // on with cyan. Other layouts leave adapter1's way unchanged.
            adapter1.setWay(false, classicColor[1]);
        }
        //开启type3 type4
        if (!types[1] && types[2] && types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.INVISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            is4 = true;
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
            adapter1.setWay(true, classicColor1[1]);
        }
        //开启type 4
        if (!types[1] && !types[2] && types[3] && !types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.INVISIBLE);
            is4 = true;
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
            adapter1.setWay(true, classicColor1[1]);
        }

        //开启type5
        if (types[4]) {
            showColor();
            img_ww_rgb2.setVisibility(View.VISIBLE);
            img_rgb_ww1.setVisibility(View.VISIBLE);
            tv_ww_open.setVisibility(View.GONE);
            controlActivity.opHandler.sendEmptyMessageDelayed(1010, 0);
        }

    }

    /**
     * Used when modetype is 2 or more. Only ways 1 and 2 post message 1009. Ways 3 to 5 only set
     * the toggle icons and keep the current panel, and any other value changes nothing.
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
     * 第一行
     */
    private RelativeLayout rel_w_all;
    private ImageView img_w_open;
    private SeekBar sb_w_pro;

    /**
     * Single-channel white row. The switch always updates the flag and icon, but sends open only
     * when open_remote is true.
     */
    private void initw(View view) {
        rel_w_all = view.findViewById(R.id.rel_w_all);


        rel_w_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        img_w_open = view.findViewById(R.id.img_w_open);
        if (controlActivity.mViewModel.iswopen) {
            img_w_open.setImageResource(R.mipmap.on_1route_icn);
        } else {
            img_w_open.setImageResource(R.mipmap.off_1route_icn);
        }
        img_w_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        sb_w_pro = view.findViewById(R.id.sb_w_pro);
        sb_w_pro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Brightness is floored at 3 and the channel at 9: progress 50 sends 127 with
                // brightness 50, and progress 1 sends 9 with brightness 3. This runs for
                // programmatic changes too, with send false; the release sends with send true.
                int cacheprogress = i > 3 ? i : 3;
                wProgress = (int) (i * 255.0 / 100.0);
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
                int i = seekBar.getProgress();
                int cacheprogress = i > 3 ? i : 3;

                wProgress = (int) (seekBar.getProgress() * 255.0 / 100.0);
                wProgress = wProgress > 9 ? wProgress : 9;
                Log.e("--", "-wProgress-" + wProgress);
                Log.e("--", "-cacheprogress-" + cacheprogress);
                controlActivity.mViewModel.setWW(wProgress, 0, cacheprogress, true);
            }
        });
    }

    /**
     * Starts at 9, the same floor the slider handlers apply.
     */
    private int wProgress = 9;

    public ImageView imgcache;
    public long setbgtime = -1;

    /**
     * Skips re-tinting the same ImageView within 50 ms of its last tint; a different view is
     * always tinted, and null is ignored.
     */
    public void setBG(ImageView img, int bg) {
        if (img != null) {
            if (imgcache == img) {
                if (System.currentTimeMillis() - setbgtime < 50) {
                    return;
                }
            }
            img.setColorFilter(bg);
            imgcache = img;
            setbgtime = System.currentTimeMillis();
        }
    }

    public boolean is4 = false;
}
