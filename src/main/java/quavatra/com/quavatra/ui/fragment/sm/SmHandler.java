/*
 * Dispatches handler messages for three screens by mode: 0 for AdjustSMFragment, 1 for
 * ModSMFragment and any other value for TimingSMFragment, casting the fragment to match. Every
 * path returns false, so under Android's Handler contract the Handler's own handleMessage also
 * runs after this callback. In the adjust path, message 3 carries a device MAC that is resolved
 * through the view model's gateway tables to a channel from 1 to 5 and marked in the fragment's
 * selectedFlags; the accumulated flags then decide which color layouts and images are shown and
 * which message goes to the Bluetooth handler. Message 4 clears the flags so a new selection can
 * start.
 */
package quavatra.com.quavatra.ui.fragment.sm;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.Hashtable;

import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.ControlSMActivity;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.techlifepro.R;

public final class SmHandler implements Handler.Callback {
    /**
     * Must match the type of the fragment passed in, since each path casts it.
     */
    public final int mode;
    public final BaseFragment fragment;

    public SmHandler(BaseFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override  public final boolean handleMessage(Message msg) {
        switch (mode) {
            case 0:
                return handleAdjustMessage(msg);
            case 1:
                return handleModMessage(msg);
            default:
                return handleTimingMessage(msg);
        }
    }

    /**
     * Message 0 only refreshes the list; message 1 also resets the device selector to its default
     * text and hides the device layout. Other messages are ignored.
     */
    private boolean handleTimingMessage(Message msg) {
        final TimingSMFragment f = (TimingSMFragment) fragment;
        int what = msg.what;
        if (what == 0) {
            f.refreshList();
        }
        if (msg.what == 1) {
            f.refreshList();
            f.binding.selectDeviceText.setText(f.getString(R.string.select_device));
            f.binding.deviceLayout.setVisibility(View.GONE);
        }
        return false;
    }

    private boolean handleAdjustMessage(Message msg) {
        final AdjustSMFragment f = (AdjustSMFragment) fragment;
        int what = msg.what;
        switch (what) {
            case 5:
                {
                    if (f.activity.way == 4) {
                        f.ringColorPicker.setChecked(true);
                    }
                }
                break;
            case 4:
                {
                    // Clearing applies only for modeType below 2, the same range in which message
                    // 3 sets flags, so flags set by earlier messages stay until this runs.
                    if (f.activity.modeType < 2) {
                        for (int i = 0; i < f.selectedFlags.length; i++) {
                            f.selectedFlags[i] = false;
                        }
                    }
                }
                break;
            case 3:
                {
                    if (f.activity.modeType < 2) {
                        // The MAC arrives in the message bundle under "mac"; a missing or empty
                        // value ends handling without touching the flags.
                        BaseBundle data = msg.getData();
                        if (null != data) {
                            String selectmac = data.getString("mac", "");
                            if (!TextUtils.isEmpty(selectmac)) {
                                ControlSMActivity activity = f.activity;
                                ControlSMViewModel viewModel = activity.viewModel;
                                int modeType = activity.modeType;
                                Hashtable macGroupMap = viewModel.deviceToGateway;
                                int index;
                                // The labeled block resolves index: each matching case leaves it
                                // with break lookup, which jumps past the index = -1 line, and any
                                // failed check falls through to that line.
                                lookup: {
                                    // Resolution chain: MAC to gateway name via deviceToGateway,
                                    // rejection if the MAC is in excludedDevices, gateway name to
                                    // MqttDeviceManager via gatewayManagers, then the manager's
                                    // WifiColor for the MAC.
                                    if (macGroupMap.containsKey(selectmac)) {
                                        String groupName = (String) macGroupMap.get(selectmac);
                                        if (!viewModel.excludedDevices.containsKey(selectmac)) {
                                            Hashtable groupMap = viewModel.gatewayManagers;
                                            if (groupMap.containsKey(groupName)) {
                                                MqttDeviceManager meshGroup = (MqttDeviceManager) groupMap.get(groupName);
                                                if (meshGroup != null) {
                                                    WifiColor color = meshGroup.colors.get(selectmac);
                                                    // Firmware types 241-245 select channels 1-5; mode 1 takes devices whose
                                                    // firmware is not 3, the other modes only those with firmware 3
                                                    if (color != null && (modeType == 1 ? color.firmware != 3 : color.firmware == 3)) {
                                                        // Example: a device with firmwareytpe 243 gives
                                                        // index 3 and sets selectedFlags[2]; a value such as
                                                        // 240 or 246 gives -1 and nothing changes.
                                                        switch (color.firmwareytpe) {
                                                            case 241:
                                                                index = 1;
                                                                break lookup;
                                                            case 242:
                                                                index = 2;
                                                                break lookup;
                                                            case 243:
                                                                index = 3;
                                                                break lookup;
                                                            case 244:
                                                                index = 4;
                                                                break lookup;
                                                            case 245:
                                                                index = 5;
                                                                break lookup;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    index = -1;
                                }

                                // Flags accumulate across messages: each resolved device adds its
                                // channel at array position channel minus one, so the layout
                                // reflects every channel marked since the last message 4.
                                if (index > 0) {
                                    f.selectedFlags[index - 1] = true;
                                    // The checks below are separate ifs rather than an else chain,
                                    // so several can run for one message and later ones overwrite
                                    // visibilities set by earlier ones.
                                    if (f.selectedFlags.length >= 5) {
                                        // Only channel 1 marked: wAllLayout is shown and message
                                        // 1009 is sent; any other combination hides it.
                                        if (f.selectedFlags[0] && !f.selectedFlags[1] && !f.selectedFlags[2] && !f.selectedFlags[3] && !f.selectedFlags[4]) {
                                            f.wAllLayout.setVisibility(View.VISIBLE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1009, 0);
                                        } else {
                                            f.wAllLayout.setVisibility(View.GONE);
                                        }
                                        // Channel 2 without channels 3 to 5, whatever channel 1
                                        // holds, swaps the rgb layout for the ww layout and sends
                                        // 1009. Example: channels 1 and 2 hide wAllLayout at the
                                        // check above, then land here.
                                        if (f.selectedFlags[1] && !f.selectedFlags[2] && !f.selectedFlags[3] && !f.selectedFlags[4]) {
                                            f.rgbAllLayout.setVisibility(View.GONE);
                                            f.wwAllLayout.setVisibility(View.VISIBLE);
                                            f.wwRgbImage.setVisibility(View.INVISIBLE);
                                            f.rgbWwImage.setVisibility(View.VISIBLE);
                                            f.wwOpenImage.setVisibility(View.VISIBLE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1009, 0);
                                        }
                                        // Channels 2 and 3 together switch to the rgb layout with
                                        // both images and message 1010, whatever channels 4 and 5
                                        // hold.
                                        if (f.selectedFlags[1] && f.selectedFlags[2]) {
                                            f.showRgbAll();
                                            f.wwRgbImage.setVisibility(View.VISIBLE);
                                            f.rgbWwImage.setVisibility(View.VISIBLE);
                                            f.wwOpenImage.setVisibility(View.GONE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0);
                                        }
                                        // Channels 2 and 4 without 3 and 5 give the same display
                                        // as the case above.
                                        if (f.selectedFlags[1] && !f.selectedFlags[2] && f.selectedFlags[3] && !f.selectedFlags[4]) {
                                            f.showRgbAll();
                                            f.wwRgbImage.setVisibility(View.VISIBLE);
                                            f.rgbWwImage.setVisibility(View.VISIBLE);
                                            f.wwOpenImage.setVisibility(View.GONE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0);
                                        }
                                        // Channel 3 alone among channels 2 to 5 also updates
                                        // colorAdapter1 from ww_current_color[1] with false; the
                                        // next case, channels 3 and 4 without 2 and 5, uses
                                        // cw_current_color[1] with true instead.
                                        if (!f.selectedFlags[1] && f.selectedFlags[2] && !f.selectedFlags[3] && !f.selectedFlags[4]) {
                                            f.showRgbAll();
                                            f.wwRgbImage.setVisibility(View.VISIBLE);
                                            f.rgbWwImage.setVisibility(View.INVISIBLE);
                                            f.wwOpenImage.setVisibility(View.GONE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0);
                                            f.colorAdapter1.setLightColor(f.ww_current_color[1], false);
                                        }
                                        if (!f.selectedFlags[1] && f.selectedFlags[2] && f.selectedFlags[3] && !f.selectedFlags[4]) {
                                            f.showRgbAll();
                                            f.wwRgbImage.setVisibility(View.VISIBLE);
                                            f.rgbWwImage.setVisibility(View.INVISIBLE);
                                            f.wwOpenImage.setVisibility(View.GONE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0);
                                            f.colorAdapter1.setLightColor(f.cw_current_color[1], true);
                                        }
                                        // Channel 4 alone among channels 2 to 5 takes the same
                                        // cw_current_color path as the case above.
                                        if (!f.selectedFlags[1] && !f.selectedFlags[2] && f.selectedFlags[3] && !f.selectedFlags[4]) {
                                            f.showRgbAll();
                                            f.wwRgbImage.setVisibility(View.VISIBLE);
                                            f.rgbWwImage.setVisibility(View.INVISIBLE);
                                            f.wwOpenImage.setVisibility(View.GONE);
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0);
                                            f.colorAdapter1.setLightColor(f.cw_current_color[1], true);
                                        }
                                        // As the last check, channel 5 sets the final image states
                                        // even when an earlier case also ran; wwOpenImage depends
                                        // on the activity's modeType.
                                        if (f.selectedFlags[4]) {
                                            f.showRgbAll();
                                            f.wwRgbImage.setVisibility(View.VISIBLE);
                                            f.rgbWwImage.setVisibility(View.VISIBLE);
                                            if (f.activity.modeType >= 2) {
                                                f.wwOpenImage.setVisibility(View.VISIBLE);
                                            } else {
                                                f.wwOpenImage.setVisibility(View.GONE);
                                            }
                                            f.activity.bluetoothHandler.sendEmptyMessageDelayed(1010, 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only message 1 is handled, by reloading the fragment's modes.
     */
    private boolean handleModMessage(Message msg) {
        final ModSMFragment f = (ModSMFragment) fragment;
        if (msg.what == 1) {
            f.updateModes();
        }
        return false;
    }
}
