/*
 * Handles clicks in the expandable device lists of several control screens; one integer action
 * chooses among eleven behaviours, each tied to a specific view model class. Group switch actions
 * (0, 1, 3, 5, 8 and the fallback) flip a group's isLightOpen and swap the switch icon on the
 * given holder. They then walk every child listed under the group id in the adapter's
 * childrenByGroupId: reachable children get their cached WifiColor's isOpen updated, and every
 * child gets a power command. Checkbox actions 2, 4 and 6 connect or drop a single device, while 7
 * and 9 clear or fill a whole MAC map. Every branch except 2, 4 and 6 ends with a list refresh.
 */
package quavatra.ui.adapter;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyGroup;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.techlifepro.R;

public final class GroupSwitchClickListener implements View.OnClickListener {
    /**
     * Picks the branch, and with it the expected types of the adapter's viewModel, item and
     * holder; a mismatch throws ClassCastException on click.
     */
    public final int action;
    public final BaseExpandableListAdapter adapter;
    /**
     * For group switch actions this is a MyGroup; for 2, 4, 6, 7 and 9 it is the row's view holder
     * whose checkbox is read.
     */
    public final Object item;
    /**
     * For group switch actions this is the view holder whose icon is swapped; for 2, 4 and 6 it is
     * the MyChild being toggled; for 7 and 9 it is an ArrayList of MyChild.
     */
    public final Object holder;

