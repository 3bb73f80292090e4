/*
 * Drives an expandable list of device groups, where each group's children are looked up in a map
 * keyed by the group's id rather than by its position. Group rows show a combined power switch,
 * worked out from the stored color state of each child reached over BLE or through a gateway, and
 * a checkbox that pauses or resumes the children through the view model's shared pausedDevices
 * map. Child rows show each device's route, power state and update badge, toggle its power, and
 * open a bind screen for it. Every handler changes MyGroup/MyChild flags or view-model state in
 * place, then calls notifyDataSetChanged so all visible rows rebind from that state.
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

import quavatra.qh.com.techlifepro.R;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.BindHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;

public class SmHcListviewAdapter extends BaseExpandableListAdapter {
    /**
     * Groups in display order; setData keeps the caller's list by reference, so later outside
     * edits show on the next refresh.
     */
    private ArrayList<MyGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Children keyed by MyGroup.groupid; a group whose id has no entry reports zero children and
     * renders an empty group row.
     */
    private HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList = new HashMap<>();
    private Context context;
    private ControlSmHcViewModel mViewModel;
    private Activity activity;

    /**
     * The context supplies colors and builds the bind intent, while the activity is needed so the
     * bind screen can return a result.
     */
    public SmHcListviewAdapter(Context context, Activity activity, ControlSmHcViewModel mViewModel) {
        this.context = context;
        this.mViewModel = mViewModel;
        this.activity = activity;
    }

    /**
     * A null argument keeps the current list or map instead of clearing it, so passing null for
     * the map updates only the groups.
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
     * Flags every child whose mac matches, in every group, so a device listed under two groups
     * gets the flag in both; each child needs a non-null mac because equals is called on it.
     */
    public void setUpDataView(String mac, boolean isUpData) {
        for (Integer index : DeviceMyChildList.keySet()) {
            for (MyChild myChild : DeviceMyChildList.get(index)) {
                if (myChild.mac.equals(mac)) {
                    myChild.isUpData = isUpData;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps only the groups and keeps the old child map, so new groups show children only if their
     * ids are already keys there.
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
        // Goes through the group's id, e.g. the group at position 0 with groupid 7 counts the list
        // stored under key 7.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null) {
            return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Unlike getChildrenCount this has no null check, so it should only be called for
        // positions within that count.
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the stable id, which matches hasStableIds returning true; child ids are
        // just positions within their group.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final MyGroup myGroup = DeviceMyGroupList.get(groupPosition);

        final GroupViewHolder groupViewHolder;
        // View-holder pattern: the lookups run once per inflated row and the holder is stored in
        // the tag for recycled rows.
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

        groupViewHolder.tv_device_name.setText(myGroup.gruopname);
        if (isExpanded) {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }

        final ArrayList<MyChild> mdevices = DeviceMyChildList.get(myGroup.groupid);
        if (mdevices != null && mdevices.size() > 0){

            // the group switch shows "on" if any readable device in the group is on
            boolean isOpen = false;
            if (mdevices != null) {
                for (MyChild myChild : mdevices) {
                    // A device found over BLE reads its own color and is never checked against the
                    // gateway; e.g. two children, one BLE and off and one on a gateway and on,
                    // give isOpen true.
                    if (mViewModel.findBleDevice(myChild.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                        if (wifiColor != null && wifiColor.isOpen) {
                            isOpen = true;
                            break;
                        }
                    } else if (mViewModel.isOnGateway(myChild.mac)) {
                        WifiColor wifiColor = mViewModel.findGatewayWifiColor(myChild.mac);
                        if (wifiColor != null && wifiColor.isOpen) {
                            isOpen = true;
                            break;
                        }
                    }
                }

                // Stores the shown state on the group so the switch click below flips what the
                // user sees.
                myGroup.isLightOpen = isOpen;
                if (isOpen) {
                    groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_true);
                } else {
                    groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
                }
            }

        }else {
            // Empty or missing groups always show off, but their isLightOpen flag is left
            // unchanged here.
            groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
        }




        // The checkbox is shown whenever the map has an entry for this group, even an empty list.
        if (DeviceMyChildList != null && DeviceMyChildList.size() > 0 && DeviceMyChildList.get(myGroup.groupid) != null) {
            groupViewHolder.cb_selected.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.cb_selected.setVisibility(View.GONE);
        }



        // Checked while at least one child is not paused, e.g. three children with two paused
        // still give a checked box.
        boolean isDeviceExt = false;
        if (mdevices != null) {
            for (MyChild device : mdevices) {

                if (!mViewModel.pausedDevices.containsKey(device.mac)) {

                    isDeviceExt = true;
                    break;
                }

            }
        }
        if (isDeviceExt) {
            groupViewHolder.cb_selected.setChecked(true);
        } else {
            groupViewHolder.cb_selected.setChecked(false);
        }

        // The listener is set again on every bind so a recycled row always acts on its current
        // group and child list.
        groupViewHolder.cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state; checking clears the whole pausedDevices
                // map, which also resumes devices paused under other groups.
                if (groupViewHolder.cb_selected.isChecked()) {
                    mViewModel.pausedDevices.clear();
                } else {
                    // Unchecking pauses each child of this group, using the mac as both key and
                    // value.
                    for (MyChild myChild : mdevices) {
                        mViewModel.pausedDevices.put(myChild.mac, myChild.mac);
                    }

                }
                // Rebinds so child checkboxes and this group's checked state follow the updated
                // map.
                notifyDataSetChanged();
            }
        });

        groupViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the group's own isLightOpen flag, which the bind above sets from the
                // state shown from device colors.
                myGroup.isLightOpen = !myGroup.isLightOpen;
                // These icons show right after the click and are replaced by the switch_all images
                // once notifyDataSetChanged rebinds the row.
                if (myGroup.isLightOpen) {
                    groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                }

                // Each child's stored color gets the new state, BLE colors in wifiColors under the
                // normalized mac and gateway colors through saveWifiColor.
                ArrayList<MyChild> list = DeviceMyChildList.get(myGroup.groupid);
                if (list != null) {
                    for (MyChild device : list) {

                        if (mViewModel.findBleDevice(device.mac) != null) {
                            WifiColor wifiColor = mViewModel.getWifiColor(device.mac);
                            if (wifiColor != null) {
                                wifiColor.isOpen = myGroup.isLightOpen;
                                mViewModel.wifiColors.put(mViewModel.normalizeMac(device.mac, false), wifiColor);
                            }
                        } else if (mViewModel.isOnGateway(device.mac)) {
                            WifiColor wifiColor = mViewModel.findGatewayWifiColor(device.mac);
                            if (wifiColor != null) {
                                wifiColor.isOpen = myGroup.isLightOpen;
                                mViewModel.saveWifiColor(device.mac, wifiColor);
                            }
                        }
                        // setPower runs for every child, including ones that are neither BLE-found
                        // nor on a gateway.
                        mViewModel.setPower(device.mac, myGroup.isLightOpen);


                    }

                }

                // Rebinding recomputes the group switch from the colors just written, keeping it
                // in step with the children.
                notifyDataSetChanged();


            }
        });


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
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

        // Children are only bound when the group has a list; otherwise the recycled view returns
        // with its old contents.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null) {

            final MyChild myChild = DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
            childViewHolder.tv_device_name.setText(myChild.name);
            // Detaching the old listener first stops the setChecked calls below from firing a
            // recycled row's listener for another device and changing pausedDevices.
            childViewHolder.cb_selected.setOnCheckedChangeListener(null);
            if (mViewModel.pausedDevices.containsKey(myChild.mac)) {
                childViewHolder.cb_selected.setChecked(false);
            } else {
                childViewHolder.cb_selected.setChecked(true);
            }

            // Name suffix and color show the route: BLE takes priority over the gateway, and
            // devices reached by neither are greyed with a hidden-but-space-keeping checkbox.
            if (mViewModel.findBleDevice(myChild.mac) != null) {
                WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                if (wifiColor != null) {
                    myChild.isOpen = wifiColor.isOpen;
                }
                childViewHolder.tv_device_name.setText(myChild.name + " (b)");
                childViewHolder.cb_selected.setVisibility(View.VISIBLE);
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (mViewModel.isOnGateway(myChild.mac)) {
                childViewHolder.tv_device_name.setText(myChild.name + " (w)");
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                childViewHolder.cb_selected.setVisibility(View.VISIBLE);

                WifiColor wifiColor = mViewModel.findGatewayWifiColor(myChild.mac);
                if (wifiColor != null) {
                    myChild.isOpen = wifiColor.isOpen;
                }
            } else {
                childViewHolder.tv_device_name.setText(myChild.name);
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));

                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                childViewHolder.cb_selected.setVisibility(View.INVISIBLE);
                // Devices reached neither way always display as off, whatever their stored state
                // was.
                myChild.isOpen = false;
            }

            if (myChild.isOpen) {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            } else {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            }

            // The update badge needs both the flag from setUpDataView and a gateway route.
            if (myChild.isUpData && mViewModel.isOnGateway(myChild.mac)) {
                childViewHolder.tv_updata.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.tv_updata.setVisibility(View.GONE);
            }

            // Checking resumes this device by removing its mac from pausedDevices; unchecking
            // pauses it, and the group row then rebinds to match.
            childViewHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mViewModel.pausedDevices.remove(myChild.mac);
                    } else {
                        mViewModel.pausedDevices.put(myChild.mac, myChild.mac);
                    }
                    notifyDataSetChanged();
                }
            });

            childViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For a BLE-found device with no stored color, the inner branch falls back to
                    // the gateway color; in every branch the color is flipped, mirrored to the
                    // child, sent through setPower and saved.
                    if (mViewModel.findBleDevice(myChild.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                        if (wifiColor != null) {
                            wifiColor.isOpen = !wifiColor.isOpen;
                            myChild.isOpen = wifiColor.isOpen;
                            mViewModel.setPower(myChild.mac, myChild.isOpen);
                            mViewModel.wifiColors.put(mViewModel.normalizeMac(myChild.mac, false), wifiColor);
                        } else if (mViewModel.isOnGateway(myChild.mac)) {
                            WifiColor wifiColor1 = mViewModel.findGatewayWifiColor(myChild.mac);
                            if (wifiColor1 != null) {
                                wifiColor1.isOpen = !wifiColor1.isOpen;
                                myChild.isOpen = wifiColor1.isOpen;
                                mViewModel.setPower(myChild.mac, myChild.isOpen);
                                mViewModel.saveWifiColor(myChild.mac, wifiColor1);
                            }
                        }
                    } else if (mViewModel.isOnGateway(myChild.mac)) {
                        WifiColor wifiColor = mViewModel.findGatewayWifiColor(myChild.mac);
                        if (wifiColor != null) {
                            wifiColor.isOpen = !wifiColor.isOpen;
                            myChild.isOpen = wifiColor.isOpen;
                            mViewModel.setPower(myChild.mac, myChild.isOpen);
                            mViewModel.saveWifiColor(myChild.mac, wifiColor);
                        }
                    }

                    // A rebind refreshes this icon and the group switch, whose combined state may
                    // now differ.
                    notifyDataSetChanged();


                }
            });

            childViewHolder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries the device's route, type, color orders, memory switch and
                    // color info for the bind screen.
                    Intent intent = new Intent(context, BindHcActivity.class);
                    Bundle bundle = new Bundle();

                    // isRead is true when the device is reachable through a gateway; isBleDev and
                    // isconnect both reflect whether it was found over BLE.
                    bundle.putBoolean("isRead", mViewModel.isOnGateway(myChild.mac));
                    bundle.putBoolean("isBleDev", mViewModel.findBleDevice(myChild.mac) != null);
                    bundle.putInt("type", mViewModel.getDev(myChild.mac));
                    bundle.putString("devicev", mViewModel.getDeviceType(myChild.mac, mViewModel.connectMode));
                    bundle.putInt("devicev1", mViewModel.getDevtype(myChild.mac));
                    bundle.putBoolean("isconnect", mViewModel.findBleDevice(myChild.mac) != null);
                    bundle.putInt("way", myChild.way);


                    bundle.putInt("modetype", mViewModel.connectMode);
                    bundle.putInt("rgborder", mViewModel.getColorOrder(myChild.mac, true));
                    bundle.putInt("cctorder", mViewModel.getColorOrder(myChild.mac, false));
                    bundle.putInt("memorySwitch", mViewModel.getmemorySwitch(myChild.mac));
                    // The ip field is always sent empty from this list.
                    bundle.putString("ip", "");
                    bundle.putString("mac", myChild.mac);
                    WifiColor wifiColor = mViewModel.getWifiColor(myChild.mac);
                    // info prefers the BLE color and uses the gateway color only when that is
                    // null, so it can be null when neither is stored.
                    bundle.putSerializable("info", wifiColor == null ? mViewModel.findGatewayWifiColor(myChild.mac) : wifiColor);

                    intent.putExtra("data", bundle);
                    // The result comes back to the hosting activity's onActivityResult under
                    // request code 100.
                    activity.startActivityForResult(intent, 100);

                }
            });

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable regardless of its device state.
        return true;
    }

    /**
     * Cached in the group row's tag so recycled rows skip the findViewById lookups.
     */
    static class GroupViewHolder {
        public TextView tv_device_name;
        public ImageView img_open, img_open_device;
        public CheckBox cb_selected;
    }

    /**
     * Cached in the child row's tag; the bind code above sets text, visibility, checked state and
     * listeners on its views.
     */
    static class ChildViewHolder {
        public TextView tv_device_name;
        public TextView tv_updata;
        public ImageView img_open;
        public CheckBox cb_selected, con_selected;
        public ProgressBar pro_connecting;
    }


}
