/*
 * Handles clicks for three groups of views on the adjust screen, chosen by the type given at
 * construction. Type 0 switches panels by view id and opens the RGB dialog. Type 1 flips
 * effectEnabled and pushes it to each device not marked hidden, and any other type flips
 * shakeEnabled and broadcasts it. Both toggles keep their state in the ControlActivity's view
 * model and then post message 0 to the activity handler one second later.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.os.Handler;
import android.view.View;

import java.util.Hashtable;
import java.util.Set;

import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.ui.activity.ControlActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.RgbDialog;

public final class AdjustClickListener implements View.OnClickListener {

    // Selects which group of views of the fragment this listener serves.
    public final int type;
    public final AdjustFragment fragment;

    public AdjustClickListener(AdjustFragment adjustFragment, int i) {
        this.type = i;
        this.fragment = adjustFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int id = view.getId();
                AdjustFragment adjustFragment = this.fragment;
                // Branches on the clicked view id; ids not listed fall through and do nothing.
                if (id != R.id.img_ww_rgb2) {
                    if (id != R.id.lin_rgb) {
                        switch (id) {
                            case R.id.img_rgb:
                                // Toggles between the color wheel and the slide line picker; after
                                // each click exactly one of the two is visible, and the icon
                                // changes with it.
                                adjustFragment.isWheelMode = true ^ adjustFragment.isWheelMode;
                                if (!adjustFragment.isWheelMode) {
                                    adjustFragment.slideLineView.setVisibility(View.VISIBLE);
                                    adjustFragment.colorWheel.setVisibility(View.GONE);
                                    adjustFragment.rgbImage.setImageResource(R.mipmap.colour_disc_icn);
                                    return;
                                }
                                adjustFragment.colorWheel.setVisibility(View.VISIBLE);
                                adjustFragment.slideLineView.setVisibility(View.GONE);
                                adjustFragment.rgbImage.setImageResource(R.mipmap.color_wheel_switch_icn);
                                return;
                            case R.id.img_rgb_4:
                                ControlActivity controlActivity7 = adjustFragment.controlActivity;
                                // The activity and its handler are null-checked, so the layout
                                // switch below still happens when no handler exists. Message 1010
                                // is queued with no delay and runs after this click returns.
                                if (!(controlActivity7 == null || controlActivity7.handler == null)) {
                                    controlActivity7.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                                adjustFragment.rgbAllLayout.setVisibility(View.VISIBLE);
                                adjustFragment.wAllLayout.setVisibility(View.GONE);
                                return;
                            // Hides the RGB panel and shows the warm/white panel, queuing message
                            // 1012 instead.
                            case R.id.img_rgb_ww1:
                                adjustFragment.rgbAllLayout.setVisibility(View.GONE);
                                ControlActivity controlActivity8 = adjustFragment.controlActivity;
                                if (!(controlActivity8 == null || controlActivity8.handler == null)) {
                                    controlActivity8.handler.sendEmptyMessageDelayed(1012, 0L);
                                }
                                adjustFragment.wwAllLayout.setVisibility(View.VISIBLE);
                                return;
                            default:
                                return;
                        }
                    } else {
                        // Opens the RGB dialog seeded with currentColor; the picked result goes to
                        // MicColorCallback.
                        new RgbDialog(adjustFragment.getActivity(), new MicColorCallback(this), adjustFragment.currentColor).show();
                    }
                } else {
                    // This button returns from the warm/white panel to the RGB panel and queues
                    // message 1010.
                    adjustFragment.rgbAllLayout.setVisibility(View.VISIBLE);
                    adjustFragment.wwAllLayout.setVisibility(View.GONE);
                    ControlActivity controlActivity9 = adjustFragment.controlActivity;
                    if (!(controlActivity9 == null || controlActivity9.handler == null)) {
                        controlActivity9.handler.sendEmptyMessageDelayed(1010, 0L);
                    }
                }
                return;
            case 1:
                AdjustFragment adjustFragment2 = this.fragment;
                ControlViewModel controlViewModel = adjustFragment2.controlActivity.viewModel;
                // The old value is kept so the background can be chosen after the flip: gray when
                // the effect was on and is now off.
                boolean wasEnabled = controlViewModel.effectEnabled;
                controlViewModel.effectEnabled = !wasEnabled;
                if (wasEnabled) {
                    adjustFragment2.wwOpenView.setBackgroundResource(R.drawable.gray_50_bg);
                } else {
                    adjustFragment2.wwOpenView.setBackgroundResource(R.drawable.ww_50_bg);
                }
                ControlViewModel controlViewModel2 = adjustFragment2.controlActivity.viewModel;
                boolean z = controlViewModel2.effectEnabled;
                // Sends only when broadcastEnabled is set. deviceKeys maps each device key to the
                // id of its manager in devices. Keys in hiddenDevices and keys whose manager id is
                // absent are skipped, and each remaining device gets setWifiOpen with 2 and the
                // new state.
                if (controlViewModel2.broadcastEnabled) {
                    Hashtable hashtable = controlViewModel2.deviceKeys;
                    for (String next : (Set<String>) hashtable.keySet()) {
                        String str = (String) hashtable.get(next);
                        if (!controlViewModel2.hiddenDevices.containsKey(next)) {
                            Hashtable devices = controlViewModel2.devices;
                            if (devices.containsKey(str)) {
                                ((MqttDeviceManager) devices.get(str)).setWifiOpen(next, 2, z);
                            }
                        }
                    }
                }
                Handler handler = adjustFragment2.controlActivity.handler;
                if (handler != null) {
                    // Message 0 goes to the activity handler one second after the toggle, when a
                    // handler exists.
                    handler.sendEmptyMessageDelayed(0, 1000L);
                }
                return;
            default:
                // Other types flip shakeEnabled, swap the switch icon to match the new state, and
                // send it with code 2 through sendToAllDelayed only while broadcastEnabled is set.
                AdjustFragment adjustFragment3 = this.fragment;
                ControlViewModel controlViewModel3 = adjustFragment3.controlActivity.viewModel;
                controlViewModel3.shakeEnabled = !controlViewModel3.shakeEnabled;
                if (controlViewModel3.shakeEnabled) {
                    adjustFragment3.wOpenView.setImageResource(R.mipmap.on_1route_icn);
                } else {
                    adjustFragment3.wOpenView.setImageResource(R.mipmap.off_1route_icn);
                }
                ControlViewModel controlViewModel4 = adjustFragment3.controlActivity.viewModel;
                if (controlViewModel4.broadcastEnabled) {
                    controlViewModel4.sendToAllDelayed(2, controlViewModel4.shakeEnabled);
                }
                Handler handler2 = adjustFragment3.controlActivity.handler;
                if (handler2 != null) {
                    handler2.sendEmptyMessageDelayed(0, 1000L);
                }
                return;
        }
    }
}