    public GroupSwitchClickListener(BaseExpandableListAdapter adapter, Object item, Object holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Switch for ControlViewModel groups. The holder is an ImageTextHolder whose
            // rightImage shows the all-on or all-off switch.
            case 0: {
                MyGroup g = (MyGroup) item;
                // The group flag is flipped first, and the children are driven to the new value
                // rather than each being toggled, so mixed children all end up matching the group.
                // For example, a group at false with one child on and one off sends true to both.
                boolean isOpen = g.isLightOpen = !g.isLightOpen;
                ImageTextHolder holder = (ImageTextHolder) this.holder;
                if (isOpen) {
                    holder.rightImage.setImageResource(R.mipmap.switch_all_true);
                } else {
                    holder.rightImage.setImageResource(R.mipmap.switch_all_false);
                }
                DeviceExpandableAdapter a = (DeviceExpandableAdapter) adapter;
                // A group id with no list in childrenByGroupId only changes the icon and the flag.
                ArrayList child = (ArrayList) a.childrenByGroupId.get(g.groupid);
                if (child != null) {
                    MyChild mc;
                    // Children are processed in list order; an entry that is not a MyChild throws
                    // ClassCastException.
                    for (int j = 0; j < child.size(); j++) {
                        mc = (MyChild) child.get(j);
                        // Only children that isDeviceOn reports get their cached color updated,
                        // but the power call below runs for every child in the group.
                        if (((ControlViewModel) a.viewModel).isDeviceOn(mc.mac)) {
                            WifiColor wifiColor = ((ControlViewModel) a.viewModel).getDeviceColor(mc.mac);
                            if (wifiColor != null) {
                                // The WifiColor object returned by getDeviceColor is changed and
                                // then handed back to updateDeviceColor.
                                wifiColor.isOpen = g.isLightOpen;
                                ((ControlViewModel) a.viewModel).updateDeviceColor(mc.mac, wifiColor);
                            }
                        }
                        ((ControlViewModel) a.viewModel).setDevicePower(mc.mac, g.isLightOpen);
                    }
                }
                // The refresh runs once after the loop, and also when the group had no child list.
                a.notifyDataSetChanged();
                break;
            }
            // Switch for ControlBleViewModel groups, with the icon on a TextImageHolder.
            case 1: {
                MyGroup groupItem = (MyGroup) item;
                boolean isOpen = groupItem.isLightOpen = !groupItem.isLightOpen;
                TextImageHolder textImageHolder = (TextImageHolder) holder;
                if (isOpen) {
                    textImageHolder.rightImage.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    textImageHolder.rightImage.setImageResource(R.mipmap.operation_light_default_icn);
                }
                DeviceExpandableAdapter deviceExpandableAdapter = (DeviceExpandableAdapter) adapter;
                ArrayList childArray = (ArrayList) deviceExpandableAdapter.childrenByGroupId.get(groupItem.groupid);

                if (childArray != null) {
                    for (int i = 0; i < childArray.size(); i++) {
                        MyChild childItem = (MyChild) childArray.get(i);
                        // Here a child counts as reachable when getDevice returns non-null for its
                        // MAC.
                        Object device = ((ControlBleViewModel) deviceExpandableAdapter.viewModel).getDevice(childItem.mac);
                        if (device != null) {
                            WifiColor tempColor = ((ControlBleViewModel) deviceExpandableAdapter.viewModel).getDeviceColor(childItem.mac);
                            if (tempColor != null) {
                                tempColor.isOpen = groupItem.isLightOpen;
                                ControlBleViewModel bleViewModel = (ControlBleViewModel) deviceExpandableAdapter.viewModel;
                                Hashtable deviceColors = bleViewModel.deviceColors;
                                // The updated color is written back only over an existing
                                // deviceColors entry; a MAC with no entry is not added.
                                if (deviceColors != null && deviceColors.containsKey(childItem.mac)) {
                                    // put replaces the value for an existing key, so the map size
                                    // does not change here.
                                    deviceColors.put(childItem.mac, tempColor);
                                }
                            }
                        }
                        ((ControlBleViewModel) deviceExpandableAdapter.viewModel).setDevicePower(childItem.mac, groupItem.isLightOpen);
                    }
                }
                deviceExpandableAdapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                // For this action, item is the row holder and holder is the MyChild, the reverse
                // of the group actions.
                ProgressCheckHolder progressCheckHolder = (ProgressCheckHolder) item;
                // Checked: the checkbox is hidden and selectDevice is called. Unchecked: the MAC
                // is stored in hiddenDevices before deselectDevice runs. No list refresh follows.
                if (progressCheckHolder.checkBox1.isChecked()) {
                    progressCheckHolder.checkBox1.setVisibility(View.GONE);
                    MyChild myChild2 = (MyChild) this.holder;
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlBleViewModel) adapter2.viewModel).selectDevice(myChild2.mac);
                } else {
                    MyChild myChild2 = (MyChild) this.holder;
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlBleViewModel) adapter2.viewModel).hiddenDevices.put(myChild2.mac, myChild2.mac);
                    ((ControlBleViewModel) adapter2.viewModel).deselectDevice(myChild2.mac);
                }
                break;
            }
            // Switch for ControlSMbleViewModel groups, with the icon on a TextImagesHolder.
            case 3: {
                MyGroup groupItem = (MyGroup) item;
                boolean isOpen = groupItem.isLightOpen = !groupItem.isLightOpen;
                TextImagesHolder textImagesHolder = (TextImagesHolder) holder;
                if (isOpen) {
                    textImagesHolder.rightImage.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    textImagesHolder.rightImage.setImageResource(R.mipmap.operation_light_default_icn);
                }
                DeviceExpandableAdapter deviceExpandableAdapter = (DeviceExpandableAdapter) adapter;
                ArrayList childArray = (ArrayList) deviceExpandableAdapter.childrenByGroupId.get(groupItem.groupid);
                if (childArray != null) {
                    for (int i = 0; i < childArray.size(); i++) {
                        MyChild childItem = (MyChild) childArray.get(i);

                        Object device = ((ControlSMbleViewModel) deviceExpandableAdapter.viewModel).getDevice(childItem.mac);
                        if (device != null) {
                            // This view model reads colors through getWifiColor and keeps them in
                            // wifiColors rather than deviceColors.
                            WifiColor tempColor = ((ControlSMbleViewModel) deviceExpandableAdapter.viewModel).getWifiColor(childItem.mac);
                            if (tempColor != null) {
                                // The power step below uses setBrightnessForDevice with the group
                                // flag, and it runs for every child whether or not getDevice found
                                // it.
                                tempColor.isOpen = groupItem.isLightOpen;
                                ControlSMbleViewModel smBleViewModel = (ControlSMbleViewModel) deviceExpandableAdapter.viewModel;
                                Hashtable deviceColors = smBleViewModel.wifiColors;
                                if (deviceColors != null && deviceColors.containsKey(childItem.mac)) {
                                    deviceColors.put(childItem.mac, tempColor);
                                }
                            }
                        }
                        ((ControlSMbleViewModel) deviceExpandableAdapter.viewModel).setBrightnessForDevice(childItem.mac, groupItem.isLightOpen);
                    }
                }
                deviceExpandableAdapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                ProgressCheckViewHolder progressCheckViewHolder = (ProgressCheckViewHolder) item;
                // Same flow as action 2, for ControlSMbleViewModel: checked hides the box and
                // connects; unchecked records the MAC in ignoredDevices, then disconnects.
                if (progressCheckViewHolder.checkBox1.isChecked()) {
                    progressCheckViewHolder.checkBox1.setVisibility(View.GONE);
                    MyChild myChild2 = (MyChild) this.holder;
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMbleViewModel) adapter2.viewModel).connectDevice(myChild2.mac);
                } else {
                    MyChild myChild2 = (MyChild) this.holder;
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMbleViewModel) adapter2.viewModel).ignoredDevices.put(myChild2.mac, myChild2.mac);
                    ((ControlSMbleViewModel) adapter2.viewModel).disconnectDevice(myChild2.mac);
                }
                break;
            }
            case 5: {
                MyGroup groupItem = (MyGroup) item;
                boolean isOpen = groupItem.isLightOpen = !groupItem.isLightOpen;
                ModeItemHolder itemHolder = (ModeItemHolder) holder;
                if (isOpen) {
                    itemHolder.statusIcon.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    itemHolder.statusIcon.setImageResource(R.mipmap.operation_light_default_icn);
                }
                // Same shape as action 3, against ControlSmHcBleViewModel with a ModeItemHolder
                // icon, using setDevicePower for the power step.
                DeviceExpandableAdapter deviceExpandableAdapter = (DeviceExpandableAdapter) adapter;

                ArrayList childArray = (ArrayList) deviceExpandableAdapter.childrenByGroupId.get(groupItem.groupid);
                if (childArray != null) {
                    for (int i = 0; i < childArray.size(); i++) {
                        MyChild childItem = (MyChild) childArray.get(i);
                        Object device = ((ControlSmHcBleViewModel) deviceExpandableAdapter.viewModel).getDevice(childItem.mac);
                        if (device != null) {
                            WifiColor tempColor = ((ControlSmHcBleViewModel) deviceExpandableAdapter.viewModel).getWifiColor(childItem.mac);
                            if (tempColor != null) {
                                tempColor.isOpen = groupItem.isLightOpen;
                                ControlSmHcBleViewModel smHcBleViewModel = (ControlSmHcBleViewModel) deviceExpandableAdapter.viewModel;
                                Hashtable deviceColors = smHcBleViewModel.wifiColors;
                                if (deviceColors != null && deviceColors.containsKey(childItem.mac)) {
                                    deviceColors.put(childItem.mac, tempColor);
                                }
                            }
                        }
                        ((ControlSmHcBleViewModel) deviceExpandableAdapter.viewModel).setDevicePower(childItem.mac, groupItem.isLightOpen);
                    }
                }
                deviceExpandableAdapter.notifyDataSetChanged();
                break;
            }
            case 6: {
                ColorItemHolder colorItemHolder = (ColorItemHolder) item;
                // Checkbox flow for ControlSmHcBleViewModel, using connectDevice, or excludedMacs
                // followed by disconnectDevice.
                if (colorItemHolder.checkBox.isChecked()) {
                    colorItemHolder.checkBox.setVisibility(View.GONE);
                    MyChild myChild2 = (MyChild) this.holder;
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcBleViewModel) adapter2.viewModel).connectDevice(myChild2.mac);
                } else {
                    MyChild myChild2 = (MyChild) this.holder;
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcBleViewModel) adapter2.viewModel).excludedMacs.put(myChild2.mac, myChild2.mac);
                    ((ControlSmHcBleViewModel) adapter2.viewModel).disconnectDevice(myChild2.mac);
                }
                break;
            }
            case 7: {
                ShadeItemHolder shadeItemHolder = (ShadeItemHolder) item;
                // Whole-list switch: checked empties pausedDevices entirely, including MACs not in
                // this list; unchecked adds every MAC from the holder list. For example, with
                // children A and B, unchecking puts both in the map, and checking then removes all
                // entries.
                if (shadeItemHolder.checkBox.isChecked()) {
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcViewModel) adapter2.viewModel).pausedDevices.clear();
                } else {
                    MyChild mc;
                    // Here holder must be an ArrayList of MyChild; a null list would throw on
                    // size().
                    ArrayList<MyChild> child = (ArrayList<MyChild>) this.holder;
                    for (int j = 0; j < child.size(); j++) {
                        mc = child.get(j);
                        DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                        ((ControlSmHcViewModel) adapter2.viewModel).pausedDevices.put(mc.mac, mc.mac);
                    }
                }
                DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                adapter2.notifyDataSetChanged();
                break;
            }
            // Switch for ControlSmHcViewModel groups, where a child may be reached either as a BLE
            // device or through a gateway.
            case 8: {
                MyGroup groupItem = (MyGroup) item;
                boolean isOpen = groupItem.isLightOpen = !groupItem.isLightOpen;
                ShadeItemHolder itemHolder = (ShadeItemHolder) holder;
                if (isOpen) {
                    itemHolder.statusIcon.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    itemHolder.statusIcon.setImageResource(R.mipmap.operation_light_default_icn);
                }
                DeviceExpandableAdapter deviceExpandableAdapter = (DeviceExpandableAdapter) adapter;
                ArrayList childArray = (ArrayList) deviceExpandableAdapter.childrenByGroupId.get(groupItem.groupid);
                if (childArray != null) {
                    for (int i = 0; i < childArray.size(); i++) {
                        MyChild childItem = (MyChild) childArray.get(i);

                        // A child found as a BLE device has its color updated under the key from
                        // normalizeMac(mac, false), and only if that key is already present in
                        // wifiColors.
                        Object device = ((ControlSmHcViewModel) deviceExpandableAdapter.viewModel).findBleDevice(childItem.mac);
                        if (device != null) {
                            WifiColor tempColor = ((ControlSmHcViewModel) deviceExpandableAdapter.viewModel).getWifiColor(childItem.mac);
                            if (tempColor != null) {
                                tempColor.isOpen = groupItem.isLightOpen;
                                ControlSmHcViewModel smHcViewModel = (ControlSmHcViewModel) deviceExpandableAdapter.viewModel;
                                String colorKey = smHcViewModel.normalizeMac(childItem.mac, false);
                                Hashtable linkedColors = smHcViewModel.wifiColors;
                                if (linkedColors != null && linkedColors.containsKey(colorKey)) {
                                    linkedColors.put(colorKey, tempColor);
                                }
                            }
                        } else if (((ControlSmHcViewModel) deviceExpandableAdapter.viewModel).isOnGateway(childItem.mac)) {
                            WifiColor tempColor = ((ControlSmHcViewModel) deviceExpandableAdapter.viewModel).findGatewayWifiColor(childItem.mac);
                            if (tempColor != null) {
                                // The gateway path writes back through saveWifiColor without
                                // checking for an existing key, unlike the BLE path.
                                tempColor.isOpen = groupItem.isLightOpen;
                                ((ControlSmHcViewModel) deviceExpandableAdapter.viewModel).saveWifiColor(childItem.mac, tempColor);
                            }
                        }
                        ((ControlSmHcViewModel) deviceExpandableAdapter.viewModel).setPower(childItem.mac, groupItem.isLightOpen);
                    }
                }
                deviceExpandableAdapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                ColorViewHolder colorViewHolder = (ColorViewHolder) item;
                // Same whole-list switch as action 7, but on ControlSMViewModel.excludedDevices.
                if (colorViewHolder.checkBox.isChecked()) {
                    DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMViewModel) adapter2.viewModel).excludedDevices.clear();
                } else {
                    MyChild mc;
                    ArrayList<MyChild> child = (ArrayList<MyChild>) this.holder;
                    for (int j = 0; j < child.size(); j++) {
                        mc = child.get(j);
                        DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                        ((ControlSMViewModel) adapter2.viewModel).excludedDevices.put(mc.mac, mc.mac);
                    }
                }
                DeviceExpandableAdapter adapter2 = (DeviceExpandableAdapter) this.adapter;
                adapter2.notifyDataSetChanged();
                break;
            }
            // Fallback for any action not listed, including negatives: the group switch for
            // ControlSMViewModel, with the icon on the statusIcon of a ColorViewHolder.
            default: {
                MyGroup groupItem = (MyGroup) item;
                boolean isOpen = groupItem.isLightOpen = !groupItem.isLightOpen;
                ColorViewHolder colorViewHolder = (ColorViewHolder) holder;

                if (isOpen) {
                    colorViewHolder.statusIcon.setImageResource(R.mipmap.operation_light_selected_icn);
                } else {
                    colorViewHolder.statusIcon.setImageResource(R.mipmap.operation_light_default_icn);
                }

                DeviceExpandableAdapter deviceExpandableAdapter = (DeviceExpandableAdapter) adapter;
                ArrayList childArray = (ArrayList) deviceExpandableAdapter.childrenByGroupId.get(groupItem.groupid);
                if (childArray != null) {
                    for (int i = 0; i < childArray.size(); i++) {
                        MyChild childItem = (MyChild) childArray.get(i);
                        // As in action 8, the BLE path keys deviceColors by the normalized MAC,
                        // and the gateway path, chosen by isGatewayDeviceReady, writes through
                        // updateGatewayColor. setPower then runs for every child.
                        Object device = ((ControlSMViewModel) deviceExpandableAdapter.viewModel).getBleDevice(childItem.mac);
                        if (device != null) {
                            WifiColor tempColor = ((ControlSMViewModel) deviceExpandableAdapter.viewModel).getWifiColor(childItem.mac);
                            if (tempColor != null) {
                                tempColor.isOpen = groupItem.isLightOpen;
                                ControlSMViewModel smViewModel = (ControlSMViewModel) deviceExpandableAdapter.viewModel;
                                String colorKey = smViewModel.normalizeMac(childItem.mac, false);
                                Hashtable linkedColors = smViewModel.deviceColors;
                                if (linkedColors != null && linkedColors.containsKey(colorKey)) {
                                    linkedColors.put(colorKey, tempColor);
                                }
                            }
                        } else if (((ControlSMViewModel) deviceExpandableAdapter.viewModel).isGatewayDeviceReady(childItem.mac)) {
                            WifiColor tempColor = ((ControlSMViewModel) deviceExpandableAdapter.viewModel).getGatewayColor(childItem.mac);
                            if (tempColor != null) {
                                tempColor.isOpen = groupItem.isLightOpen;
                                ((ControlSMViewModel) deviceExpandableAdapter.viewModel).updateGatewayColor(childItem.mac, tempColor);
                            }
                        }
                        ((ControlSMViewModel) deviceExpandableAdapter.viewModel).setPower(childItem.mac, groupItem.isLightOpen);
                    }
                }
                deviceExpandableAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
