/*
 * Handles clicks in the adjust fragment, with mode choosing one of three roles. Mode 0 switches
 * between the wheel and slide-line pickers and between the RGB and white panels, posting a fixed
 * message code to the activity's uiHandler for each panel change. Mode 1 flips the view model's
 * initialized flag, updates its icon and sends a frame carrying the new flag to each connected
 * device not listed in ignoredDevices. Any other mode flips reverseOutput. Modes other than 0 end
 * by posting message 0 to uiHandler after one second.
 */
package quavatra.com.quavatra.ui.fragment.smble;

import android.view.View;

import com.clj.fastble.data.BleDevice;

import java.util.Iterator;

import ble.command.BleCommands;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.techlifepro.R;

import app.ui.picker.RgbDialog;

/**
 * Click listener of the adjust fragment; {@code mode} tells which group of views it serves.
 */
public final class AdjustClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, activity handler and view model this listener changes.
     */
    public final AdjustSMbleFragment fragment;
    /**
     * 0 for the picker and panel toggles, 1 for the initialized switch, anything else for the
     * reverseOutput switch.
     */
    public final int mode;

    public AdjustClickListener(AdjustSMbleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 :
                // Clicks on a view id that is not listed below do nothing.
                int viewId = view.getId();
                final AdjustSMbleFragment fragment = this.fragment;
                switch (viewId) {
                    case R.id.img_rgb:
                        // The assignment inside the condition flips showWheel and tests the new
                        // value. True shows the wheel and hides the slide line, false does the
                        // reverse, and the icon is swapped to match.
                        if (fragment.showWheel = !fragment.showWheel) {
                            fragment.wheelColorPickView.setVisibility(View.VISIBLE);
                            fragment.slideLineView.setVisibility(View.GONE);
                            fragment.rgbImage.setImageResource(R.mipmap.color_wheel_switch_icn);
                        } else {
                            fragment.slideLineView.setVisibility(View.VISIBLE);
                            fragment.wheelColorPickView.setVisibility(View.GONE);
                            fragment.rgbImage.setImageResource(R.mipmap.colour_disc_icn);
                        }
                        return;
                    case R.id.lin_rgb:
                        // Opens an RGB dialog seeded with currentColor, handing it a
                        // MicColorCallback built around this listener.
                        new RgbDialog(fragment.getActivity(), new MicColorCallback(this), fragment.currentColor).show();
                        return;
                    // Hides the RGB panel. Way 4 or 0 shows the W panel with both switch images;
                    // any other way shows the WW panel. Each case posts its own message code.
                    case R.id.img_rgb_ww1:
                        fragment.rgbAllLayout.setVisibility(View.GONE);
                        if (fragment.controlActivity.way == 4 || fragment.controlActivity.way == 0) {
                            fragment.controlActivity.uiHandler.sendEmptyMessageDelayed(1009, 0);
                            fragment.wAllLayout.setVisibility(View.VISIBLE);
                            fragment.rgb4Image.setVisibility(View.VISIBLE);
                            fragment.ww4Image.setVisibility(View.VISIBLE);
                            return;
                        }
                        fragment.controlActivity.uiHandler.sendEmptyMessageDelayed(1012, 0);
                        fragment.wwAllLayout.setVisibility(View.VISIBLE);
                        return;
                    // Returns to the RGB panel from the W panel, posting the same code that
                    // img_ww_rgb2 uses for the WW panel.
                    case R.id.img_rgb_4:
                        fragment.controlActivity.uiHandler.sendEmptyMessageDelayed(1010, 0);
                        fragment.rgbAllLayout.setVisibility(View.VISIBLE);
                        fragment.wAllLayout.setVisibility(View.GONE);
                        return;
                    case R.id.img_ww_rgb2:
                        fragment.rgbAllLayout.setVisibility(View.VISIBLE);
                        fragment.wwAllLayout.setVisibility(View.GONE);
                        fragment.controlActivity.uiHandler.sendEmptyMessageDelayed(1010, 0);
                        return;
                }
                return;
            case 1 :
                final AdjustSMbleFragment fragment2 = this.fragment;
                final ControlSMbleViewModel viewModel = fragment2.controlActivity.viewModel;
                final ControlSMbleViewModel mbleViewModel = viewModel;
                // Toggles initialized; mbleViewModel2 holds the new value for the icon choice and
                // the device frames below.
                viewModel.initialized = !mbleViewModel.initialized;
                boolean mbleViewModel2 = mbleViewModel.initialized;
                if (!fragment2.controlActivity.viewModel.initialized)
                    fragment2.wwOpenIcon.setBackgroundResource(R.drawable.gray_50_bg);
                 else
                    fragment2.wwOpenIcon.setBackgroundResource(R.drawable.ww_50_bg);

                final ControlSMbleViewModel viewModel1 = fragment2.controlActivity.viewModel;
                // Message 3 is posted only when refreshHandler exists.
                if (viewModel1.refreshHandler != null) {
                    viewModel1.refreshHandler.sendEmptyMessage(3);
                }

                // Send the new state to every connected device that is not ignored
                if (viewModel1.connectedDevices != null) {
                    // The map is keyed by string. The MAC of each device value is checked against
                    // ignoredDevices before a frame is sent.
                    Iterator iterator = viewModel1.connectedDevices.keySet().iterator();
                    while (iterator.hasNext()) {
                        String str = (String) iterator.next();
                        if (!viewModel1.ignoredDevices.containsKey(((BleDevice) viewModel1.connectedDevices.get(str)).getMac())) {
                            // A fresh frame is built for each device from 2 and the new flag.
                            viewModel1.sendBytes((BleDevice) viewModel1.connectedDevices.get(str), BleCommands.getInstance().buildModeFrame(2, mbleViewModel2));
                        }
                    }
                }
                if (fragment2.controlActivity.uiHandler != null)
                    fragment2.controlActivity.uiHandler.sendEmptyMessageDelayed(0, 1000);
                return;
            default :
                final AdjustSMbleFragment fragment3 = this.fragment;
                final ControlSMbleViewModel viewModel2 = fragment3.controlActivity.viewModel;
                // The icon and flag change on every click, but setBrightness(2, reverseOutput) is
                // sent only while enabled is true.
                viewModel2.reverseOutput = !viewModel2.reverseOutput;
                if (fragment3.controlActivity.viewModel.reverseOutput)
                    fragment3.wOpenIcon.setImageResource(R.mipmap.on_1route_icn);
                 else
                    fragment3.wOpenIcon.setImageResource(R.mipmap.off_1route_icn);

                if(fragment3.controlActivity.viewModel.enabled)
                    fragment3.controlActivity.viewModel.setBrightness(2, fragment3.controlActivity.viewModel.reverseOutput);
                if (fragment3.controlActivity.uiHandler != null)
                    fragment3.controlActivity.uiHandler.sendEmptyMessageDelayed(0, 1000);
                return;
        }
    }
}
