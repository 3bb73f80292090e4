/*
 * Lets the user pick a preset lighting mode from a wheel list, set speed and strength with two
 * sliders, and edit a stored list of custom colors, then sends the result through the hosting
 * ControlActivity's view model. processLogic loads the saved speed and strength from
 * PreferenceUtil. It picks the mode-code table and label array from the firmware flags via
 * setModType and getroad, fills the wheel, and registers mModHandler on ControlViewModel so that a
 * message with what 1 rebuilds the wheel. Selecting a wheel item or releasing a slider calls
 * setMod with the code at the wheel position, or calls sendData in custom mode, which sends the
 * color list instead. Custom colors are kept under the preference key "modcolor" as a JSON integer
 * list; getCommonColors, add and del read and rewrite it. Speed is always inverted before sending,
 * as 31 minus the slider progress.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.ChooseColorBean;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.adapter.ModColorlAdapter;
import quavatra.qh.com.quavatra.ui.view.MySeekBar;
import quavatra.qh.com.quavatra.ui.view.SpaceItemDecoration;
import quavatra.qh.com.quavatra.ui.view.wh.WheelView;
import quavatra.qh.com.quavatra.utils.PreferenceUtil;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentModBinding;

/**
 * Must be hosted by ControlActivity, because processLogic casts getActivity() and every send goes
 * through that activity's mViewModel.
 */
