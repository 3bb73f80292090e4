/*
 * Routes BLE notifications from one connected device to the view model picked by mode. It decodes
 * status frames into WifiColor and MyColor entries, caches 178-byte frames, copies passwords into
 * group children and checks an 18-byte key answer. mode fixes the cast: 0 ControlBleViewModel, 1
 * and 2 ControlSMViewModel, 3 ControlSMbleViewModel, 4 ControlSmHcBleViewModel, and 5 or any other
 * value ControlSmHcViewModel. onNotifySuccess runs timeoutTask and sends the first frame. A
 * matching F8…F9 answer removes that task from the view model's handler, then disconnects on a
 * wrong key or sends the next frame.
 */
package app.ble.callback;

import android.graphics.Color;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Set;

import app.crypto.Aes;
import ble.command.BleCommands;
import quavatra.qh.com.quavatra.base.BaseViewModel;
import quavatra.qh.com.quavatra.bean.MyChild;
import quavatra.qh.com.quavatra.bean.MyColor;
import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSMbleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcBleViewModel;
import quavatra.qh.com.quavatra.ui.activity.viewmodel.ControlSmHcViewModel;

/**
 * BLE 通知回调实现类
 */
public final class DeviceNotifyCallback extends BleNotifyCallback {

    /**
     * Cast to a concrete view model type on every callback according to mode, so it must be an
     * instance of the type that mode selects or the first callback throws ClassCastException.
     */
    public final BaseViewModel viewModel;
    /**
     * The connected peripheral. Every reply frame is written to it, and every map entry written
     * here is keyed by its name (as normalized by the view model) or by its MAC.
     */
    public final BleDevice device;
    /**
     * Selects the branch in both onCharacteristicChanged and onNotifySuccess. Values outside 0 to
     * 5 take the default branches, which use ControlSmHcViewModel just as mode 5 does.
     */
    public final int mode;
    /**
     * Run once by onNotifySuccess. When an 18-byte F8…F9 frame arrives, removeCallbacks drops any
     * pending post of it on the mode's handler.
     */
    public final Runnable timeoutTask;

