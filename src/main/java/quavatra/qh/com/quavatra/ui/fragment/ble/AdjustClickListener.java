/*
 * Dispatches view clicks on the adjust screen to one of three handlers, chosen by the integer mode
 * fixed at construction. Mode 0 routes by view id to swap colour controls and panels. Mode 1 flips
 * the view model's rgbEnabled flag and sends a mode frame to each connected device. Any other mode
 * flips useWarmWhite and sets brightness channel 2. All handlers read and write state held by the
 * fragment and by its activity's view model. Both toggle handlers end by posting message 0 to the
 * activity handler one second later, when that handler exists.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.Hashtable;
import java.util.Set;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.techlifepro.R;
import app.ui.picker.RgbDialog;

public final class AdjustClickListener implements View.OnClickListener {
    /**
     * Read only by onClick: 0 and 1 pick their own handlers, and every other value falls to the
     * warm-white toggle.
     */
    public final int mode;

    public final AdjustSmHcBleFragment fragment;

    public AdjustClickListener(AdjustSmHcBleFragment adjustSmHcBleFragment, int i) {
        this.mode = i;
        this.fragment = adjustSmHcBleFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                onModeViewClick(view);
                return;
            case 1:
                onRgbSwitchClick(view);
                return;
            default:
                onWarmWhiteSwitchClick(view);
                return;
        }
    }

    private final void onRgbSwitchClick(View view) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        ControlSmHcBleViewModel controlSmHcBleViewModel = adjustSmHcBleFragment.activity.viewModel;
        // The flag is flipped before the background is chosen, so the drawable shows the new
        // value: enabled gives ww_50_bg and disabled gives gray_50_bg.
        controlSmHcBleViewModel.rgbEnabled = !controlSmHcBleViewModel.rgbEnabled;
        if (!controlSmHcBleViewModel.rgbEnabled) {
            adjustSmHcBleFragment.wwOpenImage.setBackgroundResource(R.drawable.gray_50_bg);
        } else {
            adjustSmHcBleFragment.wwOpenImage.setBackgroundResource(R.drawable.ww_50_bg);
        }
        controlSmHcBleViewModel = adjustSmHcBleFragment.activity.viewModel;
        // The flag is read again after the flip, so every frame carries the new state; for
        // example, turning RGB on sends buildModeFrame(2, true).
        boolean z = controlSmHcBleViewModel.rgbEnabled;
        // When no refresh handler is attached, the refresh message is dropped, but the device
        // frames below are still sent.
        if (controlSmHcBleViewModel.refreshHandler != null) {
            controlSmHcBleViewModel.refreshHandler.sendEmptyMessage(3);
        }
        Hashtable connectedDevices = controlSmHcBleViewModel.connectedDevices;
        if (connectedDevices != null) {
            // Devices listed in excludedMacs are skipped
            for (String str : (Set<String>) connectedDevices.keySet()) {
                // Each key is looked up again in connectedDevices to get the BleDevice, and the
                // device's own MAC, not the map key, is checked against excludedMacs.
                if (!controlSmHcBleViewModel.excludedMacs.containsKey(((BleDevice) controlSmHcBleViewModel.connectedDevices.get(str)).getMac())) {
                    controlSmHcBleViewModel.sendData((BleDevice) controlSmHcBleViewModel.connectedDevices.get(str), BleCommands.getInstance().buildModeFrame(2, z));
                }
            }
        }
        // The 1000 ms delay means message 0 arrives after the frames have been queued; nothing is
        // posted when the handler is null.
        if (adjustSmHcBleFragment.activity.handler != null) {
            adjustSmHcBleFragment.activity.handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private final void onWarmWhiteSwitchClick(View view) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // The flag is toggled first and the icon follows the new value: true shows on_1route_icn
        // and false shows off_1route_icn.
        adjustSmHcBleFragment.activity.viewModel.useWarmWhite = !adjustSmHcBleFragment.activity.viewModel.useWarmWhite;
        if (adjustSmHcBleFragment.activity.viewModel.useWarmWhite) {
            adjustSmHcBleFragment.wOpenImage.setImageResource(R.mipmap.on_1route_icn);
        } else {
            adjustSmHcBleFragment.wOpenImage.setImageResource(R.mipmap.off_1route_icn);
        }
        // The icon always changes, but brightness channel 2 is sent only when canControl is set;
        // the delayed message 0 is posted either way.
        if (adjustSmHcBleFragment.activity.viewModel.canControl) {
            adjustSmHcBleFragment.activity.viewModel.setBrightness(2, adjustSmHcBleFragment.activity.viewModel.useWarmWhite);
        }
        if (adjustSmHcBleFragment.activity.handler != null) {
            adjustSmHcBleFragment.activity.handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private final void onModeViewClick(View view) {
        AdjustSmHcBleFragment adjustSmHcBleFragment = this.fragment;
        // Ids not matched below fall to the default case and do nothing.
        switch (view.getId()) {
            case R.id.img_rgb:
                // Each click alternates: wheelMode true shows the colour picker and hides the
                // rotating seek bar, and false restores the seek bar.
                adjustSmHcBleFragment.wheelMode = !adjustSmHcBleFragment.wheelMode;
                if (adjustSmHcBleFragment.wheelMode) {
                    adjustSmHcBleFragment.rotateableSeekbar.setVisibility(View.GONE);
                    adjustSmHcBleFragment.colorPickView.setVisibility(View.VISIBLE);
                    adjustSmHcBleFragment.rgbImageLeft.setImageResource(R.mipmap.color_wheel_switch_icn);
                    return;
                }
                adjustSmHcBleFragment.rotateableSeekbar.setVisibility(View.VISIBLE);
                adjustSmHcBleFragment.colorPickView.setVisibility(View.GONE);
                adjustSmHcBleFragment.rgbImageLeft.setImageResource(R.mipmap.colour_disc_icn);
                return;
            case R.id.img_rgb_4:
                // This branch and the two below call activity.handler without a null check, so
                // they expect the handler to be set.
                adjustSmHcBleFragment.activity.handler.sendEmptyMessageDelayed(1010, 0);
                adjustSmHcBleFragment.rgbAllLayout.setVisibility(View.VISIBLE);
                adjustSmHcBleFragment.wAllLayout.setVisibility(View.GONE);
                return;
            case R.id.img_rgb_ww1:
                adjustSmHcBleFragment.rgbAllLayout.setVisibility(View.GONE);
                // way values 4 and 0 take the lower path, which sends message 1009 and shows the
                // white layout plus both mode icons; every other way sends 1012 and shows
                // wwAllLayout, for example way 9.
                if (!(adjustSmHcBleFragment.activity.way == 4 || adjustSmHcBleFragment.activity.way == 0)) {
                    adjustSmHcBleFragment.activity.handler.sendEmptyMessageDelayed(1012, 0);
                    adjustSmHcBleFragment.wwAllLayout.setVisibility(View.VISIBLE);
                    return;
                }
                adjustSmHcBleFragment.activity.handler.sendEmptyMessageDelayed(1009, 0);
                adjustSmHcBleFragment.wAllLayout.setVisibility(View.VISIBLE);
                adjustSmHcBleFragment.rgbImage4.setVisibility(View.VISIBLE);
                adjustSmHcBleFragment.wwImage4.setVisibility(View.VISIBLE);
                return;
            case R.id.img_ww_rgb2:
                adjustSmHcBleFragment.rgbAllLayout.setVisibility(View.VISIBLE);
                adjustSmHcBleFragment.wwAllLayout.setVisibility(View.GONE);
                adjustSmHcBleFragment.activity.handler.sendEmptyMessageDelayed(1010, 0);
                return;
            case R.id.lin_rgb:
                // Opens the RGB dialog seeded with the fragment's currentColor; its result comes
                // back through a FolderItemClickListener built with this listener and mode 1.
                new RgbDialog(adjustSmHcBleFragment.getActivity(), new FolderItemClickListener(this, 1), adjustSmHcBleFragment.currentColor).show();
                return;
            default:
                return;
        }
    }
}
