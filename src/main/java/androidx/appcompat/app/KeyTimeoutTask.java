/*
 * Repeats the key request to a BLE light until an answer removes this task from the handler or the
 * tries run out. Each run raises the shared counter, sends randomBytes, and reposts itself one
 * second later on the view model's handler.
 */
package androidx.appcompat.app;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;

/**
 * Key timeout of a BLE light that was just subscribed: resends randomBytes once a second and
 * disconnects after the fourth send. The key answer in DeviceNotifyCallback removes it from the
 * handler. d picks the view model: 3 ControlBleViewModel, 4 ControlSMbleViewModel, 5
 * ControlSmHcBleViewModel.
 */
public final class KeyTimeoutTask implements Runnable {
    public final Object a;
    /**
     * Held by reference, so the count survives between runs.
     */
    public final int[] b;
    public final BleDevice c;
    public final int d;

    public KeyTimeoutTask(Object viewModel, int[] counter, BleDevice device, int kind) {
        this.a = viewModel;
        this.b = counter;
        this.c = device;
        this.d = kind;
    }

    @Override
    public final void run() {
        int[] counter = this.b;
        BleDevice device = this.c;
        // A kind other than 3, 4 or 5 does nothing and does not repost, so the task stops.
        switch (this.d) {
            case 3: {
                ControlBleViewModel viewModel = (ControlBleViewModel) this.a;
                // With the counter starting at 0, runs one to three only repost. The fourth run
                // makes it 4, passes the test, disconnects, and cancels the repost it has just
                // queued.
                counter[0] = counter[0] + 1;
                viewModel.sendBytes(device, BleCommands.getInstance().randomBytes);
                // The repost comes before the limit test, so removeCallbacks below has a pending
                // run to cancel. Without that cancel, the task would keep firing after the
                // disconnect.
                viewModel.callbackHandler.postDelayed(this, 1000L);
                if (counter[0] > 3) {
                    BleManager.getInstance().disconnect(device);
                    viewModel.callbackHandler.removeCallbacks(this);
                }
                return;
            }
            case 4: {
                ControlSMbleViewModel viewModel = (ControlSMbleViewModel) this.a;
                counter[0] = counter[0] + 1;
                viewModel.sendBytes(device, BleCommands.getInstance().randomBytes);
                viewModel.mainHandler.postDelayed(this, 1000L);
                if (counter[0] > 3) {
                    BleManager.getInstance().disconnect(device);
                    viewModel.mainHandler.removeCallbacks(this);
                }
                return;
            }
            case 5: {
                ControlSmHcBleViewModel viewModel = (ControlSmHcBleViewModel) this.a;
                counter[0] = counter[0] + 1;
                viewModel.sendData(device, BleCommands.getInstance().randomBytes);
                viewModel.mainHandler.postDelayed(this, 1000L);
                if (counter[0] > 3) {
                    BleManager.getInstance().disconnect(device);
                    viewModel.mainHandler.removeCallbacks(this);
                }
                return;
            }
        }
    }
}
