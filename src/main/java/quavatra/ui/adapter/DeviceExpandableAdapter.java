/*
 * Feeds an ExpandableListView with groups of lights and the devices in each group, drawing rows
 * from the shared groups list, the childrenByGroupId map and whichever control view model the mode
 * selects. A group row is found by its position in groups, and its MyGroup.groupid then keys into
 * childrenByGroupId for that group's MyChild list, so every child lookup goes through its group
 * first. Each row caches its widgets in a holder object stored as the view tag, so a recycled view
 * skips the findViewById calls. onDeviceDisconnected and setDeviceUpData change MyChild flags in
 * place and then ask for a redraw, and getChildView reads those flags on the next pass. groups,
 * childrenByGroupId, viewModel and app are public and assigned from outside, and they must be set
 * before the list first asks for a count or a row.
 */
package quavatra.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.RxFragmentHcActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.techlifepro.R;

/**
 * Expandable list of device groups. The mode picks the control view model behind the adapter:
 * 0 ControlViewModel, 1 ControlBleViewModel, 2 ControlSMbleViewModel, 3 ControlSmHcBleViewModel,
 * 4 ControlSmHcViewModel, any other value ControlSMViewModel.
 */
public final class DeviceExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Set once in the constructor. Every override switches on it, and in getChildView and
     * getGroupView each branch casts viewModel to the class listed for that mode, so a mismatch
     * between mode and view model throws ClassCastException as soon as a row is drawn.
     */
    public final int mode;
    /**
     * Group rows in display order. Entries are cast to MyGroup, list position i is group row i,
     * and getGroupCount returns its size, so it must not be null while the list is shown.
     */
    public ArrayList groups;
    /**
     * Maps a group id (an Integer taken from MyGroup.groupid) to an ArrayList of MyChild. A group
     * with no entry counts as zero children. The same mac may appear in more than one list, which
     * is why both mutators scan every list instead of stopping at the first match.
     */
    public HashMap childrenByGroupId;
    /**
     * Must be the view model class that matches mode; it is cast at each use and never checked.
     */
    public BaseViewModel viewModel;
    /**
     * Used here only to resolve text colors for child rows.
     */
    public MyApplication app;
    public RxFragmentHcActivity activity;

    /**
     * Stores only the mode; the data fields stay null until a caller assigns them.
     */
    public DeviceExpandableAdapter(int i0) {
        super();
        this.mode = i0;
    }

    /** Clears the connection and switch state of every child with the given device's mac. */
    public void onDeviceDisconnected(BleDevice device) {
        // Mode 2 and every other mode run the same steps here, so the outcome does not depend on
        // mode.
        switch (this.mode) {
            case 2: {
                // Walks every group's list and resets every match, so a mac listed in groups 1 and
                // 4 has both of its MyChild entries cleared. Each key is unboxed to int and boxed
                // again for the get call.
                for (int groupId : (Set<Integer>) this.childrenByGroupId.keySet()) {
                    for (MyChild child : (ArrayList<MyChild>) this.childrenByGroupId.get(groupId)) {
                        // equals is called on child.mac, so every child needs a non-null mac.
                        // Clearing isBleCon and isComing together makes getChildView in modes 1 to
                        // 3 draw the unchecked, not-connecting state instead of the connected box
                        // or the spinner. Clearing isOpen turns the light icon off unless a later
                        // bind copies isOpen back from a view model color.
                        if (child.mac.equals(device.getMac())) {
                            child.isBleCon = false;
                            child.isauto = false;
                            child.isOpen = false;
                            child.isComing = false;
                        }
                    }
                }
                // Runs once after the full scan, so the list redraws once however many children
                // matched, and it still redraws when none matched.
                notifyDataSetChanged();
                return;
            }
            default: {
                for (int groupId : (Set<Integer>) this.childrenByGroupId.keySet()) {
                    for (MyChild child : (ArrayList<MyChild>) this.childrenByGroupId.get(groupId)) {
                        if (child.mac.equals(device.getMac())) {
                            child.isBleCon = false;
                            child.isauto = false;
                            child.isOpen = false;
                            child.isComing = false;
                        }
                    }
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** Sets the update flag of every child with the given mac. */
    public void setDeviceUpData(String mac, boolean isUpData) {
        // Mode 4 and every other mode share one body, so the flag is stored the same way for all
        // modes.
        switch (this.mode) {
            case 4: {
                for (Integer groupId : (Set<Integer>) this.childrenByGroupId.keySet()) {
                    for (MyChild child : (ArrayList<MyChild>) this.childrenByGroupId.get(groupId)) {
                        // Only mode 4 and the default mode draw this flag: their getChildView
                        // shows the update label when isUpData is true and the device is also
                        // reachable through the gateway. In modes 0 to 3 the flag is stored but
                        // has no visible effect.
                        if (child.mac.equals(mac)) {
                            child.isUpData = isUpData;
                        }
                    }
                }
                // Triggers a new getChildView pass so the update label follows the new flag.
                notifyDataSetChanged();
                return;
            }
            default: {
                for (Integer groupId : (Set<Integer>) this.childrenByGroupId.keySet()) {
                    for (MyChild child : (ArrayList<MyChild>) this.childrenByGroupId.get(groupId)) {
                        if (child.mac.equals(mac)) {
                            child.isUpData = isUpData;
                        }
                    }
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The group id is the position itself in every mode; position 3 gives id 3.
     */
    @Override
    public final long getGroupId(int i0) {
        switch (this.mode) {
            case 0: {
                return (long) i0;
            }
            case 1: {
                return (long) i0;
            }
            case 2: {
                return (long) i0;
            }
            case 3: {
                return (long) i0;
            }
            case 4: {
                return (long) i0;
            }
            default: {
                return (long) i0;
            }
        }
    }

    /**
     * Returns the raw MyGroup at the position in every mode; an out-of-range position throws from
     * ArrayList.get.
     */
    @Override
    public final Object getGroup(int i0) {
        switch (this.mode) {
            case 0: {
                return this.groups.get(i0);
            }
            case 1: {
                return this.groups.get(i0);
            }
            case 2: {
                return this.groups.get(i0);
            }
            case 3: {
                return this.groups.get(i0);
            }
            case 4: {
                return this.groups.get(i0);
            }
            default: {
                return this.groups.get(i0);
            }
        }
    }

    /**
     * The count is the size of groups in every mode; no group is hidden or filtered here.
     */
    @Override
    public final int getGroupCount() {
        switch (this.mode) {
            case 0: {
                return this.groups.size();
            }
            case 1: {
                return this.groups.size();
            }
            case 2: {
                return this.groups.size();
            }
            case 3: {
                return this.groups.size();
            }
            case 4: {
                return this.groups.size();
            }
            default: {
                return this.groups.size();
            }
        }
    }

    /**
     * Resolves in three steps: position i0 gives a MyGroup, its groupid gives the child list, and
     * i1 indexes that list. Example: groups[1].groupid is 7 and childrenByGroupId.get(7) is [A,
     * B], so getChild(1, 1) returns B. A group without a list would throw here, which is why
     * getChildrenCount reports 0 for such a group so the list never asks for its children.
     */
    @Override
    public final Object getChild(int i0, int i1) {
        Object object;
        switch (this.mode) {
            case 0: {
                object = ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                break;
            }
            case 1: {
                object = ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                break;
            }
            case 2: {
                object = ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                break;
            }
            case 3: {
                object = ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                break;
            }
            case 4: {
                object = ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                break;
            }
            default: {
                object = ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                break;
            }
        }
        return object;
    }

    /**
     * The child id is the position inside its group, so the first child of every group has id 0.
     * BaseExpandableListAdapter combines it with the group id when the list needs one id for a
     * child row.
     */
    @Override
    public final long getChildId(int i0, int i1) {
        switch (this.mode) {
            case 0: {
                return (long) i1;
            }
            case 1: {
                return (long) i1;
            }
            case 2: {
                return (long) i1;
            }
            case 3: {
                return (long) i1;
            }
            case 4: {
                return (long) i1;
            }
            default: {
                return (long) i1;
            }
        }
    }

    /**
     * Every mode inflates the same child layout and binds one MyChild, but each mode uses its own
     * holder class and asks its own view model whether the device is reachable and on. Within one
     * mode the holder class must stay the same, because a recycled view's tag is cast straight
     * back to that class.
     */
    @Override
    public final View getChildView(int i0, int i1, boolean b, View view0, ViewGroup viewGroup0) {
        switch (this.mode) {
            case 0: {
                ItemCheckHolder holder;
                // A null view0 means there is nothing to recycle. The layout is inflated with
                // attachToRoot false so that the list adds the row itself, and the widgets are
                // looked up once and kept in the tag.
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_device_item, viewGroup0, false);
                    holder = new ItemCheckHolder();
                    holder.text = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.icon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.checkBox = (CheckBox) view0.findViewById(R.id.cb_selected);
                    CheckBox connectBox = (CheckBox) view0.findViewById(R.id.con_selected);
                    ProgressBar connectingBar = (ProgressBar) view0.findViewById(R.id.pro_connecting);
                    view0.setTag(holder);
                }
                else {
                    holder = (ItemCheckHolder) view0.getTag();
                }
                // getChildrenCount reports 0 children for a group without a list, so binding
                // happens only when the list exists; otherwise the view is returned as it is.
                if (this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid) != null) {
                    MyChild child = (MyChild) ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                    holder.text.setText(child.name);
                    // Detaches the old listener first. A recycled box may still hold the listener
                    // built for another child, and the setChecked call below would fire it with
                    // this row's state.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    // A mac that is a key in hiddenDevices draws its box unchecked; any other mac
                    // draws it checked.
                    if (((ControlViewModel) this.viewModel).hiddenDevices.containsKey(child.mac)) {
                        holder.checkBox.setChecked(false);
                    }
                    else {
                        holder.checkBox.setChecked(true);
                    }
                    // An online device gets the " (wifi)" suffix, the primary color and a visible
                    // box. Its isOpen is copied from the view model's color when one exists. The
                    // write lands on the shared MyChild, so later binds and the mutators see the
                    // same value.
                    if (((ControlViewModel) this.viewModel).isDeviceOn(child.mac)) {
                        holder.text.setText(child.name + " (wifi)");
                        holder.text.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                        holder.checkBox.setVisibility(View.VISIBLE);
                        WifiColor wifiColor = ((ControlViewModel) this.viewModel).getDeviceColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                    }
                    else {
                        // The offline branch uses gray text and hides the box with GONE, which
                        // also removes its space. isOpen keeps its previous value, and the icon
                        // step after this branch replaces the default icon set here.
                        holder.text.setText(child.name);
                        holder.text.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                        holder.icon.setImageResource(R.mipmap.operation_light_default_icn);
                        holder.checkBox.setVisibility(View.GONE);
                    }
                    // The icon is chosen last from child.isOpen, so whichever branch ran, the
                    // image matches the flag as it now stands.
                    if (child.isOpen) {
                        holder.icon.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.icon.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                    // Listeners are created anew on every bind so they hold this row's child and
                    // not the child a recycled view showed before. The trailing number differs for
                    // each widget and mode.
                    holder.checkBox.setOnCheckedChangeListener(new ChildCheckedListener(this, child, 0));
                    holder.icon.setOnClickListener(new ChildClickListener(this, child, 0));
                    holder.text.setOnClickListener(new ChildClickListener(this, child, 1));
                }
                return view0;
            }
            case 1: {
                ProgressCheckHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_device_item, viewGroup0, false);
                    holder = new ProgressCheckHolder();
                    holder.text = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.icon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.checkBox2 = (CheckBox) view0.findViewById(R.id.cb_selected);
                    holder.checkBox1 = (CheckBox) view0.findViewById(R.id.con_selected);
                    holder.progressBar = (ProgressBar) view0.findViewById(R.id.pro_connecting);
                    view0.setTag(holder);
                }
                else {
                    holder = (ProgressCheckHolder) view0.getTag();
                }
                if (this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid) != null) {
                    MyChild child = (MyChild) ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                    holder.text.setText(child.name);
                    // Gray is set first as the default, and only the connected branch overrides
                    // it, so a recycled row that was once connected does not keep the primary
                    // color.
                    holder.text.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                    // isBleCon wins over isComing, so a child with both true shows as connected.
                    // Example: isBleCon false and isComing true shows the spinner and hides the
                    // box; both false shows an unchecked, visible box with no spinner.
                    if (child.isBleCon) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.checkBox1.setVisibility(View.VISIBLE);
                        holder.checkBox1.setChecked(true);
                        holder.text.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                    }
                    else if (child.isComing) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.checkBox1.setVisibility(View.GONE);
                    }
                    else {
                        holder.text.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                        holder.checkBox1.setVisibility(View.VISIBLE);
                        holder.checkBox1.setChecked(false);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    // isOpen is synced only when findDevice returns a device and getWifiColor
                    // returns a color; otherwise it keeps its last value, for example the false
                    // set by onDeviceDisconnected.
                    if (((ControlBleViewModel) this.viewModel).findDevice(child.mac) != null) {
                        WifiColor wifiColor = ((ControlBleViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                    }
                    if (child.isOpen) {
                        holder.icon.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.icon.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                    // checkBox1 gets a click listener, not a checked-change listener, so the
                    // setChecked calls above do not trigger it; only a user tap does.
                    holder.checkBox1.setOnClickListener(new GroupSwitchClickListener(this, holder, child, 2));
                    holder.checkBox2.setOnCheckedChangeListener(new ChildCheckedListener(this, child, 1));
                    // Icon and name each get their own listener instance, with 0 and 1 marking
                    // which widget was tapped.
                    holder.icon.setOnClickListener(new ControlClickListener(this, child, 0));
                    holder.text.setOnClickListener(new ControlClickListener(this, child, 1));
                }
                return view0;
            }
            case 2: {
                ProgressCheckViewHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_device_item, viewGroup0, false);
                    holder = new ProgressCheckViewHolder();
                    holder.text = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.icon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.checkBox2 = (CheckBox) view0.findViewById(R.id.cb_selected);
                    holder.checkBox1 = (CheckBox) view0.findViewById(R.id.con_selected);
                    holder.progressBar = (ProgressBar) view0.findViewById(R.id.pro_connecting);
                    view0.setTag(holder);
                }
                else {
                    holder = (ProgressCheckViewHolder) view0.getTag();
                }
                // Draws the same three connection states as mode 1 in the same order, but
                // reachability and color come from ControlSMbleViewModel's getDevice and
                // getWifiColor.
                if (this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid) != null) {
                    MyChild child = (MyChild) ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                    holder.text.setText(child.name);
                    holder.text.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                    if (child.isBleCon) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.checkBox1.setVisibility(View.VISIBLE);
                        holder.checkBox1.setChecked(true);
                        holder.text.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                    }
                    else if (child.isComing) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.checkBox1.setVisibility(View.GONE);
                    }
                    else {
                        holder.text.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                        holder.checkBox1.setVisibility(View.VISIBLE);
                        holder.checkBox1.setChecked(false);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    if (((ControlSMbleViewModel) this.viewModel).getDevice(child.mac) != null) {
                        WifiColor wifiColor = ((ControlSMbleViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                    }
                    if (child.isOpen) {
                        holder.icon.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.icon.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                    // The connect box again takes a click listener, so the setChecked calls above
                    // do not reach it.
                    holder.checkBox1.setOnClickListener(new GroupSwitchClickListener(this, holder, child, 4));
                    holder.checkBox2.setOnCheckedChangeListener(new ChildCheckedListener(this, child, 2));
                    holder.icon.setOnClickListener(new SmBleClickListener(this, child, 0));
                    holder.text.setOnClickListener(new SmBleClickListener(this, child, 1));
                }
                return view0;
            }
            case 3: {
                ColorItemHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_device_item, viewGroup0, false);
                    holder = new ColorItemHolder();
                    holder.titleView = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.iconView = (ImageView) view0.findViewById(R.id.img_open);
                    holder.secondCheckBox = (CheckBox) view0.findViewById(R.id.cb_selected);
                    holder.checkBox = (CheckBox) view0.findViewById(R.id.con_selected);
                    holder.progressBar = (ProgressBar) view0.findViewById(R.id.pro_connecting);
                    view0.setTag(holder);
                }
                else {
                    holder = (ColorItemHolder) view0.getTag();
                }
                // Same connection logic as modes 1 and 2, using ControlSmHcBleViewModel. In this
                // holder checkBox is the connect box (con_selected) and secondCheckBox the
                // selection box, the reverse of what the names suggest.
                if (this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid) != null) {
                    MyChild child = (MyChild) ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                    holder.titleView.setText(child.name);
                    holder.titleView.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                    if (child.isBleCon) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(true);
                        holder.titleView.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                    }
                    else if (child.isComing) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.checkBox.setVisibility(View.GONE);
                    }
                    else {
                        holder.titleView.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked(false);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    if (((ControlSmHcBleViewModel) this.viewModel).getDevice(child.mac) != null) {
                        WifiColor wifiColor = ((ControlSmHcBleViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                    }
                    if (child.isOpen) {
                        holder.iconView.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.iconView.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                    holder.checkBox.setOnClickListener(new GroupSwitchClickListener(this, holder, child, 6));
                    holder.secondCheckBox.setOnCheckedChangeListener(new ChildCheckedListener(this, child, 3));
                    holder.iconView.setOnClickListener(new DeviceClickListener(this, child, 0));
                    holder.titleView.setOnClickListener(new DeviceClickListener(this, child, 1));
                }
                return view0;
            }
            case 4: {
                DeviceItemHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_device_item, viewGroup0, false);
                    holder = new DeviceItemHolder();
                    holder.nameText = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.iconView = (ImageView) view0.findViewById(R.id.img_open);
                    holder.checkBox = (CheckBox) view0.findViewById(R.id.cb_selected);
                    CheckBox connectBox = (CheckBox) view0.findViewById(R.id.con_selected);
                    ProgressBar connectingBar = (ProgressBar) view0.findViewById(R.id.pro_connecting);
                    holder.detailText = (TextView) view0.findViewById(R.id.tv_updata);
                    view0.setTag(holder);
                }
                else {
                    holder = (DeviceItemHolder) view0.getTag();
                }
                if (this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid) != null) {
                    MyChild child = (MyChild) ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                    holder.nameText.setText(child.name);
                    // Cleared for the same reason as in mode 0, so the setChecked below does not
                    // fire a listener left from an earlier child.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    // A mac present in pausedDevices draws its box unchecked; the group row's box
                    // uses the same map.
                    if (((ControlSmHcViewModel) this.viewModel).pausedDevices.containsKey(child.mac)) {
                        holder.checkBox.setChecked(false);
                    }
                    else {
                        holder.checkBox.setChecked(true);
                    }
                    // Reachability is tried in order: a device found by findBleDevice takes the
                    // BLE branch with the " (b)" suffix, and only otherwise is the gateway
                    // checked, with the " (w)" suffix. Example: a mac found over BLE that is also
                    // on the gateway takes the BLE branch and gets its color from getWifiColor,
                    // not findGatewayWifiColor.
                    BleDevice bleDevice = ((ControlSmHcViewModel) this.viewModel).findBleDevice(child.mac);
                    if (bleDevice != null) {
                        WifiColor wifiColor = ((ControlSmHcViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                        holder.nameText.setText(child.name + " (b)");
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.nameText.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                    }
                    else if (((ControlSmHcViewModel) this.viewModel).isOnGateway(child.mac)) {
                        holder.nameText.setText(child.name + " (w)");
                        holder.nameText.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                        holder.checkBox.setVisibility(View.VISIBLE);
                        WifiColor wifiColor = ((ControlSmHcViewModel) this.viewModel).findGatewayWifiColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                    }
                    else {
                        // Unreachable: INVISIBLE keeps the box's space, and isOpen is forced
                        // false, so an unreachable light always draws as off whatever state it had
                        // before.
                        holder.nameText.setText(child.name);
                        holder.nameText.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                        holder.iconView.setImageResource(R.mipmap.operation_light_default_icn);
                        holder.checkBox.setVisibility(View.INVISIBLE);
                        child.isOpen = false;
                    }
                    if (child.isOpen) {
                        holder.iconView.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.iconView.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                    // The label needs both the isUpData flag set through setDeviceUpData and
                    // gateway reachability. Example: isUpData true on a device reachable only over
                    // BLE keeps the label hidden.
                    if (child.isUpData && ((ControlSmHcViewModel) this.viewModel).isOnGateway(child.mac)) {
                        holder.detailText.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.detailText.setVisibility(View.GONE);
                    }
                    // The listener is attached only after setChecked, so it sees user changes and
                    // not the binding itself.
                    holder.checkBox.setOnCheckedChangeListener(new ChildCheckedListener(this, child, 4));
                    holder.iconView.setOnClickListener(new DeviceActionClickListener(this, child, 0));
                    holder.nameText.setOnClickListener(new DeviceActionClickListener(this, child, 1));
                }
                return view0;
            }
            default: {
                DeviceViewHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_device_item, viewGroup0, false);
                    holder = new DeviceViewHolder();
                    holder.title = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.icon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.checkBox = (CheckBox) view0.findViewById(R.id.cb_selected);
                    CheckBox connectBox = (CheckBox) view0.findViewById(R.id.con_selected);
                    ProgressBar connectingBar = (ProgressBar) view0.findViewById(R.id.pro_connecting);
                    holder.subtitle = (TextView) view0.findViewById(R.id.tv_updata);
                    view0.setTag(holder);
                }
                else {
                    holder = (DeviceViewHolder) view0.getTag();
                }
                if (this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid) != null) {
                    MyChild child = (MyChild) ((ArrayList) this.childrenByGroupId.get(((MyGroup) this.groups.get(i0)).groupid)).get(i1);
                    holder.title.setText(child.name);
                    holder.checkBox.setOnCheckedChangeListener(null);
                    // Works like mode 4 but uses excludedDevices: a listed mac draws unchecked.
                    if (((ControlSMViewModel) this.viewModel).excludedDevices.containsKey(child.mac)) {
                        holder.checkBox.setChecked(false);
                    }
                    else {
                        holder.checkBox.setChecked(true);
                    }
                    // Over BLE, a gateway-ready color still takes priority: when
                    // isGatewayDeviceReady is true, getGatewayColor supplies isOpen, and
                    // getWifiColor is used only when it is false. Both branches label the row "
                    // (b)".
                    BleDevice bleDevice = ((ControlSMViewModel) this.viewModel).getBleDevice(child.mac);
                    if (bleDevice != null) {
                        if (((ControlSMViewModel) this.viewModel).isGatewayDeviceReady(child.mac)) {
                            WifiColor wifiColor = ((ControlSMViewModel) this.viewModel).getGatewayColor(child.mac);
                            if (wifiColor != null) {
                                child.isOpen = wifiColor.isOpen;
                            }
                        }
                        else {
                            WifiColor wifiColor = ((ControlSMViewModel) this.viewModel).getWifiColor(child.mac);
                            if (wifiColor != null) {
                                child.isOpen = wifiColor.isOpen;
                            }
                        }
                        holder.title.setText(child.name + " (b)");
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.title.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                    }
                    else if (((ControlSMViewModel) this.viewModel).isGatewayDeviceReady(child.mac)) {
                        holder.title.setText(child.name + " (w)");
                        holder.title.setTextColor(this.app.getResources().getColor(com.lihang.smartloadview.R.color.colorPrimary));
                        holder.checkBox.setVisibility(View.VISIBLE);
                        WifiColor wifiColor = ((ControlSMViewModel) this.viewModel).getGatewayColor(child.mac);
                        if (wifiColor != null) {
                            child.isOpen = wifiColor.isOpen;
                        }
                    }
                    else {
                        holder.title.setText(child.name);
                        holder.title.setTextColor(this.app.getResources().getColor(R.color.text_color_gray));
                        holder.icon.setImageResource(R.mipmap.operation_light_default_icn);
                        // As in mode 4, the unreachable row keeps the box's space and forces
                        // isOpen false.
                        holder.checkBox.setVisibility(View.INVISIBLE);
                        child.isOpen = false;
                    }
                    if (child.isOpen) {
                        holder.icon.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.icon.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                    // The subtitle shows only when isUpData is true and the gateway reports the
                    // device ready, even for a row labelled " (b)".
                    if (child.isUpData && ((ControlSMViewModel) this.viewModel).isGatewayDeviceReady(child.mac)) {
                        holder.subtitle.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.subtitle.setVisibility(View.GONE);
                    }
                    holder.checkBox.setOnCheckedChangeListener(new ChildCheckedListener(this, child, 5));
                    holder.icon.setOnClickListener(new SmItemClickListener(this, child, 0));
                    holder.title.setOnClickListener(new SmItemClickListener(this, child, 1));
                }
                return view0;
            }
        }
    }

    /**
     * Returns 0 for a group whose id has no list. Example: groupid 9 missing from the map gives 0,
     * which stops the list from asking getChild for rows it could not resolve.
     */
    @Override
    public final int getChildrenCount(int i0) {
        // Starts at 0 so that a missing list falls through to a count of zero.
        int v = 0;
        switch (this.mode) {
            case 0: {
                if(this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid) != null) {
                    v = ((ArrayList)this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid)).size();
                }
                return v;
            }
            case 1: {
                if(this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid) != null) {
                    v = ((ArrayList)this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid)).size();
                }
                return v;
            }
            case 2: {
                if(this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid) != null) {
                    v = ((ArrayList)this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid)).size();
                }
                return v;
            }
            case 3: {
                if(this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid) != null) {
                    v = ((ArrayList)this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid)).size();
                }
                return v;
            }
            case 4: {
                if(this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid) != null) {
                    v = ((ArrayList)this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid)).size();
                }
                return v;
            }
            default: {
                if(this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid) != null) {
                    v = ((ArrayList)this.childrenByGroupId.get(((MyGroup)this.groups.get(i0)).groupid)).size();
                }
                return v;
            }
        }
    }

    /**
     * Each mode shows the group name, an arrow that follows the expanded flag, and a status image
     * whose rule depends on mode. The group's listener receives the group and the holder.
     */
    @Override
    public final View getGroupView(int i0, boolean b, View view0, ViewGroup viewGroup0) {
        switch (this.mode) {
            case 0: {
                // Group rows use their own layout and their own holder classes, separate from the
                // child rows.
                MyGroup group = (MyGroup) this.groups.get(i0);
                ImageTextHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_group_item, viewGroup0, false);
                    holder = new ImageTextHolder();
                    holder.text = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.rightImage = (ImageView) view0.findViewById(R.id.img_open);
                    holder.leftImage = (ImageView) view0.findViewById(R.id.img_open_device);
                    view0.setTag(holder);
                }
                else {
                    holder = (ImageTextHolder) view0.getTag();
                }
                holder.text.setText(group.gruopname);
                // b is the expanded flag: a down arrow when the group is open, a right arrow when
                // it is collapsed.
                if (b) {
                    holder.leftImage.setImageResource(R.mipmap.down_arrow_icn);
                }
                else {
                    holder.leftImage.setImageResource(R.mipmap.right_arrow_icn);
                }
                // Mode 0 computes no status image, so the image keeps whatever the layout or an
                // earlier bind set.
                holder.rightImage.setOnClickListener(new GroupSwitchClickListener(this, group, holder, 0));
                return view0;
            }
            case 1: {
                MyGroup group = (MyGroup) this.groups.get(i0);
                TextImageHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_group_item, viewGroup0, false);
                    holder = new TextImageHolder();
                    holder.text = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.rightImage = (ImageView) view0.findViewById(R.id.img_open);
                    holder.leftImage = (ImageView) view0.findViewById(R.id.img_open_device);
                    view0.setTag(holder);
                }
                else {
                    holder = (TextImageHolder) view0.getTag();
                }
                holder.text.setText(group.gruopname);
                // A missing or empty list skips the scan and draws the off image directly.
                ArrayList children = (ArrayList) this.childrenByGroupId.get(group.groupid);
                if (children != null && children.size() > 0) {
                    Iterator iterator = children.iterator();
                    // on as soon as one light reports open; off only if some report closed and none open
                    boolean isOn = true;
                    // noneClosed turns false once a reachable light reports closed. Trace:
                    // [closed, open] breaks at the open one with isOn still true; [closed,
                    // unreachable] ends with isOn false; [unreachable, no color] ends with isOn
                    // true, so a group where no light reports shows as on.
                    boolean noneClosed = true;
                    while (true) {
                        if (!iterator.hasNext()) {
                            isOn = noneClosed;
                            break;
                        }
                        MyChild child = (MyChild) iterator.next();
                        // A child unknown to findDevice or without a color is skipped and changes
                        // neither flag.
                        if (((ControlBleViewModel) this.viewModel).findDevice(child.mac) == null) {
                            continue;
                        }
                        WifiColor wifiColor = ((ControlBleViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor == null) {
                            continue;
                        }
                        if (wifiColor.isOpen) {
                            // Leaving here skips the final assignment, so isOn stays true even if
                            // an earlier light reported closed.
                            break;
                        }
                        noneClosed = false;
                    }
                    if (isOn) {
                        holder.rightImage.setImageResource(R.mipmap.operation_light_selected_icn);
                    }
                    else {
                        holder.rightImage.setImageResource(R.mipmap.operation_light_default_icn);
                    }
                }
                else {
                    holder.rightImage.setImageResource(R.mipmap.operation_light_default_icn);
                }
                if (b) {
                    holder.leftImage.setImageResource(R.mipmap.down_arrow_icn);
                }
                else {
                    holder.leftImage.setImageResource(R.mipmap.right_arrow_icn);
                }
                // The holder goes into the listener along with the group, so the listener has this
                // row's widgets.
                holder.rightImage.setOnClickListener(new GroupSwitchClickListener(this, group, holder, 1));
                return view0;
            }
            case 2: {
                MyGroup group = (MyGroup) this.groups.get(i0);
                TextImagesHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_group_item, viewGroup0, false);
                    holder = new TextImagesHolder();
                    holder.text = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.rightImage = (ImageView) view0.findViewById(R.id.img_open);
                    holder.leftImage = (ImageView) view0.findViewById(R.id.img_open_device);
                    view0.setTag(holder);
                }
                else {
                    holder = (TextImagesHolder) view0.getTag();
                }
                holder.text.setText(group.gruopname);
                // Uses the same scan as mode 1 with ControlSMbleViewModel, but draws the
                // switch_all images instead of the light icons.
                ArrayList children = (ArrayList) this.childrenByGroupId.get(group.groupid);
                if (children != null && children.size() > 0) {
                    Iterator iterator = children.iterator();
                    // on as soon as one light reports open; off only if some report closed and none open
                    boolean isOn = true;
                    // Same flags as mode 1: one open light means on; no open light means off only
                    // if some light reported closed.
                    boolean noneClosed = true;
                    while (true) {
                        if (!iterator.hasNext()) {
                            isOn = noneClosed;
                            break;
                        }
                        MyChild child = (MyChild) iterator.next();
                        if (((ControlSMbleViewModel) this.viewModel).getDevice(child.mac) == null) {
                            continue;
                        }
                        WifiColor wifiColor = ((ControlSMbleViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor == null) {
                            continue;
                        }
                        if (wifiColor.isOpen) {
                            break;
                        }
                        noneClosed = false;
                    }
                    if (isOn) {
                        holder.rightImage.setImageResource(R.mipmap.switch_all_true);
                    }
                    else {
                        holder.rightImage.setImageResource(R.mipmap.switch_all_false);
                    }
                }
                else {
                    holder.rightImage.setImageResource(R.mipmap.switch_all_false);
                }
                if (b) {
                    holder.leftImage.setImageResource(R.mipmap.down_arrow_icn);
                }
                else {
                    holder.leftImage.setImageResource(R.mipmap.right_arrow_icn);
                }
                // The number passed to the listener differs from the child row's numbers in this
                // mode.
                holder.rightImage.setOnClickListener(new GroupSwitchClickListener(this, group, holder, 3));
                return view0;
            }
            case 3: {
                MyGroup group = (MyGroup) this.groups.get(i0);
                ModeItemHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_group_item, viewGroup0, false);
                    holder = new ModeItemHolder();
                    holder.titleView = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.statusIcon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.iconView = (ImageView) view0.findViewById(R.id.img_open_device);
                    view0.setTag(holder);
                }
                else {
                    holder = (ModeItemHolder) view0.getTag();
                }
                holder.titleView.setText(group.gruopname);
                // Same rule as modes 1 and 2, using ControlSmHcBleViewModel's getDevice and
                // getWifiColor.
                ArrayList children = (ArrayList) this.childrenByGroupId.get(group.groupid);
                if (children != null && children.size() > 0) {
                    Iterator iterator = children.iterator();
                    // on as soon as one light reports open; off only if some report closed and none open
                    boolean isOn = true;
                    // Trace: [unreachable, closed] ends with isOn false; an empty scan because
                    // nothing is reachable ends with isOn true.
                    boolean noneClosed = true;
                    while (true) {
                        if (!iterator.hasNext()) {
                            isOn = noneClosed;
                            break;
                        }
                        MyChild child = (MyChild) iterator.next();
                        if (((ControlSmHcBleViewModel) this.viewModel).getDevice(child.mac) == null) {
                            continue;
                        }
                        WifiColor wifiColor = ((ControlSmHcBleViewModel) this.viewModel).getWifiColor(child.mac);
                        if (wifiColor == null) {
                            continue;
                        }
                        if (wifiColor.isOpen) {
                            break;
                        }
                        noneClosed = false;
                    }
                    if (isOn) {
                        holder.statusIcon.setImageResource(R.mipmap.switch_all_true);
                    }
                    else {
                        holder.statusIcon.setImageResource(R.mipmap.switch_all_false);
                    }
                }
                else {
                    holder.statusIcon.setImageResource(R.mipmap.switch_all_false);
                }
                if (b) {
                    holder.iconView.setImageResource(R.mipmap.down_arrow_icn);
                }
                else {
                    holder.iconView.setImageResource(R.mipmap.right_arrow_icn);
                }
                // The listener receives the group and this holder, with its own number.
                holder.statusIcon.setOnClickListener(new GroupSwitchClickListener(this, group, holder, 5));
                return view0;
            }
            case 4: {
                MyGroup group = (MyGroup) this.groups.get(i0);
                ShadeItemHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_group_item, viewGroup0, false);
                    holder = new ShadeItemHolder();
                    holder.titleView = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.statusIcon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.iconView = (ImageView) view0.findViewById(R.id.img_open_device);
                    holder.checkBox = (CheckBox) view0.findViewById(R.id.cb_selected);
                    view0.setTag(holder);
                }
                else {
                    holder = (ShadeItemHolder) view0.getTag();
                }
                holder.titleView.setText(group.gruopname);
                if (b) {
                    holder.iconView.setImageResource(R.mipmap.down_arrow_icn);
                }
                else {
                    holder.iconView.setImageResource(R.mipmap.right_arrow_icn);
                }
                ArrayList children = (ArrayList) this.childrenByGroupId.get(group.groupid);
                // Cast once and reused for the whole row, which still requires viewModel to match
                // mode 4.
                ControlSmHcViewModel smHcViewModel = (ControlSmHcViewModel) this.viewModel;
                if (children != null && children.size() > 0) {
                    // on if any reachable light, by BLE or gateway, reports open
                    boolean anyOpen = false;
                    // Checks reachability in the same order as the child rows, BLE first and then
                    // the gateway, and stops at the first open light. Example: [BLE closed,
                    // gateway open] sets anyOpen at the second child. Unlike modes 1 to 3, a group
                    // where no light is reachable shows off.
                    for (MyChild child : (ArrayList<MyChild>) children) {
                        if (smHcViewModel.findBleDevice(child.mac) != null) {
                            WifiColor wifiColor = smHcViewModel.getWifiColor(child.mac);
                            if (wifiColor == null || !wifiColor.isOpen) {
                                continue;
                            }
                        }
                        else {
                            // A child neither found over BLE nor on the gateway is skipped
                            // entirely.
                            if (!smHcViewModel.isOnGateway(child.mac)) {
                                continue;
                            }
                            WifiColor wifiColor = smHcViewModel.findGatewayWifiColor(child.mac);
                            if (wifiColor == null || !wifiColor.isOpen) {
                                continue;
                            }
                        }
                        anyOpen = true;
                        break;
                    }
                    if (anyOpen) {
                        holder.statusIcon.setImageResource(R.mipmap.switch_all_true);
                    }
                    else {
                        holder.statusIcon.setImageResource(R.mipmap.switch_all_false);
                    }
                }
                else {
                    holder.statusIcon.setImageResource(R.mipmap.switch_all_false);
                }
                // The box is hidden only when the group has no list; a list that exists but is
                // empty still shows it, and the loop below then leaves it unchecked.
                if(this.childrenByGroupId == null || this.childrenByGroupId.size() <= 0 || this.childrenByGroupId.get(group.groupid) == null) {
                    holder.checkBox.setVisibility(View.GONE);
                }
                else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                // checked while any child of the group is not paused
                Iterator iterator = children != null ? children.iterator() : Collections.emptyIterator();
                // A null list falls back to an empty iterator, so the loop ends at once and the
                // box is unchecked. Example: [A paused, B not paused] checks the box at B; when
                // every child is paused it stays unchecked.
                while (true) {
                    if (!iterator.hasNext()) {
                        holder.checkBox.setChecked(false);
                        break;
                    }
                    MyChild child = (MyChild) iterator.next();
                    if (!smHcViewModel.pausedDevices.containsKey(child.mac)) {
                        holder.checkBox.setChecked(true);
                        break;
                    }
                }
                // Box and status image get separate listeners: the box's listener receives the
                // children list, the image's listener the group.
                holder.checkBox.setOnClickListener(new GroupSwitchClickListener(this, holder, children, 7));
                holder.statusIcon.setOnClickListener(new GroupSwitchClickListener(this, group, holder, 8));
                return view0;
            }
            default: {
                MyGroup group = (MyGroup) this.groups.get(i0);
                ColorViewHolder holder;
                if (view0 == null) {
                    view0 = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.wifi_group_item, viewGroup0, false);
                    holder = new ColorViewHolder();
                    holder.title = (TextView) view0.findViewById(R.id.tv_device_name);
                    holder.statusIcon = (ImageView) view0.findViewById(R.id.img_open);
                    holder.icon = (ImageView) view0.findViewById(R.id.img_open_device);
                    holder.checkBox = (CheckBox) view0.findViewById(R.id.cb_selected);
                    view0.setTag(holder);
                }
                else {
                    holder = (ColorViewHolder) view0.getTag();
                }
                holder.title.setText(group.gruopname);
                if (b) {
                    holder.icon.setImageResource(R.mipmap.down_arrow_icn);
                }
                else {
                    holder.icon.setImageResource(R.mipmap.right_arrow_icn);
                }
                // Same layout and rules as mode 4, with ControlSMViewModel, isGatewayDeviceReady
                // and excludedDevices in place of the mode 4 calls.
                ArrayList children = (ArrayList) this.childrenByGroupId.get(group.groupid);
                ControlSMViewModel smViewModel = (ControlSMViewModel) this.viewModel;
                if (children != null && children.size() > 0) {
                    // on if any reachable light, by BLE or remotely, reports open
                    boolean anyOpen = false;
                    // A BLE-reachable child is judged here only by getWifiColor, unlike the child
                    // row, which prefers the gateway color. Example: BLE color closed but gateway
                    // color open counts as closed for this group image.
                    for (MyChild child : (ArrayList<MyChild>) children) {
                        if (smViewModel.getBleDevice(child.mac) != null) {
                            WifiColor wifiColor = smViewModel.getWifiColor(child.mac);
                            if (wifiColor == null || !wifiColor.isOpen) {
                                continue;
                            }
                        }
                        else {
                            if (!smViewModel.isGatewayDeviceReady(child.mac)) {
                                continue;
                            }
                            WifiColor wifiColor = smViewModel.getGatewayColor(child.mac);
                            if (wifiColor == null || !wifiColor.isOpen) {
                                continue;
                            }
                        }
                        anyOpen = true;
                        break;
                    }
                    if (anyOpen) {
                        holder.statusIcon.setImageResource(R.mipmap.switch_all_true);
                    }
                    else {
                        holder.statusIcon.setImageResource(R.mipmap.switch_all_false);
                    }
                }
                else {
                    holder.statusIcon.setImageResource(R.mipmap.switch_all_false);
                }
                // As in mode 4, only a missing list hides the box.
                if(this.childrenByGroupId == null || this.childrenByGroupId.size() <= 0 || this.childrenByGroupId.get(group.groupid) == null) {
                    holder.checkBox.setVisibility(View.GONE);
                }
                else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                // checked while any child of the group is not ignored
                Iterator iterator = children != null ? children.iterator() : Collections.emptyIterator();
                // Checked as soon as one child is missing from excludedDevices; an empty or null
                // list leaves it unchecked.
                while (true) {
                    if (!iterator.hasNext()) {
                        holder.checkBox.setChecked(false);
                        break;
                    }
                    MyChild child = (MyChild) iterator.next();
                    if (!smViewModel.excludedDevices.containsKey(child.mac)) {
                        holder.checkBox.setChecked(true);
                        break;
                    }
                }
                // Listener numbers differ from mode 4's, so the same listener classes can act
                // differently for the two modes.
                holder.checkBox.setOnClickListener(new GroupSwitchClickListener(this, holder, children, 9));
                holder.statusIcon.setOnClickListener(new GroupSwitchClickListener(this, group, holder, 10));
                return view0;
            }
        }
    }

    /**
     * Reports stable ids in every mode, and the ids are the positions returned by getGroupId and
     * getChildId.
     */
    @Override
    public final boolean hasStableIds() {
        switch (this.mode) {
            case 0: {
                return true;
            }
            case 1: {
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                return true;
            }
            case 4: {
                return true;
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Every child row is selectable in every mode, so the list passes clicks on child rows
     * through.
     */
    @Override
    public final boolean isChildSelectable(int i0, int i1) {
        switch (this.mode) {
            case 0: {
                return true;
            }
            case 1: {
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                return true;
            }
            case 4: {
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
