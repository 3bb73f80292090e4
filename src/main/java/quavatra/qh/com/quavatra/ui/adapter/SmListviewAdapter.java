/*
 * Backs an expandable list of device groups, each of which opens into its devices, for a screen
 * whose state lives in ControlSMViewModel. Groups and children arrive through the setData methods
 * and are held by reference. Each bind reads the view model's current state: whether a device is
 * seen over BLE, whether its gateway is ready, its WifiColor on/off flag and the excludedDevices
 * selection map. Click handlers write back into the view model (power commands, stored colors,
 * selection), then call notifyDataSetChanged so every row redraws from the updated state. Tapping
 * a device name hands its settings to BindActivity through the host activity.
 */
package quavatra.qh.com.quavatra.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;

/**
 * Groups come from DeviceMyGroupList, and a group's children are found in DeviceMyChildList by its
 * groupid, not by position. A mac present in mViewModel.excludedDevices counts as unselected; an
 * absent mac counts as selected.
 */
public class SmListviewAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Starts empty, so the list reports zero groups until setData supplies data.
     */
    private ArrayList<MyGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Keyed by MyGroup.groupid; a group with no entry here reports zero children.
     */
    private HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList = new HashMap<>();
    private ControlSMViewModel mViewModel;
    /**
     * Kept separately from context because startActivityForResult needs an Activity, and the
     * result then goes back to that host.
     */
    private Activity activity;

    public SmListviewAdapter(Context context, Activity activity, ControlSMViewModel mViewModel) {
        this.context = context;
        this.mViewModel = mViewModel;
        this.activity = activity;
    }

    /**
     * A null argument keeps the current list or map instead of clearing it, so setData(null, null)
     * only forces a redraw.
     */
    public void setData(ArrayList<MyGroup> DeviceMyGroupList, HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList) {
        if (DeviceMyGroupList != null) {
            this.DeviceMyGroupList = DeviceMyGroupList;
        }
        if (DeviceMyChildList != null) {
            this.DeviceMyChildList = DeviceMyChildList;
        }
        notifyDataSetChanged();
    }

    /**
     * Flags every child whose mac matches, in every group, so a device listed in two groups is
     * flagged in both. getChildView shows the label only while the flag is set and the device's
     * gateway is also ready.
     */
    public void setUpDataView(String mac, boolean upData) {
        Iterator iterator = DeviceMyChildList.keySet().iterator();
        while (iterator.hasNext()) {
            int groupid = (int) iterator.next();
            ArrayList<MyChild> mdevices = DeviceMyChildList.get(groupid);
            for (MyChild myChild : mdevices) {
                if (myChild.mac.equals(mac)) {
                    myChild.isUpData = upData;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the groups and keeps the child map, so a new group whose groupid has no entry
     * in the map shows no children.
     */
    public void setData(ArrayList<MyGroup> DeviceMyGroupList) {
        if (DeviceMyGroupList != null) {
            this.DeviceMyGroupList = DeviceMyGroupList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return DeviceMyGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Children are looked up by the group's id rather than its position; a missing entry
        // yields 0.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null) {
            return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null guard, so callers must stay within the bounds reported by getChildrenCount,
        // which is 0 for groups without an entry.
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Uses the groupid as the stable id that hasStableIds promises; a child's id is just its
        // position within its group.
        return DeviceMyGroupList.get(groupPosition).groupid;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        MyGroup group = DeviceMyGroupList.get(groupPosition);
        // Inflates and caches the views only for a new row; a recycled row reuses its holder from
        // the tag, so every field must be set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_group_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            groupViewHolder.img_open = convertView.findViewById(R.id.img_open);
            groupViewHolder.img_open_device = convertView.findViewById(R.id.img_open_device);
            groupViewHolder.cb_selected = convertView.findViewById(R.id.cb_selected);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.tv_device_name.setText(group.gruopname);
        if (isExpanded) {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }
        ArrayList<MyChild> mdevices = DeviceMyChildList.get(group.groupid);
        if (mdevices != null && mdevices.size() > 0) {
            // the group switch shows "on" when at least one known device of the group is on
            boolean isopen = false;
            if (mdevices != null) {
                for (MyChild mc : mdevices) {
                    // A device seen over BLE is judged by getWifiColor. Any other device counts
                    // only if its gateway is ready and has a color, so a device that is neither
                    // adds nothing and leaves the switch off.
                    if (mViewModel.getBleDevice(mc.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(mc.mac);
                        if (wifiColor != null) {
                            if (wifiColor.isOpen) {
                                isopen = true;
                                break;
                            }
                        }
                    } else {
                        if (mViewModel.isGatewayDeviceReady(mc.mac)) {
                            WifiColor wifiColor = mViewModel.getGatewayColor(mc.mac);
                            if (wifiColor != null) {
                                if (wifiColor.isOpen) {
                                    isopen = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Caches the computed state on the group; the switch click handler below flips this
            // cached value.
            group.isLightOpen = isopen;
            if (isopen) {
                groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_true);
            } else {
                groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
            }

        } else {
            groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
        }
        // The box is shown whenever the group has an entry in the map, even an empty list. An
        // empty list shows a visible but unchecked box, because the loop below finds no selected
        // child.
        if (this.DeviceMyChildList != null && this.DeviceMyChildList.size() > 0 && this.DeviceMyChildList.get(group.groupid) != null) {
            groupViewHolder.cb_selected.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.cb_selected.setVisibility(View.GONE);
        }
        // The group box is checked when at least one child is not excluded. Example: three devices
        // with two excluded is still checked.
        boolean iscbselect = false;
        if (mdevices != null) {
            for (MyChild mc : mdevices) {
                if (!mViewModel.excludedDevices.containsKey(mc.mac)) {
                    iscbselect = true;
                    break;
                }
            }
        }
        if (iscbselect) {
            groupViewHolder.cb_selected.setChecked(true);
        } else {
            groupViewHolder.cb_selected.setChecked(false);
        }
        // The listener is replaced on every bind so it captures this row's mdevices. mdevices is
        // never null here, because the box is hidden by the same map lookup when it is. isChecked
        // already holds the new state. Checking clears the whole map, which makes devices in every
        // group selected. Unchecking excludes only this group's macs.
        groupViewHolder.cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupViewHolder.cb_selected.isChecked()) {
                    mViewModel.excludedDevices.clear();
                } else {

                    for (MyChild dp : mdevices) {
                        mViewModel.excludedDevices.put(dp.mac, dp.mac);
                    }
                }
                notifyDataSetChanged();
            }
        });
        groupViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the cached group state and sets the light icon at once. The redraw
                // triggered at the end then sets the switch_all icon again from the devices'
                // colors.
                group.isLightOpen = !group.isLightOpen;
                if (group.isLightOpen) {
                    groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                }

                ArrayList<MyChild> devices = DeviceMyChildList.get(group.groupid);
                if (devices != null) {
                    // A BLE device's color is written to deviceColors under its normalized mac;
                    // otherwise a ready gateway device's color goes through updateGatewayColor.
                    // setPower is sent for every child in the group, including devices in neither
                    // state.
                    for (MyChild dp : devices) {
                        if (mViewModel.getBleDevice(dp.mac) != null) {
                            WifiColor wifiColor = mViewModel.getWifiColor(dp.mac);
                            if (wifiColor != null) {
                                wifiColor.isOpen = group.isLightOpen;
                                mViewModel.deviceColors.put(mViewModel.normalizeMac(dp.mac, false), wifiColor);
                            }
                        } else {
                            if (mViewModel.isGatewayDeviceReady(dp.mac)) {
                                WifiColor wifiColor = mViewModel.getGatewayColor(dp.mac);
                                if (wifiColor != null) {
                                    wifiColor.isOpen = group.isLightOpen;
                                    mViewModel.updateGatewayColor(dp.mac, wifiColor);
                                }

                            }
                        }
                        mViewModel.setPower(dp.mac, group.isLightOpen);
                    }
                }

                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds the group row's views so a recycled row skips findViewById.
     */
    static class GroupViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        ImageView img_open_device;
        CheckBox cb_selected;


    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_device_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            childViewHolder.img_open = convertView.findViewById(R.id.img_open);
            childViewHolder.cb_selected = convertView.findViewById(R.id.cb_selected);
            childViewHolder.con_selected = convertView.findViewById(R.id.con_selected);
            childViewHolder.pro_connecting = convertView.findViewById(R.id.pro_connecting);
            childViewHolder.tv_updata = convertView.findViewById(R.id.tv_updata);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // getChildrenCount returns 0 when the group has no entry, so this lookup normally succeeds
        // for any child the list asks for.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null) {
            MyChild myChild = DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
            childViewHolder.tv_device_name.setText(myChild.name);
            // Detaches the previous listener before setChecked. Otherwise setting the state of a
            // recycled row would fire the old listener and change excludedDevices for the device
            // the row showed before.
            childViewHolder.cb_selected.setOnCheckedChangeListener(null);
            if (mViewModel.excludedDevices.containsKey(myChild.mac)) {
                childViewHolder.cb_selected.setChecked(false);
            } else {
                childViewHolder.cb_selected.setChecked(true);
            }
            // There are three display cases. A BLE device gets the " (b)" suffix, a ready gateway
            // device gets " (w)", and any other device is grayed out and forced off. For a BLE
            // device whose gateway is also ready, the gateway color decides the on/off state.
            if (mViewModel.getBleDevice(myChild.mac) != null) {

                if (mViewModel.isGatewayDeviceReady(myChild.mac)) {
                    WifiColor wifiColor = mViewModel.getGatewayColor(myChild.mac);
                    if (wifiColor != null) {
                        myChild.isOpen = wifiColor.isOpen;
                    }
                } else {
                    WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                    if (wifiColor != null) {
                        myChild.isOpen = wifiColor.isOpen;
                    }
                }
                childViewHolder.tv_device_name.setText(myChild.name + " (b)");
                childViewHolder.cb_selected.setVisibility(View.VISIBLE);
                childViewHolder.tv_device_name.setTextColor(SmListviewAdapter.this.context.getResources().getColor(R.color.colorPrimary));
            } else if (mViewModel.isGatewayDeviceReady(myChild.mac)) {
                childViewHolder.tv_device_name.setText(myChild.name + " (w)");
                childViewHolder.tv_device_name.setTextColor(SmListviewAdapter.this.context.getResources().getColor(R.color.colorPrimary));
                childViewHolder.cb_selected.setVisibility(View.VISIBLE);
                WifiColor wifiColor = mViewModel.getGatewayColor(myChild.mac);
                if (wifiColor != null) {
                    myChild.isOpen = wifiColor.isOpen;
                }
            } else {
                childViewHolder.tv_device_name.setText(myChild.name);
                childViewHolder.tv_device_name.setTextColor(SmListviewAdapter.this.context.getResources().getColor(R.color.text_color_gray));
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                // INVISIBLE rather than GONE keeps the checkbox's space, so names stay aligned
                // with rows that show one.
                childViewHolder.cb_selected.setVisibility(View.INVISIBLE);
                myChild.isOpen = false;
            }
            // The icon follows myChild.isOpen. The branches above refresh it from the view model,
            // so for an unchanged color this redraw keeps the earlier value.
            if (myChild.isOpen) {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            } else {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            }
            // The update label needs both the flag from setUpDataView and a ready gateway; a
            // flagged device whose gateway is not ready shows nothing.
            if (myChild.isUpData && mViewModel.isGatewayDeviceReady(myChild.mac)) {
                childViewHolder.tv_updata.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.tv_updata.setVisibility(View.GONE);
            }


            // Attached only after the state is set, so this listener sees user taps alone. It adds
            // or removes the mac and then redraws, which also recomputes the group checkbox.
            childViewHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mViewModel.excludedDevices.remove(myChild.mac);
                    } else {
                        mViewModel.excludedDevices.put(myChild.mac, myChild.mac);
                    }
                    notifyDataSetChanged();
                }
            });

            childViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // BLE devices toggle their WifiColor. If a BLE device has no WifiColor, the
                    // handler falls back to the gateway color when the gateway is ready. A non-BLE
                    // device can only toggle through a ready gateway. setPower gets the state
                    // after the flip: an open light goes to false and setPower(mac, false) is
                    // sent. A device matching none of these cases only redraws.
                    if (mViewModel.getBleDevice(myChild.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                        if (wifiColor != null) {
                            wifiColor.isOpen = !wifiColor.isOpen;
                            myChild.isOpen = wifiColor.isOpen;
                            mViewModel.setPower(myChild.mac, myChild.isOpen);
                            mViewModel.deviceColors.put(mViewModel.normalizeMac(myChild.mac, false), wifiColor);
                        } else {
                            if (mViewModel.isGatewayDeviceReady(myChild.mac)) {
                                WifiColor wifiColor1 = mViewModel.getGatewayColor(myChild.mac);
                                if (wifiColor1 != null) {
                                    wifiColor1.isOpen = !wifiColor1.isOpen;
                                    myChild.isOpen = wifiColor1.isOpen;
                                    mViewModel.setPower(myChild.mac, myChild.isOpen);
                                    mViewModel.updateGatewayColor(myChild.mac, wifiColor1);
                                }
                            }
                        }
                    } else {
                        if (mViewModel.isGatewayDeviceReady(myChild.mac)) {
                            WifiColor wifiColor1 = mViewModel.getGatewayColor(myChild.mac);
                            if (wifiColor1 != null) {
                                wifiColor1.isOpen = !wifiColor1.isOpen;
                                myChild.isOpen = wifiColor1.isOpen;
                                mViewModel.setPower(myChild.mac, myChild.isOpen);
                                mViewModel.updateGatewayColor(myChild.mac, wifiColor1);
                            }

                        }
                    }
                    notifyDataSetChanged();


                }
            });
            // Gathers the device's current state from the view model into a bundle under the key
            // "data". isBleDev and isconnect are filled from the same BLE check. Request code 100
            // identifies this launch in the host activity's onActivityResult.
            childViewHolder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BindActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isRead", mViewModel.isGatewayDeviceReady(myChild.mac));
                    b.putBoolean("isBleDev", mViewModel.getBleDevice(myChild.mac) != null);
                    b.putInt("type", mViewModel.getDev(myChild.mac));
                    b.putString("devicev", mViewModel.getDeviceType(myChild.mac, mViewModel.deviceMode));
                    b.putInt("devicev1", mViewModel.getDevtype(myChild.mac));
                    b.putBoolean("isconnect", mViewModel.getBleDevice(myChild.mac) != null);
                    b.putInt("way", myChild.way);
                    b.putInt("modetype", mViewModel.deviceMode);
                    b.putInt("rgborder", mViewModel.getColorOrder(myChild.mac, true));
                    b.putInt("cctorder", mViewModel.getColorOrder(myChild.mac, false));
                    b.putInt("memorySwitch", mViewModel.getmemorySwitch(myChild.mac));
                    b.putString("ip", "");
                    b.putString("mac", myChild.mac);
                    intent.putExtra("data", b);
                    SmListviewAdapter.this.activity.startActivityForResult(intent, 100);

                }
            });
        }

        return convertView;
    }

    /**
     * Holds the child row's views; con_selected and pro_connecting are looked up at inflation
     * along with the others.
     */
    static class ChildViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        CheckBox cb_selected;
        CheckBox con_selected;
        ProgressBar pro_connecting;
        TextView tv_updata;
    }

    /**
     * Lets child rows be selected in the list; taps on the name, icon and checkbox are handled by
     * the listeners set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