public class ModFragment extends BaseFragment<ModViewModel, FragmentModBinding> {
    private ControlActivity controlActivity;
    public MyApplication mMyApplication;
    private ModColorlAdapter modColorlAdapter;
    /**
     * Wheel labels, replaced in processLogic by a resource array and possibly again by setModType;
     * the label at wheel position i is paired with mods[i] when a mode is sent.
     */
    public String[] data = {"七彩渐变", "红色渐变", "绿色渐变", "蓝色渐变", "黄色渐变",
                            "青色渐变", "紫色渐变", "白色渐变", "红绿渐变", "红蓝渐变",
                            "绿蓝渐变", "七彩频闪", "红色频闪", "绿色频闪", "蓝色频闪",
                            "黄色频闪", "青色频闪", "紫色频闪", "白色频闪", "七彩跳变"};
    /**
     * Mode codes indexed by wheel position (30 entries here); setModType may swap in mods2 to
     * mods5. Listeners send nothing when the position is not below mods.length.
     */
    public int[] mods = {37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,81,82,83,84,85,86,87,57,58,59};
    /**
     * Alternative code tables: mods2 has 7 entries, mods3 has 23, mods4 has 25 and mods5 has 30,
     * chosen by the getroad result.
     */
    public int[] mods2 = {81,82,83,84,85,86,87};
    public int[] mods3 = {37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,57,58,59};
    public int[] mods4 = {37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,81,82,57,58,59};
    public int[] mods5 = {37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,81,82,83,84,85,86,87,57,58,59};
    /**
     * Speed slider progress, from 0 to 30 once the max is set; it is sent as 31 - speed, so 30
     * becomes 1, 0 becomes 31 and the default 16 becomes 15.
     */
    public int speed = 16;
    /**
     * Strength slider progress; sendData and setMod raise anything below 10 to 10 before sending.
     */
    public int strength = 50;
    /**
     * Default colors written to "modcolor" when the stored list is missing or empty.
     */
    private int[] commonColor = new int[]{Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Pattern number set to 1, 2 or 3 by the gropMod radio group and passed to sendCustomMod.
     */
    private int mod = 1;
    /**
     * True while the second mic-type option is checked; slider releases then send the color list
     * through sendData instead of a preset through setMod.
     */
    private boolean isCustom = false;
    public static ModFragment newInstance(int index) {
        // Attaches an empty Bundle as the fragment's arguments.
        ModFragment fragment = new ModFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registered on ControlViewModel in processLogic. A message with what 1 reruns setModType and
     * rebuilds the wheel from the current data, resetting the selection to the first item; other
     * values are only logged.
     */
    public Handler mModHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            Log.e("mod", "mod msg.what=" + msg.what);
            if (msg.what == 1) {
                // Must run before the adapter is built, because it may replace data with a
                // different label array.
                setModType();
                CountyAdapter adapter = new CountyAdapter();
                adapter.strs.addAll(Arrays.asList(data));
                ((FragmentModBinding) binding).wvCounty.setAdapter(adapter);
                ((FragmentModBinding) binding).wvCounty.setCurrentItem(0);
            }
            return false;
        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mod;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The activity is read first, because setModType reads the firmware flags from its view
        // model and the visibility checks read its modetype.
        controlActivity = (ControlActivity) getActivity();
        // A modetype of 2 or more shows the mic-type radio group; a modetype of 1 hides the speed
        // label and slider.
        if (controlActivity.modetype >= 2)
        {
            ((FragmentModBinding) binding).linMicType.setVisibility(View.VISIBLE);
        }
        // Resets the labels to the full list, so a setModType result of 1, which changes nothing,
        // leaves this list paired with the default 30-entry mods table.
        data = getResources().getStringArray(R.array.mods);
        ((FragmentModBinding) binding).seekbarSpeed.setMax(30);
        speed = (int) PreferenceUtil.get("mod_speed",16);
        ((FragmentModBinding) binding).seekbarSpeed.setProgress(speed);
        strength = (int) PreferenceUtil.get("modstrength",50);
        ((FragmentModBinding) binding).seekbarSpeed1.setProgress(strength);
        ((ControlViewModel) controlActivity.mViewModel).mModHandler = mModHandler;
        if (controlActivity.modetype == 1)
        {
            ((FragmentModBinding) binding).tvSpeed.setVisibility(View.GONE);
            ((FragmentModBinding) binding).relSpeed.setVisibility(View.GONE);
        }
        setModType();
        List<String> listData1 = new ArrayList<>();
        for (int i = 0; i < data.length; i++)
        {
            listData1.add(data[i]);
        }

        CountyAdapter adapter = new CountyAdapter();
        adapter.strs.addAll(listData1);
        ((FragmentModBinding) binding).wvCounty.setAdapter(adapter);
        ((FragmentModBinding) binding).wvCounty.setCurrentItem(0);

        final List<ChooseColorBean> list = getCommonColors();
        // The adapter needs the measured width of the list, so build it once layout has happened
        ((FragmentModBinding) binding).recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Cell size is the measured width divided by 7, matching the 7-column
                        // grid; for example, a 700 px list gives 100 px cells. The listener
                        // removes itself, so this runs once, and modColorlAdapter stays null until
                        // then, although sendData and the color slider use it.
                        modColorlAdapter = new ModColorlAdapter(list, context, false, ((FragmentModBinding) binding).recyclerview.getWidth() / 7);
                        ((FragmentModBinding) binding).recyclerview.setAdapter(modColorlAdapter);
                        ((FragmentModBinding) binding).recyclerview.addItemDecoration(new SpaceItemDecoration(10));
                        ((FragmentModBinding) binding).recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 7));
                        modColorlAdapter.setOnItemClickListener(OnItemClickListener);
                        ((FragmentModBinding) binding).recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * If a MusicHandler is registered, it first gets message 3. Strength is clamped to at least 10
     * and written back to the field. Speed is inverted (16 gives 15), and the adapter's colors are
     * sent together with the mod pattern number.
     */
    private void sendData() {
        if (((ControlViewModel) controlActivity.mViewModel).MusicHandler != null)
        {
            ((ControlViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
        }
        int progress;
        if ((strength) < 10) {
            strength = 10;
        }
        progress = 31 - speed;
        controlActivity.mViewModel.sendCustomMod(modColorlAdapter.getData(), mod, progress, strength);
    }

    @Override
    protected void setListener() {
        ((FragmentModBinding) binding).linMicType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tv_mic1)
                {
                    isCustom = false;
                    ((FragmentModBinding) binding).relMid.setVisibility(View.VISIBLE);
                    ((FragmentModBinding) binding).linMicCustom.setVisibility(View.GONE);
                } else
                {
                    isCustom = true;
                    ((FragmentModBinding) binding).linMicCustom.setVisibility(View.VISIBLE);
                    ((FragmentModBinding) binding).relMid.setVisibility(View.GONE);
                }
            }
        });
        ((FragmentModBinding) binding).gropMod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves mod unchanged, but sendData still runs.
                switch (checkedId)
                {
                    case R.id.tv_mod1:
                        mod = 1;
                        break;
                    case R.id.tv_mod2:
                        mod = 2;
                        break;
                    case R.id.tv_mod3:
                        mod = 3;
                        break;

                }
                sendData();
            }
        });

        ((FragmentModBinding) binding).seekbarColor.setOnSeekBarChangeListener(new MySeekBar.OnSeekBarAndtextChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int rgb) {
                // Pushes the color slider's current RGB value into the adapter while the user
                // drags.
                modColorlAdapter.setColor(rgb, true);
            }

            @Override
            public void onProgress(SeekBar seekBar, int progress, float progressF) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((FragmentModBinding) binding).wvCounty.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, int position) {
                // Selecting a wheel item sends at once using the current slider values, with speed
                // inverted and strength clamped later by setMod.
                if (((ControlViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }
                int progress = ((FragmentModBinding) binding).seekbarSpeed.getProgress();
                int streng = ((FragmentModBinding) binding).seekbarSpeed1.getProgress();
                // A position past the end of mods sends nothing; this happens when the wheel shows
                // more labels than the table has codes.
                if (mods.length <= position)
                {

                }
                else
                {
                    Log.e(" = = =  ", "onItemSelected: " + Arrays.toString(mods));
                    setMod(mods[position], 31 - progress, streng);
                }
                Log.d("webi", " = = =  " + position);
            }
        });

        ((FragmentModBinding) binding).seekbarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only MusicHandler is notified; the device command is sent only
                // on release, in onStopTrackingTouch.
                if (((ControlViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores speed, refreshes strength from the other slider, saves the speed under
                // "mod_speed", then sends through the custom or preset path for the current wheel
                // item.
                speed = seekBar.getProgress();
                Log.e("--","seekBar.getProgress() = " + (31 - seekBar.getProgress()));
                int currentItem = ((FragmentModBinding) binding).wvCounty.getCurrentItem();
                strength = ((FragmentModBinding) binding).seekbarSpeed1.getProgress();
                PreferenceUtil.put("mod_speed",seekBar.getProgress());
                if (isCustom)
                {
                    sendData();
                } else
                {
                    if (mods.length <= currentItem)
                    {

                    } else
                    {
                        setMod(mods[currentItem], 31 - speed, strength);
                    }
                }
            }
        });

        ((FragmentModBinding) binding).seekbarSpeed1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (((ControlViewModel) controlActivity.mViewModel).MusicHandler != null) {
                    ((ControlViewModel) controlActivity.mViewModel).MusicHandler.sendEmptyMessage(3);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirrors the speed release handler: stores strength, refreshes speed, saves the
                // strength under "modstrength" and sends the same way.
                strength = seekBar.getProgress();
                int currentItem = ((FragmentModBinding) binding).wvCounty.getCurrentItem();
                speed = ((FragmentModBinding) binding).seekbarSpeed.getProgress();
                PreferenceUtil.put("modstrength",seekBar.getProgress());
                if (isCustom)
                {
                    sendData();
                } else {
                    if (mods.length <= currentItem) {

                    } else {
                        setMod(mods[currentItem], 31 - speed, strength);
                    }
                }
            }
        });
    }


    /**
     * Removes the last stored color and refreshes the adapter, also sending when in custom mode.
     */
    private void del() {
        final Type listType = new TypeToken<List<Integer>>() {

        }.getType();
        List<Integer> colorList = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), listType);

        // With a stored list, removal goes ahead only above three colors: five become four, while
        // three are left as they are and the method returns.
        if (colorList == null || colorList.size() > 3) {

        } else {
            return;
        }

        if (colorList.size() >= 3) {
            colorList.remove(colorList.size() - 1);
        }
        PreferenceUtil.put("modcolor", String.valueOf(new Gson().toJson(colorList)));
        final List<ChooseColorBean> list = getCommonColors();
        modColorlAdapter.setmDatas(list);
        if (isCustom)
        {
            sendData();
        }

    }

    /**
     * Appends the color slider's current RGB value to the stored list, saves it, rebuilds the
     * adapter data and sends when in custom mode.
     */
    private void add() {
        int rgb = ((FragmentModBinding) binding).seekbarColor.getRGB();
        Type listType = new TypeToken<List<Integer>>() {

        }.getType();

        List<Integer> colorList = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), listType);

        // The list is capped at 12: with 12 colors already stored, the tap is ignored.
        if (colorList != null && colorList.size() >= 12) {
            return;
        }
        colorList.add(rgb);

        PreferenceUtil.put("modcolor", String.valueOf(new Gson().toJson(colorList)));
        final List<ChooseColorBean> list = getCommonColors();
        modColorlAdapter.setmDatas(list);
        if (isCustom)
        {
            sendData();
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Positions -1 and -2 run add and del; getCommonColors appends beans holding -1 and -2 after
     * the colors. Other positions do nothing here.
     */
    ModColorlAdapter.OnItemClickListener OnItemClickListener = new ModColorlAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position == -1) {
                add();
                return;
            } else if (position == -2) {
                del();
                return;
            }
        }
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Sends one preset mode, with strength raised to at least 10 and forced to 100 when modetype
     * is 1. Nothing is sent unless the view model's open_remote flag is true.
     */
    private void setMod(int modValue, int speedValue, int strengthValue)
    {
        if (strengthValue < 10)
        {
            strengthValue = 10;
        }
        if (controlActivity.modetype == 1)
        {
            strengthValue = 100;
        }
        if (((ControlViewModel)controlActivity.mViewModel).open_remote)
        {
            controlActivity.mViewModel.sendmod(modValue, speedValue, strengthValue);
        }
    }

    /**
     * Picks the code table and label array from getroad's result. Cases 3 to 5 reload the labels
     * from resources before setData trims them, so repeated calls through mModHandler never trim
     * twice. Case 2 does not trim, and case 1 keeps whatever table and labels are already set.
     */
    public void setModType()
    {
        int getroad = getroad(controlActivity.mViewModel.getFirmwareType());
        Log.e(" = = =   ", "setModType: " + getroad);
        switch (getroad)
        {
            case 1:

                break;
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
        }
    }


    /**
     * When modetype is below 2, drops the last three labels, for example 23 labels become 20, so
     * the wheel cannot reach the codes at those positions. Needs at least three labels, or the
     * array size would be negative.
     */
    public void setData()
    {
        if (controlActivity.modetype < 2)
        {
            int trimCount = 3;
            String[] datas = new String[data.length - trimCount];
            for (int i = 0; i < datas.length; i++)
            {
                datas[i] = data[i];
            }
            data = datas;
        }

    }

    /**
     * Reduces five firmware flags to a table number from 1 to 5; a null array or fewer than 5
     * flags gives 5.
     */
    public int getroad(boolean[] bol)
    {
        int num = 5;
        if (bol == null || bol.length < 5)
        {
            return num;
        }

        // The checks run in order, and the first match wins. Flag 0 is tested only here, so
        // {true,true,false,false,false} falls through to 2.
        if (bol[0] && !bol[1] && !bol[2] && !bol[3] && !bol[4])
        {

            return 1;
        }
        if (bol[1] && !bol[2] && !bol[3] && !bol[4])
        {
            return 2;
        }
        if (!bol[1] && bol[2] && !bol[3] && !bol[4])
        {
            return 3;
        }
        if (!bol[1] && !bol[2] && bol[3] && !bol[4])
        {
            return 4;
        }
        // Combinations come next: {false,true,true,false,false} fails every single-flag check and
        // returns 3 here. Flag 4 alone returns 5, and all flags false returns 3.
        if (bol[1] && bol[2])
        {
            return 3;
        }
        if (bol[1] && bol[3])
        {
            return 4;
        }
        if (bol[2] && bol[3])
        {
            return 4;
        }
        if (bol[4])
        {
            return num;
        }
        return 3;
    }

    /**
     * 自定义文字list控制器
     */

    private class CountyAdapter extends WheelView.WheelAdapter {

        /**
         * Filled by the caller after construction; the wheel reads it through getItemCount and
         * getItem.
         */
        private List<String> strs = new ArrayList<>();

        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int position) {
            return strs.get(position);
        }
    }

    /**
     * Builds the adapter data from "modcolor". A missing key gives an empty string, which Gson
     * parses to null, so the defaults path runs.
     */
    public List<ChooseColorBean> getCommonColors() {
        final Type listType = new TypeToken<List<Integer>>() {

        }.getType();
        List<Integer> colorList = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), listType);

        Log.e(" = = ==   ", "getCommonColors: " + new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor", "")), listType));
        List<ChooseColorBean> list = new ArrayList<>();
        // Copies the stored colors into beans (the loop stops after index 13), then appends the -1
        // and -2 beans, in reverse order when more than 12 colors are stored.
        if (colorList != null && colorList.size() > 0) {
            for (int i = 0; i < colorList.size(); i++) {
                list.add(new ChooseColorBean(colorList.get(i)));
                if (i > 12) {
                    break;
                }
            }

            if (colorList.size() > 12) {
                list.add(new ChooseColorBean(-2));
                list.add(new ChooseColorBean(-1));
            } else if (colorList.size() <= 3) {
                list.add(new ChooseColorBean(-1));
                list.add(new ChooseColorBean(-2));
            } else {
                list.add(new ChooseColorBean(-1));
                list.add(new ChooseColorBean(-2));
            }
        } else {
            // With nothing stored, saves red, green and blue as the list and returns those three
            // followed by the -1 and -2 beans.
            List<Integer> colorList1 = new ArrayList<>();
            for (int i = 0; i < commonColor.length; i++) {
                colorList1.add(commonColor[i]);
            }
            PreferenceUtil.put("modcolor", String.valueOf(new Gson().toJson(colorList1)));
            for (int i = 0; i < commonColor.length; i++) {
                list.add(new ChooseColorBean(commonColor[i]));
            }
            list.add(new ChooseColorBean(-1));
            list.add(new ChooseColorBean(-2));
        }
        return list;
    }

}
