/*
 * Feeds an expandable list of device groups, each expanding into its devices, and routes user taps
 * on those rows into the ControlViewModel. Group order comes from the group list, while each
 * group's children are found in a map keyed by the group's groupid. Row views are inflated once
 * and reused through holder objects kept in the view tag. Every device's power and colour state is
 * read from and written through the view model by MAC address. Each click handler changes that
 * state and then calls notifyDataSetChanged, so every visible row is rebound from it.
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
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public class DmListviewAdapter extends BaseExpandableListAdapter
{
    /**
     * Used to read colour resources and to build the Intent for BindActivity, while activity is
     * the one that actually starts it.
     */
    private Context context;
    private ControlViewModel mViewModel;
    /**
     * Index in this list is the group position used by every getter below.
     */
    private ArrayList<MyGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Keyed by MyGroup.groupid, not by position; both collections start empty, so the list shows
     * nothing until setData supplies data.
     */
    private HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList = new HashMap<>();
    private Activity activity;
    public DmListviewAdapter(Context context, Activity activity, ControlViewModel mViewModel)
    {
        this.context = context;
        this.mViewModel = mViewModel;
        this.activity = activity;
    }

    /**
     * A null argument keeps the current collection, so setData(null, newMap) swaps only the
     * children and keeps the existing groups.
     */
    public void setData(ArrayList<MyGroup> groups, HashMap<Integer, ArrayList<MyChild>> map)
    {
        if (null != groups)
        {
            this.DeviceMyGroupList = groups;
        }

        if (null != map)
        {
            this.DeviceMyChildList = map;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount()
    {
        return DeviceMyGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A group with no entry in the map reports zero children instead of throwing, so it draws
        // as an empty, expandable header.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid)!= null)
        {
            return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Resolves the position to a groupid first, then indexes that group's child list.
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions; hasStableIds returning false tells the list not to rely on them
        // across data changes, and child ids repeat from group to group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // Declared final so the click listener below captures this row's group, not whatever group
        // the recycled view shows later.
        final MyGroup myGroup = DeviceMyGroupList.get(groupPosition);
        final GroupViewHolder groupViewHolder;
        // Views are looked up only when a row is first inflated; reused rows take their holder
        // from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_group_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            groupViewHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            groupViewHolder.img_open_device = (ImageView) convertView.findViewById(R.id.img_open_device);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tv_device_name.setText(myGroup.gruopname);

        // The arrow follows the expansion state passed in by the list, not any stored flag.
        if (isExpanded)
        {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        }
        else
        {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }

        // The master switch shows the group's own isLightOpen flag and is not derived from the
        // children's states.
        if (myGroup.isLightOpen)
        {
            groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_true);
        }
        else
        {
            groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
        }

        // Toggles every light in the group at once
        groupViewHolder.img_open.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The listener is attached again on every bind, so a recycled header always
                // toggles the group it currently displays; the flag is flipped first and the icon
                // updated at once.
                myGroup.isLightOpen = !myGroup.isLightOpen;
                if (myGroup.isLightOpen)
                {
                    groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_true);
                }
                else
                {
                    groupViewHolder.img_open.setImageResource(R.mipmap.switch_all_false);
                }
                ArrayList<MyChild> children = DeviceMyChildList.get(myGroup.groupid);
                if (children != null)
                {
                    for (MyChild myChild : children)
                    {
                        // Only devices the model reports as on get their stored colour's isOpen
                        // updated, but setDevicePower runs for every child. With three children
                        // and one of them off, two colours are updated and three power calls are
                        // made.
                        if (mViewModel.isDeviceOn(myChild.mac))
                        {
                            WifiColor mWifiColors = mViewModel.getDeviceColor(myChild.mac);
                            if ( mWifiColors != null)
                            {
                                mWifiColors.isOpen = myGroup.isLightOpen;
                                mViewModel.updateDeviceColor(myChild.mac, mWifiColors);
                            }
                        }
                        mViewModel.setDevicePower(myChild.mac, myGroup.isLightOpen);
                    }
                }
                // Rebinding makes the child rows pick up the new isOpen values from the model.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final ChildViewHolder childViewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_device_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            childViewHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            childViewHolder.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
            childViewHolder.con_selected = (CheckBox) convertView.findViewById(R.id.con_selected);
            childViewHolder.pro_connecting = (ProgressBar) convertView.findViewById(R.id.pro_connecting);
            convertView.setTag(childViewHolder);
        }
        else
        {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Matches the null check in getChildrenCount, which keeps this method from being reached
        // for a group with no child list.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null)
        {
            final MyChild myChild = DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
            childViewHolder.tv_device_name.setText(myChild.name);
            // Removing the old listener before setChecked stops the recycled row's previous
            // listener from firing and changing hiddenDevices for a different MAC.
            childViewHolder.cb_selected.setOnCheckedChangeListener(null);
            // A checked box means the MAC is absent from hiddenDevices. Only key presence matters,
            // and the value stored is the same MAC.
            if (mViewModel.hiddenDevices.containsKey(myChild.mac))
            {
                childViewHolder.cb_selected.setChecked(false);
            }
            else
            {
                childViewHolder.cb_selected.setChecked(true);
            }
            // Devices the model reports as on get a "(wifi)" suffix, the primary colour, a visible
            // checkbox, and isOpen copied from their stored colour. Others are grey, have no
            // checkbox, and keep whatever isOpen they last had.
            if (mViewModel.isDeviceOn(myChild.mac))
            {
                childViewHolder.tv_device_name.setText(myChild.name + " (wifi)");
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                childViewHolder.cb_selected.setVisibility(View.VISIBLE);
                WifiColor mWifiColors =  mViewModel.getDeviceColor(myChild.mac);
                if (mWifiColors != null)
                {
                    myChild.isOpen = mWifiColors.isOpen;
                }
            }
            else
            {
                childViewHolder.tv_device_name.setText(myChild.name);
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                childViewHolder.cb_selected.setVisibility(View.GONE);
            }
            // This decides the final icon for both branches above.
            if (myChild.isOpen)
            {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            }
            else
            {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            }
            // Unchecked devices are remembered by MAC in unselectedwifi
            childViewHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
                {
                    if(isChecked)
                    {
                        mViewModel.hiddenDevices.remove(myChild.mac);
                    }
                    else
                    {
                        mViewModel.hiddenDevices.put(myChild.mac,myChild.mac);
                    }
                }
            });

            childViewHolder.img_open.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Taps on devices that are not on only trigger a redraw. For devices that are
                    // on, the stored colour's isOpen is flipped and copied to the child, the power
                    // state is sent, and then the colour is saved.
                    if (mViewModel.isDeviceOn(myChild.mac))
                    {
                        WifiColor mWifiColors =  mViewModel.getDeviceColor(myChild.mac);
                        if (mWifiColors != null)
                        {
                            mWifiColors.isOpen = !mWifiColors.isOpen;
                            myChild.isOpen = mWifiColors.isOpen;
                            mViewModel.setDevicePower(myChild.mac,myChild.isOpen);
                            mViewModel.updateDeviceColor(myChild.mac,mWifiColors);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            childViewHolder.tv_device_name.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The bundle carries the device's current settings from the view model,
                    // including the RGB order (getColorOrder with true) and the CCT order (false).
                    // isconnect is always false and ip is always empty here.
                    Intent intent = new Intent(context,BindActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRead",mViewModel.isDeviceOn(myChild.mac));
                    bundle.putInt("type",mViewModel.getDev(myChild.mac));
                    bundle.putString("devicev",mViewModel.getDeviceType(myChild.mac,mViewModel.defaultMode));
                    bundle.putBoolean("isconnect",false);
                    bundle.putInt("way",myChild.way);
                    bundle.putInt("modetype",mViewModel.defaultMode);
                    bundle.putInt("rgborder",mViewModel.getColorOrder(myChild.mac,true));
                    bundle.putInt("cctorder",mViewModel.getColorOrder(myChild.mac,false));
                    bundle.putString("ip","");
                    bundle.putString("mac",myChild.mac);
                    // The whole bundle is nested under the "data" extra rather than spread into
                    // the Intent.
                    intent.putExtra("data",bundle);
                    activity.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets the list deliver child click events.
        return true;
    }

    /**
     * Caches a header's views so reuse skips findViewById.
     */
    static class GroupViewHolder
    {
        TextView tv_device_name;
        ImageView img_open;
        ImageView img_open_device;
    }

    /**
     * Caches a device row's views, including the views the bind code above does not set.
     */
    static class ChildViewHolder
    {
        TextView tv_device_name;
        ImageView img_open;
        CheckBox cb_selected;
        CheckBox con_selected;
        ProgressBar pro_connecting;
    }


}
