/*
 * Lets the user pick a lighting mode and tune it with sliders, sending each choice through the
 * host ControlBleActivity's view model via sendmod or sendCustomMod. processLogic restores the
 * slider values, creates the wheel adapter, then calls setDevType, which chooses the QC or HC
 * layout from the view model's isQC and isHC flags. showQC and showHC refill the wheel and set
 * ModType, and later sends use that value. A custom colour list is stored as JSON under
 * "modcolor". add and del edit that list, and getCommonColors turns it into the colour grid. The
 * wheel adapter must exist before setDevType runs, and the colour adapter only exists after the
 * first layout pass.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.adapter.ModColorlAdapter;
import quavatra.qh.com.quavatra.ui.adapter.ModTypeAdapterD;
import quavatra.qh.com.quavatra.ui.view.MySeekBar;
import quavatra.qh.com.quavatra.ui.view.SpaceItemDecoration;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.quavatra.utils.PreferenceUtil;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentModBinding;

public class ModBleFragment extends BaseFragment<ModViewModel, FragmentModBinding> {
    public MyApplication mMyApplication;
    /**
     * Mode names shown on the wheel in QC mode; processLogic, showQC and setModType replace this
     * initial list with string resources.
     */
    public String[] data = {"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变",
            "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪",
            "绿色频闪", "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"};
    /**
     * Label list for HC mode; showHC overwrites it with 256 generated names.
     */
    public String[] data1 = {"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变", "青色渐变",
            "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变", "绿蓝渐变", "七彩频闪", "红色频闪",
            "绿色频闪", "蓝色频闪", "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"};

    /**
     * Mode code table; setModType may swap it for mods2 to mods5 depending on getroad's result.
     */
    public int[] mods = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x31, 0x32, 0x33,
            0x34, 0x35,0x36 ,0x37, 0x38, 0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57,0x39,  0x3A,0x3B};
    public int[] mods2 = {0x51, 0x52, 0x53, 0x54, 0x55, 0x56, 0x57};
    public int[] mods3 = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x31, 0x32,
            0x33, 0x34, 0x35,0x36 ,0x37, 0x38, 0x39,  0x3A,0x3B};
    public int[] mods4 = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x31, 0x32,
            0x33, 0x34, 0x35,0x36 ,0x37, 0x38, 0x51, 0x52, 0x39,  0x3A,0x3B};
    public int[] mods5 = {0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x31, 0x32,
            0x33, 0x34, 0x35,0x36 ,0x37, 0x38, 0x51, 0x52,  0x53, 0x54, 0x55, 0x56, 0x57,0x39,  0x3A,0x3B};

    /**
     * Progress of seekbarSpeed, which is persisted under the key "modstrength", not "mod_speed";
     * the preference keys are crossed relative to the field names.
     */
    public int speed = 0x10;
    /**
     * Progress of seekbarSpeed1, persisted under "mod_speed"; sendData raises it to at least 10
     * before sending.
     */
    public int strength = 50;
    private CountyAdapter adapter;
    private ModTypeAdapterD adapterD;
    private ControlBleActivity controlActivity;
    /**
     * Seed palette written to "modcolor" by getCommonColors when no stored colour list exists.
     */
    private int[] commonColor = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Custom pattern selected in gropMod, 1 to 3; sendData sends it unchanged.
     */
    private int mod = 1;
    private boolean isCustom = false;
    private ModColorlAdapter modColorlAdapter;
    /**
     * The view model is given this handler in processLogic so it can post messages here; it only
     * logs msg.what and returns false, so the message is not marked handled.
     */
    public Handler mModHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("mod", "mod msg.what=" + msg.what);
            return false;
        }
    });
    /**
     * 0 until setDevType runs, then 1 after showQC and 2 after showHC; it is the first argument of
     * every sendmod call and decides which wheel index is remembered.
     */
    private int ModType = 0;
    /**
     * Wheel positions remembered per type, so switching between QC and HC restores the last
     * selection of each.
     */
    private int QCmodItem = 0;
    private int HCmodItem = 0;

    public static ModBleFragment newInstance(int index) {
        ModBleFragment fragment = new ModBleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mod;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        ((FragmentModBinding) binding).tvMic1.setText(getString(R.string.q_c));
        ((FragmentModBinding) binding).tvMic2.setText(getString(R.string.h_c));
        // The cast means this fragment can only be hosted by ControlBleActivity; its view model
        // and modetype are read throughout.
        controlActivity = ((ControlBleActivity) getActivity());
        //初始化数据填充
        data = getResources().getStringArray(R.array.mods5);
        //初始化侧边滑动条数据
        speed = ((int) PreferenceUtil.get("mod_speed", 0x10));
        ((FragmentModBinding) binding).seekbarSpeed1.setProgress(speed);
        // The saved values go into the opposite bars: "mod_speed" into seekbarSpeed1 and
        // "modstrength" into seekbarSpeed, matching where the stop-tracking listeners save them.
        strength = ((int) PreferenceUtil.get("modstrength", 50));
        ((FragmentModBinding) binding).seekbarSpeed.setProgress(strength);
        ((ControlBleViewModel) controlActivity.mViewModel).mModHandler = mModHandler;

        // With modetype 1 the speed row is hidden; setMod also forces strength to 100 in that
        // case.
        if (controlActivity.modetype == 1) {
            ((FragmentModBinding) binding).tvSpeed.setVisibility(View.GONE);
            ((FragmentModBinding) binding).relSpeed.setVisibility(View.GONE);
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++)
            list.add(data[i]);
        /*滚轮控制*/
        adapter = new CountyAdapter();
        // The adapter is filled here so that showQC or showHC, reached through setDevType, can
        // clear and refill it.
        adapter.strs.addAll(list);
        ((FragmentModBinding) binding).wvCounty.setAdapter(adapter);
        ((FragmentModBinding) binding).wvCounty.setCurrentItem(0);
        // setDevType must follow adapter creation because both show methods call
        // adapter.strs.clear().
        setDevType();
        // Re-read after setDevType, because showHC may have changed seekbarSpeed's max and
        // progress.
        speed = ((FragmentModBinding) binding).seekbarSpeed.getProgress();
        strength = ((FragmentModBinding) binding).seekbarSpeed1.getProgress();
        List<ChooseColorBean> list1 = getCommonColors();

        //预设色彩表
        ((FragmentModBinding) binding).recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Cell size is one seventh of the measured width, matching the 7-column grid.
                // Example: 700 px wide gives 100 px cells. Width is only known after layout, so
                // the adapter is built here.
                modColorlAdapter = new ModColorlAdapter(list1, context, false, ((FragmentModBinding) binding).recyclerview.getWidth() / 7);
                ((FragmentModBinding) binding).recyclerview.setAdapter(modColorlAdapter);
                ((FragmentModBinding) binding).recyclerview.addItemDecoration(new SpaceItemDecoration(10));
                ((FragmentModBinding) binding).recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));
                // Removing the listener right after makes this setup run once; otherwise every
                // layout pass would add another decoration and adapter.
                modColorlAdapter.setOnItemClickListener(OnItemClickListener);
                ((FragmentModBinding) binding).recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Chooses the layout from the two capability flags. With both flags set, the QC/HC radio group
     * is shown and QC is the initial view. With neither set, nothing is shown and ModType stays 0.
     */
    private void setDevType() {
        if (controlActivity.mViewModel.isQC() && !controlActivity.mViewModel.isHC()) {
            ((FragmentModBinding) binding).linMicType.setVisibility(View.GONE);
            showQC();
        } else if (controlActivity.mViewModel.isQC() && controlActivity.mViewModel.isHC()) {
            ((FragmentModBinding) binding).linMicType.setVisibility(View.VISIBLE);
            showQC();
        } else if (!controlActivity.mViewModel.isQC() && controlActivity.mViewModel.isHC()) {
            ((FragmentModBinding) binding).linMicType.setVisibility(View.GONE);
            showHC();
        }
    }

    /**
     * 发送参数
     **/
    private void sendData() {
        /**停止麦音频**/
        if (((ControlBleViewModel) controlActivity.mViewModel).MusicHandler != null) {
            ((ControlBleViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
        }
        // Floors strength at 10 for custom sends. Example: 4 becomes 10. The field itself is
        // changed, so later sends keep the floored value.
        if (strength < 10) {
            strength = 10;
        }
        // Speed is inverted against 0x1f. Example: progress 16 sends 31 - 16 = 15, and progress 0
        // sends 31. It needs modColorlAdapter, which exists only after the colour grid's first
        // layout.
        controlActivity.mViewModel.sendCustomMod(modColorlAdapter.getData(), mod, 0x1f - speed, strength);
    }

    @Override
    protected void setListener() {
        //设备切换
        ((FragmentModBinding) binding).linMicType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than tv_mic1 switches to HC.
                if (checkedId == R.id.tv_mic1) {
                    showQC();
                } else {
                    showHC();
                }
            }
        });
        //类型切换
        ((FragmentModBinding) binding).gropMod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves mod as it was, but sendData still runs.
                switch (checkedId) {
                    case R.id.tv_mod1: {
                        mod = 1;
                    }
                    break;
                    case R.id.tv_mod2: {
                        mod = 2;
                    }
                    break;
                    case R.id.tv_mod3: {
                        mod = 3;
                    }
                    break;
                }
                sendData();
            }
        });
        ((FragmentModBinding) binding).seekbarColor.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarAndtextChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int visable) {
                // The bar's visable value is passed to the colour adapter on every change. Nothing
                // is sent here; add() later reads the colour via getRGB.
                modColorlAdapter.setColor(visable, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, float offset) {

            }
        });
        ((FragmentModBinding) binding).wvCounty.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, int i) {
                /**停止麦音频**/
                if (((ControlBleViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlBleViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }
                // Defaults for the two values sent; in QC mode the first one is replaced by
                // seekbarSpeedQc's progress.
                int seekBar1 = ((FragmentModBinding) binding).seekbarSpeed.getProgress();
                int seekBar2 = ((FragmentModBinding) binding).seekbarSpeed1.getProgress();

                // ModType 1 stores the index as the QC position; ModType 2 and the initial 0 both
                // take the HC path.
                if (ModType == 1) {
                    QCmodItem = i;
                    seekBar1 = ((FragmentModBinding) binding).seekbarSpeedQc.getProgress();
                } else {
                    //区分模式
                    HCmodItem = i;
                    // adapterD exists only after showHC has run initList. A negative getItemType
                    // clears the grid's check; otherwise the wheel index is marked in that grid.
                    if (adapterD != null) {
                        if (adapterD.getItemType() < 0) {
                            adapterD.setUnChecked();
                        } else {
                            adapterD.setModSelect(HCmodItem, true);
                        }
                    }
                }
                // The wheel index itself is sent as the item, not a value looked up in mods.
                setMod(i, seekBar1, seekBar2);
                Log.d("webi", " = = =  " + i);


            }
        });
        //动态速度
        ((FragmentModBinding) binding).seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int paramAnonymousInt, boolean paramAnonymousBoolean) {
                /**停止麦音频**/
                if (((ControlBleViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlBleViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }

            }

            public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekbarSpeed's progress becomes speed but is saved under "modstrength", the key
                // processLogic reads back into this same bar.
                speed = seekBar.getProgress();//上下互调
                Log.e("--", "seekBar.getProgress() = " + (0x1f - seekBar.getProgress()) + "");
                int wvcou = ((FragmentModBinding) binding).wvCounty.getCurrentItem();
                int a = ((FragmentModBinding) binding).seekbarSpeed1.getProgress();
                strength = a;
                PreferenceUtil.put("modstrength", seekBar.getProgress());
                Log.e(" = = =  ", "onStopTrackingTouch: " + seekBar.getProgress());
                // isCustom is false on entry, so this sends a preset mode with the wheel's current
                // item; the other branch resends the custom colour list.
                if (!isCustom) {
                    setMod(((FragmentModBinding) binding).wvCounty.getCurrentItem(), speed, strength);
                } else {
                    sendData();
                }
            }
        });
        //动态变化
        ((FragmentModBinding) binding).seekbarSpeed1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int paramAnonymousInt, boolean paramAnonymousBoolean) {
                /**停止麦音频**/
                if (((ControlBleViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlBleViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }
            }

            public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved under "mod_speed", which processLogic restores into seekbarSpeed1.
                strength = seekBar.getProgress();
                int wvcou = ((FragmentModBinding) binding).wvCounty.getCurrentItem();
                int a = ((FragmentModBinding) binding).seekbarSpeed.getProgress();
                speed = a;
                PreferenceUtil.put("mod_speed", seekBar.getProgress());
                if (!isCustom) {
                    setMod(wvcou, speed, strength);
                } else {
                    sendData();
                }
            }
        });
        //亮度 QC 特殊处理
        ((FragmentModBinding) binding).seekbarSpeedQc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekbar, int paramAnonymousInt, boolean paramAnonymousBoolean) {
                /**停止麦音频**/
                if (((ControlBleViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlBleViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }
            }

            public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int wvcou = ((FragmentModBinding) binding).wvCounty.getCurrentItem();
                if (!isCustom) {
                    // The QC bar supplies both the second and third setMod arguments, so one
                    // slider sets both values in QC mode.
                    setMod(wvcou, seekBar.getProgress(), seekBar.getProgress());
                } else {
                    sendData();
                }
            }
        });

    }

    /**
     * Switches to QC: only the QC bar is visible. The wheel lists the mods5 names, plus qhm_add
     * names when isQC is true.
     */
    private void showQC() {
        ModType = 1;
        ((FragmentModBinding) binding).seekbarSpeedQc.setVisibility(View.VISIBLE);
        ((FragmentModBinding) binding).seekbarSpeed.setVisibility(View.GONE);
        ((FragmentModBinding) binding).relSpeed.setVisibility(View.GONE);
        if (controlActivity.mViewModel.isQC()) {
            String[] data_main = getResources().getStringArray(R.array.mods5);
            String[] data_addition = getResources().getStringArray(R.array.qhm_add);
            // Concatenates the two arrays. Example: 20 main names and 3 additions give 23 slots,
            // and indices 20 to 22 take qhm_add[0] to qhm_add[2].
            String[] datas = new String[data_main.length + data_addition.length];
            for (int i = 0; i < datas.length; i++) {
                if (i < data_main.length) {
                    datas[i] = data_main[i];
                } else {
                    datas[i] = data_addition[i - data_main.length];
                }

            }
            data = datas;
        } else {
            data = getResources().getStringArray(R.array.mods5);
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++)
            list.add(data[i]);
        /*滚轮控制*/
        adapter.strs.clear();
        adapter.strs.addAll(list);
        // Refresh the wheel after replacing its backing list, then restore the QC position.
        adapter.notifyDataSetChanged();//更新适配器
        ((FragmentModBinding) binding).wvCounty.setCurrentItem(QCmodItem);
    }

    /**
     * Switches to HC: seekbarSpeed's range becomes 0 to 255 and it shows strength. The wheel gets
     * 256 numbered entries, and the six-slot grid is rebuilt.
     */
    private void showHC() {
        ModType = 2;
        ((FragmentModBinding) binding).seekbarSpeed.setMax(255);
        ((FragmentModBinding) binding).seekbarSpeed.setProgress(strength);
        ((FragmentModBinding) binding).seekbarSpeedQc.setVisibility(View.GONE);
        ((FragmentModBinding) binding).seekbarSpeed.setVisibility(View.VISIBLE);
        ((FragmentModBinding) binding).relSpeed.setVisibility(View.VISIBLE);
        data1 = new String[256];
        for (int i = 0; i < data1.length; i++) {
            // Labels are the mod string plus a three-digit 1-based number. Example: i = 0 gives
            // "001" and i = 255 gives "256", so each wheel index i maps to label i + 1.
            data1[i] = getString(R.string.mod) + String.format("%03d", (i + 1));
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data1.length; i++)
            list.add(data1[i]);
        /*滚轮控制*/
        adapter.strs.clear();
        adapter.strs.addAll(list);
        adapter.notifyDataSetChanged();//更新适配器
        ((FragmentModBinding) binding).wvCounty.setCurrentItem(HCmodItem);
        // Called on every HC switch, so adapterD and its click listener are recreated each time.
        initList();
    }

    /**
     * Backs the wheel with a plain string list. The show methods clear and refill strs, and any
     * index passed to getItem must be below strs.size().
     */
    private class CountyAdapter extends WheelView.WheelAdapter {
        private List<String> strs = new ArrayList<>();

        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int index) {
            return strs.get(index);
        }
    }

    //组合自动
    public int[] modselects = {-1, 0x00, 0x01, 0x02, 0x03, 0x04};

    private void initList() {
        // Keys "selectmodid0" to "selectmodid4" fill slots 1 to 5 in order.
        modselects[1] = (int) PreferenceUtil.get("selectmodid0", 0x0);
        modselects[2] = (int) PreferenceUtil.get("selectmodid1", 0x1);
        modselects[3] = (int) PreferenceUtil.get("selectmodid2", 0x2);
        modselects[4] = (int) PreferenceUtil.get("selectmodid3", 0x3);
        modselects[5] = (int) PreferenceUtil.get("selectmodid4", 0x4);
        ((FragmentModBinding) binding).recyclerview0.setVisibility(View.VISIBLE);
        List<ChooseColorBean> mDatas = new ArrayList<>();
        for (int i = 0; i < modselects.length; i++) {
            ChooseColorBean bean1 = new ChooseColorBean(0);
            if (i == 0) {
                bean1.type = modselects[i];
                bean1.name = "AUTO";
            } else {
                bean1.type = modselects[i];
                // Shown numbers are 1-based, like the wheel labels. Example: stored index 0 shows
                // "001" and 4 shows "005".
                bean1.name = String.format("%03d", (modselects[i] + 1));
            }
            mDatas.add(bean1);
        }
        adapterD = new ModTypeAdapterD(mDatas, context, 1);

        ((FragmentModBinding) binding).recyclerview0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /**设置按钮高度等于宽度*/
                ViewGroup.LayoutParams layoutParams = ((FragmentModBinding) binding).recyclerview0.getLayoutParams();
                // Height is one sixth of the width, so the six entries fill one row of the
                // 6-column grid with square cells.
                layoutParams.height = ((FragmentModBinding) binding).recyclerview0.getWidth() / 6;
                ((FragmentModBinding) binding).recyclerview0.setLayoutParams(layoutParams);
                ((FragmentModBinding) binding).recyclerview0.setLayoutManager(new GridLayoutManager(getContext(), 6));
                ((FragmentModBinding) binding).recyclerview0.setAdapter(adapterD);
                ((FragmentModBinding) binding).recyclerview0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        adapterD.setOnItemClickListener(new ModTypeAdapterD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /**停止麦音频**/
                if (((ControlBleViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlBleViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }
                // The bar values are read at click time and passed to setMod as its second and
                // third arguments.
                int speed = ((FragmentModBinding) binding).seekbarSpeed.getProgress();
                int wvcou = ((FragmentModBinding) binding).seekbarSpeed1.getProgress();
                // The clicked slot is checked first, then its type from getItemType is sent as the
                // mode item.
                adapterD.Checked(position);
                setMod(adapterD.getItemType(), speed, wvcou);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Handles the grid's two special positions: -1 adds a colour and -2 removes one, the same
     * values getCommonColors appends as extra beans.
     */
    ModColorlAdapter.OnItemClickListener OnItemClickListener = new ModColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case -1: {
                    add();
                }

                break;
                case -2: {
                    del();
                }

                break;
            }

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };


    /**
     * Removes the newest stored colour but never goes below three. Example: 5 colours become 4,
     * while 3 colours return without change.
     */
    private void del() {
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> list = (List<Integer>) new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), type);
        if (list != null && list.size() <= 3) {
            return;
        } else {
            if (list.size() >= 3) {
                list.remove(list.size() - 1);
            }
        }
        // The shortened list is written back before the grid is rebuilt from storage, so the grid
        // matches what is persisted.
        PreferenceUtil.put("modcolor", String.valueOf(new Gson().toJson(list)));


        List<ChooseColorBean> list1 = getCommonColors();
        modColorlAdapter.setmDatas(list1);
        //发送数据
        if (isCustom == true) {
            sendData();
        }
    }


    /**
     * Appends the colour currently picked on seekbarColor, capped at 12. Example: 11 colours
     * become 12, and a 12th-colour list rejects further adds.
     */
    private void add() {
        int normColor = ((FragmentModBinding) binding).seekbarColor.getRGB();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        List<Integer> list = (List<Integer>) new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), type);
        if (list != null && list.size() >= 12) {
            return;
        }
        // The list comes from storage, which getCommonColors seeded with three colours when the
        // grid was first built.
        list.add(normColor);
        PreferenceUtil.put("modcolor", String.valueOf(new Gson().toJson(list)));


        //获取 预设值
        List<ChooseColorBean> list1 = getCommonColors();
        modColorlAdapter.setmDatas(list1);
        //发送数据
        if (isCustom == true) {
            sendData();
        }
    }


    /**
     * Floors strength at 1, then forces it to 100 when modetype is 1. Example: 0 becomes 1, or 100
     * with modetype 1. The current ModType goes along as the first argument.
     */
    private void setMod(int item, int seekbar, int strength) {
        if (strength < 1) {
            strength = 1;
        }


        if (controlActivity.modetype == 1) {
            strength = 100;
        }

        controlActivity.mViewModel.sendmod(ModType, item, seekbar, strength);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps the firmware road flags through getroad to a code table and a name list. Results 3, 4,
     * 5 and the default trim the names via setData; result 2 keeps its full list. The default case
     * leaves mods unchanged.
     */
    public void setModType() {
        int a = getroad(controlActivity.mViewModel.getFirmwareType());
        Log.e(" = = =   ", "setModType: " + a);
        switch (a) {
            case 2:
                mods = mods2;
                data = getResources().getStringArray(R.array.mods2);
                break;
            case 3:
                mods = mods3;
                data = getResources().getStringArray(R.array.mods3);
                setData();
                break;
            case 4:
                mods = mods4;
                data = getResources().getStringArray(R.array.mods4);
                setData();
                break;
            case 5:
                mods = mods5;
                data = getResources().getStringArray(R.array.mods);
                setData();
                break;
            default:
                data = getResources().getStringArray(R.array.mods5);
                setData();

        }
    }

    public void setData() {
        // modetype 0 或 1 时去掉最后三项
        if (controlActivity.modetype < 2) {
            // With modetype 0 or 1 the last three names are dropped. Example: 23 names become 20.
            // data must hold at least three entries or the array size goes negative.
            String[] newData1 = new String[data.length - 3];
            for (int j = 0; j < newData1.length; j++) {
                newData1[j] = data[j];
            }
            data = newData1;
        }
    }

    /**
     * 根据线路 确定其光效
     */

    public int getroad(boolean[] roads) {
        // Checks run in order and the first match wins. Examples: a null array or one shorter than
        // 5 gives 5. Only roads[0] set gives 1. Roads 1 and 2 set skips the single-road cases and
        // hits roads[1] && roads[2], giving 3. Roads 0 and 1 set gives 2, because roads[0] is not
        // tested there. All false falls through to 3.
        if (roads == null || roads.length < 5) return 5;
        if (roads[0] && !roads[1] && !roads[2] && !roads[3] && !roads[4]) {
            return 1;
        } else if (roads[1] && !roads[2] && !roads[3] && !roads[4]) {
            return 2;
        } else if (!roads[1] && roads[2] && !roads[3] && !roads[4]) {
            return 3;
        } else if (!roads[1] && !roads[2] && roads[3] && !roads[4]) {
            return 4;
        } else if (roads[1] && roads[2]) {
            return 3;
        } else if (roads[1] && roads[3]) {
            return 4;
        } else if (roads[2] && roads[3]) {
            return 4;
        } else if (roads[4]) {
            return 5;
        }
        return 3;
    }

    // 获取光效预设值
    public List<ChooseColorBean> getCommonColors() {
        //获取用户的存储光效
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // Reads the stored colour list. An empty or missing list is seeded with the three
        // commonColor entries and saved back before returning.
        List<Integer> list = (List<Integer>) new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), type);
        Log.e(" = = ==   ", "getCommonColors: " + new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), type));
        List<ChooseColorBean> colors = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            List<Integer> list1 = new ArrayList<>();
            for (int i = 0; i < commonColor.length; i++) {
                list1.add(commonColor[i]);
            }
            PreferenceUtil.put("modcolor", String.valueOf(new Gson().toJson(list1)));
            for (int i = 0; i < commonColor.length; i++) {
                colors.add(new ChooseColorBean(commonColor[i]));
            }
            // Every returned list ends with the sentinel beans -1 and -2 that the click listener
            // maps to add and del. Example: the seed gives 3 colours + 2 = 5 beans.
            colors.add(new ChooseColorBean(-1));

            colors.add(new ChooseColorBean(-2));

            return colors;
        }
        for (int i = 0; i < list.size(); i++) {
            colors.add(new ChooseColorBean(list.get(i)));
            // The break is checked after the add, so up to 14 stored colours are copied (indices 0
            // to 13).
            if (i > 12) {
                break;
            }
        }
        // Above 12 stored colours the sentinels are appended as -2 then -1; otherwise as -1 then
        // -2. Example: 5 colours give 7 beans, one row of the 7-column grid.
        if (list.size() > 12) {
            colors.add(new ChooseColorBean(-2));
            colors.add(new ChooseColorBean(-1));
            return colors;
        } else if (list.size() <= 3) {
            colors.add(new ChooseColorBean(-1));
            colors.add(new ChooseColorBean(-2));
            return colors;
        } else {
            colors.add(new ChooseColorBean(-1));
            colors.add(new ChooseColorBean(-2));
            return colors;
        }
    }
}
