package app.ble.callback;

import app.callbacks.TaskRunner;
import app.mqtt.MqttClientHolder;
import app.mqtt.MqttReceiver;
import app.wrapper.TypedWrapper;
import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MQTTAdmin1;
import quavatra.qh.com.quavatra.connect.wifi.mqtt.MultipleMQTT;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;

/**
 * The two loops of the access-point set-up (SetESPWifiActivity without a BLE device). Kind 1 is the
 * progress timer: it counts progress up to progressMax over timeoutSeconds, sending 99 with the
 * progress each step and 107 when time runs out. Kind 2 is the retry loop: until the light answers
 * it opens the TCP link (TaskRunner 14); once the light has sent its MAC (deviceFound, message 105)
 * it waits for the phone to be back on a network (not the light's access point) and listens on the
 * broker (mqttConnector, MQTTAdmin1 with a TypedWrapper kind 20 MqttReceiver) for the light to come
 * online there; WifiConnectHandler.onMacReceived then binds it (message 98). After maxRetries rounds
 * it sends 107.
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
        // State 50 stops both loops; a finished configuration stops the retry loop, while the timer
        // runs on until the bind has answered (106) or time is up (107).
        if (vm.state == 50 || (kind != 1 && vm.configDone) || vm.handler == null) {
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
                    if (vm.mqttConnector == null && PrefsUtil.isNetworkAvailable(vm.app)
                            && !PrefsUtil.isApConnected(vm.app)) {
                        MQTTAdmin1 admin = MQTTAdmin1.init();
                        admin.setService(MultipleMQTT.url, MultipleMQTT.prot, MyApplication.getCurrentUserId());
                        admin.setApBssid(vm.mac);
                        admin.setTopic();
                        MqttReceiver receiver = new MqttReceiver();
                        receiver.macListener = vm.connectHandler;
                        admin.setMqttCallback(new TypedWrapper(20, receiver));
                        admin.connService();
                        vm.mqttConnector = new MqttClientHolder();
                        vm.mqttConnector.client = admin.mClient;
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
