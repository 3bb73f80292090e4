/*
 * Lists the devices the control activity's view model currently tracks, lets the user pick one,
 * and shows that device's six timer slots as editable rows. setData rebuilds the device list and
 * then calls setTimedata, which finds the selected device's raw timer bytes in the view model or
 * in a per-IP MultipleMQTT2 and unpacks them into TimeDatas. TimeAdapter draws the rows from
 * TimeDatas. Tapping a row opens TimingDialog, and tapping a row's switch sends a setLightTimming
 * command. Both paths end by calling setData again, either through a delayed post or through
 * timingHander message 0, so the shown rows are always rebuilt from the cached bytes.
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
import quavatra.qh.com.quavatra.ui.activity.ControlBleActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ModViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.TimingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.techlifepro.databinding.FragmentTimingBinding;

public class TimingBleFragment extends BaseFragment<ModViewModel, FragmentTimingBinding> {


    private LayoutInflater mInflator;
    public Context mContext;
    private ControlBleActivity controlActivity;
    /**
     * Used with hour and minute, so hour 7 and minute 5 render as "07:05".
     */
    public String mTimerFormat = "%02d:%02d";
    /**
     * Each weekday is one bit, from bit 1 (MON) to bit 7 (SUN). Bit 0 is never tested by getDay.
     */
    public static final int MON = 2;
    public static final int TUE = 4;
    public static final int WED = 8;
    public static final int THU = 16;
    public static final int FRI = 32;
    public static final int SAT = 64;
    public static final int SUN = 128;
    /**
     * The sum 2+4+8+16+32+64+128, meaning all seven weekday bits are set.
     */
    public static final int EVERYDAY = 254;

    public DBAdapter dbAdapter;
    public MQTTAdmin mMQTTAdmin;

    /**
     * Empty until a device row is tapped. The time-list click handler refuses to open the dialog
     * while it is empty.
     */
    private String selectMac = "";//每次进来选择的MAC
    private ArrayList mDataArrayList = new ArrayList();
    private MyDeviceAdapter mMyDeviceAdapter;

    public Resources mResources;

    private RelativeLayout re_bg;

    public TimeAdapter mTimeAdapter;
    /**
     * Keyed by timer row 0 to 5. It is cleared and refilled by setTimedata on every reload, and
     * stays empty when no bytes are found for selectMac.
     */
    public Hashtable<Integer, TimeData> TimeDatas = new Hashtable<>();
    /**
     * The raw timer byte array last found for selectMac, or null when none was found.
     */
    public byte[] timeData;
    /**
     * Message 0 reloads the whole screen through setData. Other message codes are ignored.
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
    public Hashtable<String, String> cachemac = new Hashtable<>();


    /**
     * Returns a fragment whose arguments bundle is empty.
     */
    public static TimingBleFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        TimingBleFragment titleFragment = new TimingBleFragment();
        titleFragment.setArguments(bundle);
        return titleFragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_timing;
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The fragment relies on being hosted by ControlBleActivity. Its view model supplies the
        // device maps, the timer bytes and the commands.
        controlActivity = (ControlBleActivity) getActivity();
        // The handler is handed to the view model so code there can post message 0 and trigger a
        // refresh.
        controlActivity.mViewModel.TimingHandler = timingHander;
        mMQTTAdmin = MQTTAdmin.init();
        mInflator = getLayoutInflater();
        mResources = getResources();
        dbAdapter = DBAdapter.init(context);
        dbAdapter.open();
        mTimeAdapter = new TimeAdapter();
        binding.timeList.setAdapter(mTimeAdapter);
        // The timer rows stay hidden until a device is chosen in the device list's click handler.
        binding.timeList.setVisibility(View.INVISIBLE);
        setData();
    }


    /**
     * 设置点击事件
     */
    @Override
    protected void setListener() {

        // Shows the device picker overlay. Tapping the background layer (relDevcie) hides it
        // again.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the TimeDeviceItem stored by MyDeviceAdapter.getView, and it carries
                // the row's MAC.
                TimeDeviceItem timeDeviceItem = (TimeDeviceItem) view.getTag();
                if (timeDeviceItem != null) {
                    binding.relDevcie.setVisibility(View.GONE);
                    binding.deviceList.setVisibility(View.GONE);
                    String mac = timeDeviceItem.mac;
                    selectMac = timeDeviceItem.mac;
                    // The label uses the bound device's rename when one exists. A MAC with a null
                    // binding entry leaves the label unchanged.
                    if (myApplication.mBindDevDatas.containsKey(mac)) {
                        BindDevData bindDevData = (BindDevData) myApplication.mBindDevDatas.get(mac);
                        if (bindDevData != null) {
                            binding.tvSelect.setText("" + bindDevData.deviceReName);
                        }
                    } else {
                        binding.tvSelect.setText("" + mac);
                    }
                    // Only the row index is stored. After a later setData rebuilds the list, the
                    // highlight stays on that index.
                    mMyDeviceAdapter.selectId = position;
                    mMyDeviceAdapter.notifyDataSetChanged();
                    binding.timeList.setVisibility(View.VISIBLE);

                    // The read request is only issued when remote mode is on and the device passes
                    // isRead. The code does not wait for it, so setTimedata below shows whatever
                    // bytes are cached at this moment.
                    if (controlActivity.mViewModel.open_remote && controlActivity.mViewModel.isRead(selectMac)) {
                        controlActivity.mViewModel.readLightTimming(selectMac);
                    }

                    TimeDatas.clear();
                    setTimedata();
                    mTimeAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Editing is only possible once a device is chosen.
                if (!"".equals(selectMac) && null != selectMac) {
                    // A slot that already has data is edited in place. Its mac and index are
                    // stamped so the dialog knows which device and slot to write.
                    if (TimeDatas.containsKey(position)) {
                        TimeData timeData = TimeDatas.get(position);
                        if (timeData != null) {
                            timeData.mac = selectMac;
                            timeData.index = position;
                            TimingDialog timingDialog = new TimingDialog(getActivity(), timeData, null,
                                    controlActivity, new TimingDialog.DialoClickListener() {
                                @Override
                                public void onClick() {
                                    // The screen is rebuilt from cached bytes 500 ms after the
                                    // dialog reports a click.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            setData();
                                        }
                                    }, 500L);
                                }
                            });
                            timingDialog.show();
                        }
                    } else {
                        // An empty slot gets a fresh TimeData that carries only the device and
                        // slot index.
                        TimeData data = new TimeData();
                        data.mac = selectMac;
                        data.index = position;
                        TimingDialog timingDialog = new TimingDialog(getActivity(), data, null,
                                controlActivity, new TimingDialog.DialoClickListener() {
                            @Override
                            public void onClick() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        setData();
                                    }
                                }, 500L);
                            }
                        });
                        timingDialog.show();
                    }

                } else {
                    ToastUtils.showToast(getString(R.string.select_device));
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Every request code falls into the default branch, so any returning activity reloads the
     * device list and timer rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--", "requestCode " + requestCode);
        switch (requestCode) {
            default:
                setData();
                mTimeAdapter.notifyDataSetChanged();

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        setData();
        // The picker overlay is always closed when the fragment comes back to the foreground.
        binding.relDevcie.setVisibility(View.GONE);
        binding.deviceList.setVisibility(View.GONE);
        Log.e("t", " t onResume");
        super.onResume();
    }


    /**
     * 设置界面上的数据
     */
    private void setData() {
        // Both collections are rebuilt from scratch. When remote mode is off, the device list ends
        // up empty.
        mDataArrayList.clear();
        cachemac.clear();

        if (controlActivity.mViewModel.open_remote) {
            for (String mac : controlActivity.mViewModel.mqtt_mac_ip.keySet()) {
                String ip = controlActivity.mViewModel.mqtt_mac_ip.get(mac);
                // When modetype is 3 or above, only MACs the view model recognises as BLE devices
                // are listed. Below 3, only MACs passing isRead are listed. Either way, MACs
                // present in unselectedwifi are skipped.
                if (controlActivity.modetype >= 3) {
                    if (controlActivity.mViewModel.isBleDev(mac) != null &&
                            !controlActivity.mViewModel.unselectedwifi.containsKey(mac)) {
                        mDataArrayList.add(mac);
                    }
                } else if (controlActivity.mViewModel.isRead(mac)) {
                    if (!controlActivity.mViewModel.unselectedwifi.containsKey(mac)) {
                        mDataArrayList.add(mac);
                    }
                }
            }
        }

        // The adapter is created lazily on the first call and reused afterwards. Later calls only
        // replace its MAC list.
        if (mMyDeviceAdapter == null) {
            mMyDeviceAdapter = new MyDeviceAdapter();
            binding.deviceList.setAdapter(mMyDeviceAdapter);
        }
        mMyDeviceAdapter.setDeviceData(mDataArrayList);
        mMyDeviceAdapter.notifyDataSetChanged();
        // The timer rows are reloaded for the current selectMac, so a rebuild keeps the chosen
        // device's timers in sync.
        TimeDatas.clear();
        setTimedata();
    }


    private class MyDeviceAdapter extends BaseAdapter {
        /**
         * Set to the index of the highlighted row, or -1 when no row is highlighted.
         */
        public int selectId = -1;
        public ArrayList macs = new ArrayList();
        private LayoutInflater mInflator = getActivity().getLayoutInflater();
        /**
         * Captured from the first row inflated. Unselected rows are reset to it, so reused views
         * lose the highlight colour.
         */
        private ColorStateList defaultColors;

        public MyDeviceAdapter() {
        }

        public void setDeviceData(ArrayList datas) {
            macs.clear();
            macs.addAll(datas);
        }

        /**
         * Finds the MAC's index in the current list and highlights it, returning true. When the
         * MAC is missing, it clears the highlight and returns false.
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
        public Object getItem(int position) {
            // Returns the position itself rather than the MAC. Callers read the MAC from the view
            // tag instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is filled only for freshly inflated views. Recycled views reuse the
            // holder stored in their tag.
            TimeDeviceItem timeDeviceItem = new TimeDeviceItem();
            if (convertView == null) {
                convertView = mInflator.inflate(R.layout.time_device_item, null);
                timeDeviceItem.tv_mac = (TextView) convertView.findViewById(R.id.tv_mac);
                timeDeviceItem.img_select = (ImageView) convertView.findViewById(R.id.img_select);
                defaultColors = timeDeviceItem.tv_mac.getTextColors();
            } else {
                timeDeviceItem = (TimeDeviceItem) convertView.getTag();
            }
            // The label follows the same rename-or-MAC rule as the item click handler.
            if (macs.size() > position) {
                String mac = (String) macs.get(position);
                if (myApplication.mBindDevDatas.containsKey(mac)) {
                    BindDevData bindDevData = (BindDevData) myApplication.mBindDevDatas.get(mac);
                    if (bindDevData != null) {
                        timeDeviceItem.tv_mac.setText("" + bindDevData.deviceReName);
                    }
                } else {
                    timeDeviceItem.tv_mac.setText("" + mac);
                }
                timeDeviceItem.mac = mac;
            }
            // The selected row is recoloured; other rows get the layout's default colour back.
            if (selectId == position) {
                timeDeviceItem.tv_mac.setTextColor(getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
            } else {
                timeDeviceItem.tv_mac.setTextColor(defaultColors);
            }
            convertView.setTag(timeDeviceItem);
            return convertView;
        }
    }


    public class TimeDeviceItem {
        public String mac;
        public TextView tv_mac;
        public ImageView img_select;
    }


    /**
     * Always shows six rows, one per timer slot, whether or not a device is chosen.
     */
    private class TimeAdapter extends BaseAdapter {
        private ArrayList mArrayList = new ArrayList();
        private HashMap<Integer, View> mItemHashMap = new HashMap<>();
        private LayoutInflater mInflator = getActivity().getLayoutInflater();

        public TimeAdapter() {
            for (int i = 0; i < 6; i++) {
                mArrayList.add(i);
            }
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the view last built for that row, or null before the row has been drawn.
            return mItemHashMap.containsKey(position) ? mItemHashMap.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the tag is read from a fresh view and a new
            // holder is built each time.
            convertView = mInflator.inflate(R.layout.time_item, null);
            TimeViewHolder timeViewHolder = (TimeViewHolder) convertView.getTag();
            if (timeViewHolder == null) {
                timeViewHolder = new TimeViewHolder();
                timeViewHolder.tx_timing = (TextView) convertView.findViewById(R.id.tx_timing);
                timeViewHolder.operation_switch = (TextView) convertView.findViewById(R.id.operation_switch);
                timeViewHolder.tx_day = (TextView) convertView.findViewById(R.id.tx_day);
                timeViewHolder.time_open = (CheckBox) convertView.findViewById(R.id.time_open);
                timeViewHolder.img1 = (CheckBox) convertView.findViewById(R.id.img1);
            }

            // The listener starts in the "off" state. It is switched to "on" below when the slot
            // is active, so that the next tap turns it off.
            MyOnClickListener myOnClickListener = new MyOnClickListener(position, timeViewHolder);
            timeViewHolder.time_open.setOnClickListener(myOnClickListener);


            // This default stays when a slot exists but its day byte is 255. Only day values 0 to
            // 254 are rendered.
            timeViewHolder.tx_timing.setText("00:00");
            if (TimeDatas != null) {
                if (TimeDatas.containsKey(position)) {
                    TimeData timeData = TimeDatas.get(position);
                    if (timeData != null && timeData.day < 255) {
                        // For example, hour 18 and minute 30 give "18:30".
                        String timer = String.format(mTimerFormat, timeData.hour, timeData.minite);
                        timeViewHolder.tx_timing.setText("" + timer);
                        timeViewHolder.tx_day.setText("" + getDay(timeData.day));
                        if (timeData.isWork) {
                            timeViewHolder.time_open.setChecked(true);
                            timeViewHolder.time_open.setOnClickListener(myOnClickListener.setIsWork(true));
                        } else {
                            timeViewHolder.time_open.setChecked(false);
                        }
                        // The label and the img1 checked state follow isNO. Both branches choose
                        // the same background, which depends only on isDark.
                        if (timeData.isNO) {
                            timeViewHolder.operation_switch.setText(mResources.getString(R.string.NO));
                            if (isDark()) {
                                timeViewHolder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch1));
                            } else {
                                timeViewHolder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch));
                            }
                            timeViewHolder.img1.setChecked(true);
                        } else {
                            timeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                            if (isDark()) {
                                timeViewHolder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch1));
                            } else {
                                timeViewHolder.img1.setBackground(getResources().getDrawable(R.drawable.checkbox_light_switch));
                            }
                            timeViewHolder.img1.setChecked(false);
                        }
                    }
                } else {
                    // Slots without data show 00:00, no days, an unchecked switch and the OFF
                    // label.
                    String timer = String.format(mTimerFormat, 0, 0);
                    timeViewHolder.tx_timing.setText("" + timer);
                    timeViewHolder.tx_day.setText("");
                    timeViewHolder.time_open.setChecked(false);
                    timeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
                }
            } else {
                String timer = String.format(mTimerFormat, 0, 0);
                timeViewHolder.tx_timing.setText("" + timer);
                timeViewHolder.tx_day.setText("");
                timeViewHolder.time_open.setChecked(false);
                timeViewHolder.operation_switch.setText(mResources.getString(R.string.OFF));
            }
            // The row view is remembered so getItem can return it.
            mItemHashMap.put(position, convertView);
            convertView.setTag(timeViewHolder);
            return convertView;
        }


    }

    /**
     * Views of one timer row
     */
    public class TimeViewHolder {
        TextView tx_timing;
        TextView operation_switch;
        TextView tx_day;
        CheckBox time_open;
        CheckBox img1;
    }

    /**
     * Toggles a timer on or off
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Mirrors the switch state the listener believes is shown. Each tap flips it.
         */
        private boolean isWork = false;
        private int position;
        private TimeViewHolder mTimeViewHolder;

        public MyOnClickListener(int post, TimeViewHolder timeViewHolder) {
            this.position = post;
            this.mTimeViewHolder = timeViewHolder;
        }

        /**
         * Returns this so the call can be chained inside setOnClickListener.
         */
        public MyOnClickListener setIsWork(boolean isWork) {
            this.isWork = isWork;
            return this;
        }

        @Override
        public void onClick(View v) {
            Log.e("--", "position = " + position + " isWork = " + isWork);
            if (isWork) {
                mTimeViewHolder.time_open.setChecked(false);
                isWork = false;
            } else {
                mTimeViewHolder.time_open.setChecked(true);
                isWork = true;
            }
            // The flipped state is copied into the slot. A command is sent only when the slot has
            // a day value below 255.
            TimeData timeData = TimeDatas.get(position);
            if (timeData != null) {
                timeData.isWork = isWork;
                if (timeData.day < 255) {
                    controlActivity.mViewModel.setLightTimming(selectMac, position, timeData.isNO, timeData.isWork, timeData.hour, timeData.minite, timeData.day);
                }
            }
            if (mTimeAdapter != null) {
                mTimeAdapter.notifyDataSetChanged();
            }
            // Message 0 runs setData, which rebuilds TimeDatas from the cached byte array. The
            // rows are then redrawn from whatever those bytes hold.
            timingHander.sendEmptyMessage(0);
        }
    }

    /**
     * 根据selectMac获取timeData
     */
    private void setTimedata() {
        // Reset first, so a failed lookup leaves no bytes and TimeDatas stays empty.
        timeData = null;

        // The loop only iterates when mqtt_mac_ip has entries. With an empty map, no bytes are
        // found even for a BLE device.
        for (String mac : controlActivity.mViewModel.mqtt_mac_ip.keySet()) {
            String ip = controlActivity.mViewModel.mqtt_mac_ip.get(mac);
            // A BLE selection ends the loop on its first pass. modetype chooses whether the
            // timings key is the raw MAC or formatMac(false, selectMac).
            if (!TextUtils.isEmpty(selectMac) && controlActivity.mViewModel.isBleDev(selectMac) != null) {
                if (controlActivity.modetype >= 3) {
                    timeData = controlActivity.mViewModel.timings.get(selectMac);
                } else {
                    timeData = controlActivity.mViewModel.timings.get(controlActivity.mViewModel.formatMac(false,selectMac));
                }
                break;
            } else if (controlActivity.mViewModel.isRead(selectMac) && controlActivity.mViewModel.mMultipleMQTT2s.containsKey(ip)) {
                // Otherwise each IP is tried in turn until its MultipleMQTT2 holds timings for
                // selectMac.
                MultipleMQTT2 multipleMQTT2 = controlActivity.mViewModel.mMultipleMQTT2s.get(ip);
                if (multipleMQTT2.timings.containsKey(selectMac)) {
                    timeData = multipleMQTT2.timings.get(selectMac);
                    break;
                }
            }
        }

        if (timeData != null) {
            // six timer records of 14 bytes each
            for (int i = 0; i < 6; i++) {
                TimeData data = new TimeData();
                // Record i starts at byte i*14. For i = 2 the record starts at byte 28: day at
                // byte 36, hour at 33, minute at 34, the work flag at 29 and the NO flag at 42.
                int index = i * 14;
                // Masked to 0 to 255 so the weekday bits compare correctly. Hour and minute below
                // are kept as signed bytes.
                data.day = timeData[index + 8] & 0xff;
                data.hour = timeData[index + 5];
                data.minite = timeData[index + 6];
                // A value of 240 at offset 1 marks the slot as active. Any other value leaves
                // isWork false.
                if ((timeData[index + 1] & 0xff) == 240) {
                    data.isWork = true;
                }
                // The NO flag is read 14 bytes past the record start, so the sixth record reads
                // byte 84 and the array must be at least 85 bytes long.
                if ((timeData[index + 14] & 0xff) == 240) {
                    data.isNO = true;
                }
                TimeDatas.put(i, data);
            }
        }

        // Called even when nothing was found, so the rows fall back to their 00:00 display.
        mTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the weekday label for a day bitmask
     */
    private String getDay(int week) {
        // Labels are joined in order from Monday to Sunday. For example, 2|8 = 10 gives the MON
        // and WED labels separated by a space.
        String Day = "";
        if ((week & MON) == MON) {
            Day = Day + mResources.getString(R.string.MON);
        }
        if ((week & TUE) == TUE) {
            // Every label after Monday is prefixed with a space, so a mask without MON starts with
            // a space.
            Day = Day + " " + mResources.getString(R.string.TUE);
        }
        if ((week & WED) == WED) {
            Day = Day + " " + mResources.getString(R.string.WED);
        }
        if ((week & THU) == THU) {
            Day = Day + " " + mResources.getString(R.string.THU);
        }
        if ((week & FRI) == FRI) {
            Day = Day + " " + mResources.getString(R.string.FRI);
        }
        if ((week & SAT) == SAT) {
            Day = Day + " " + mResources.getString(R.string.SAT);
        }
        if ((week & SUN) == SUN) {
            Day = Day + " " + mResources.getString(R.string.SUN);
        }
        // An exact match of 254 replaces the joined list with the single EVERYDAY label.
        if (week == EVERYDAY) {
            Day = mResources.getString(R.string.EVERYDAY);
        }
        // A mask with no weekday bits set returns an empty string.
        return Day;
    }
}
