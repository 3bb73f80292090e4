/*
 * Runnable that writes BleCommands' randomBytes to one device through the view model's send about
 * once a second, counting runs in a shared one-element array. Both mode branches do the same work.
 * When the count passes 3, it disconnects the device and removes its pending reposts from
 * looperHandler.
 */
package app.ble.callback;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;

public final class SmSendRunnable implements Runnable {

    public final int mode;

    public final BleDevice device;
    public final ControlSMViewModel viewModel;
    /**
     * A single-element array, so the count persists across runs and is visible to whoever created
     * it. Nothing here resets it.
     */
    public final int[] readCount;

    public SmSendRunnable(ControlSMViewModel controlSMViewModel, int[] iArr, BleDevice bleDevice, int i) {
        this.mode = i;
        this.viewModel = controlSMViewModel;
        this.readCount = iArr;
        this.device = bleDevice;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int[] iArr = this.readCount;
                iArr[0] = iArr[0] + 1;
                byte[] randomBytes = BleCommands.getInstance().randomBytes;
                ControlSMViewModel controlSMViewModel = this.viewModel;
                BleDevice bleDevice = this.device;
                controlSMViewModel.send(bleDevice, randomBytes);
                // The repost happens before the count check, and removeCallbacks below then drops
                // it. Starting from 0, runs 1 to 3 send and repost. Run 4 sends, reposts,
                // disconnects and removes the repost, so four sends go out in all.
                controlSMViewModel.looperHandler.postDelayed(this, 1000L);
                if (iArr[0] > 3) {
                    // Disconnects through the library directly rather than through the view model.
                    BleManager.getInstance().disconnect(bleDevice);
                    controlSMViewModel.looperHandler.removeCallbacks(this);
                    return;
                }
                return;
            default:
                int[] iArr2 = this.readCount;
                iArr2[0] = iArr2[0] + 1;
                byte[] randomBytes2 = BleCommands.getInstance().randomBytes;
                ControlSMViewModel controlSMViewModel2 = this.viewModel;
                BleDevice bleDevice2 = this.device;
                controlSMViewModel2.send(bleDevice2, randomBytes2);
                controlSMViewModel2.looperHandler.postDelayed(this, 1000L);
                if (iArr2[0] > 3) {
                    BleManager.getInstance().disconnect(bleDevice2);
                    controlSMViewModel2.looperHandler.removeCallbacks(this);
                    return;
                }
                return;
        }
    }
}
