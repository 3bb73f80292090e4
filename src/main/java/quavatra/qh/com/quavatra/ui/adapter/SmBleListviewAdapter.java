/*
 * Backs an expandable list of device groups, each holding Bluetooth LE devices found by group id,
 * and turns taps into calls on a shared view model. Callers pass in the groups and the
 * group-id-to-children map through setData. Connection events arrive through connecTing,
 * connectComplete, connectFail and ref, which rewrite each matching child's flags and then redraw.
 * The group and child views read the view model's stored colours to pick on/off icons. Their
 * listeners write back into the view model's colour map and ignoredDevices map, send connect,
 * disconnect and brightness commands, or open BindActivity with the device's settings.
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
import quavatra.qh.com.quavatra.ui.activity.BindActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;

public class  SmBleListviewAdapter extends BaseExpandableListAdapter {

    /**
     * Shared with the caller, it supplies device lookup, stored colours (wifiColors) and
     * ignoredDevices, which this adapter both reads and writes.
     */
    private ControlSMbleViewModel mViewModel;
    /**
     * List order defines group positions; it starts empty, so every count is zero before setData.
     */
    private ArrayList<MyGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Children are keyed by MyGroup.groupid, not by position, and a group with no entry shows no
     * children.
     */
    private HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList = new HashMap<>();
    private Context context;
    private Activity activity;

    /**
     * context supplies text colours and the Intent; activity starts BindActivity.
     */
    public SmBleListviewAdapter(Context context, Activity activity, ControlSMbleViewModel mViewModel) {
        this.context = context;
        this.mViewModel = mViewModel;
        this.activity = activity;
    }

    /**
     * Each collection is replaced only when its argument is non-null, so a null keeps the current
     * data; the caller's objects are stored as given, so the caller's later changes show at the
     * next redraw.
     */
    public void setData(ArrayList<MyGroup> groups, HashMap<Integer, ArrayList<MyChild>> childs) {
        if (groups != null)
            DeviceMyGroupList = groups;
        if (childs != null)
            DeviceMyChildList = childs;
        notifyDataSetChanged();
    }

    /**
     * Only the groups change here; children stay keyed by groupid, so new groups pick up any
     * existing children whose ids match.
     */
    public void setData(ArrayList<MyGroup> groups) {
        if (groups != null)
            DeviceMyGroupList = groups;
        notifyDataSetChanged();
    }

    /**
     * Every child with this mac in any group is marked as connecting, so a device listed twice
     * shows a spinner in both places; a child already flagged connected still draws as connected,
     * because getChildView checks that flag first.
     */
    public void connecTing(String mac) {
        for (int groupid : DeviceMyChildList.keySet()) {
            ArrayList<MyChild> my = DeviceMyChildList.get(groupid);
            for (MyChild child : my)
                if (child.mac.equals(mac)) {
                    child.isComing = true;
                }

        }
        notifyDataSetChanged();
    }

    /**
     * After 500 ms it asks BleManager for each child's live connection state and clears isOpen and
     * isComing in both branches; the no-argument Handler binds to the calling thread's Looper, so
     * the caller's thread must have one.
     */
    public void ref() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                for (int groupid : DeviceMyChildList.keySet()) {
                    ArrayList<MyChild> my = DeviceMyChildList.get(groupid);
                    for (MyChild child : my) {
                        if (BleManager.getInstance().isConnected(child.mac)) {
                            child.isBleCon = true;
                            // The isOpen cleared here is restored at bind time from the stored
                            // colour whenever the view model knows the device.
                            child.isOpen = false;
                            child.isComing = false;
                        } else {
                            child.isBleCon = false;
                            child.isOpen = false;
                            child.isComing = false;


                        }

                    }

                }
                notifyDataSetChanged();

            }
        }, 500);

    }

    /**
     * On success each matching child becomes connected and not connecting, gets isauto, and leaves
     * ignoredDevices, so its cb_selected comes back checked at the next bind.
     */
    public void connectComplete(BleDevice bleDevice) {
        for (int groupid : DeviceMyChildList.keySet()) {
            ArrayList<MyChild> my = DeviceMyChildList.get(groupid);
            for (MyChild child : my)
                if (child.mac.equals(bleDevice.getMac())) {
                    child.isBleCon = true;
                    child.isComing = false;
                    child.isauto = true;
                    mViewModel.ignoredDevices.remove(child.mac);
                }

        }
        notifyDataSetChanged();
    }


    /**
     * On failure all four flags are cleared for matching children, so the row falls back to the
     * unchecked, not-connecting state; ignoredDevices is left as it was.
     */
    public void connectFail(BleDevice bleDevice) {
        for (int groupid : DeviceMyChildList.keySet()) {
            ArrayList<MyChild> my = DeviceMyChildList.get(groupid);
            for (MyChild child : my)
                if (child.mac.equals(bleDevice.getMac())) {
                    child.isBleCon = false;
                    child.isauto = false;
                    child.isOpen = false;
                    child.isComing = false;

                }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return DeviceMyGroupList.size();
    }

    /**
     * Children are found through the group's id, and the count is 0 when the map has no entry for
     * it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null)
            return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).size();
        else return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    /**
     * There is no null fallback here, unlike getChildrenCount, so the group is expected to have a
     * child entry.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
    }

    /**
     * The group's own stored id is returned, so it stays the same when groups are reordered.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition).groupid;
    }

    /**
     * Child ids are positions inside their group, so they are unique only within one group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        // A recycled row is reused through its holder tag; d and the holder are final so the click
        // listener below captures the group bound now.
        final MyGroup d = DeviceMyGroupList.get(groupPosition);
        final GroupViewHolder groupviewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_group_item, parent, false);
            groupviewholder = new GroupViewHolder();
            groupviewholder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            groupviewholder.img_open = convertView.findViewById(R.id.img_open);
            groupviewholder.img_open_device = convertView.findViewById(R.id.img_open_device);
            convertView.setTag(groupviewholder);
        } else {
            groupviewholder = (GroupViewHolder) convertView.getTag();
        }
        groupviewholder.tv_device_name.setText(d.gruopname);
        ArrayList<MyChild> childList = DeviceMyChildList.get(d.groupid);
        if (childList != null && childList.size() > 0) {

            // shown as on when any known light is on, or when no light state is known
            boolean isAnyOpen = true;

            if (childList != null)
                for (MyChild child : childList) {
                    if (mViewModel.getDevice(child.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(child.mac);
                        if (wifiColor != null)
                            if (wifiColor.isOpen) {
                                isAnyOpen = true;
                                break;
                            } else {
                                isAnyOpen = false;
                            }

                    }


                }
            d.isLightOpen = isAnyOpen;
            if (isAnyOpen)
                groupviewholder.img_open.setImageResource(R.mipmap.switch_all_true);
            else
                groupviewholder.img_open.setImageResource(R.mipmap.switch_all_false);


        } else {
            // A group with no children always shows off, and its isLightOpen is not updated.
            groupviewholder.img_open.setImageResource(R.mipmap.switch_all_false);
        }


        // The arrow follows expansion: down when open, right when closed.
        if (isExpanded) {
            groupviewholder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            groupviewholder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }
        // A new listener is set on every bind, replacing the one left from the recycled row's
        // earlier group.
        groupviewholder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flips the group's own flag, which the bind above keeps in step with the
                // icon. Every child is then set to that flag, and openChild is sent even for
                // children that have no stored colour.
                d.isLightOpen = !d.isLightOpen;
                if (d.isLightOpen)
                    groupviewholder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                else
                    groupviewholder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                ArrayList<MyChild> children = DeviceMyChildList.get(d.groupid);
                if (children != null) {
                    for (MyChild child : children) {
                        if (mViewModel.getDevice(child.mac) != null) {
                            WifiColor wifiColor = mViewModel.getWifiColor(child.mac);
                            if (wifiColor != null) {
                                wifiColor.isOpen = d.isLightOpen;
                                // The changed colour is stored back in the view model's map before
                                // the redraw.
                                mViewModel.wifiColors.put(child.mac, wifiColor);
                            }
                        }

                        mViewModel.setBrightnessForDevice(child.mac, d.isLightOpen);


                    }
                }
                // The redraw rebinds this group, which recomputes isLightOpen from stored colours
                // and switches the icon back to the switch_all images.
                notifyDataSetChanged();

            }
        });


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_device_item, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            viewHolder.img_open = convertView.findViewById(R.id.img_open);
            viewHolder.cb_selected = convertView.findViewById(R.id.cb_selected);
            viewHolder.con_selected = convertView.findViewById(R.id.con_selected);
            viewHolder.pro_connecting = convertView.findViewById(R.id.pro_connecting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Nothing is bound when the group has no child entry, so a recycled row keeps its earlier
        // content.
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null) {
            final MyChild d = DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
            viewHolder.tv_device_name.setText(d.name);
            viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            // Connected takes priority over connecting, so a child flagged both shows as
            // connected.
            if (d.isBleCon) {
                viewHolder.pro_connecting.setVisibility(View.GONE);
                viewHolder.con_selected.setVisibility(View.VISIBLE);
                viewHolder.con_selected.setChecked(true);

                viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (d.isComing) {
                // While connecting only the spinner shows, and con_selected keeps whatever checked
                // state it last had.
                viewHolder.pro_connecting.setVisibility(View.VISIBLE);
                viewHolder.con_selected.setVisibility(View.GONE);


            } else {
                viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                viewHolder.con_selected.setVisibility(View.VISIBLE);
                viewHolder.con_selected.setChecked(false);
                viewHolder.pro_connecting.setVisibility(View.GONE);


            }

            // d.isOpen follows the stored colour only for devices the view model knows; otherwise
            // it keeps its earlier value, such as false from ref or connectFail.
            if (mViewModel.getDevice(d.mac) != null) {
                WifiColor wifiColor = mViewModel.getWifiColor(d.mac);
                if (wifiColor != null) {
                    d.isOpen = wifiColor.isOpen;
                }
            }


            if (d.isOpen)
                viewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            else
                viewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            final ChildViewHolder finalViewHolder = viewHolder;
            viewHolder.con_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // the new state: checked means connect, and the box stays hidden until a
                    // connection event redraws the row.
                    if (finalViewHolder.con_selected.isChecked()) {
                        finalViewHolder.con_selected.setVisibility(View.GONE);
                        mViewModel.connectDevice(d.mac);

                    } else {
                        // A deliberate disconnect adds the mac to ignoredDevices, which also
                        // unchecks cb_selected at the next bind; connectComplete removes it again.
                        mViewModel.ignoredDevices.put(d.mac,d.mac);
                        mViewModel.disconnectDevice(d.mac);

                    }
                }
            });
            // The old listener is detached first so that setChecked on a recycled row does not
            // fire the previous child's listener and change ignoredDevices for the wrong mac.
            viewHolder.cb_selected.setOnCheckedChangeListener(null);
            // Checked means the mac is absent from ignoredDevices.
            viewHolder.cb_selected.setChecked(!mViewModel.ignoredDevices.containsKey(d.mac));
            viewHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        mViewModel.ignoredDevices.remove(d.mac);
                    }else{
                        mViewModel.ignoredDevices.put(d.mac,d.mac);

                    }
                }
            });

            // Only devices with a stored colour are toggled; for any other device the click just
            // redraws.
            viewHolder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mViewModel.getDevice(d.mac) != null) {
                        WifiColor wifiColor = mViewModel.getWifiColor(d.mac);
                        if (wifiColor != null) {
                            wifiColor.isOpen = !wifiColor.isOpen;
                            d.isOpen=wifiColor.isOpen;
                            mViewModel.setBrightnessForDevice(d.mac, d.isOpen);
                            mViewModel.wifiColors.put(d.mac, wifiColor);

                        }
                    }
                    notifyDataSetChanged();


                }
            });
            viewHolder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BindActivity receives the device's settings in one Bundle under the key
                    // data, with type fixed at 3 and ip empty.
                    Intent intent = new Intent(context, BindActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRead", false);
                    bundle.putInt("type", 3);
                    bundle.putString("devicev", mViewModel.getDeviceType(d.mac, 1));
                    // isBleDev and isconnect both hold whether the view model knows this mac.
                    bundle.putBoolean("isBleDev", mViewModel.getDevice(d.mac) != null);
                    bundle.putInt("devicev1", mViewModel.getDevtype(d.mac));
                    bundle.putBoolean("isconnect", mViewModel.getDevice(d.mac) != null);
                    bundle.putInt("way", d.way);
                    bundle.putInt("modetype", mViewModel.colorMode);
                    // Both order values fall back to 0 when wifiColors has no entry for the mac.
                    bundle.putInt("rgborder", (mViewModel.wifiColors.containsKey(d.mac) ? ((WifiColor) mViewModel.wifiColors.get(d.mac)).rgborder : 0));
                    bundle.putInt("cctorder", (mViewModel.wifiColors.containsKey(d.mac) ? ((WifiColor) mViewModel.wifiColors.get(d.mac)).cctorder : 0));
                    bundle.putString("ip", "");
                    bundle.putString("name", d.name);
                    bundle.putBoolean("isShowPwd", d.isShowPwd);
                    bundle.putString("mac", d.mac);
                    bundle.putString("pwd", d.pwd);
                    intent.putExtra("data", bundle);
                    activity.startActivity(intent);
                }
            });
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * The holders are stored as each row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class GroupViewHolder {
        TextView tv_device_name;
        ImageView img_open, img_open_device;
    }

    static class ChildViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        CheckBox cb_selected, con_selected;
        ProgressBar pro_connecting;
    }
}
