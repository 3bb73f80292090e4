/*
 * Handles clicks for an AdjustSmHcFragment, and the mode passed to the constructor picks one of
 * three behaviours for the whole listener. Mode 0 branches on the clicked view's id: it swaps the
 * fragment's colour and white layouts, toggles between the wheel and slider pickers, or opens a
 * colour dialog. Mode 1 flips the view model's listening flag, updates the icon, and pushes the
 * new state to every unpaused device, over BLE when the device is found and otherwise through its
 * gateway's MQTT manager. Any other mode flips uiActive and, when the gateway is enabled, forwards
 * it through setAllBrightness.
 */
package adapter;

import android.os.Handler;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;
import java.util.Iterator;

import app.mqtt.MqttDeviceManager;
import app.ui.picker.RgbDialog;
import ble.command.BleCommands;
import app.callbacks.ChooseModHost;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;
import quavatra.qh.com.quavatra.ui.fragment.hc.AdjustSmHcFragment;
import quavatra.qh.com.techlifepro.R;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 and 1 select the first two branches of onClick, and any other value
     * selects the default branch.
     */
    public final int mode;
    /**
     * Supplies the views toggled here and, through its activity, the handlers and the view model.
     */
    public final AdjustSmHcFragment fragment;

    public ControlClickListener(AdjustSmHcFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                switch (v.getId()) {
                    // Each of these two ids shows the colour layout and hides one of the two white
                    // layouts; img_rgb_ww1 brings one of them back. Both post message 1010 with no
                    // delay.
                    case R.id.img_ww_rgb2:
                        fragment.rgbAllLayout.setVisibility(View.VISIBLE);
                        fragment.wwAllLayout.setVisibility(View.GONE);
                        fragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                        break;
                    case R.id.img_rgb_4:
                        fragment.activity.bleHandler.sendEmptyMessageDelayed(1010, 0);
                        fragment.rgbAllLayout.setVisibility(View.VISIBLE);
                        fragment.wAllLayout.setVisibility(View.GONE);
                        break;
                    case R.id.img_rgb:
                        // The flag is toggled first. True shows the wheel and hides the slide
                        // line, false does the reverse, and the icon swaps to match.
                        fragment.wheelMode = !fragment.wheelMode;
                        if (fragment.wheelMode) {
                            fragment.slideLine.setVisibility(View.GONE);
                            fragment.wheelPicker.setVisibility(View.VISIBLE);
                            fragment.rgbIcon.setImageResource(R.mipmap.color_wheel_switch_icn);
                        } else {
                            fragment.slideLine.setVisibility(View.VISIBLE);
                            fragment.wheelPicker.setVisibility(View.GONE);
                            fragment.rgbIcon.setImageResource(R.mipmap.colour_disc_icn);
                        }
                        break;
                    case R.id.lin_rgb:
                        // The dialog starts from the fragment's current colour and receives a
                        // ChooseModHost built from 10 and this listener.
                        new RgbDialog(fragment.getActivity(), new ChooseModHost(10, this), fragment.currentColor).show();
                        break;
                    case R.id.img_rgb_ww1:
                        fragment.rgbAllLayout.setVisibility(View.GONE);
                        // A way of 4 or 0 shows wAllLayout with both the ww4 and rgb4 icons and
                        // posts 1009; any other way shows wwAllLayout and posts 1012. The colour
                        // layout is hidden in both cases.
                        if (fragment.activity.way == 4 || fragment.activity.way == 0) {
                            fragment.activity.bleHandler.sendEmptyMessageDelayed(1009, 0);
                            fragment.wAllLayout.setVisibility(View.VISIBLE);
                            fragment.ww4Icon.setVisibility(View.VISIBLE);
                            fragment.rgb4Icon.setVisibility(View.VISIBLE);
                        } else {
                            fragment.activity.bleHandler.sendEmptyMessageDelayed(1012, 0);
                            fragment.wwAllLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 1:
                AdjustSmHcFragment adjustSmHcFragment = fragment;
                ControlSmHcViewModel controlSmHcViewModel = adjustSmHcFragment.activity.viewModel;
                // The flag is toggled before the icon is styled, so the background reflects the
                // new value: gray_50 when off, ww_50 when on.
                controlSmHcViewModel.listening = !controlSmHcViewModel.listening;
                if (!controlSmHcViewModel.listening) {
                    adjustSmHcFragment.wwOpenIcon.setBackgroundResource(R.drawable.gray_50_bg);
                } else {
                    adjustSmHcFragment.wwOpenIcon.setBackgroundResource(R.drawable.ww_50_bg);
                }
                controlSmHcViewModel = fragment.activity.viewModel;
                boolean onOff = controlSmHcViewModel.listening;
                // Message 3 goes to the gateway handler only if one exists; devices still receive
                // the new state without it.
                Handler handler = controlSmHcViewModel.gatewayHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
                // When gatewayEnabled is false, no device is sent the state, but the delayed
                // message to bleHandler below is still posted.
                if (controlSmHcViewModel.gatewayEnabled) {
                    Hashtable<String, String> macMap = controlSmHcViewModel.macToGatewayKey;
                    Iterator iterator = macMap.keySet().iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            String mac = (String) iterator.next();
                            String gwKey = macMap.get(mac);
                            // Devices that appear in pausedDevices are skipped on this click.
                            if (controlSmHcViewModel.pausedDevices.containsKey(mac)) {
                            } else {
                                // Send directly over BLE when connected, else through the gateway
                                BleDevice bleDevice = controlSmHcViewModel.findBleDevice(mac);
                                if (bleDevice != null) {
                                    // A device found over BLE gets the frame directly, built from
                                    // argument 2 and the new listening state; the gateway path is
                                    // used only when the lookup returns null.
                                    controlSmHcViewModel.writeBle(bleDevice, BleCommands.getInstance().buildModeFrame(2, onOff));
                                } else {
                                    Hashtable<String, MqttDeviceManager> gwMap = controlSmHcViewModel.gateways;
                                    // If the gateway key has no manager, that device receives
                                    // nothing for this click.
                                    if (gwMap.containsKey(gwKey)) {
                                        gwMap.get(gwKey).setWifiOpen(mac, 2, onOff);
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
                Handler handlerB = fragment.activity.bleHandler;
                if (handlerB != null) {
                    // Posts message 0 one second later, after all device sends have been issued.
                    handlerB.sendEmptyMessageDelayed(0, 1000);
                    return;
                }
                return;
            default:
                AdjustSmHcFragment adjustSmHcFragment2 = fragment;
                ControlSmHcViewModel controlSmHcViewModel2 = adjustSmHcFragment2.activity.viewModel;
                // The flag is toggled first, and the icon then shows on_1route or off_1route
                // according to the new value.
                controlSmHcViewModel2.uiActive = !controlSmHcViewModel2.uiActive;
                boolean turnedOn = controlSmHcViewModel2.uiActive;
                if (turnedOn) {
                    adjustSmHcFragment2.wOpenIcon.setImageResource(R.mipmap.on_1route_icn);
                } else {
                    adjustSmHcFragment2.wOpenIcon.setImageResource(R.mipmap.off_1route_icn);
                }
                controlSmHcViewModel2 = fragment.activity.viewModel;
                // The state reaches devices only when the gateway is enabled, through
                // setAllBrightness with argument 2; otherwise the click changes only the flag and
                // the icon.
                if (controlSmHcViewModel2.gatewayEnabled) {
                    controlSmHcViewModel2.setAllBrightness(2, controlSmHcViewModel2.uiActive);
                    return;
                }
        }
    }
}
