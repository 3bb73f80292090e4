/*
 * Reacts to radio group changes on the mod screen, with behavior fixed by the mode given at
 * construction. Mode 0 switches the fragment between its strength and effect views. Any other mode
 * sets colorMode from the checked button. It then sends one 137-byte color frame to each connected
 * device not listed in pendingMacs, built from the color adapter's selected colors, modSpeed and
 * modStrength.
 */
package quavatra.qh.com.quavatra.ui.fragment.ble;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.clj.fastble.data.BleDevice;

import java.util.Set;

import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.techlifepro.R;

public final class ModRadioListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 selects the mic/effect toggle; every other value takes the color-mode branch.
     */
    public final int mode;
    public final ModBleFragment fragment;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int listenerMode = this.mode;
        ModBleFragment modBleFragment = this.fragment;
        switch (listenerMode) {
            case 0:
                // tv_mic1 turns to the mic's strength mode; every other id to effect mode.
                if (i == R.id.tv_mic1) {
                    modBleFragment.showStrengthMode();
                } else {
                    modBleFragment.showEffectMode();
                }
                return;
            default:
                // An unknown id leaves colorMode at its previous value, so the frame still goes
                // out with the old mode.
                if (i == R.id.tv_mod1) {
                    modBleFragment.colorMode = 1;
                } else if (i == R.id.tv_mod2) {
                    modBleFragment.colorMode = 2;
                } else if (i == R.id.tv_mod3) {
                    modBleFragment.colorMode = 3;
                }
                if (modBleFragment.activity.viewModel.refreshHandler != null) {
                    modBleFragment.activity.viewModel.refreshHandler.sendEmptyMessage(3);
                }
                // Strength is raised to at least 10 here, and the raised value stays on the
                // fragment for later sends.
                if (modBleFragment.modStrength < 10) {
                    modBleFragment.modStrength = 10;
                }
                ControlBleViewModel controlBleViewModel = modBleFragment.activity.viewModel;
                int[] selectedColors = modBleFragment.colorAdapter.getColors();
                int colorMode = modBleFragment.colorMode;
                // Speed is inverted against 31: modSpeed 1 sends 30 and modSpeed 30 sends 1.
                int speed = 31 - modBleFragment.modSpeed;
                int strength = modBleFragment.modStrength;
                // With no selected colors or no device map, nothing is sent.
                if (selectedColors.length > 0 && controlBleViewModel.connectedDevices != null) {
                    for (String str : (Set<String>) controlBleViewModel.connectedDevices.keySet()) {
                        String mac = ((BleDevice) controlBleViewModel.connectedDevices.get(str)).getMac();
                        // Devices whose MAC is already in pendingMacs are skipped for this change.
                        if (!controlBleViewModel.pendingMacs.containsKey(mac)) {
                            BleDevice device = (BleDevice) controlBleViewModel.connectedDevices.get(str);
                            // colorMode 2 gives -14, 3 gives -13, and 1 or anything else gives
                            // -15.
                            int command = colorMode == 2 ? -14 : -15;
                            if (colorMode == 3) {
                                command = -13;
                            }
                            int brightness;
                            if (strength <= 0) {
                                brightness = 1;
                            } else {
                                brightness = strength;
                            }
                            // header, command, brightness, speed, color count, then 10 bytes per color
                            byte[] frame = new byte[137];
                            frame[0] = -95;
                            frame[1] = (byte) command;
                            frame[2] = (byte) (brightness & 0xff);
                            frame[3] = (byte) (speed & 0xff);
                            frame[4] = (byte) (selectedColors.length & 0xff);
                            int offset = 5;
                            for (int c = 0; c < selectedColors.length; c++) {
                                // Each channel is scaled to 0..10000 and then by brightness as a
                                // percent, with integer division at each step. Red 255 at
                                // brightness 50 gives 5000, stored low byte first as 0x88 then
                                // 0x13; red 128 at 50 gives 5019 then 2509.
                                int red = Color.red(selectedColors[c]) * 10000 / 255 * brightness / 100;
                                int green = Color.green(selectedColors[c]) * 10000 / 255 * brightness / 100;
                                int blue = Color.blue(selectedColors[c]) * 10000 / 255 * brightness / 100;
                                frame[offset] = (byte) (red & 0xff);
                                frame[offset + 1] = (byte) (red >> 8 & 0xff);
                                frame[offset + 2] = (byte) (green & 0xff);
                                frame[offset + 3] = (byte) (green >> 8 & 0xff);
                                frame[offset + 4] = (byte) (blue & 0xff);
                                frame[offset + 5] = (byte) (blue >> 8 & 0xff);
                                // The last four bytes of each color block are always zero.
                                frame[offset + 6] = 0;
                                frame[offset + 7] = 0;
                                frame[offset + 8] = 0;
                                frame[offset + 9] = 0;
                                offset += 10;
                            }
                            // XOR checksum over bytes 1..135, followed by the trailer
                            char checksum = '\0';
                            // Byte 135 is still zero during the loop, so the result is the XOR of
                            // bytes 1 through 134, and only its low 8 bits are stored.
                            for (int k = 1; k < 136; k++) {
                                checksum = (char) (frame[k] ^ checksum);
                            }
                            frame[135] = (byte) (checksum & 0xff);
                            frame[136] = -95;
                            controlBleViewModel.sendData(device, frame);
                        }
                    }
                    return;
                }
                return;
        }
    }

    public ModRadioListener(ModBleFragment modBleFragment, int i) {
        this.mode = i;
        this.fragment = modBleFragment;
    }
}
