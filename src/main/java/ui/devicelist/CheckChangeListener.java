/*
 * Copies a row's checkbox state into the matching device's ischeck flag when the checkbox is
 * clicked, which is what DeviceListAdapter.getCheckedDevices later collects.
 */
package ui.devicelist;

import android.view.View;

import quavatra.qh.com.quavatra.bean.MyBleDevice;

public final class CheckChangeListener implements View.OnClickListener {

    public final DeviceListAdapter adapter;
    public final int position;
    public final DeviceViewHolder holder;

    public CheckChangeListener(DeviceListAdapter adapter, int position, DeviceViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = holder.checkBox.isChecked();
        // Only the entry at position changes; a position past the end of the list changes nothing.
        for (int i = 0; i < adapter.devices.size(); i++) {
            if (position == i)
                adapter.devices.get(i).ischeck = isChecked;
        }
    }
}
