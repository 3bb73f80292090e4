/*
 * Handles taps on the adjust screen, and the constructor's mode picks one of three behaviours.
 * Mode 0 swaps between the colour and white panels, and between the colour wheel and the slider.
 * Mode 1 toggles the view model's scanEnabled flag and pushes a channel-2 switch command to the
 * devices in deviceToGateway. Any other mode toggles notifyEnabled and passes channel 2 to
 * setPowerAll. All state lives on the fragment, its activity and the activity's view model, so
 * this class holds only the fragment and the mode.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.os.Handler;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;
import java.util.Set;

import ble.command.BleCommands;
import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.RgbDialog;

/**
 * Click listener shared by the views of {@link AdjustSMFragment}; {@code mode} selects the view.
 */
public final class AdjustSMClickListener implements View.OnClickListener {
    /**
     * Fragment whose views and state every branch reads and writes; its activity and view model
     * are reached through it on each click.
     */
    public final AdjustSMFragment fragment;
    /**
     * Selects the onClick branch: 0, 1, or any other value for the default branch. It is final, so
     * one listener instance serves one behaviour.
     */
    public final int mode;

    public AdjustSMClickListener(AdjustSMFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                int id = view.getId();
                AdjustSMFragment fragment = this.fragment;
                // The first white button always hides the colour panel. For way 4 or 0 it posts
                // message 1009 and shows the single-white layout with both 4-way icons. For any
                // other way it posts 1012 and shows the warm/cold layout.
                if (id == R.id.img_rgb_ww1) {
                    fragment.rgbAllLayout.setVisibility(View.GONE);
                    ControlSMActivity controlSMActivity = fragment.activity;
                    int i = controlSMActivity.way;
                    if (i == 4 || i == 0) {
                        controlSMActivity.bluetoothHandler.sendEmptyMessageDelayed(1009, 0L);
                        fragment.wAllLayout.setVisibility(View.VISIBLE);
                        fragment.ww4Image.setVisibility(View.VISIBLE);
                        fragment.rgb4Image.setVisibility(View.VISIBLE);
                        return;
                    }
                    controlSMActivity.bluetoothHandler.sendEmptyMessageDelayed(1012, 0L);
                    fragment.wwAllLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Both back-to-colour buttons post message 1010 with no delay and show the colour
                // panel again, each hiding the white layout that its own button opened.
                if (id == R.id.img_rgb_4) {
                    fragment.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0L);
                    fragment.rgbAllLayout.setVisibility(View.VISIBLE);
                    fragment.wAllLayout.setVisibility(View.GONE);
                    return;
                } else {
                    if (id == R.id.img_ww_rgb2) {
                        fragment.rgbAllLayout.setVisibility(View.VISIBLE);
                        fragment.wwAllLayout.setVisibility(View.GONE);
                        fragment.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0L);
                        return;
                    }
                    switch (id) {
                        case R.id.img_rgb:
                            // useColorWheel is flipped first, but the branch tests the old value.
                            // If the wheel was in use, the slider replaces it and the icon becomes
                            // the disc; otherwise the wheel returns.
                            boolean z2 = fragment.useColorWheel;
                            fragment.useColorWheel = !z2;
                            if (z2) {
                                fragment.slideLine.setVisibility(View.VISIBLE);
                                fragment.colorPickView.setVisibility(View.GONE);
                                fragment.rgbImage.setImageResource(R.mipmap.colour_disc_icn);
                                return;
                            } else {
                                fragment.colorPickView.setVisibility(View.VISIBLE);
                                fragment.slideLine.setVisibility(View.GONE);
                                fragment.rgbImage.setImageResource(R.mipmap.color_wheel_switch_icn);
                                return;
                            }
                        case R.id.lin_rgb:
                            // The dialog starts from the current colour and reports back through
                            // MicSmCallbacks.
                            new RgbDialog(fragment.getActivity(), new MicSmCallbacks(this), fragment.currentColor).show();
                            return;
                        default:
                            return;
                    }
                }
            case 1:
                AdjustSMFragment fragment2 = this.fragment;
                ControlSMViewModel viewModel = fragment2.activity.viewModel;
                boolean wasOn = viewModel.scanEnabled;
                viewModel.scanEnabled = !wasOn;
                // The background follows the old value, so a flag that was on becomes off and
                // turns the image gray.
                if (wasOn) {
                    fragment2.wwOpenImage.setBackgroundResource(R.drawable.gray_50_bg);
                } else {
                    fragment2.wwOpenImage.setBackgroundResource(R.drawable.ww_50_bg);
                }
                ControlSMViewModel viewModel2 = fragment2.activity.viewModel;
                // The new value is read back and used for every command below; the refresh
                // handler, if present, gets message 3 before any device is contacted.
                boolean wwOn = viewModel2.scanEnabled;
                Handler refreshHandler = viewModel2.refreshHandler;
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(3);
                }
                // The per-device fan-out only runs while wifiEnabled is set; otherwise this tap
                // only changes the flag and the background and posts the delayed messages.
                if (viewModel2.wifiEnabled) {
                    Hashtable deviceHosts = viewModel2.deviceToGateway;
                    // BLE-connected devices get the command directly, the others through their host's manager
                    for (String deviceId : (Set<String>) deviceHosts.keySet()) {
                        String hostId = (String) deviceHosts.get(deviceId);
                        // Devices listed in excludedDevices are skipped. A device with neither a
                        // BLE connection nor a manager for its host in gatewayManagers gets
                        // nothing.
                        if (!viewModel2.excludedDevices.containsKey(deviceId)) {
                            BleDevice device = viewModel2.getBleDevice(deviceId);
                            if (device != null) {
                                viewModel2.send(device, BleCommands.getInstance().buildSwitch(2, wwOn));
                                continue;
                            }
                            Hashtable managers = viewModel2.gatewayManagers;
                            if (managers.containsKey(hostId)) {
                                ((MqttDeviceManager) managers.get(hostId)).sendSwitch(deviceId, 2, wwOn);
                            }
                        }
                    }
                }
                // Message 0 is posted one second later whether or not any command went out above.
                Handler bluetoothHandler = fragment2.activity.bluetoothHandler;
                if (bluetoothHandler != null) {
                    bluetoothHandler.sendEmptyMessageDelayed(0, 1000L);
                }
                return;
            default:
                // Flips notifyEnabled and picks the on or off single-route icon from the old
                // value. Only when wifiEnabled is set does it pass channel 2 and the new value to
                // setPowerAll.
                AdjustSMFragment fragment3 = this.fragment;
                ControlSMViewModel controlSMViewModel = fragment3.activity.viewModel;
                boolean z3 = controlSMViewModel.notifyEnabled;
                controlSMViewModel.notifyEnabled = !z3;
                if (z3) {
                    fragment3.wOpenImage.setImageResource(R.mipmap.off_1route_icn);
                } else {
                    fragment3.wOpenImage.setImageResource(R.mipmap.on_1route_icn);
                }
                ControlSMViewModel controlSMViewModel2 = fragment3.activity.viewModel;
                if (controlSMViewModel2.wifiEnabled) {
                    controlSMViewModel2.setPowerAll(2, controlSMViewModel2.notifyEnabled);
                    return;
                }
                return;
        }
    }
}
