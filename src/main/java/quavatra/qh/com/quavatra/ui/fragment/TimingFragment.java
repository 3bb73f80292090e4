/*
 * Lets the user pick a remotely reachable device and view or edit its six timer slots.
 * processLogic registers timingHander with the ControlViewModel, creates TimeAdapter and then
 * calls setData. setData rebuilds the device picker and calls setTimedata, which decodes the
 * selected device's raw timing buffer into TimeDatas; TimeAdapter then draws its rows from
 * TimeDatas. Tapping a row opens TimingDialog, and toggling a row's checkbox calls
 * setLightTimming; both paths later rerun setData. selectMac holds the chosen device and is shared
 * by all of these paths; an empty value means no device is chosen yet.
 */
package quavatra.qh.com.quavatra.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MQTTAdmin;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT2;
import quavatra.qh.com.quavatra.db.DBAdapter;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.TimingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentTimingBinding;

public class TimingFragment extends BaseFragment<ModViewModel, FragmentTimingBinding>  {
    private ControlActivity controlActivity;
    /**
     * Weekday bit flags for the day byte of a timer slot. Monday starts at bit 1 (value 2) and bit
     * 0 is not used, so EVERYDAY = 2+4+8+16+32+64+128 = 0xFE.
     */
    public static final int MON = 2;
    public static final int TUE = 4;
    public static final int WED = 8;
    public static final int THU = 0x10;
    public static final int FRI = 0x20;
    public static final int SAT = 0x40;
    public static final int SUN = 0x80;
    public static final int EVERYDAY = MON | TUE | WED | THU | FRI | SAT | SUN;
    private LayoutInflater mInflator;

    /**
     * 设备列表
     */
    private MyDeviceAdapter mMyDeviceAdapter;
    private RelativeLayout re_bg;
    public TimeAdapter mTimeAdapter;

    public DBAdapter dbAdapter;
    public Context mContext;
    public MQTTAdmin mMQTTAdmin;
    public String mTimerFormat = "%02d:%02d";
    /**
     * 字符串资源
     */
    public Resources mResources;
    private String selectMac = "";
    /**
     * MAC strings shown in the device picker. setData clears and refills this list each time it
     * runs.
     */
    private ArrayList mDataArrayList = new ArrayList();
    /**
     * Decoded timer slots keyed by row index 0..5. setData clears the map. A missing key makes
     * that row show 00:00, and tapping that row builds a new TimeData.
     */
    public Hashtable<Integer, TimeData> TimeDatas = new Hashtable<>();

    /**
     * position is not stored and the arguments bundle stays empty, so every instance starts the
     * same way.
     */
    public static TimingFragment newInstance(int position) {
        TimingFragment fragment = new TimingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters here: mTimeAdapter must exist before setData runs, because setTimedata
     * calls notifyDataSetChanged on it. Registering timingHander lets the view model post message
     * 0 to trigger a refresh. The timer list stays hidden until a device is picked.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        controlActivity = ((ControlActivity) getActivity());
        ((ControlViewModel) controlActivity.mViewModel).TimingHandler = timingHander;
        mMQTTAdmin = MQTTAdmin.init();
        mInflator = getLayoutInflater();
        mResources = getResources();
        dbAdapter = DBAdapter.init(context);
        dbAdapter.open();
        mTimeAdapter = new TimeAdapter();
        binding.timeList.setAdapter(mTimeAdapter);
        binding.timeList.setVisibility(View.INVISIBLE);
        setData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_timing;
    }

