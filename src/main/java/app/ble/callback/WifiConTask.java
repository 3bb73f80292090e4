package app.ble.callback;

import android.os.Bundle;
import android.os.Message;

import app.callbacks.TaskRunner;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;

/**
 * The two loops of the access-point set-up (SetESPWifiActivity without a BLE device). Kind 1 is the
 * progress timer: it counts progress up to progressMax over timeoutSeconds, sending 99 with the
 * progress each step and 107 when time runs out. Kind 2 is the retry loop: until the light answers
 * it opens the TCP link (TaskRunner 14); once the light has sent its MAC (deviceFound, message 105)
 * it waits for the phone to be back on a network and hands mac, type and way to the server bind
 * (message 98). After maxRetries rounds it sends 107.
 */
public final class WifiConTask implements Runnable {

    public final WifiConViewModel viewModel;
    public final int kind;

    public WifiConTask(WifiConViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WifiConViewModel vm = this.viewModel;
        // State 50 and a finished configuration stop both loops.
        if (vm.state == 50 || vm.configDone || vm.handler == null) {
            return;
        }
        switch (kind) {
            case 1:
                if (vm.progress < vm.progressMax) {
                    vm.progress++;
                    vm.handler.sendMessage(vm.handler.obtainMessage(99, vm.progress));
                    vm.timerHandler.postDelayed(this, vm.timeoutSeconds * 1000 / vm.progressMax);
                } else {
                    vm.handler.sendEmptyMessage(107);
                }
                break;
            default:
                if (vm.retryCount >= vm.maxRetries) {
                    vm.handler.sendEmptyMessage(107);
                    return;
                }
                vm.retryCount++;
                if (vm.deviceFound) {
                    if (PrefsUtil.isNetworkAvailable(vm.app)) {
                        vm.handler.sendEmptyMessage(100);
                        Message message = new Message();
                        message.what = 98;
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", vm.mac);
                        bundle.putInt("type", vm.type);
                        bundle.putInt("way", vm.way);
                        message.setData(bundle);
                        vm.handler.sendMessage(message);
                        return;
                    }
                } else if (!vm.connected && !vm.connecting) {
                    vm.connecting = true;
                    new TaskRunner(14, this).run();
                }
                // TCPClient waits 5 s before it connects, so each round allows for that.
                vm.retryHandler.removeCallbacks(this);
                vm.retryHandler.postDelayed(this, 8000L);
                break;
        }
    }
}
