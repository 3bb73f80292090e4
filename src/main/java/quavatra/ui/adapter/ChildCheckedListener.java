/*
 * Handles a checkbox change on a device row of an expandable device list. It adds the row's MAC
 * to, or removes it from, a MAC-keyed map held by the list adapter's view model. The kind given at
 * construction picks which view model class the adapter's viewModel is cast to and which of its
 * maps is edited. Checking removes the MAC; unchecking stores it as both key and value. Only kind
 * 4 and the fallback branch refresh the list afterwards.
 */
package quavatra.ui.adapter;

import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;

import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

/**
 * One instance is made per bound row. The adapter must be a DeviceExpandableAdapter whose
 * viewModel matches the kind, otherwise the cast in onCheckedChanged throws ClassCastException.
 */
public final class ChildCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch: 0 ControlViewModel, 1 ControlBleViewModel, 2 ControlSMbleViewModel, 3
     * ControlSmHcBleViewModel and 4 ControlSmHcViewModel. Any other value, negatives included,
     * falls to ControlSMViewModel.
     */
    public final int kind;
    public final BaseExpandableListAdapter adapter;
    /**
     * The row whose mac is used as the map key; its mac is read when the box changes, not when the
     * listener is made.
     */
    public final MyChild child;

    public ChildCheckedListener(BaseExpandableListAdapter adapter, MyChild child, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                MyChild myChild = this.child;
                // Removing a MAC that is not in the map does nothing, and putting one that is
                // already there overwrites it with the same value, so repeated toggles keep each
                // MAC in the map at most once.
                if (isChecked) {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlViewModel) adapter.viewModel).hiddenDevices.remove(myChild.mac);
                } else {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlViewModel) adapter.viewModel).hiddenDevices.put(myChild.mac, myChild.mac);
                }
                break;
            }
            case 1: {
                MyChild myChild = this.child;
                if (isChecked) {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlBleViewModel) adapter.viewModel).hiddenDevices.remove(myChild.mac);
                } else {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlBleViewModel) adapter.viewModel).hiddenDevices.put(myChild.mac, myChild.mac);
                }
                break;
            }
            case 2: {
                MyChild myChild = this.child;
                if (isChecked) {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMbleViewModel) adapter.viewModel).ignoredDevices.remove(myChild.mac);
                } else {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMbleViewModel) adapter.viewModel).ignoredDevices.put(myChild.mac, myChild.mac);
                }
                break;
            }
            case 3: {
                MyChild myChild = this.child;
                if (isChecked) {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcBleViewModel) adapter.viewModel).excludedMacs.remove(myChild.mac);
                } else {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcBleViewModel) adapter.viewModel).excludedMacs.put(myChild.mac, myChild.mac);
                }
                break;
            }
            case 4: {
                MyChild myChild = this.child;
                if (isChecked) {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcViewModel) adapter.viewModel).pausedDevices.remove(myChild.mac);
                } else {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSmHcViewModel) adapter.viewModel).pausedDevices.put(myChild.mac, myChild.mac);
                }
                // Unlike kinds 0 to 3, this branch calls notifyDataSetChanged after editing the
                // map, whichever way the box went.
                DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                adapter.notifyDataSetChanged();
                break;
            }
            // Catch-all for every kind other than 0 to 4. It edits
            // ControlSMViewModel.excludedDevices and, like kind 4, refreshes the list.
            default: {
                MyChild myChild = this.child;
                if (isChecked) {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMViewModel) adapter.viewModel).excludedDevices.remove(myChild.mac);
                } else {
                    DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                    ((ControlSMViewModel) adapter.viewModel).excludedDevices.put(myChild.mac, myChild.mac);
                }
                DeviceExpandableAdapter adapter = (DeviceExpandableAdapter) this.adapter;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
