/*
 * Receives the timer chosen in TimeSettingDialog and pushes it to the light. The TimeData fields
 * go through applyEffect. Then, when the fragment's selected MAC is among the view model's
 * connected devices, a clock frame is sent to that device. Finally a RefreshRunnable reloads the
 * fragment's timer table 500 ms later. Mode 0 serves an entry already in deviceMap and mode 1 a
 * new entry; the branches differ only in the RefreshRunnable mode, 4 or 5.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.os.Handler;

import com.clj.fastble.data.BleDevice;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.OnTimeSelectListener;

public final class TimingSmHcBleDialogCallback implements OnTimeSelectListener{

    public final TimingSmHcBleItemClickListener outer;
    public final int mode;

    public TimingSmHcBleDialogCallback(TimingSmHcBleItemClickListener outer, int mode) {
        this.outer = outer;
        this.mode = mode;
    }

    @Override
    public void onTimeSelected(TimeData timeData) {
        switch (mode) {
            case 0:
                // A null result skips every step, including the refresh.
                if (timeData != null) {
                    outer.fragment.controlActivity.viewModel.applyEffect(
                            timeData.mac,
                            timeData.index,
                            timeData.isNO,
                            timeData.isWork,
                            timeData.hour,
                            timeData.minite,
                            timeData.daydata
                    );

                    ControlSmHcBleViewModel ctrlVm = outer.fragment.controlActivity.viewModel;
                    // The MAC comes from the fragment's current selection, not from timeData.mac;
                    // the item listener sets the two equal when it opens the dialog.
                    String mac = outer.fragment.selectedMac;

                    // Nếu MAC nằm trong connectedDevices thì dùng luôn thiết bị đó
                    if (ctrlVm.connectedDevices != null && ctrlVm.connectedDevices.containsKey(mac)) {
                        ctrlVm.sendData((BleDevice) ctrlVm.connectedDevices.get(mac), BleCommands.getInstance().buildClockFrame());
                    }
                    // The no-argument Handler binds to the calling thread's looper, and
                    // RefreshRunnable mode 4 ends in outer.fragment.refreshTimeData(). The refresh
                    // is posted even when the device was not connected.
                    new Handler().postDelayed(new RefreshRunnable(4, this), 500);
                }
                break;
            default:
                if (timeData != null) {
                    outer.fragment.controlActivity.viewModel.applyEffect(
                            timeData.mac,
                            timeData.index,
                            timeData.isNO,
                            timeData.isWork,
                            timeData.hour,
                            timeData.minite,
                            timeData.daydata
                    );

                    ControlSmHcBleViewModel ctrlVm = outer.fragment.controlActivity.viewModel;
                    String mac = outer.fragment.selectedMac;

                    // Nếu MAC nằm trong connectedDevices thì dùng luôn thiết bị đó
                    if (ctrlVm.connectedDevices != null && ctrlVm.connectedDevices.containsKey(mac)) {
                        ctrlVm.sendData((BleDevice) ctrlVm.connectedDevices.get(mac), BleCommands.getInstance().buildClockFrame());
                    }
                    new Handler().postDelayed(new RefreshRunnable(5, this), 500);
                }
                break;
        }
    }
}
