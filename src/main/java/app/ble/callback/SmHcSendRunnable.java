/*
 * Runnable that writes BleCommands' randomBytes to one device through the view model about once a
 * second, counting runs in a shared one-element array. Both mode branches do the same work. When
 * the count passes 3, it disconnects the device and removes its pending reposts from uiHandler.
 */
package app.ble.callback;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;

public final class SmHcSendRunnable implements Runnable {

    public final int mode;

    public final BleDevice device;
    public final ControlSmHcViewModel viewModel;
    /**
     * A single-element array, so the count persists across runs and is visible to whoever created
     * it. Nothing here resets it.
     */
    public final int[] readCount;

    public SmHcSendRunnable(ControlSmHcViewModel controlSmHcViewModel, int[] iArr, BleDevice bleDevice, int i) {
        this.mode = i;
        this.viewModel = controlSmHcViewModel;
        this.readCount = iArr;
        this.device = bleDevice;
    }

    @Override
    public final void run() {
        int[] iArr;
        switch (this.mode) {
            case 0:
                iArr = this.readCount;
                iArr[0] = iArr[0] + 1;
                byte[] randomBytes = BleCommands.getInstance().randomBytes;
                ControlSmHcViewModel controlSmHcViewModel = this.viewModel;
                BleDevice bleDevice = this.device;
                controlSmHcViewModel.writeBle(bleDevice, randomBytes);
                // The repost happens before the count check, and removeCallbacks below then drops
                // it. Starting from 0, runs 1 to 3 write and repost. Run 4 writes, reposts,
                // disconnects and removes the repost, so four writes go out in all.
                controlSmHcViewModel.uiHandler.postDelayed(this, 1000L);
                if (iArr[0] > 3) {
                    // Disconnects through the library directly rather than through the view model.
                    BleManager.getInstance().disconnect(bleDevice);
                    controlSmHcViewModel.uiHandler.removeCallbacks(this);
                    return;
                }
                return;
            default:
                iArr = this.readCount;
                iArr[0] = iArr[0] + 1;
                byte[] randomBytes2 = BleCommands.getInstance().randomBytes;
                ControlSmHcViewModel controlSmHcViewModel2 = this.viewModel;
                BleDevice bleDevice2 = this.device;
                controlSmHcViewModel2.writeBle(bleDevice2, randomBytes2);
                controlSmHcViewModel2.uiHandler.postDelayed(this, 1000L);
                if (iArr[0] > 3) {
                    BleManager.getInstance().disconnect(bleDevice2);
                    controlSmHcViewModel2.uiHandler.removeCallbacks(this);
                    return;
                }
                return;
        }
    }
}
