/*
 * Backs an expandable list of Bluetooth lights, where each group row comes from a MyGroup list and
 * its children come from a map keyed by that group's groupid. Connection callbacks find children
 * by MAC, change their connection flags and refresh the list; the child binding then reads those
 * flags to choose between a progress bar and a connect checkbox. On/off state is read per MAC from
 * the view model's WifiColor, and taps on group or child icons write it back through setBleColor
 * and openChild. The view model's unselectedwifi map holds the deselected MACs and is shared by
 * both checkboxes.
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
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;

public class HcBleListviewAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Positions in this list are the group positions the list view asks about, so its order is the
     * display order.
     */
    private ArrayList<MyGroup> DeviceMyGroupList = new ArrayList<>();
    /**
     * Keyed by MyGroup.groupid, not by group position; a group whose id has no entry shows zero
     * children.
     */
    private HashMap<Integer, ArrayList<MyChild>> DeviceMyChildList = new HashMap<Integer, ArrayList<MyChild>>();
    private ControlBleViewModel mViewModel;
    private Activity activity;

    /**
     * The context supplies colors and the intent context, the activity starts BindActivity, and
     * the view model supplies colors, connection calls and the deselection map.
     */
    public HcBleListviewAdapter(Context context, Activity activity, ControlBleViewModel mViewModel) {
        this.context = context;
        this.mViewModel = mViewModel;
        this.activity = activity;
    }

    /**
     * A null argument keeps the current data for that part. The lists are stored by reference, so
     * later changes the caller makes to them appear on the next refresh.
     */
    public void setData(ArrayList<MyGroup> groupList, HashMap<Integer, ArrayList<MyChild>> childList) {
        if (groupList != null)
            DeviceMyGroupList = groupList;
        if (childList != null)
            DeviceMyChildList = childList;
        this.notifyDataSetChanged();
    }

    /**
     * Only the groups are replaced; the child map is kept, so new groups show children only if
     * their groupid matches an existing key.
     */
    public void setData(ArrayList<MyGroup> groupList) {
        if (groupList != null)
            DeviceMyGroupList = groupList;
        this.notifyDataSetChanged();
    }

    /**
     * Every child with this MAC is marked, in every group, so a light listed in two groups shows
     * the progress bar in both, unless it is already flagged connected.
     */
    public void connecTing(String mac) {
        for (int gIndex : DeviceMyChildList.keySet()) {
            for (MyChild myChild : DeviceMyChildList.get(gIndex)) {
                if (myChild.mac.equals(mac)) {
                    myChild.isComing = true;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The no-argument Handler posts to the calling thread's Looper, so this must be called on a
     * thread that has one, such as the main thread.
     */
    public void ref() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int gIndex : DeviceMyChildList.keySet()) {
                    for (MyChild myChild : DeviceMyChildList.get(gIndex)) {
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
                HcBleListviewAdapter.this.notifyDataSetChanged();
            }
        }, 500);

    }

    /**
     * Leaves isOpen unchanged; only connection and isauto flags move.
     */
    public void connectComplete(BleDevice bleDevice) {
        for (int gIndex : DeviceMyChildList.keySet()) {
            for (MyChild myChild : DeviceMyChildList.get(gIndex)) {
                if (myChild.mac.equals(bleDevice.getMac())) {
                    myChild.isBleCon = true;
                    myChild.isComing = false;
                    myChild.isauto = true;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clears every flag, so the row returns to the idle unchecked checkbox and the off icon,
     * unless the view model still holds a color for the MAC.
     */
    public void connectFail(BleDevice bleDevice) {
        for (int gIndex : DeviceMyChildList.keySet()) {
            for (MyChild myChild : DeviceMyChildList.get(gIndex)) {
                if (myChild.mac.equals(bleDevice.getMac())) {
                    myChild.isBleCon = false;
                    myChild.isauto = false;
                    myChild.isOpen = false;
                    myChild.isComing = false;
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return DeviceMyGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The position is mapped to a groupid first, and a missing map entry gives 0 instead of an
        // exception.
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null ? DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return DeviceMyGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group's own groupid serves as its id, so it stays the same when groups are
        // reordered.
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
        // Standard view-holder reuse: views are looked up once per inflated row and cached in the
        // tag.
        final GroupViewHolder groupViewHolder;
        final MyGroup myGroup = DeviceMyGroupList.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_group_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            groupViewHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            groupViewHolder.img_open_device = (ImageView) convertView.findViewById(R.id.img_open_device);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.tv_device_name.setText(myGroup.gruopname);
        ArrayList<MyChild> myChilds = DeviceMyChildList.get(myGroup.groupid);
        // A missing or empty child list shows the off icon and leaves isLightOpen as it was.
        if (myChilds != null && myChilds.size() > 0) {
            // The group counts as on if any child light is on, or if no child has a known color
            boolean open = true;
            // Worked cases: children off then on give false, then true with a break; on then off
            // breaks at true; a single off child gives false; children without colors leave the
            // value true.
            if (myChilds != null) {
                Out:
                for (MyChild myChild : myChilds) {
                    // A color is read only for MACs the view model recognizes through a non-null
                    // isBleDev; any others count as having no known color.
                    WifiColor wifiColor = mViewModel.isBleDev(myChild.mac) != null ? mViewModel.getBleColor(myChild.mac) : null;
                    if (wifiColor != null) {
                        if (wifiColor.isOpen) {
                            open = true;
                            break Out;
                        }
                        open = false;
                    }
                }
            }
            // Storing the result lets the click handler below toggle from the state the icon
            // shows.
            myGroup.isLightOpen = open;
            if (open) {
                groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            } else {
                groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            }
        } else {
            groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
        }

        if (isExpanded) {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.down_arrow_icn);
        } else {
            groupViewHolder.img_open_device.setImageResource(R.mipmap.right_arrow_icn);
        }
        // The listener is replaced on every bind because convertView is recycled; it captures this
        // bind's myGroup.
        groupViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips the group's own isLightOpen flag, which the bind above keeps in
                // step with the icon state worked out from child colors.
                myGroup.isLightOpen = !myGroup.isLightOpen;
                if (myGroup.isLightOpen) {
                    groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    groupViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
                }
                // Every child gets openChild, but only children with a known color have that color
                // updated and saved.
                ArrayList<MyChild> myChilds = DeviceMyChildList.get(myGroup.groupid);
                if (myChilds != null) {
                    for (MyChild myChild : myChilds) {
                        WifiColor wifiColor = mViewModel.isBleDev((myChild.mac)) != null ? mViewModel.getBleColor(myChild.mac) : null;
                        if (wifiColor != null) {
                            wifiColor.isOpen = myGroup.isLightOpen;
                            mViewModel.setBleColor(myChild.mac, wifiColor);
                        }
                        mViewModel.openChild(myChild.mac, myGroup.isLightOpen, true, 0);
                    }
                }
                // Rebinding recomputes the group icon from the updated child colors, so it agrees
                // with the flag set above.
                HcBleListviewAdapter.this.notifyDataSetChanged();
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
            childViewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            childViewHolder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
            childViewHolder.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
            childViewHolder.con_selected = (CheckBox) convertView.findViewById(R.id.con_selected);
            childViewHolder.pro_connecting = (ProgressBar) convertView.findViewById(R.id.pro_connecting);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid) != null) {
            final MyChild myChild = DeviceMyChildList.get(DeviceMyGroupList.get(groupPosition).groupid).get(childPosition);
            childViewHolder.tv_device_name.setText(myChild.name);
            childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            // Connected takes precedence over connecting; a child that is neither shows an
            // unchecked checkbox.
            if (myChild.isBleCon) {
                childViewHolder.pro_connecting.setVisibility(View.GONE);
                childViewHolder.con_selected.setVisibility(View.VISIBLE);
                childViewHolder.con_selected.setChecked(true);
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (myChild.isComing) {
                childViewHolder.pro_connecting.setVisibility(View.VISIBLE);
                childViewHolder.con_selected.setVisibility(View.GONE);
            } else {
                childViewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                childViewHolder.con_selected.setVisibility(View.VISIBLE);
                childViewHolder.con_selected.setChecked(false);
                childViewHolder.pro_connecting.setVisibility(View.GONE);
            }
            // A known color overrides the child's isOpen flag; without one, the flag set by ref or
            // the connect callbacks decides the icon.
            WifiColor wifiColor = mViewModel.isBleDev((myChild.mac)) != null ? mViewModel.getBleColor(myChild.mac) : null;
            if (wifiColor != null)
                myChild.isOpen = wifiColor.isOpen;
            if (myChild.isOpen) {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_selected_icn);
            } else {
                childViewHolder.img_open.setImageResource(R.mipmap.operation_light_default_icn);
            }

            // A CompoundButton toggles before onClick runs, so isChecked is the new state: checked
            // hides the box and connects, while unchecked marks the MAC deselected and
            // disconnects.
            childViewHolder.con_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childViewHolder.con_selected.isChecked()) {
                        childViewHolder.con_selected.setVisibility(View.GONE);
                        mViewModel.connect(myChild.mac);
                    } else {
                        mViewModel.unselectedwifi.put(myChild.mac, myChild.mac);
                        mViewModel.Disconnect(myChild.mac);
                    }
                }
            });

            // This listener must be set before the setChecked call below. Otherwise that call
            // would fire the previous listener of the recycled row with another child's MAC and
            // change that child's entry in unselectedwifi.
            childViewHolder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mViewModel.unselectedwifi.remove(myChild.mac);
                    } else {
                        mViewModel.unselectedwifi.put(myChild.mac, myChild.mac);
                    }
                }
            });
            // A box is checked exactly when the MAC is absent from unselectedwifi, so this call
            // re-adds or re-removes the same key and has no net effect.
            childViewHolder.cb_selected.setChecked(!mViewModel.unselectedwifi.containsKey(myChild.mac));
            // The toggle starts from the stored color rather than from the icon; with no known
            // color nothing is sent and the list only refreshes.
            childViewHolder.img_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WifiColor wifiColor = mViewModel.isBleDev((myChild.mac)) != null ? mViewModel.getBleColor(myChild.mac) : null;
                    if (wifiColor != null) {
                        wifiColor.isOpen = !wifiColor.isOpen;
                        myChild.isOpen = wifiColor.isOpen;
                        mViewModel.openChild(myChild.mac, myChild.isOpen, true, 0);
                        mViewModel.setBleColor(myChild.mac, wifiColor);
                    }
                    HcBleListviewAdapter.this.notifyDataSetChanged();
                }
            });
            // Tapping the name opens BindActivity with a Bundle under the "data" extra. The
            // isBleDev and isconnect values both come from the same isBleDev check, and the RGB
            // and CCT orders come from getRgbOrder with true and false.
            childViewHolder.tv_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BindActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRead", false);
                    bundle.putInt("type", 3);
                    bundle.putString("devicev", mViewModel.getDeviceType(myChild.mac, 1));
                    bundle.putBoolean("isBleDev", mViewModel.isBleDev((myChild.mac)) != null);
                    bundle.putInt("devicev1", mViewModel.getDevtype(myChild.mac));
                    bundle.putBoolean("isconnect", mViewModel.isBleDev(myChild.mac) != null);
                    bundle.putInt("way", myChild.way);
                    bundle.putInt("modetype", mViewModel.type);
                    bundle.putInt("rgborder", mViewModel.getRgbOrder(myChild.mac, true));
                    bundle.putInt("cctorder", mViewModel.getRgbOrder(myChild.mac, false));
                    bundle.putString("ip", "");
                    bundle.putString("name", myChild.name);
                    bundle.putBoolean("isShowPwd", myChild.isShowPwd);
                    bundle.putString("mac", myChild.mac);
                    bundle.putString("pwd", myChild.pwd);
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
     * Caches a child row's views; cb_selected tracks the deselection map and con_selected the
     * connection state.
     */
    static class ChildViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        CheckBox cb_selected;
        CheckBox con_selected;
        ProgressBar pro_connecting;
    }

    /**
     * Caches a group row's views: its name, the light toggle icon and the expand arrow.
     */
    static class GroupViewHolder {
        TextView tv_device_name;
        ImageView img_open;
        ImageView img_open_device;
    }
}
