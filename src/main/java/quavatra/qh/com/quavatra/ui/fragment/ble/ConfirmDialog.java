/*
 * Handles clicks on an AdjustBleFragment's controls, with mode choosing the set. In mode 0 the
 * clicked view's id decides the action. It can swap the RGB and white panels and post message 1009
 * or 1010 to the activity handler, open an RgbDialog whose picks come back through a mode-0
 * FolderItemClickListener, or flip between colour wheel and slide line. Mode 1 flips wwEnabled and
 * writes a toggle frame to each connected device outside excludedMacs. Other modes flip routeOn
 * and send the route state only when syncEnabled is set. Both toggles then post message 0 to the
 * activity handler one second later.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.os.Handler;
import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;
import java.util.Set;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.RgbDialog;

public final class ConfirmDialog implements View.OnClickListener {

    public final int mode;
    public final AdjustBleFragment fragment;

    public ConfirmDialog(AdjustBleFragment fragment,int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                switch (view.getId()) {
                    case R.id.img_rgb_ww1:
                        fragment.rgbLayout.setVisibility(View.GONE);
                        fragment.wwLayout.setVisibility(View.VISIBLE);
                        // Posted with no delay, but through the handler so it runs after this
                        // click returns.
                        fragment.activity.handler.sendEmptyMessageDelayed(1009, 0L);
                        break;
                    case R.id.lin_rgb:
                        // The dialog opens on currentColor. The listener is given this dialog as
                        // owner, because FolderItemClickListener casts its owner back to
                        // ConfirmDialog to reach the fragment.
                        RgbDialog dialog2 = new RgbDialog(fragment.getActivity(), new FolderItemClickListener(this,0), fragment.currentColor);
                        dialog2.show();
                        break;
                    case R.id.img_ww_rgb2:
                        fragment.rgbLayout.setVisibility(View.VISIBLE);
                        fragment.wwLayout.setVisibility(View.GONE);
                        fragment.activity.handler.sendEmptyMessageDelayed(1010, 0L);
                        break;
                    case R.id.img_rgb:
                        // The old value is kept before flipping, so the branches test the previous
                        // state: a wheel that was hidden is now shown.
                        boolean useWheel = fragment.useWheel;
                        fragment.useWheel = !fragment.useWheel;
                        if (!useWheel){
                            fragment.colorWheel.setVisibility(View.VISIBLE);
                            fragment.slideLine.setVisibility(View.GONE);
                            fragment.rgbImage.setImageResource(R.mipmap.color_wheel_switch_icn);
                        }else {
                            fragment.slideLine.setVisibility(View.VISIBLE);
                            fragment.colorWheel.setVisibility(View.GONE);
                            fragment.rgbImage.setImageResource(R.mipmap.colour_disc_icn);
                        }
                        break;
                }break;
            case 1:
                ControlBleViewModel model = fragment.activity.viewModel;
                // Same flip pattern. The background turns gray when white was on and is now off.
                boolean lastStatus = model.wwEnabled;
                model.wwEnabled = !lastStatus;
                if (lastStatus) {
                    fragment.wwSwitch.setBackgroundResource(R.drawable.gray_50_bg);
                } else {
                    fragment.wwSwitch.setBackgroundResource(R.drawable.ww_50_bg);
                }
                ControlBleViewModel ww = fragment.activity.viewModel;
                // Read after the flip, so each device gets the new state.
                boolean isRew = ww.wwEnabled;
                Hashtable hashtable = ww.connectedDevices;

                // A null device table sends nothing, but the delayed message is still posted.
                if (hashtable != null) {
                    for (String key : (Set<String>) hashtable.keySet()) {
                        // Devices whose mac is a key in excludedMacs get no frame.
                        if (!ww.excludedMacs.containsKey(((BleDevice) ww.connectedDevices.get(key)).getMac())) {
                            BleDevice device = (BleDevice) ww.connectedDevices.get(key);
                            byte[] date = BleCommands.getInstance().buildToggleFrame(isRew);
                            ww.write(device, date);
                        }
                    }
                }
                Handler handler1 = fragment.activity.handler;
                if (handler1 != null) {
                    // The null check keeps the toggle working when the activity has no handler.
                    handler1.sendEmptyMessageDelayed(0, 1000L);
                }
                break;
            default:
                ControlBleViewModel controlBleViewModel = fragment.activity.viewModel;
                boolean lastRouteOn = controlBleViewModel.routeOn;
                controlBleViewModel.routeOn = !lastRouteOn;
                // The icon shows the new state: on when the route was off before the click.
                if (!lastRouteOn) {
                    fragment.wSwitch.setImageResource(R.mipmap.on_1route_icn);
                } else {
                    fragment.wSwitch.setImageResource(R.mipmap.off_1route_icn);
                }
                ControlBleViewModel ww2 = fragment.activity.viewModel;
                // Without syncEnabled, only the local flag and icon change and nothing is sent.
                if (ww2.syncEnabled) {
                    ww2.sendRouteState(2, ww2.routeOn);
                }
                Handler handler2 = fragment.activity.handler;
                if (handler2 != null) {
                    handler2.sendEmptyMessageDelayed(0, 1000L);
                }
                break;
        }

    }
}
