/*
 * Handles taps in the timing screen's two lists, chosen by the mode given at construction: 0 for
 * the device list and anything else for the list of timing slots. A device tap stores the device
 * address in the fragment's selectedAddress, loads its timings and shows the timing list. A slot
 * tap needs that address and opens a TimeSettingDialog, whose result returns through
 * TimingDialogCallback. Because selectedAddress is the state the two paths share, a device must be
 * picked before any slot can be edited.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import quavatra.qh.com.quavatra.bean.BindDevData;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.view.dialog.TimeSettingDialog;
import quavatra.qh.com.quavatra.utils.ToastUtils;
import quavatra.qh.com.techlifepro.R;

public final class TimingItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;

    public final TimingBleFragment fragment;

    public TimingItemClickListener(TimingBleFragment timingBleFragment, int i) {
        this.mode = i;
        this.fragment = timingBleFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                onDeviceItemClick(adapterView, view, i, j);
                return;
            default:
                onTimeItemClick(adapterView, view, i, j);
                return;
        }
    }

    private final void onDeviceItemClick(AdapterView adapterView, View view, int i, long j) {
        // Rows without a DeviceTag are ignored, so nothing is hidden or selected.
        DeviceTag deviceTag = (DeviceTag) view.getTag();
        if (deviceTag != null) {
            BindDevData bindDevData;
            TimingBleFragment timingBleFragment = this.fragment;
            timingBleFragment.binding.deviceLayout.setVisibility(View.GONE);
            timingBleFragment.binding.listDevice.setVisibility(View.GONE);
            // The address is stored even when it is empty, and an empty address later makes slot
            // taps show the select-device toast.
            timingBleFragment.selectedAddress = deviceTag.address;
            if (!TextUtils.isEmpty(deviceTag.address)) {
                timingBleFragment.activity.viewModel.loadTimings(timingBleFragment.selectedAddress);
            }
            // When globalApp knows the address, the label uses the bound device's deviceReName,
            // otherwise the raw address; a null entry leaves the label unchanged.
            if (timingBleFragment.globalApp.devices.containsKey(deviceTag.address)) {
                bindDevData = (BindDevData) timingBleFragment.globalApp.devices.get(deviceTag.address);
                if (bindDevData != null) {
                    TextView textView = timingBleFragment.binding.selectDeviceText;
                    String str = bindDevData.deviceReName;
                    StringBuilder stringBuilder = new StringBuilder("");
                    stringBuilder.append(str);
                    textView.setText(stringBuilder.toString());
                }
            } else {
                StringBuilder stringBuilder2 = new StringBuilder("");
                stringBuilder2.append(deviceTag.address);
                timingBleFragment.binding.selectDeviceText.setText(stringBuilder2.toString());
            }
            // Marks row i as selected in the device adapter and redraws the list so the highlight
            // moves.
            timingBleFragment.devListAdapter.selectedIndex = i;
            timingBleFragment.devListAdapter.notifyDataSetChanged();
            timingBleFragment.binding.listTiming.setVisibility(View.VISIBLE);
            timingBleFragment.loadSchedule();
            timingBleFragment.adapter.notifyDataSetChanged();
        }
    }

    private final void onTimeItemClick(AdapterView adapterView, View view, int i, long j) {
        TimingBleFragment timingBleFragment = this.fragment;
        TimeData timeData;
        // "".equals accepts null, so the second test sends a null address to the toast along with
        // an empty one.
        if (!"".equals(timingBleFragment.selectedAddress) && timingBleFragment.selectedAddress != null) {
            // The list position i is used as the slot index. An existing entry opens the dialog
            // with mode 0 and a missing one opens it with a new TimeData and mode 1; a key mapped
            // to null opens nothing.
            if (timingBleFragment.dayData.containsKey(i)) {
                timeData = (TimeData) timingBleFragment.dayData.get(i);
                if (timeData != null) {
                    // The address and index travel inside timeData, and TimingDialogCallback later
                    // passes them to setTiming.
                    timeData.mac = timingBleFragment.selectedAddress;
                    timeData.index = i;
                    new TimeSettingDialog(timingBleFragment.getActivity(), timeData, new TimingDialogCallback(this, 0)).show();
                }
            } else {
                timeData = new TimeData();
                timeData.mac = timingBleFragment.selectedAddress;
                timeData.index = i;
                new TimeSettingDialog(timingBleFragment.getActivity(), timeData, new TimingDialogCallback(this, 1)).show();
            }
        } else {
            ToastUtils.show(timingBleFragment.getString(R.string.select_device));
        }
    }
}
