package app.ble.callback;

import android.os.Bundle;
import android.os.Message;

import java.nio.charset.StandardCharsets;

import app.mqtt.MqttReceiver;
import util.PrefsUtil;

import quavatra.qh.com.quavatra.MyApplication;
import quavatra.qh.com.quavatra.connect.wifi.tcp.TCPClient;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.WifiConViewModel;

/**
 * Listener of the TCP link to the light's access point (WifiConViewModel.pingCallback). Once
 * connected it sends the Wi-Fi frame of the BLE path (SetESPWifiActivity.sendWifiConfig); the
 * light's 20-byte "HW" + type + way + "MAC:" + 12 hex digits answer goes to the screen as message
 * 105 with "MAC", "type" and "way", as BleNotifyHandler does for the BLE answer. As the view model's
 * connectHandler it hears, over the broker, the light come online on its new network (the BLE path's
 * "joined" answer), and then has it bound.
 */
public final class WifiConnectHandler implements TCPClient.Receive, MqttReceiver.MacListener {

    public final WifiConViewModel viewModel;

    public WifiConnectHandler(WifiConViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void receive(byte[] data) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (data.length != 20 || !text.contains("MAC:") || !text.contains("HW")) {
            return;
        }
        String macHex = text.replace("MAC:", "").replace("HW", "");
        int way = data[3] & 0xff;
        // As on the BLE path, a way byte of 0xF0 or above keeps only its low nibble.
        if (way >= 240) {
            way = data[3] & 0xf;
        }
        String mac = macHex.substring(2, 4) + ":" + macHex.substring(4, 6) + ":" + macHex.substring(6, 8)
                + ":" + macHex.substring(8, 10) + ":" + macHex.substring(10, 12) + ":" + macHex.substring(12, 14);
        Message message = new Message();
        message.what = 105;
        Bundle bundle = new Bundle();
        bundle.putString("MAC", mac);
        bundle.putInt("type", data[2] & 0xff);
        bundle.putInt("way", way);
        message.setData(bundle);
        if (viewModel.handler != null) {
            viewModel.handler.sendMessage(message);
        }
    }

    /**
     * A light heard on the broker (MqttReceiver): the set-up light, once, marks the second step
     * done (112), ends the configuration (100) and is bound with its mac, type and way (98).
     */
    @Override
    public final synchronized void onMacReceived(String mac) {
        if (viewModel.macReceived || !mac.equals(viewModel.mac) || viewModel.handler == null) {
            return;
        }
        viewModel.macReceived = true;
        viewModel.handler.sendEmptyMessage(112);
        viewModel.handler.sendEmptyMessage(100);
        Message message = new Message();
        message.what = 98;
        Bundle bundle = new Bundle();
        bundle.putString("mac", viewModel.mac);
        bundle.putInt("type", viewModel.type);
        bundle.putInt("way", viewModel.way);
        message.setData(bundle);
        viewModel.handler.sendMessage(message);
    }

    @Override
    public final void error(String err) {
        viewModel.connected = false;
        viewModel.connecting = false;
    }

    /** Code 1: about to connect; 2: connected; 0: the link dropped. */
    @Override
    public final void connection_state(boolean conn, int code) {
        viewModel.connected = conn;
        if (code == 2 && conn) {
            viewModel.connecting = false;
            viewModel.pingCallback.sendData(wifiFrame(viewModel.app));
        } else if (code == 0) {
            viewModel.connecting = false;
        }
    }

    /**
     * The 145-byte frame of SetESPWifiActivity.sendWifiConfig: 0xFF, the SSID from 1, the password
     * from 34, the BSSID at 99 to 104, 1 at 105, the login name from 106, 0xF0 at 142, the XOR of
     * bytes 1 to 142 at 143 and 0xEF at 144.
     */
    public static byte[] wifiFrame(MyApplication app) {
        byte[] packet = new byte[145];
        byte[] bssid = new byte[]{80, 100, 43, 69, 40, 43};
        if (app.token.length() == 17) {
            bssid = PrefsUtil.hexToBytes(app.token.replace(":", "").toLowerCase());
        }
        byte[] ssid = app.macAddress.getBytes();
        byte[] password = app.deviceId.getBytes();
        byte[] loginName = app.loginName.getBytes();
        System.arraycopy(ssid, 0, packet, 1, ssid.length);
        System.arraycopy(password, 0, packet, 34, password.length);
        System.arraycopy(bssid, 0, packet, 99, bssid.length);
        System.arraycopy(loginName, 0, packet, 106, Math.min(loginName.length, 145 - 106));
        packet[0] = -1;
        packet[105] = 1;
        byte checksum = 0;
        for (int i = 1; i < 143; i++) {
            checksum = (byte) (checksum ^ packet[i]);
        }
        packet[142] = -16;
        packet[143] = checksum;
        packet[144] = -17;
        return packet;
    }
}
