/*
 * Shows device groups and their child devices in an expandable list, and turns taps into power,
 * connection and exclusion actions on the view model. Groups come from a list, and children come
 * from a map keyed by each group's groupid. The BLE callbacks connecTing, connectComplete,
 * connectFail and ref set flags on matching MyChild objects and redraw. The view methods read
 * those flags and the view model's per-mac WifiColor entries to pick icons. The adapter and the
 * view model share state through the view model's excludedMacs and wifiColors, which the adapter
 * both reads and writes.
 */
package quavatra.qh.com.quavatra.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;

import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;

public class SmHcBleListviewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ControlSmHcBleViewModel mViewModel;
    /**
     * Groups in display order; each group's groupid is the key used to look up its children in
     * DeviceMyChildList.
     */
    private ArrayList<MyGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Children keyed by group id; a group with no entry here counts as having zero children.
     */
    private HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList = new HashMap<>();
    private Activity activity;

    public SmHcBleListviewAdapter(Context context, Activity activity, ControlSmHcBleViewModel viewModel) {
        this.context = context;
        this.mViewModel = viewModel;
        this.activity = activity;
    }

    /**
     * A null argument keeps the current collection, so a caller can replace just one side. The
     * adapter keeps the caller's references, so later changes the caller makes to them show on the
     * next redraw.
     */
    public void setData(ArrayList<MyGroup> groupList, HashMap<Integer, ArrayList<MyChild>> childList) {
        if (groupList != null) {
            DeviceMyGroupList = groupList;
        }

        if (childList != null) {
            DeviceMyChildList = childList;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the groups and keeps the current child map, so any group whose id has no key
     * in it shows no children.
     */
    public void setData(ArrayList<MyGroup> DeviceMyGroupList) {
        if (DeviceMyGroupList != null) {
            this.DeviceMyGroupList = DeviceMyGroupList;
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every child whose mac matches as connecting, in every group, so the same mac listed
     * twice is marked twice. Each child must have a non-null mac and each map value a non-null
     * list, or the loop throws.
     */
    public void connecTing(String mac) {
        for (Integer integer : DeviceMyChildList.keySet()) {
            int id = integer;
            ArrayList<MyChild> childs = DeviceMyChildList.get(id);
            for (MyChild myChild : childs) {
                if (myChild.mac.equals(mac)) {
                    myChild.isComing = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Runs 500 ms later on a Handler bound to the calling thread, so it must be called from a
     * thread with a Looper, such as the UI thread. It then rebuilds each child's connection flag
     * from BleManager.
     */
    public void ref() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                for (Integer integer : DeviceMyChildList.keySet()) {
                    int id = integer;
                    ArrayList<MyChild> childs = DeviceMyChildList.get(id);
                    for (MyChild myChild : childs) {
                        // Both branches clear isOpen and isComing, so only isBleCon depends on the
                        // live connection; the power icon is restored at bind time from wifiColors
                        // when a color exists.
                        if (BleManager.getInstance().isConnected(myChild.mac)) {
                            myChild.isBleCon = true;
                            myChild.isOpen = false;
                            myChild.isComing = false;
                        } else {
                            myChild.isBleCon = false;
                            myChild.isOpen = false;
                            myChild.isComing = false;
                        }

                    }
                }
                notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Matches on BleDevice.getMac() across all groups. Removing the mac from excludedMacs makes
     * that child's cb_selected show checked on the next bind.
     */
    public void connectComplete(BleDevice mac) {
        for (Integer integer : DeviceMyChildList.keySet()) {
            int id = integer;
            ArrayList<MyChild> childs = DeviceMyChildList.get(id);
            for (MyChild myChild : childs) {
                if (myChild.mac.equals(mac.getMac())) {
                    myChild.isBleCon = true;
                    myChild.isComing = false;
                    myChild.isauto = true;
                    mViewModel.excludedMacs.remove(myChild.mac);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears all four flags, so on the next bind the child shows the idle state: unchecked
     * con_selected, no spinner, power off unless a WifiColor says otherwise.
     */
    public void connectFail(BleDevice mac) {
        for (Integer integer : DeviceMyChildList.keySet()) {
            int id = integer;
            ArrayList<MyChild> childs = DeviceMyChildList.get(id);
            for (MyChild myChild : childs) {
                if (myChild.mac.equals(mac.getMac())) {
                    myChild.isBleCon = false;
                    myChild.isauto = false;
                    myChild.isOpen = false;
                    myChild.isComing = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return DeviceMyGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check lets a group without a map entry report 0 children instead of throwing.
        if (null != DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid))
            return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).size();
        else return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check, unlike getChildrenCount, so it relies on the list only asking for
        // positions below that count.
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition).groupid;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just its position within the group, so children at the same position in
        // different groups share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder DeviceGroupViewHolder = null;
        final MyGroup myGroup = DeviceMyGroupList.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_group_item, parent, false);
            DeviceGroupViewHolder = new GroupViewHolder();
            DeviceGroupViewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            DeviceGroupViewHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            DeviceGroupViewHolder.img_open_device = (ImageView) convertView.findViewById(R.id.img_open_device);
            convertView.setTag(DeviceGroupViewHolder);
        } else {
            DeviceGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        DeviceGroupViewHolder.tv_device_name.setText(myGroup.gruopname);

        ArrayList<MyChild> childList = DeviceMyChildList.get(myGroup.groupid);
        if (null != childList && childList.size() > 0) {

            // On if any BLE child is open, or if no BLE child has a known state
            boolean isAllOpen = true;
            // Worked case: with children A (color off), B (no device) and C (color on), A sets
            // false, B is skipped, and C sets true and breaks. If no child has a color, the flag
            // stays true.
            if (childList != null) {
                for (MyChild myChild : childList) {
                    if (mViewModel.getDevice(myChild.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                        if (wifiColor != null) {
                            if (wifiColor.isOpen) {
                                isAllOpen = true;
                                break;
                            }
                            isAllOpen = false;
                        }
                    }
                }
            }
            // Storing the derived state lets the click handler below toggle from what the icon
            // currently shows.
            myGroup.isLightOpen = isAllOpen;
            if (isAllOpen) {
                DeviceGroupViewHolder.img_open.setImageResource(R.mipmap.switch_all_true);
            } else {
                DeviceGroupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
            }
        } else {
            DeviceGroupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
        }

        // The arrow follows the expand state the list passes in, not any stored field.
        if (isExpanded) {
            DeviceGroupViewHolder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            DeviceGroupViewHolder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }

        // The holder is copied into a final local so the anonymous listener can capture it.
        final GroupViewHolder groupViewHolder1 = DeviceGroupViewHolder;
        // The listener is reattached on every bind, so it always acts on the group bound to this
        // row. The icon it sets is soon replaced, because notifyDataSetChanged rebinds and
        // re-derives the switch_all icon from wifiColors.
        DeviceGroupViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGroup.isLightOpen = !myGroup.isLightOpen;
                if (myGroup.isLightOpen) {
                    groupViewHolder1.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    groupViewHolder1.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                }
                ArrayList<MyChild> childList = DeviceMyChildList.get(myGroup.groupid);
                if (null != childList) {

                    for (MyChild myChild : childList) {
                        if (mViewModel.getDevice(myChild.mac) != null) {
                            WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                            if (wifiColor != null) {
                                // The changed color object is stored back into wifiColors so the
                                // next bind reads the new power state.
                                wifiColor.isOpen = myGroup.isLightOpen;
                                mViewModel.wifiColors.put(myChild.mac, wifiColor);
                            }
                        }
                        // setDevicePower is called for every child in the group, including those
                        // for which getDevice returned null.
                        mViewModel.setDevicePower(myChild.mac, myGroup.isLightOpen);
                    }

                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder DeviceChildViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_device_item, parent, false);
            DeviceChildViewHolder = new ChildViewHolder();
            DeviceChildViewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            DeviceChildViewHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            DeviceChildViewHolder.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
            DeviceChildViewHolder.con_selected = (CheckBox) convertView.findViewById(R.id.con_selected);
            DeviceChildViewHolder.pro_connecting = (ProgressBar) convertView.findViewById(R.id.pro_connecting);
            convertView.setTag(DeviceChildViewHolder);
        } else {
            DeviceChildViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // When the group has no child list, binding is skipped and the row is returned as inflated
        // or recycled.
        if (null != DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid)) {
            final ChildViewHolder childViewHolder = DeviceChildViewHolder;
            final MyChild myChild = DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
            DeviceChildViewHolder.tv_device_name.setText(myChild.name);
            DeviceChildViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            // Precedence: connected beats connecting, which beats idle. For example, a child with
            // both isBleCon and isComing set shows the checked box with no spinner.
            if (myChild.isBleCon) {
                DeviceChildViewHolder.pro_connecting.setVisibility(View.GONE);
                DeviceChildViewHolder.con_selected.setVisibility(View.VISIBLE);
                DeviceChildViewHolder.con_selected.setChecked(true);
                DeviceChildViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (myChild.isComing) {
                DeviceChildViewHolder.pro_connecting.setVisibility(View.VISIBLE);
                DeviceChildViewHolder.con_selected.setVisibility(View.GONE);
            } else {
                DeviceChildViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                DeviceChildViewHolder.con_selected.setVisibility(View.VISIBLE);
                DeviceChildViewHolder.con_selected.setChecked(false);
                DeviceChildViewHolder.pro_connecting.setVisibility(View.GONE);
            }
            // A known WifiColor overrides isOpen; otherwise isOpen keeps whatever the BLE
            // callbacks last set, which they set to false.
            if (mViewModel.getDevice(myChild.mac) != null) {
                WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                if (wifiColor != null) {
                    myChild.isOpen = wifiColor.isOpen;
                }
            }
            if (myChild.isOpen) {
                DeviceChildViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            } else {
                DeviceChildViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            }
            // A CheckBox toggles before its click listener runs, so isChecked is the state the
            // user just chose. Checked hides the box and asks the view model to connect. Unchecked
            // first records the mac in excludedMacs, then disconnects.
            DeviceChildViewHolder.con_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (childViewHolder.con_selected.isChecked()) {
                        // 连接
                        childViewHolder.con_selected.setVisibility(View.GONE);
                        mViewModel.connectDevice(myChild.mac);
                    } else {
                        mViewModel.excludedMacs.put(myChild.mac, myChild.mac);
                        mViewModel.disconnectDevice(myChild.mac);
                    }

                }
            });
            // The listener is set before setChecked below, so a recycled row's old listener cannot
            // edit the previous child's entry. The setChecked call then fires this listener, which
            // only re-applies the state it was derived from.
            DeviceChildViewHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mViewModel.excludedMacs.remove(myChild.mac);
                    } else {
                        mViewModel.excludedMacs.put(myChild.mac, myChild.mac);
                    }
                }
            });
            // Checked means the mac is not in excludedMacs.
            DeviceChildViewHolder.cb_selected.setChecked(!mViewModel.excludedMacs.containsKey(myChild.mac));

            // Power toggles only when both a device and a WifiColor exist. The new state goes to
            // the child, to setDevicePower and back into wifiColors, and a redraw happens in every
            // case so the group icon re-derives.
            DeviceChildViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewModel.getDevice(myChild.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                        if (wifiColor != null) {
                            wifiColor.isOpen = !wifiColor.isOpen;
                            myChild.isOpen = wifiColor.isOpen;
                            mViewModel.setDevicePower(myChild.mac, myChild.isOpen);
                            mViewModel.wifiColors.put(myChild.mac, wifiColor);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // Opens BindHcActivity with a Bundle under the extra "data". isBleDev and isconnect
            // come from the same getDevice check. type is fixed at 3 and ip is empty. rgborder and
            // cctorder fall back to 0 when the mac has no color entry.
            DeviceChildViewHolder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BindHcActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRead", false);
                    bundle.putInt("type", 3);
                    bundle.putString("devicev", mViewModel.getDeviceType(myChild.mac, 1));
                    bundle.putBoolean("isBleDev", mViewModel.getDevice(myChild.mac) != null);
                    bundle.putInt("devicev1", mViewModel.getDevtype(myChild.mac));
                    bundle.putBoolean("isconnect", mViewModel.getDevice(myChild.mac) != null);
                    bundle.putInt("way", myChild.way);
                    bundle.putInt("modetype", mViewModel.groupType);
                    bundle.putInt("rgborder", (mViewModel.wifiColors.containsKey(myChild.mac) ? ((WifiColor) mViewModel.wifiColors.get(myChild.mac)).rgborder : 0));
                    bundle.putInt("cctorder", (mViewModel.wifiColors.containsKey(myChild.mac) ? ((WifiColor) mViewModel.wifiColors.get(myChild.mac)).cctorder : 0));
                    bundle.putString("ip", "");
                    bundle.putString("name", myChild.name);
                    bundle.putBoolean("isShowPwd", myChild.isShowPwd);
                    bundle.putString("mac", myChild.mac);
                    bundle.putString("pwd", myChild.pwd);
                    // Passes whatever wifiColors holds for this mac, so "info" may be absent when
                    // no color was stored.
                    bundle.putSerializable("info", (WifiColor) mViewModel.wifiColors.get(myChild.mac));
                    intent.putExtra("data", bundle);
                    activity.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached in each group row's tag so rebinding skips findViewById.
     */
    static class GroupViewHolder {
        TextView tv_device_name;
        ImageView img_open_device;
        ImageView img_open;
    }

    /**
     * Cached in each child row's tag. con_selected drives connect and disconnect, while
     * cb_selected mirrors the mac's presence in excludedMacs.
     */
    static class ChildViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        CheckBox cb_selected;
        CheckBox con_selected;
        ProgressBar pro_connecting;

    }

}
