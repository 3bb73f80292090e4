/*
 * Applies a timer chosen in TimeSettingDialog. The TimeData fields go to sendEffect, and a clock
 * sync command follows if the selected device is in connectedDevices. 500 ms later a
 * MicTaskRunnable is posted with this callback and 1 for an edited timer (action 0) or 2 for a new
 * one. A null TimeData does nothing.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.os.Handler;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.bean.TimeData;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.view.dialog.OnTimeSelectListener;

public final class TimeDataSaveCallback implements OnTimeSelectListener {

    public final int action;

    public final SmbleItemClickListener owner;

    public TimeDataSaveCallback(SmbleItemClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(TimeData data) {
        switch (action) {
            case 0:
                if (data != null) {
                    ( (TimingSMbleFragment)owner.owner).activity.viewModel.sendEffect(data.mac, data.index, data.isNO, data.isWork, data.hour, data.minite, data.daydata);
                    TimingSMbleFragment fragment = (TimingSMbleFragment) owner.owner;
                    ControlSMbleViewModel viewModel = fragment.activity.viewModel;
                    // The sync goes to the fragment's current selectedMac, read now rather than
                    // taken from data.mac.
                    String mac = fragment.selectedMac;
                    Hashtable devices = viewModel.connectedDevices;
                    if (devices != null && devices.containsKey(mac)) {
                        viewModel.sendBytes((BleDevice) viewModel.connectedDevices.get(mac), BleCommands.getInstance().clockSyncCommand());
                    }
                    (new Handler()).postDelayed(new MicTaskRunnable(1, this), 500L);
                }
                return;
            default:
                if (data != null) {
                    ( (TimingSMbleFragment)owner.owner).activity.viewModel.sendEffect(data.mac, data.index, data.isNO, data.isWork, data.hour, data.minite, data.daydata);
                    TimingSMbleFragment fragment = (TimingSMbleFragment) owner.owner;
                    ControlSMbleViewModel viewModel = fragment.activity.viewModel;
                    String mac = fragment.selectedMac;
                    Hashtable devices = viewModel.connectedDevices;
                    if (devices != null && devices.containsKey(mac)) {
                        viewModel.sendBytes((BleDevice) viewModel.connectedDevices.get(mac), BleCommands.getInstance().clockSyncCommand());
                    }
                    (new Handler()).postDelayed(new MicTaskRunnable(2, this), 500L);
                }
        }
    }
}
