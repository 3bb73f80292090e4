/*
 * Handler.Callback whose kind picks the fragment it drives: 0 is AdjustFragment, 1 is MicFragment,
 * 2 is ModFragment and any other value is TimingFragment. For kind 0, message 3 carries a device
 * "mac" in its data. The handler resolves the device through the view model's deviceKeys,
 * hiddenDevices and devices maps and the manager's wifiColors, then maps its firmware type to a
 * slot in selectedFlags. It then shows the panels that fit every type seen so far. Message 4
 * clears those flags. Every path returns false, so the Handler's own handleMessage still runs
 * afterwards.
 */
package quavatra.qh.com.quavatra.ui.fragment.adjust;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;

import app.mqtt.MqttDeviceManager;
import quavatra.qh.com.quavatra.base.BaseFragment;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlViewModel;

public final class FragmentMessageHandler
    implements Handler.Callback {
    /**
     * Chooses which subclass the fragment is cast to; a kind that does not match the fragment's
     * real type throws ClassCastException on the first message.
     */
    public final int kind;
    public final BaseFragment fragment;

    public FragmentMessageHandler(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (this.kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // For any kind other than 0, 1 or 2, only message 0 does anything: it
                    // refreshes the TimingFragment.
                    if (message.what == 0) {
                        ((TimingFragment) this.fragment).refresh();
                    }
                    return false;
                }

                // ModFragment reacts only to message 1 and ignores every other code.
                if (message.what == 1) {
                    ((ModFragment) this.fragment).updateModeSelection();
                }
                return false;
            }
            // Kind 1 ignores message.what, so any message re-evaluates the mic mode.
            MicFragment fb = (MicFragment) this.fragment;
            // When the activity or its view model is not yet set, the message is dropped without
            // changing the mic UI.
            if (fb.controlActivity != null) {
                BaseViewModel viewModel = fb.controlActivity.viewModel;
                if (viewModel != null) {
                    ControlViewModel model = (ControlViewModel) viewModel;
                    // If any white-mode device is present, micMode becomes 1 and the radio group
                    // is shown. Otherwise micMode becomes 0 and the group is hidden with
                    // INVISIBLE, which keeps its layout space. Both branches then call
                    // updateMicMode(false).
                    if (model.hasWhiteModeDevice()) {
                        fb.micMode = 1;
                        fb.binding.radioGroup.setVisibility(View.VISIBLE);
                        fb.updateMicMode(false);
                    } else {
                        fb.micMode = 0;
                        fb.binding.radioGroup.setVisibility(View.INVISIBLE);
                        fb.updateMicMode(false);
                    }
                }
            }
            return false;
        }

        AdjustFragment fragment = (AdjustFragment) this.fragment;

        // Message 3 needs a data bundle with a non-empty "mac"; without one, nothing changes.
        if (message.what == 3) {
            BaseBundle bundle = message.getData();
            if (bundle != null) {
                // The "" default makes a missing key behave exactly like an empty one.
                String mac = bundle.getString("mac", "");
                if (!TextUtils.isEmpty(mac)) {
                    ControlViewModel model = fragment.controlActivity.viewModel;
                    int modeType = fragment.controlActivity.modeType;

                    // Firmware types 241-245 map to slots 1-5 of selectedFlags
                    int typeIndex = -1;
                    // Any lookup that fails without returning leaves typeIndex at -1, which skips
                    // all flag work below. This happens when the mac is not in deviceKeys, the key
                    // is not in devices, or the firmware check fails.
                    resolveType:
                    {
                        if (model.deviceKeys.containsKey(mac)) {
                            String deviceKey = (String) model.deviceKeys.get(mac);
                            // A hidden device stops handling at once, before any flag is set.
                            if (model.hiddenDevices.containsKey(mac)) {
                                return false;
                            }

                            if (model.devices.containsKey(deviceKey)) {
                                MqttDeviceManager manager = (MqttDeviceManager) model.devices.get(deviceKey);
                                // A missing manager or missing WifiColor also ends handling with
                                // no UI change.
                                if (manager == null) {
                                    return false;
                                }

                                WifiColor color = manager.wifiColors.get(mac);
                                if (color == null) {
                                    return false;
                                }

                                int firmware;
                                int firmwareType;
                                // The firmware must agree with the activity's modeType. In
                                // modeType 1, devices with firmware 3 are skipped. In any other
                                // mode, only firmware 3 passes. For example, modeType 2 with
                                // firmware 5 leaves typeIndex at -1.
                                checkFirmware:
                                {
                                    firmware = color.firmware;
                                    firmwareType = color.firmwareytpe;
                                    if (modeType == 1) {
                                        if (firmware == 3) {
                                            break checkFirmware;
                                        }
                                    } else if (firmware != 3) {
                                        break checkFirmware;
                                    }

                                    // Maps firmware types 241 to 245 onto indexes 1 to 5; any
                                    // other type gives -1. For example, type 243 gives typeIndex
                                    // 3, which sets selectedFlags[2].
                                    switch (firmwareType) {
                                        case 241:
                                            typeIndex = 1;
                                            break resolveType;
                                        case 242:
                                            typeIndex = 2;
                                            break resolveType;
                                        case 243:
                                            typeIndex = 3;
                                            break resolveType;
                                        case 244:
                                            typeIndex = 4;
                                            break resolveType;
                                        case 245:
                                            typeIndex = 5;
                                            break resolveType;
                                        default:
                                            typeIndex = -1;
                                            break resolveType;
                                    }
                                }

                            }
                        }
                    }

                    // Flags are only ever set here, so they build up over successive message 3
                    // deliveries until message 4 clears them.
                    if (typeIndex > 0) {
                        fragment.selectedFlags[typeIndex - 1] = true;
                        Arrays.toString(fragment.selectedFlags);
                        // The blocks below read indexes 0 to 4, so they run only when the array
                        // has at least five entries.
                        if (fragment.selectedFlags.length >= 5) {
                            boolean[] flags = fragment.selectedFlags;

                            // Show the panels matching the combination of device types seen so far
                            if (flags[0] && !flags[1] && !flags[2] && !flags[3] && !flags[4]) {
                                fragment.wAllLayout.setVisibility(View.VISIBLE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    // Each block that shows a panel also posts its own message
                                    // code to the activity handler, when one exists: 1009 for the
                                    // panels at this point and at 201, 1010 for the RGB panels.
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1009, 0L);
                                }
                            } else {
                                fragment.wAllLayout.setVisibility(View.GONE);
                            }

                            // Slot 0 does not matter here. For example, flags
                            // true,true,false,false,false hide the white panel above and show the
                            // warm-white panel.
                            if (flags[1] && !flags[2] && !flags[3] && !flags[4]) {
                                fragment.rgbAllLayout.setVisibility(View.GONE);
                                fragment.wwAllLayout.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage.setVisibility(View.INVISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.VISIBLE);
                                fragment.wwOpenView.setVisibility(View.VISIBLE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1009, 0L);
                                }
                            }

                            // These conditions are not exclusive, so several blocks can run in
                            // sequence, each resetting the same views and posting another 1010.
                            // For example, with slots 1, 2 and 4 set, both this block and the one
                            // at 265 run.
                            if (flags[1] && flags[2]) {
                                fragment.showRgbPanel();
                                fragment.rgbWwImage.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.VISIBLE);
                                fragment.wwOpenView.setVisibility(View.GONE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                            }

                            // Slot 1 together with slot 3, without slot 2 or slot 4, uses the same
                            // RGB layout as slot 1 with slot 2.
                            if (flags[1] && !flags[2] && flags[3] && !flags[4]) {
                                fragment.showRgbPanel();
                                fragment.rgbWwImage.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.VISIBLE);
                                fragment.wwOpenView.setVisibility(View.GONE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                            }

                            // With slot 2 alone among slots 1 to 4, the preset adapter takes
                            // rgbPaletteAlt[1] with false.
                            if (!flags[1] && flags[2] && !flags[3] && !flags[4]) {
                                fragment.showRgbPanel();
                                fragment.rgbWwImage.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.INVISIBLE);
                                fragment.wwOpenView.setVisibility(View.GONE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                                fragment.rgbPresetAdapter.setLightColor(fragment.rgbPaletteAlt[1], false);
                            }

                            // Slots 2 and 3 together, and slot 3 alone, take rgbPaletteExtra[1]
                            // with true.
                            if (!flags[1] && flags[2] && flags[3] && !flags[4]) {
                                fragment.showRgbPanel();
                                fragment.rgbWwImage.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.INVISIBLE);
                                fragment.wwOpenView.setVisibility(View.GONE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                                fragment.rgbPresetAdapter.setLightColor(fragment.rgbPaletteExtra[1], true);
                            }

                            if (!flags[1] && !flags[2] && flags[3] && !flags[4]) {
                                fragment.showRgbPanel();
                                fragment.rgbWwImage.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.INVISIBLE);
                                fragment.wwOpenView.setVisibility(View.GONE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                                fragment.rgbPresetAdapter.setLightColor(fragment.rgbPaletteExtra[1], true);
                            }

                            // Slot 4 shows the RGB panel whatever else is set.
                            if (flags[4]) {
                                fragment.showRgbPanel();
                                fragment.rgbWwImage.setVisibility(View.VISIBLE);
                                fragment.rgbWwImage1.setVisibility(View.VISIBLE);
                                fragment.wwOpenView.setVisibility(View.GONE);
                                if (fragment.controlActivity != null && fragment.controlActivity.handler != null) {
                                    fragment.controlActivity.handler.sendEmptyMessageDelayed(1010, 0L);
                                }
                            }

                        }

                    }
                }
            }
        } else if (message.what == 4) {

            // Message 4 resets every flag, so the next run of message 3 deliveries starts from an
            // empty set.
            for (int i = 0; i < fragment.selectedFlags.length; i++) {
                fragment.selectedFlags[i] = false;
            }
        }
        return false;
    }
}