    /**
     * Only stores the arguments; this class sends nothing until the notify subscription succeeds.
     */
    public DeviceNotifyCallback(BaseViewModel viewModel,
                                Runnable timeoutRunnable,
                                BleDevice connectedDevice,
                                int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.timeoutTask = timeoutRunnable;
        this.device = connectedDevice;
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        // Within each case the frame tests are separate ifs, not else-if, so every frame is tried
        // against each shape. In modes 2, 3 and the default, a 178-byte frame whose first byte is
        // 0x11 is therefore both cached and decoded as status.
        switch (mode) {
            case 0: {
                // Key for this device in the view model's maps: the normalized name, replaced by
                // the MAC once keyMode is 3 or more.
                String mac = device.getName();
                ControlBleViewModel vm0 = (ControlBleViewModel) viewModel;
                mac = vm0.normalizeMac(mac, true);
                if (vm0.keyMode >= 3) {
                    mac = device.getMac();
                }
                // 8-byte frame: for each slot i whose HEADERS entry equals data[0], five bytes are
                // copied into the slot that starts at 14*i. Example with a match at i = 2:
                // data[1]→frame[29], data[2]→[33], data[3]→[34], data[5]→[36], data[6]→[42]. The
                // frame is stored under mac even when no header matched.
                if (data != null && data.length == 8) {
                    if (data.length == 8) {
                        // HEADERS is read at indexes 0 to 5, so it needs at least six entries, and
                        // frame must reach index 84 for i = 5.
                        for (int i = 0; i < 6; i++) {
                            if (ControlBleViewModel.HEADERS[i] == data[0]) {
                                vm0.frame[14 * i + 5] = data[2];
                                vm0.frame[14 * i + 6] = data[3];
                                vm0.frame[14 * i + 8] = data[5];
                                vm0.frame[14 * i + 1] = data[1];
                                vm0.frame[14 * i + 14] = data[6];
                            }
                        }
                        // The map value is a copy of vm0.frame, so each key keeps its own
                        // snapshot and later writes do not show through other keys.
                        vm0.frameMap.put(mac, vm0.frame.clone());
                    }
                }
                // 12-byte frame starting 0x66: colour bytes 6 to 8 are multiplied by 255 divided
                // by the largest channel, keeping their ratios. Example: (128, 64, 32) gives scale
                // 1.9921875 and, after truncation, (255, 127, 63).
                if (data != null && data.length == 12 && data[0] == 0x66) {
                    int red = (data[6] & 0xff);
                    int green = (data[7] & 0xff);
                    int blue = (data[8] & 0xff);
                    // On a tie the later test wins, but tied maxima give the same scale. For
                    // all-zero input the scale is 255/0 = Infinity, 0 × Infinity is NaN, and the
                    // int cast turns NaN into 0, so black stays (0, 0, 0).
                    float scale = 1.0f;
                    if (red >= green && red >= blue) {
                        scale = 255.0f / red;
                    }
                    if (green >= red && green >= blue) {
                        scale = 255.0f / green;
                    }
                    if (blue >= red && blue >= green) {
                        scale = 255.0f / blue;
                    }
                    // The float products are truncated toward zero rather than rounded, so 63.75
                    // becomes 63.
                    int scaledRed = (int) (red * scale);
                    int scaledGreen = (int) (green * scale);
                    int scaledBlue = (int) (blue * scale);
                    if (scaledRed > 255) scaledRed = 255;
                    if (scaledRed > 255) scaledGreen = 255;
                    if (scaledRed > 255) scaledBlue = 255;
                    // Alpha is fixed at 255, so the stored colour int is always opaque.
                    int colorInt = Color.argb(255, scaledRed, scaledGreen, scaledBlue);
                    WifiColor wifiColor = new WifiColor();
                    MyColor myColor = new MyColor();
                    // data[2] of 0x23 sets isOpen and 0x24 clears it; any other value leaves the
                    // field at the default from new WifiColor().
                    if (data[2] == 0x23) {
                        wifiColor.isOpen = true;
                    } else if (data[2] == 0x24) {
                        wifiColor.isOpen = false;
                    }
                    wifiColor.r = scaledRed;
                    myColor.r = scaledRed;
                    wifiColor.g = scaledGreen;
                    myColor.g = scaledGreen;
                    wifiColor.b = scaledBlue;
                    myColor.b = scaledBlue;
                    myColor.color = colorInt;
                    // Both maps get fresh objects under the same key, replacing any earlier entry.
                    // A fixed four-byte frame then goes back to the device and message 0 goes to
                    // statusHandler.
                    vm0.wifiColors.put(mac, wifiColor);
                    vm0.myColors.put(mac, myColor);
                    byte[] pingFrame = {0x24, 0x2A, 0x2B, 0x42};
                    BleCommands.getInstance().getClass();
                    vm0.sendBytes(device, pingFrame);
                    vm0.statusHandler.sendEmptyMessage(0);
                }
                // 18-byte key answer framed by 0xF8 and 0xF9. The timeout task is removed from
                // callbackHandler first, so it no longer runs whether or not the key matches.
                if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
                    vm0.callbackHandler.removeCallbacks(timeoutTask);
                    try {
                        // Encrypts the view model's own key, whereas the other modes use
                        // BleCommands' randomKey, and compares it with data[1] onward. Every byte
                        // is checked and one difference fails the match. The loop reads data[1] to
                        // data[encrypted.length], which stays inside the 18-byte frame for up to
                        // 17 encrypted bytes.
                        byte[] encrypted = Aes.encrypt(vm0.key);
                        boolean match = true;
                        for (int i = 0; i < encrypted.length; i++) {
                            if (encrypted[i] != data[i + 1]) {
                                match = false;
                            }
                        }
                        // A mismatch disconnects through BleManager. A match sends the three-byte
                        // query frame, the same one onNotifySuccess sends in this mode, and then
                        // message 0 to statusHandler.
                        if (!match) {
                            BleManager.getInstance().disconnect(device);
                        } else {
                            byte[] queryFrame = {(byte) 0xEF, 0x01, 0x77};
                            BleCommands.getInstance().getClass();
                            vm0.sendBytes(device, queryFrame);
                            vm0.statusHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HexUtil.formatHexString(data, true);
                break;
            }
            case 1: {
                // Same keying as mode 0, except the MAC is used only when deviceMode equals 3.
                String mac = device.getName();
                ControlSMViewModel vm1 = (ControlSMViewModel) viewModel;
                mac = vm1.normalizeMac(mac, true);
                if (vm1.deviceMode == 3) {
                    mac = device.getMac();
                }
                // 178-byte frames are stored as the received array itself under the device key,
                // not as a clone as in mode 0.
                if (data != null && data.length == 178) {
                    vm1.sceneFrames.put(mac, data);
                }
                // 16-byte status frame starting 0x11. Two-byte fields are little-endian, so
                // data[1] = 0x2C with data[2] = 0x01 gives lightNum 44 + 256 = 300. needPwd is set
                // by any non-zero data[5], and data[10] and data[13] to data[15] are not read.
                if (data.length == 16 && data[0] == 0x11) {
                    WifiColor wifiColor = new WifiColor();
                    wifiColor.lightNum = (data[1] & 0xff) + 256 * (data[2] & 0xff);
                    wifiColor.time = (data[3] & 0xff) + 256 * (data[4] & 0xff);
                    wifiColor.needPwd = data[5] != 0;
                    wifiColor.devtype = data[6] & 0xff;
                    wifiColor.devtype1 = data[7] & 0xff;
                    wifiColor.isOpen = data[8] == 0x23;
                    wifiColor.firmware = data[9] & 0xff;
                    wifiColor.rgborder = data[11] & 0xff;
                    wifiColor.mod = data[12] & 0xff;
                    // bleDevices holds at most four devices keyed by normalized name. A device
                    // already present, or any new one once four are held, is not added.
                    if (!vm1.bleDevices.containsKey(vm1.normalizeMac(device.getName(), true)) && vm1.bleDevices.size() < 4) {
                        vm1.bleDevices.put(vm1.normalizeMac(device.getName(), true), device);
                    }
                    vm1.deviceColors.put(mac, wifiColor);
                    // gatewayStates marks a MAC on its first status frame, so the blank frame goes
                    // out only while no entry exists for it. The colour entry and the delayHandler
                    // message follow every status frame.
                    if (!vm1.gatewayStates.containsKey(device.getMac())) {
                        vm1.gatewayStates.put(device.getMac(), true);
                        BleCommands.getInstance().getClass();
                        vm1.send(device, BleCommands.buildBlankFrame());
                    }
                    vm1.delayHandler.sendEmptyMessage(0);
                }
                // Same key check as mode 0, but the handler is looperHandler and the encrypted
                // value is BleCommands' randomKey. A match answers with a ping frame and posts no
                // handler message.
                if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
                    vm1.looperHandler.removeCallbacks(timeoutTask);
                    try {
                        byte[] encrypted = Aes.encrypt(BleCommands.getInstance().randomKey);
                        boolean match = true;
                        for (int i = 0; i < encrypted.length; i++) {
                            if (encrypted[i] != data[i + 1]) {
                                match = false;
                            }
                        }
                        if (!match) {
                            BleManager.getInstance().disconnect(device);
                        } else {
                            vm1.send(device, BleCommands.getInstance().buildPingFrame());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HexUtil.formatHexString(data, true);
                break;
            }
            // Same ControlSMViewModel keying and 178-byte cache as mode 1, but with the longer
            // status frame below.
            case 2: {
                String mac = device.getName();
                ControlSMViewModel vm2 = (ControlSMViewModel) viewModel;
                mac = vm2.normalizeMac(mac, true);
                if (vm2.deviceMode == 3) {
                    mac = device.getMac();
                }
                if (data != null && data.length == 178) {
                    vm2.sceneFrames.put(mac, data);
                }
                // Status frame of 23 or more bytes starting 0x11. Each colour channel is a
                // little-endian 16-bit value capped at 10000: bytes 0x10, 0x27 give 16 + 39 × 256
                // = 10000, and 0xFF, 0xFF give 65535, which is capped to 10000.
                if (data != null && data.length >= 23 && data[0] == 0x11) {
                    int r = ((data[1] & 0xff) + ((data[2] & 0xff) * 256));
                    if (r <= 0) r = 0;
                    if (r >= 10000) r = 10000;
                    int g = ((data[3] & 0xff) + ((data[4] & 0xff) * 256));
                    if (g <= 0) g = 0;
                    if (g >= 10000) g = 10000;
                    int b = ((data[5] & 0xff) + ((data[6] & 0xff) * 256));
                    if (b <= 0) b = 0;
                    if (b >= 10000) b = 10000;
                    int ww = ((data[7] & 0xff) + ((data[8] & 0xff) * 256));
                    if (ww <= 0) ww = 0;
                    if (ww >= 10000) ww = 10000;
                    int cw = ((data[9] & 0xff) + ((data[10] & 0xff) * 256));
                    if (cw <= 0) cw = 0;
                    if (cw >= 10000) cw = 10000;
                    byte rgbp = data[11];
                    byte cwp = data[12];
                    // mod spans data[13] and data[14], so the high bit of data[14], read below as
                    // isWM, is also part of mod. For example, data[13] = 5 with data[14] = 0x80
                    // gives mod 32773 and isWM true.
                    int mod = ((data[13] & 0xff) + ((data[14] & 0xff) * 256));
                    if (mod <= 0) mod = 0;
                    byte ftp = data[15];
                    byte scene1 = data[16];
                    byte scene2 = data[17];
                    int firmware = data[18] & 0xff;
                    int fwType = 0;
                    int devType = 0;
                    int devType1 = 0;
                    int memFlag = 0;
                    // Field positions depend on length. A 23-byte frame has the isOpen byte at 19
                    // and firmware type at 20. A frame of 25 or more bytes has devType at 19,
                    // devType1 at 20, isOpen at 21 and firmware type at 22, with memFlag from the
                    // high bit of the second-to-last byte. A 24-byte frame fits neither layout, so
                    // those fields stay 0 and isOpen keeps its default.
                    if (data.length == 23) {
                        fwType = data[20] & 0xff;
                    } else {
                        if (data.length >= 25) {
                            devType = data[19] & 0xff;
                            devType1 = data[20] & 0xff;
                            fwType = data[22] & 0xff;
                            if ((data[data.length - 2] & 0x80) == 0x80) {
                                memFlag = 1;
                            }
                        }
                    }
                    // Byte 23 is used only when the frame is longer than 23 bytes; a 23-byte frame
                    // gets 0. The low nibble becomes rgborder. cctOrder takes the low nibble only
                    // when it is 6 or 7, otherwise the high nibble: 0x36 gives 6 and 0x52 gives 5.
                    // Masking after the shift clears sign bits from a negative byte, so 0xF2
                    // yields 15.
                    byte colorOrder = data.length > 23 ? data[23] : 0;
                    int cctOrder = colorOrder & 0x0F;
                    if (cctOrder < 6 || cctOrder > 7) {
                        cctOrder = (colorOrder >> 4) & 0x0F;
                    }
                    WifiColor wifiColor = new WifiColor();
                    MyColor myColor = new MyColor();
                    wifiColor.r = r;
                    myColor.r = r;
                    wifiColor.g = g;
                    myColor.g = g;
                    wifiColor.b = b;
                    myColor.b = b;
                    wifiColor.ww = ww;
                    myColor.ww = ww;
                    wifiColor.cw = cw;
                    myColor.cw = cw;
                    wifiColor.rgbp = rgbp;
                    wifiColor.cwp = cwp;
                    wifiColor.mod = mod;
                    wifiColor.devtype = devType;
                    wifiColor.firmware = firmware;
                    wifiColor.firmwareytpe = fwType;
                    wifiColor.rgborder = colorOrder & 0x0F;
                    wifiColor.cctorder = cctOrder;
                    wifiColor.devtype1 = devType1;
                    wifiColor.memorySwitch = memFlag;
                    if ((data[14] & 0x80) == 0x80) {
                        wifiColor.isWM = true;
                    } else {
                        wifiColor.isWM = false;
                    }
                    if (data.length == 23) {
                        if ((data[19] & 0xff) == 0x23) {
                            wifiColor.isOpen = true;
                        } else {
                            wifiColor.isOpen = false;
                        }
                    } else if (data.length >= 25) {
                        if ((data[21] & 0xff) == 0x23) {
                            wifiColor.isOpen = true;
                        } else {
                            wifiColor.isOpen = false;
                        }
                    }
                    // When every channel is 0, rgbp is 0x1E and the firmware type is 0xF4 or 0xF5,
                    // warm white is set to its 10000 cap in both objects.
                    if (r + g + b + ww + cw == 0 && rgbp == 0x1E && (fwType == 0xF4 || fwType == 0xF5)) {
                        wifiColor.ww = 10000;
                        myColor.ww = 10000;
                    }
                    // Same four-device cap as mode 1. deviceColors then gets the WifiColor and
                    // lastColors the MyColor under the device key. The blank frame goes out only
                    // for the first status frame from a MAC.
                    if (!vm2.bleDevices.containsKey(vm2.normalizeMac(device.getName(), true)) && vm2.bleDevices.size() < 4) {
                        vm2.bleDevices.put(vm2.normalizeMac(device.getName(), true), device);
                    }
                    vm2.deviceColors.put(mac, wifiColor);
                    vm2.lastColors.put(mac, myColor);
                    if (!vm2.gatewayStates.containsKey(device.getMac())) {
                        vm2.gatewayStates.put(device.getMac(), true);
                        BleCommands.getInstance().getClass();
                        vm2.send(device, BleCommands.buildBlankFrame());
                    }
                    vm2.delayHandler.sendEmptyMessage(0);
                    wifiColor.toString();
                }
                // Key check identical to mode 1, using looperHandler, randomKey and a ping frame
                // on a match.
                if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
                    vm2.looperHandler.removeCallbacks(timeoutTask);
                    try {
                        byte[] encrypted = Aes.encrypt(BleCommands.getInstance().randomKey);
                        boolean match = true;
                        for (int i = 0; i < encrypted.length; i++) {
                            if (encrypted[i] != data[i + 1]) {
                                match = false;
                            }
                        }
                        if (!match) {
                            BleManager.getInstance().disconnect(device);
                        } else {
                            vm2.send(device, BleCommands.getInstance().buildPingFrame());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HexUtil.formatHexString(data, true);
                break;
            }
            // Keyed by the device MAC rather than by name.
            case 3: {
                String mac = device.getMac();
                ControlSMbleViewModel vm3 = (ControlSMbleViewModel) viewModel;
                if (vm3.colorMode == 3) {
                    mac = device.getMac();
                }
                if (data != null && data.length == 178) {
                    vm3.bytesCache.put(mac, data);
                    // The timer page (callbackHandler, through message 0) shows the table read.
                    vm3.statusHandler.sendEmptyMessage(0);
                }
                // Decoded like mode 2, with the same caps, length layouts, colour-order rule and
                // warm-white case, except that no memFlag is read and memorySwitch is not set.
                if (data != null && data.length >= 23 && data[0] == 0x11) {
                    int r = (data[1] & 0xff) + ((data[2] & 0xff) * 256);
                    if (r <= 0) r = 0;
                    if (r >= 10000) r = 10000;
                    int g = (data[3] & 0xff) + ((data[4] & 0xff) * 256);
                    if (g <= 0) g = 0;
                    if (g >= 10000) g = 10000;
                    int b = (data[5] & 0xff) + ((data[6] & 0xff) * 256);
                    if (b <= 0) b = 0;
                    if (b >= 10000) b = 10000;
                    int ww = (data[7] & 0xff) + ((data[8] & 0xff) * 256);
                    if (ww <= 0) ww = 0;
                    if (ww >= 10000) ww = 10000;
                    int cw = (data[9] & 0xff) + ((data[10] & 0xff) * 256);
                    if (cw <= 0) cw = 0;
                    if (cw >= 10000) cw = 10000;
                    byte rgbp = data[11];
                    byte cwp = data[12];
                    int mod = (data[13] & 0xff) + ((data[14] & 0xff) * 256);
                    if (mod <= 0) mod = 0;
                    byte ftp = data[15];
                    byte scene1 = data[16];
                    byte scene2 = data[17];
                    int firmware = data[18] & 0xff;
                    int fwType = 0;
                    int devType = 0;
                    int devType1 = 0;
                    if (data.length == 23) {
                        fwType = data[20] & 0xff;
                    } else {
                        if (data.length >= 25) {
                            devType = data[19] & 0xff;
                            devType1 = data[20] & 0xff;
                            fwType = data[22] & 0xff;
                        }
                    }
                    byte colorOrder = data.length > 23 ? data[23] : 0;
                    int cctOrder = colorOrder & 0x0F;
                    if (cctOrder < 6 || cctOrder > 7) {
                        cctOrder = (colorOrder >> 4) & 0x0F;
                    }
                    WifiColor wifiColor = new WifiColor();
                    MyColor myColor = new MyColor();
                    wifiColor.r = r;
                    myColor.r = r;
                    wifiColor.g = g;
                    myColor.g = g;
                    wifiColor.b = b;
                    myColor.b = b;
                    wifiColor.ww = ww;
                    myColor.ww = ww;
                    wifiColor.cw = cw;
                    myColor.cw = cw;
                    wifiColor.rgbp = rgbp;
                    wifiColor.cwp = cwp;
                    wifiColor.mod = mod;
                    wifiColor.devtype = devType;
                    wifiColor.firmware = firmware;
                    wifiColor.firmwareytpe = fwType;
                    wifiColor.rgborder = colorOrder & 0x0F;
                    wifiColor.cctorder = cctOrder;
                    wifiColor.devtype1 = devType1;
                    if ((data[14] & 0x80) == 0x80) {
                        wifiColor.isWM = true;
                    } else {
                        wifiColor.isWM = false;
                    }
                    if (data.length == 23) {
                        if ((data[19] & 0xff) == 0x23) {
                            wifiColor.isOpen = true;
                        } else {
                            wifiColor.isOpen = false;
                        }
                    } else if (data.length >= 25) {
                        if ((data[21] & 0xff) == 0x23) {
                            wifiColor.isOpen = true;
                        } else {
                            wifiColor.isOpen = false;
                        }
                    }
                    if (r + g + b + ww + cw == 0 && rgbp == 0x1E && (fwType == 0xF4 || fwType == 0xF5)) {
                        wifiColor.ww = 10000;
                        myColor.ww = 10000;
                    }
                    // Results go to wifiColors and rgbColors; this mode updates no bleDevices map.
                    // The first status frame from a MAC, tracked in rawCache, sends the blank
                    // frame and then a password frame built from 2 and an empty string. Every
                    // status frame posts message 0 to statusHandler.
                    vm3.wifiColors.put(mac, wifiColor);
                    vm3.rgbColors.put(mac, myColor);
                    if (!vm3.rawCache.containsKey(device.getMac())) {
                        vm3.rawCache.put(device.getMac(), true);
                        BleCommands.getInstance().getClass();
                        vm3.sendBytes(device, BleCommands.buildBlankFrame());
                        vm3.sendBytes(device, BleCommands.getInstance().buildPasswordFrame(2, ""));
                    }
                    vm3.statusHandler.sendEmptyMessage(0);
                }
                // 16-byte frame starting 0xF6, handled only while childGroups is set. Bytes 1 to 4
                // are joined as decimal text without separators, so 1, 2, 3, 4 gives "1234" and
                // 12, 3, 4, 5 gives "12345". The text is therefore 4 to 12 characters long.
                if (data.length == 16 && data[0] == (byte) 0xF6 && vm3.childGroups != null) {
                    int a1 = data[1] & 0xff;
                    int a2 = data[2] & 0xff;
                    int a3 = data[3] & 0xff;
                    int a4 = data[4] & 0xff;
                    String pwd = String.valueOf(a1) + String.valueOf(a2)
                                 + String.valueOf(a3) + String.valueOf(a4);
                    Set<Integer> groupKeys = vm3.childGroups.keySet();
                    // Every child in every group whose mac equals this device's MAC gets the
                    // password, so a device listed in several groups is updated in each. The
                    // adapter is then told to redraw the list.
                    for (Integer groupKey : groupKeys) {
                        groupKey.getClass();
                        ArrayList<MyChild> children = (ArrayList<MyChild>) vm3.childGroups.get(groupKey);
                        for (MyChild child : children) {
                            if (child.mac.equals(device.getMac())) {
                                child.pwd = pwd;
                            }
                        }
                    }
                    vm3.adapter.notifyDataSetChanged();
                }
                // Key check as in mode 1, with the timeout removed from mainHandler and the ping
                // sent through sendBytes.
                if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
                    vm3.mainHandler.removeCallbacks(timeoutTask);
                    try {
                        byte[] encrypted = Aes.encrypt(BleCommands.getInstance().randomKey);
                        boolean match = true;
                        for (int i = 0; i < encrypted.length; i++) {
                            if (encrypted[i] != data[i + 1]) {
                                match = false;
                            }
                        }
                        if (!match) {
                            BleManager.getInstance().disconnect(device);
                        } else {
                            vm3.sendBytes(device, BleCommands.getInstance().buildPingFrame());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HexUtil.formatHexString(data, true);
                break;
            }
            // Modes 4 and 5 are handled by the private methods below.
            case 4:
                handleSmHcBleData(data);
                break;
            case 5:
                handleSmHcData(data);
                break;
            // Any mode other than 0 to 5 lands here. Decoding matches mode 2, including memFlag,
            // but the results go to ControlSmHcViewModel's effectCache, wifiColors and myColors,
            // and replies use writeBle.
            default: {
                String mac = device.getName();
                ControlSmHcViewModel vm6 = (ControlSmHcViewModel) viewModel;
                mac = vm6.normalizeMac(mac, true);
                if (vm6.connectMode == 3) {
                    mac = device.getMac();
                }
                if (data != null && data.length == 178) {
                    vm6.effectCache.put(mac, data);
                }
                if (data != null && data.length >= 23 && data[0] == 0x11) {
                    int r = (data[1] & 0xff) + ((data[2] & 0xff) * 256);
                    if (r <= 0) r = 0;
                    if (r >= 10000) r = 10000;
                    int g = (data[3] & 0xff) + ((data[4] & 0xff) * 256);
                    if (g <= 0) g = 0;
                    if (g >= 10000) g = 10000;
                    int b = (data[5] & 0xff) + ((data[6] & 0xff) * 256);
                    if (b <= 0) b = 0;
                    if (b >= 10000) b = 10000;
                    int ww = (data[7] & 0xff) + ((data[8] & 0xff) * 256);
                    if (ww <= 0) ww = 0;
                    if (ww >= 10000) ww = 10000;
                    int cw = (data[9] & 0xff) + ((data[10] & 0xff) * 256);
                    if (cw <= 0) cw = 0;
                    if (cw >= 10000) cw = 10000;
                    byte rgbp = data[11];
                    byte cwp = data[12];
                    int mod = (data[13] & 0xff) + ((data[14] & 0xff) * 256);
                    if (mod <= 0) mod = 0;
                    byte ftp = data[15];
                    byte scene1 = data[16];
                    byte scene2 = data[17];
                    int firmware = data[18] & 0xff;
                    int fwType = 0;
                    int devType = 0;
                    int devType1 = 0;
                    int memFlag = 0;
                    if (data.length == 23) {
                        fwType = data[20] & 0xff;
                    } else {
                        if (data.length >= 25) {
                            devType = data[19] & 0xff;
                            devType1 = data[20] & 0xff;
                            fwType = data[22] & 0xff;
                            if ((data[data.length - 2] & 0x80) == 0x80) {
                                memFlag = 1;
                            }
                        }
                    }
                    // High nibble is the CCT order, low nibble the RGB order
                    byte colorOrder = data.length > 23 ? data[23] : 0;
                    // Unlike modes 2 and 3, the high nibble is always taken, so 0x36 yields
                    // cctorder 3 here but 6 there.
                    int cctOrder = (colorOrder >> 4) & 0x0F;
                    WifiColor wifiColor = new WifiColor();
                    MyColor myColor = new MyColor();
                    wifiColor.r = r;
                    myColor.r = r;
                    wifiColor.g = g;
                    myColor.g = g;
                    wifiColor.b = b;
                    myColor.b = b;
                    wifiColor.ww = ww;
                    myColor.ww = ww;
                    wifiColor.cw = cw;
                    myColor.cw = cw;
                    wifiColor.rgbp = rgbp;
                    wifiColor.cwp = cwp;
                    wifiColor.mod = mod;
                    wifiColor.devtype = devType;
                    wifiColor.firmware = firmware;
                    wifiColor.firmwareytpe = fwType;
                    wifiColor.rgborder = colorOrder & 0x0F;
                    wifiColor.cctorder = cctOrder;
                    wifiColor.devtype1 = devType1;
                    wifiColor.memorySwitch = memFlag;
                    if ((data[14] & 0x80) == 0x80) {
                        wifiColor.isWM = true;
                    } else {
                        wifiColor.isWM = false;
                    }
                    if (data.length == 23) {
                        if ((data[19] & 0xff) == 0x23) {
                            wifiColor.isOpen = true;
                        } else {
                            wifiColor.isOpen = false;
                        }
                    } else if (data.length >= 25) {
                        if ((data[21] & 0xff) == 0x23) {
                            wifiColor.isOpen = true;
                        } else {
                            wifiColor.isOpen = false;
                        }
                    }
                    if (r + g + b + ww + cw == 0 && rgbp == 0x1E && (fwType == 0xF4 || fwType == 0xF5)) {
                        wifiColor.ww = 10000;
                        myColor.ww = 10000;
                    }
                    // bleDevices is capped at four as in mode 1. gatewayDevices limits the blank
                    // frame to the first status frame per MAC, and refreshHandler receives message
                    // 0 after each status frame.
                    if (!vm6.bleDevices.containsKey(vm6.normalizeMac(device.getName(), true)) && vm6.bleDevices.size() < 4) {
                        vm6.bleDevices.put(vm6.normalizeMac(device.getName(), true), device);
                    }
                    vm6.wifiColors.put(mac, wifiColor);
                    vm6.myColors.put(mac, myColor);
                    if (!vm6.gatewayDevices.containsKey(device.getMac())) {
                        vm6.gatewayDevices.put(device.getMac(), true);
                        BleCommands.getInstance().getClass();
                        vm6.writeBle(device, BleCommands.buildBlankFrame());
                    }
                    vm6.refreshHandler.sendEmptyMessage(0);
                    wifiColor.toString();
                }
                // Key response: the device must echo the encrypted key, else it is dropped
                if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
                    // The timeout is removed from uiHandler before the comparison. A match answers
                    // with a ping through writeBle.
                    vm6.uiHandler.removeCallbacks(timeoutTask);
                    try {
                        byte[] encrypted = Aes.encrypt(BleCommands.getInstance().randomKey);
                        boolean match = true;
                        for (int i = 0; i < encrypted.length; i++) {
                            if (encrypted[i] != data[i + 1]) {
                                match = false;
                            }
                        }
                        if (!match) {
                            BleManager.getInstance().disconnect(device);
                        } else {
                            vm6.writeBle(device, BleCommands.getInstance().buildPingFrame());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HexUtil.formatHexString(data, true);
                break;
            }
        }
    }

    /**
     * Handles mode 4 for ControlSmHcBleViewModel, keying every entry by the device MAC. Unlike the
     * other status paths, it sends the password frame after every 16-byte status frame, not only
     * the first, and it reads no firmware byte.
     */
    private void handleSmHcBleData(byte[] data) {
        String mac = device.getMac();
        ControlSmHcBleViewModel vm4 = (ControlSmHcBleViewModel) viewModel;
        if (vm4.groupType == 3) {
            mac = device.getMac();
        }
        if (data != null && data.length == 178) {
            vm4.effectData.put(mac, data);
            // The timer page (scanHandler, through the screen's message 0) shows the table read.
            vm4.messageHandler.sendEmptyMessage(0);
        }
        // Same 16-byte field layout as mode 1 but without firmware. For example, data[3] = 0x10
        // with data[4] = 0x0E gives time 16 + 14 × 256 = 3600.
        if (data.length == 16 && data[0] == 0x11) {
            WifiColor wifiColor = new WifiColor();
            wifiColor.lightNum = (data[1] & 0xff) + (data[2] & 0xff) * 256;
            wifiColor.time = (data[3] & 0xff) + (data[4] & 0xff) * 256;
            wifiColor.needPwd = data[5] != 0;
            wifiColor.devtype = data[6] & 0xff;
            wifiColor.devtype1 = data[7] & 0xff;
            wifiColor.isOpen = data[8] == 0x23;
            wifiColor.rgborder = data[11] & 0xff;
            wifiColor.mod = data[12] & 0xff;
            vm4.wifiColors.put(mac, wifiColor);
            // stateMap limits the blank frame to the first status frame per MAC. The password
            // frame built from 2 and an empty string, and message 0 to messageHandler, follow
            // every status frame.
            if (!vm4.stateMap.containsKey(device.getMac())) {
                vm4.stateMap.put(device.getMac(), true);
                BleCommands.getInstance().getClass();
                vm4.sendData(device, BleCommands.buildBlankFrame());
            }
            vm4.sendData(device, BleCommands.getInstance().buildPasswordFrame(2, ""));
            vm4.messageHandler.sendEmptyMessage(0);
        }
        // Same password decoding and group walk as mode 3, over groupMap, followed by an adapter
        // refresh.
        if (data.length == 16 && data[0] == (byte) 0xF6 && vm4.groupMap != null) {
            int a1 = data[1] & 0xff;
            int a2 = data[2] & 0xff;
            int a3 = data[3] & 0xff;
            int a4 = data[4] & 0xff;
            String pwd = String.valueOf(a1) + String.valueOf(a2)
                         + String.valueOf(a3) + String.valueOf(a4);
            Set<Integer> groupKeys = vm4.groupMap.keySet();
            for (Integer groupKey : groupKeys) {
                groupKey.getClass();
                ArrayList<MyChild> children = (ArrayList<MyChild>) vm4.groupMap.get(groupKey);
                for (MyChild child : children) {
                    if (child.mac.equals(device.getMac())) {
                        child.pwd = pwd;
                    }
                }
            }
            vm4.adapter.notifyDataSetChanged();
        }
        // Key check as in mode 1, using mainHandler and sendData.
        if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
            vm4.mainHandler.removeCallbacks(timeoutTask);
            try {
                byte[] encrypted = Aes.encrypt(BleCommands.getInstance().randomKey);
                boolean match = true;
                for (int i = 0; i < encrypted.length; i++) {
                    if (encrypted[i] != data[i + 1]) {
                        match = false;
                    }
                }
                if (!match) {
                    BleManager.getInstance().disconnect(device);
                } else {
                    vm4.sendData(device, BleCommands.getInstance().buildPingFrame());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HexUtil.formatHexString(data, true);
    }

    /**
     * Handles mode 5 for ControlSmHcViewModel. The 178-byte cache uses the computed key, which is
     * the MAC when connectMode is 3, but wifiColors and bleDevices are keyed by the normalized
     * name in every case.
     */
    private void handleSmHcData(byte[] data) {
        String mac = device.getName();
        ControlSmHcViewModel vm5 = (ControlSmHcViewModel) viewModel;
        mac = vm5.normalizeMac(mac, true);
        if (vm5.connectMode == 3) {
            mac = device.getMac();
        }
        // Cached without any handler message, unlike modes 3 and 4.
        if (data != null && data.length == 178) {
            vm5.effectCache.put(mac, data);
        }
        // Same as mode 1's 16-byte frame, plus isRunning, which is true only when data[13] is 0.
        if (data.length == 16 && data[0] == 0x11) {
            WifiColor wifiColor = new WifiColor();
            wifiColor.lightNum = (data[1] & 0xff) + (data[2] & 0xff) * 256;
            wifiColor.time = (data[3] & 0xff) + (data[4] & 0xff) * 256;
            wifiColor.needPwd = data[5] != 0;
            wifiColor.devtype = data[6] & 0xff;
            wifiColor.devtype1 = data[7] & 0xff;
            wifiColor.isOpen = data[8] == 0x23;
            wifiColor.firmware = data[9] & 0xff;
            wifiColor.rgborder = data[11] & 0xff;
            wifiColor.isRunning = data[13] == 0;
            wifiColor.mod = data[12] & 0xff;
            // At most four devices are held. Because the size test comes first, nothing is added
            // once four are held, even for a new name.
            if (vm5.bleDevices.size() < 4) {
                if (!vm5.bleDevices.containsKey(vm5.normalizeMac(device.getName(), true))) {
                    vm5.bleDevices.put(vm5.normalizeMac(device.getName(), true), device);
                }
            }
            vm5.wifiColors.put(vm5.normalizeMac(device.getName(), true), wifiColor);
            // gatewayDevices limits the blank frame to the first status frame per MAC;
            // refreshHandler gets message 0 every time.
            if (!vm5.gatewayDevices.containsKey(device.getMac())) {
                vm5.gatewayDevices.put(device.getMac(), true);
                BleCommands.getInstance().getClass();
                vm5.writeBle(device, BleCommands.buildBlankFrame());
            }
            vm5.refreshHandler.sendEmptyMessage(0);
        }
        // Key check as in mode 1, using uiHandler and writeBle.
        if (data.length == 18 && data[0] == (byte) 0xF8 && data[17] == (byte) 0xF9) {
            vm5.uiHandler.removeCallbacks(timeoutTask);
            try {
                byte[] encrypted = Aes.encrypt(BleCommands.getInstance().randomKey);
                boolean match = true;
                for (int i = 0; i < encrypted.length; i++) {
                    if (encrypted[i] != data[i + 1]) {
                        match = false;
                    }
                }
                if (!match) {
                    BleManager.getInstance().disconnect(device);
                } else {
                    vm5.writeBle(device, BleCommands.getInstance().buildPingFrame());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HexUtil.formatHexString(data, true);
    }

    @Override
    public void onNotifySuccess() {
        // The key challenge: the task sends the random key and sends it again each second until
        // the answer above removes it (or disconnects after the fourth).
        timeoutTask.run();
        // Mode 0 opens with the three-byte query frame through writeBle, the same frame its key
        // match sends; every other mode opens with BleCommands' ping frame. The position of
        // default among the cases does not matter, so it still covers only values other than 0 to
        // 5.
        switch (mode) {
            case 0: {
                ControlBleViewModel vm6 = (ControlBleViewModel) viewModel;
                byte[] queryMsg = {(byte) 0xEF, 0x01, 0x77};
                BleCommands.getInstance().getClass();
                vm6.writeBle(device, queryMsg);
                break;
            }
            case 3: {
                ControlSMbleViewModel vm7 = (ControlSMbleViewModel) viewModel;
                vm7.sendBytes(device, BleCommands.getInstance().buildPingFrame());
                break;
            }
            case 4: {
                ControlSmHcBleViewModel vm8 = (ControlSmHcBleViewModel) viewModel;
                vm8.sendData(device, BleCommands.getInstance().buildPingFrame());
                break;
            }
            case 5: {
                ControlSmHcViewModel vm9 = (ControlSmHcViewModel) viewModel;
                vm9.writeBle(device, BleCommands.getInstance().buildPingFrame());
                break;
            }
            default: {
                ControlSmHcViewModel vm10 = (ControlSmHcViewModel) viewModel;
                vm10.writeBle(device, BleCommands.getInstance().buildPingFrame());
                break;
            }
            case 1: {
                ControlSMViewModel vm11 = (ControlSMViewModel) viewModel;
                vm11.send(device, BleCommands.getInstance().buildPingFrame());
                break;
            }
            case 2: {
                ControlSMViewModel vm12 = (ControlSMViewModel) viewModel;
                vm12.send(device, BleCommands.getInstance().buildPingFrame());
                break;
            }
        }
    }

    /**
     * A failed subscription changes no view-model state. Since timeoutTask runs only from
     * onNotifySuccess, the key exchange never starts.
     */
    @Override
    public void onNotifyFailure(BleException error) {
        error.toString();
    }
}