    @Override
    protected void setListener() {
        // The device picker is an overlay: tvSelect shows it, and tapping the dimmed background
        // (relDevcie) hides it again.
        binding.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.relDevcie.setVisibility(View.VISIBLE);
                binding.deviceList.setVisibility(View.VISIBLE);
            }
        });
        binding.relDevcie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.relDevcie.setVisibility(View.GONE);
                binding.deviceList.setVisibility(View.GONE);
            }
        });
        binding.deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, final int position, long id) {
                // The tag is the TimeDeviceItem that MyDeviceAdapter.getView stores. Its mac is
                // set only when the row index was within macs at bind time.
                TimeDeviceItem holder = (TimeDeviceItem) itemView.getTag();
                if (holder != null) {
                    binding.relDevcie.setVisibility(View.GONE);
                    binding.deviceList.setVisibility(View.GONE);

                    String mac = holder.mac;
                    selectMac = holder.mac;
                    // A bound device shows its rename. If the key exists but maps to null, the
                    // label keeps its previous text.
                    if (myApplication.mBindDevDatas.containsKey(mac)) {
                        BindDevData data = myApplication.mBindDevDatas.get(mac);
                        if (data != null)
                            binding.tvSelect.setText(data.deviceReName + "");
                    } else {
                        binding.tvSelect.setText(mac + "");
                    }
                    mMyDeviceAdapter.selectId = position;
                    mMyDeviceAdapter.notifyDataSetChanged();

                    binding.timeList.setVisibility(View.VISIBLE);
                    // A timing read is requested only when remote control is on and isRead accepts
                    // the MAC. setTimedata then runs at once without waiting for that read, so it
                    // shows whatever buffer is already cached.
                    if (((ControlViewModel) controlActivity.mViewModel).open_remote) {//如果打开了远程控制，读取一次定时
                        //读取定时
                        if(((ControlViewModel) controlActivity.mViewModel).isRead(selectMac))  {
                            ((ControlViewModel) controlActivity.mViewModel).readLightTimming(selectMac);
                        }
                    }
                    setTimedata();
                    mTimeAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {

                // 按了定时
                if ("".equals(selectMac) || selectMac == null) {
                    ToastUtils.showToast(getString(R.string.select_device));
                } else {
                    // A null or empty selectMac stops this handler with a toast. For a decoded
                    // slot, the existing TimeData gets selectMac and the row index before the
                    // dialog edits it. Otherwise a blank TimeData is built for that index.
                    if (TimeDatas.containsKey(position)) {
                        TimeData data = TimeDatas.get(position);
                        if (data != null) {
                            data.mac = selectMac;
                            data.index = position;
                            new TimingDialog(getActivity(), data, controlActivity, null,new TimingDialog.DialoClickListener(){
                                @Override
                                public void onClick() {
                                    ((ControlViewModel) controlActivity.mViewModel).checkdate(selectMac);
                                    // On confirm, checkdate runs for the device, and setData
                                    // follows 500 ms later. setData clears TimeDatas and decodes
                                    // again from the stored buffer.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setData();
                                        }
                                    }, 500);
                                }
                            }).show();
                        }
                    } else {
                        TimeData data = new TimeData();

                        data.mac = selectMac;
                        data.index = position;

                        new TimingDialog(getActivity(), data, controlActivity, null,new TimingDialog.DialoClickListener(){
                            @Override
                            public void onClick() {
                                ((ControlViewModel) controlActivity.mViewModel).checkdate(selectMac);
                                // Same refresh sequence as the edit branch: checkdate now, then a
                                // full setData after 500 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setData();
                                    }
                                }, 500);
                            }
                        }).show();
                    }
                }


            }
        });
    }


    /**
     * Every request code is treated the same way: the device list and timer slots are rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--", "requestCode " + requestCode);

        setData();
        mTimeAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes from the view model each time the fragment becomes visible and closes any open
     * device picker.
     */
    @Override
    public void onResume() {
        setData();
        binding.relDevcie.setVisibility(View.GONE);
        binding.deviceList.setVisibility(View.GONE);
        Log.e("t", " t onResume");
        super.onResume();
    }

    /**
     * Raw timing buffer of the selected device as last found by setTimedata. It is null when no
     * buffer was found.
     */
    public byte[] timeData;

    /**
     * what == 0 is the only message handled, and it triggers a full setData. Returning false lets
     * Handler.handleMessage also run.
     */
    public Handler timingHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.e("--", "-timingHander- 0");
                setData();
            }
            return false;
        }
    });


    /**
     * Devices are listed only while open_remote is true; otherwise the picker is empty. In
     * modetype 3, a MAC qualifies when isBleDev returns non-null. In other modes it qualifies when
     * isRead is true. In both modes, MACs present in unselectedwifi are skipped.
     */
    private void setData() {

        mDataArrayList.clear();
        cachemac.clear();
        if (((ControlViewModel) controlActivity.mViewModel).open_remote) {
            for (String macKey : ((ControlViewModel) controlActivity.mViewModel).mqtt_mac_ip.keySet()) {
                String ip = ((ControlViewModel) controlActivity.mViewModel).mqtt_mac_ip.get(macKey);
                if (controlActivity.modetype == 3) {
                    if (controlActivity.mViewModel.isBleDev(macKey) != null) {
                        if(!((ControlViewModel) controlActivity.mViewModel).unselectedwifi.containsKey(macKey))
                            mDataArrayList.add(macKey);
                    }
                } else {
                    if(controlActivity.mViewModel.isRead(macKey)) {
                        if(!((ControlViewModel) controlActivity.mViewModel).unselectedwifi.containsKey(macKey))
                            mDataArrayList.add(macKey);
                    }
                }
            }
        }

        // The device adapter is created once and attached on the first call. Later calls only swap
        // its data.
        if (mMyDeviceAdapter == null) {
            mMyDeviceAdapter = new MyDeviceAdapter();
            binding.deviceList.setAdapter(mMyDeviceAdapter);
        }
        mMyDeviceAdapter.setDeviceData(mDataArrayList);
        mMyDeviceAdapter.notifyDataSetChanged();

        TimeDatas.clear();
        setTimedata();
    }

    /**
     * The loop walks mqtt_mac_ip, but both tests check selectMac, not macKey. If selectMac is a
     * BLE device, the first pass reads the view model's timings map and stops. That lookup uses
     * the raw MAC in modetype 3 and formatMac(false, ...) otherwise. Else each entry's ip is tried
     * until a MultipleMQTT2 holds timings for selectMac. An empty mqtt_mac_ip leaves timeData
     * null.
     */
    private void setTimedata() {
        this.timeData = null;

        for (String macKey : ((ControlViewModel) controlActivity.mViewModel).mqtt_mac_ip.keySet()) {
            String ip = ((ControlViewModel) controlActivity.mViewModel).mqtt_mac_ip.get(macKey);
            if (!TextUtils.isEmpty(selectMac) && controlActivity.mViewModel.isBleDev(selectMac) != null) {
                if (controlActivity.modetype == 3) {
                    this.timeData = ((ControlViewModel) controlActivity.mViewModel).timings.get(selectMac);
                } else {
                    this.timeData = ((ControlViewModel) controlActivity.mViewModel).timings.get(controlActivity.mViewModel.formatMac(false, selectMac));
                }
                break;
            }
            if (controlActivity.mViewModel.isRead(selectMac)) {
                if (((ControlViewModel) controlActivity.mViewModel).mMultipleMQTT2s.containsKey(ip)) {
                    MultipleMQTT2 mqtt = ((ControlViewModel) controlActivity.mViewModel).mMultipleMQTT2s.get(ip);
                    if (mqtt.timings.containsKey(selectMac)) {
                        this.timeData = mqtt.timings.get(selectMac);
                        break;
                    }
                }
            }
        }

        // 根据时间设置下面的选择
        if (this.timeData != null)
            if (this.timeData.length == 178) {
                for (int i = 0; i < 6; i++) {
                    TimeData data = new TimeData();

                    // Example for slot i = 2 (base 58): the day comes from byte 68, the hour from
                    // byte 65 and the minute from byte 66.
                    data.day = this.timeData[i * 29 + 10] & 0xff;
                    data.hour = this.timeData[i * 29 + 7] & 0xff;
                    data.minite = this.timeData[i * 29 + 8] & 0xff;
                    // Out-of-range values are reset to zero, so a 0xFF hour shows as 0 and a 75
                    // minute shows as 0. The day mask is not clamped.
                    data.hour = data.hour >= 25 ? 0 : data.hour;
                    data.minite = data.minite >= 60 ? 0 : data.minite;

                    if ((this.timeData[i * 29 + 2] & 0xff) == 0xf0) {
                        data.isWork = true;
                    }
                    if ((this.timeData[i * 29 + 11] & 0xff) == 0x23) {
                        data.isNO = true;
                    }
                    TimeDatas.put(i, data);
                }
            }

        mTimeAdapter.notifyDataSetChanged();

    }

    /**
     * 根据数据返回字符串显示
     */
    private String getDay(int day) {
        // Flags are appended in Monday-to-Sunday order, and every day after Monday gets a leading
        // space. So 0x06 gives "MON TUE" and 0x80 gives " SUN". Only an exact 0xFE becomes the
        // EVERYDAY string; a mask that also has bit 0 set keeps the day list.
        String str = "";
        if ((day & MON) == MON) {
            str += mResources.getString(R.string.MON);
        }
        if ((day & TUE) == TUE) {
            str += " " + mResources.getString(R.string.TUE);
        }
        if ((day & WED) == WED) {
            str += " " + mResources.getString(R.string.WED);
        }
        if ((day & THU) == THU) {
            str += " " + mResources.getString(R.string.THU);
        }
        if ((day & FRI) == FRI) {
            str += " " + mResources.getString(R.string.FRI);
        }
        if ((day & SAT) == SAT) {
            str += " " + mResources.getString(R.string.SAT);
        }
        if ((day & SUN) == SUN) {
            str += " " + mResources.getString(R.string.SUN);
        }
        if (day == EVERYDAY) {
            str = mResources.getString(R.string.EVERYDAY);
        }

        return str;
    }

    /**
     * Always shows six rows, one per timer slot, whatever TimeDatas holds.
     */
    private class TimeAdapter extends BaseAdapter {
        private ArrayList mArrayList = new ArrayList<Integer>();

        private LayoutInflater mInflator;
        private HashMap<Integer, View> mItemHashMap;

        public TimeAdapter() {
            super();
            mItemHashMap = new HashMap<>();
            mInflator = getActivity().getLayoutInflater();
            for (int i = 0; i < 6; i++) {
                mArrayList.add(i);
            }
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the last view built for that row, or null before the row has been drawn.
            return mItemHashMap.containsKey(i) ? mItemHashMap.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final int index = position;
            // A fresh view is inflated on every call and the recycled view is ignored. The tag is
            // therefore always empty, and each bind builds a new holder.
            View vv = mInflator.inflate(R.layout.time_item, null);
            TimeViewHolder holder = (TimeViewHolder) vv.getTag();
            if (holder == null) {
                holder = new TimeViewHolder();
                holder.tx_timing = (TextView) vv.findViewById(R.id.tx_timing);
                holder.operation_switch = (TextView) vv.findViewById(R.id.operation_switch);
                holder.tx_day = (TextView) vv.findViewById(R.id.tx_day);
                holder.time_open = (CheckBox) vv.findViewById(R.id.time_open);
                holder.img1 = (CheckBox) vv.findViewById(R.id.img1);
            }
            final TimeViewHolder threeholder = holder;
            // A new listener is made for each bind, starting with isWork false. Its state is reset
            // to true below when the slot is enabled, so the next tap turns it off.
            MyOnClickListener listener = new MyOnClickListener(position, threeholder);
            holder.time_open.setOnClickListener(listener);
            // 00:00 is the fallback text. A slot whose day is 0xFF keeps it and leaves the other
            // fields as inflated.
            threeholder.tx_timing.setText("00:00");
            if (TimeDatas != null) {
                if (TimeDatas.containsKey(index)) {
                    TimeData data = TimeDatas.get(index);
                    if (data != null) {

                        if (data.day < 0xFF) {
                            String str = String.format(mTimerFormat, data.hour, data.minite);
                            holder.tx_timing.setText(str + "");
                            holder.tx_day.setText(getDay(data.day) + "");

                            if (data.isWork) {
                                holder.time_open.setChecked(true);
                                holder.time_open.setOnClickListener(listener.setIsWork(true));
                            } else {
                                holder.time_open.setChecked(false);
                            }

                            // isNO picks the label and checks img1. The background depends only on
                            // isDark, so it is the same in both branches.
                            if (data.isNO) {
                                holder.operation_switch.setText(mResources.getString(R.string.NO));
                                if (isDark()) {
                                    holder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else
                                    holder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch));

                                holder.img1.setChecked(true);
                            } else {
                                holder.operation_switch.setText(mResources.getString(R.string.OFF));
                                if (isDark()) {
                                    holder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch1));
                                } else
                                    holder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch));

                                holder.img1.setChecked(false);
                            }
                        }

                    }
                } else {
                    // Slots that were not decoded show 00:00, no days, an unchecked switch and the
                    // OFF label.
                    String str = String.format(mTimerFormat, 0, 0);
                    holder.tx_timing.setText(str + "");
                    holder.tx_day.setText("");
                    holder.time_open.setChecked(false);
                    holder.operation_switch.setText(mResources.getString(R.string.OFF));
                }
            } else {
                String str = String.format(mTimerFormat, 0, 0);
                holder.tx_timing.setText(str + "");
                holder.tx_day.setText("");
                holder.time_open.setChecked(false);
                holder.operation_switch.setText(mResources.getString(R.string.OFF));
            }


            // Keeps the newest view per row so getItem can return it.
            mItemHashMap.put(position, vv);
            vv.setTag(holder);
            return vv;
        }
    }


    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private TimeViewHolder mTimeViewHolder;

        public MyOnClickListener(int position, TimeViewHolder mTimeViewHolder) {
            this.position = position;
            this.mTimeViewHolder = mTimeViewHolder;
        }

        public MyOnClickListener setIsWork(boolean isWork) {
            this.isWork = isWork;
            return this;
        }

        private boolean isWork = false;

        /**
         * Toggles its own isWork and the checkbox together. The change is sent to the device only
         * for a decoded slot whose day is below 0xFF. Afterwards the list is redrawn and message 0
         * makes timingHander run setData. setData decodes the stored buffer again, so the rows
         * show what that buffer holds.
         */
        @Override
        public void onClick(View view) {


            Log.e("--", "position = " + position + " isWork = " + isWork);
            if (isWork) {
                mTimeViewHolder.time_open.setChecked(false);
                isWork = false;
            } else {
                mTimeViewHolder.time_open.setChecked(true);
                isWork = true;
            }

            TimeData data = TimeDatas.get(position);

            if (data != null) {
                data.isWork = isWork;
                // day 0xFF marks a slot with no valid schedule, so no command is sent for it.
                if (data.day < 0xFF)
                    ((ControlViewModel) controlActivity.mViewModel).setLightTimming(selectMac, position, isWork);
            }
            if (mTimeAdapter != null)
                mTimeAdapter.notifyDataSetChanged();
            timingHander.sendEmptyMessage(0);
        }
    }

    /**
     * Views of one timer row, created in TimeAdapter.getView and stored as the row's tag.
     */
    public class TimeViewHolder {
        TextView tx_timing;
        TextView operation_switch;
        TextView tx_day;
        CheckBox time_open,img1;
    }


    /**
     * 设备列表适配器
     */
    private class MyDeviceAdapter extends BaseAdapter {
        private LayoutInflater mInflator;
        /**
         * Row index of the highlighted device, or -1 when none. The item click sets it and then
         * calls notifyDataSetChanged.
         */
        public int selectId = -1;
        public ArrayList macs = new ArrayList();

        public MyDeviceAdapter() {
            super();
            mInflator = getActivity().getLayoutInflater();
        }

        /**
         * Copies the entries into the adapter's own list, so later changes to mDataArrayList do
         * not affect it until this is called again.
         */
        public void setDeviceData(ArrayList list) {
            macs.clear();
            macs.addAll(list);
        }

        /**
         * Highlights the first row equal to mac and returns true. If no row matches it clears the
         * highlight and returns false. mac must not be null, because equals is called on it.
         */
        public boolean setselect(String mac) {
            for (int i = 0; i < macs.size(); i++) {
                if (mac.equals(macs.get(i))) {
                    selectId = i;
                    return true;
                }
            }
            selectId = -1;
            return false;
        }

        @Override
        public int getCount() {
            return macs.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled views bring back their stored TimeDeviceItem. The new holder is filled only
         * when a view is inflated. defaultColors is captured at inflation so that a recycled row
         * that was highlighted gets its normal color back.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TimeDeviceItem holder = new TimeDeviceItem();
            View vv = null;
            if (view == null) {
                vv = mInflator.inflate(R.layout.time_device_item, null);
                holder.tv_mac = (TextView) vv.findViewById(R.id.tv_mac);
                holder.img_select = (ImageView) vv.findViewById(R.id.img_select);
                holder.defaultColors = holder.tv_mac.getTextColors();
            } else {
                vv = view;
                holder = (TimeDeviceItem) vv.getTag();
            }
            if (macs.size() > i) {
                String mac = (String) macs.get(i);
                if (myApplication.mBindDevDatas.containsKey(mac)) {
                    BindDevData data = myApplication.mBindDevDatas.get(mac);
                    if (data != null)
                        holder.tv_mac.setText(data.deviceReName + "");
                } else {
                    holder.tv_mac.setText(mac + "");
                }
                holder.mac = mac;
            }
            // Only the row at selectId gets the primary color; all other rows restore the colors
            // saved at inflation.
            if (selectId == i) {
                holder.tv_mac.setTextColor(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
            } else if (holder.defaultColors != null) {
                holder.tv_mac.setTextColor(holder.defaultColors);
            }


            vv.setTag(holder);
            return vv;
        }
    }

    /**
     * setData clears this map each time it runs.
     */
    public Hashtable<String, String> cachemac = new Hashtable<>();

    /**
     * Row tag linking a picker row to its MAC. The device-list item click reads it to set
     * selectMac.
     */
    public class TimeDeviceItem {
        public TextView tv_mac;
        public String mac;
        public ImageView img_select;
        public ColorStateList defaultColors;
    }


}
