/*
 * Handles taps in the timing screen's two lists: mode 0 is the device list, and any other mode the
 * timer list. Picking a device stores its MAC as selectedMac, closes the picker, marks the row,
 * shows the timer list and asks for fresh timer data. Tapping a timer row then opens
 * TimeSettingDialog on that slot, which needs a selected MAC first. The result comes back through
 * TimingSmHcBleDialogCallback.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;
import android.widget.AdapterView;

import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class TimingSmHcBleItemClickListener implements AdapterView.OnItemClickListener {
    public final TimingSmHcBleFragment fragment;
    public final int mode;

    public TimingSmHcBleItemClickListener(TimingSmHcBleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        switch (mode) {
            case 0:
                // Rows without a SmHcBleDeviceTag tag are ignored.
                SmHcBleDeviceTag deviceTag = (SmHcBleDeviceTag) view.getTag();
                if (deviceTag != null) {
                    fragment.binding.listDevice.setVisibility(View.GONE);
                    fragment.binding.deviceLayout.setVisibility(View.GONE);
                    fragment.selectedMac = deviceTag.mac;
                    androidx.fragment.app.s.t(new StringBuilder(""), deviceTag.label, fragment.binding.selectDeviceText);
                    // selectedIndex takes the list position, and notifyDataSetChanged redraws the
                    // rows with the new selection.
                    fragment.deviceAdapter.selectedIndex = position;
                    fragment.deviceAdapter.notifyDataSetChanged();
                    fragment.binding.listTiming.setVisibility(View.VISIBLE);
                    // canControl gates only the refresh command; refreshTimeData and the redraw
                    // below run either way.
                    boolean autoMode = fragment.controlActivity.viewModel.canControl;
                    // Asks the light for its timer table; the answer lands in effectData.
                    if (autoMode) fragment.controlActivity.viewModel.sendData(fragment.controlActivity.viewModel.getDevice(deviceTag.mac), ble.command.BleCommands.buildRefreshCommand());
                    fragment.refreshTimeData();
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            default:
                // A null or empty selectedMac means no device has been picked, so the tap stops at
                // a toast.
                if (fragment.selectedMac == null || "".equals(fragment.selectedMac)) {
                    ToastUtils.show(fragment.getString(R.string.select_device));
                    break;
                }
                // deviceMap is keyed by list position, which also becomes the timer index, so
                // tapping the third row edits index 2. A stored entry is edited in place, and a
                // present key with a null value opens no dialog.
                if (fragment.deviceMap.containsKey(position)) {
                    TimeData tempTimeData = (TimeData) fragment.deviceMap.get(position);
                    if (tempTimeData != null) {
                        tempTimeData.mac = fragment.selectedMac;
                        tempTimeData.index = position;
                        new TimeSettingDialog(fragment.getActivity(), tempTimeData, new TimingSmHcBleDialogCallback(this, 0)).show();
                    }
                } else {
                    TimeData timeData = new TimeData();
                    timeData.mac = fragment.selectedMac;
                    timeData.index = position;
                    new TimeSettingDialog(fragment.getActivity(), timeData, new TimingSmHcBleDialogCallback(this, 1)).show();
                }
                break;
        }
    }
}
