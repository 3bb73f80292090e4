/*
 * Stand-in for one light (a device, not part of the app): it keeps the light's state and answers
 * the frames the app sends from that state, as ../shared/analysis/slice-provision.md 3 and
 * slice-control.md 2 and 5.3 describe them. handle(frame) takes one frame as written to the light
 * (BLE write on ffd5/ffd9, MQTT dev_sub_<mac>, TCP in access-point setup) and returns the frames
 * the light sends back (BLE notify on ffd0/ffd4, MQTT dev_pub_<mac>, TCP); handle(frame, true)
 * tells it the frame came over Bluetooth, where 1B 00 .. 00 B1 means another thing than on Wi-Fi.
 * Lights in range are listed in Lights; the FastBle replacement (com.clj.fastble) reaches them.
 *
 * Two kinds: SM lights (hc false: 25-byte status, 16-bit channels 0..10000, modes 37..87 and
 * custom colour sequences) and pixel-strip HC lights (hc true: 16-byte status, 8-bit channels
 * 0..255, effects, patterns, pixel sequences). wifi false makes a Bluetooth-only light.
 */
package lightsim;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Light {
    public static final String SERVICE_NOTIFY = "0000ffd0-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_NOTIFY = "0000ffd4-0000-1000-8000-00805f9b34fb";
    public static final String SERVICE_WRITE = "0000ffd5-0000-1000-8000-00805f9b34fb";
    public static final String CHAR_WRITE = "0000ffd9-0000-1000-8000-00805f9b34fb";

    /** Wi-Fi MAC "AA:BB:CC:DD:EE:FF": in the advertised name, the Wi-Fi reply and the MQTT topics. */
    public final String mac;
    /** Bluetooth address the phone sees; the Wi-Fi MAC unless set otherwise before Lights.add. */
    public String bleAddress;
    /** Dual mode (Wi-Fi and BLE); false for a Bluetooth-only light. */
    public boolean wifi = true;
    /** Pixel-strip light (16-byte status, 8-bit colour frames). */
    public boolean hc = false;
    /** Device type sent in the Wi-Fi reply (what the app binds on the server as "type"). */
    public int type = 1;
    /** Channels (1 W, 2 CCT, 3 RGB, 4 RGBW, 5 RGBCW) or, for HC lights, the way code. */
    public int way = 5;
    /**
     * Device type (status byte 19, HC byte 6) and model (byte 18, HC byte 9): what the app asks
     * the server's latest firmware for.
     */
    public int devtype;
    public int model = 1;
    /** Firmware version (status byte 20, HC byte 7): what the app compares with the server's and shows. */
    public int firmware = 1;
    /** Firmware an upgrade installs; an upgrade fails when it is not newer than firmware. */
    public int offeredFirmware;
    public int rssi = -60;
    /** Key of the challenge answer (AES-128 ECB); the app's key is 16 zero bytes. */
    public byte[] aesKey = new byte[16];

    /** Power of the whole light (power frame channel 0), of the colour route (1) and the white route (2). */
    public boolean on = true;
    public boolean rgbOn = true;
    public boolean whiteOn = true;
    /** SM lights: 0..10000 (already scaled by brightness); HC lights: 0..255, ww is the white channel. */
    public int r;
    public int g;
    public int b;
    public int ww = 10000;
    public int cw;
    public int rgbBright = 100;
    public int whiteBright = 100;
    /** 0 static; SM: mode 37..87 or 0xF1..0xF3 for a custom sequence; HC: 0x25..0x2A effect, pixel mode 1..6. */
    public int mode;
    public int speed;
    public int modeBright = 100;
    /** Custom sequence: {r, g, b} per colour (SM 0..10000, HC 0..255). */
    public int[][] colors = new int[0][];
    /** HC effect period. */
    public int period;
    /** Last pattern folder frame (HC, 53 bytes), or null. */
    public byte[] pattern;
    /** HC: pattern playing (switch frame), run mode, pixel count and cycle time (settings frame). */
    public boolean running = true;
    public int runMode;
    public int lightNum = 100;
    public int cycleTime;
    /** Light's own microphone: on, type 0..3, speed, brightness. */
    public boolean micOn;
    public int micType;
    public int micSpeed;
    public int micBright;
    public int rgbOrder;
    public int cctOrder;
    /**
     * HC line-order check (1C frames): the colour the user named for each line in turn (1 red,
     * 2 green, 3 blue, 4 white); step 0 starts the check and clears them.
     */
    public List<Integer> lineColors = new ArrayList<>();
    public boolean memory;
    /** The six timers as the 178-byte table the app reads and writes. */
    public byte[] timers = emptyTimers();
    /** Clock as last set: year, month, day, hour, minute, second, weekday (0 = Sunday); null before. */
    public int[] clock;

    /** Four-digit PIN; pinRequired makes the app ask for it when adding the light over BLE. */
    public String pin = "1234";
    public boolean pinRequired;

    /** Wi-Fi credentials as received, and whether the light joined that network. */
    public String ssid;
    public String password;
    public String bssid;
    public String account;
    public boolean joined;

    public Light(String mac) {
        this.mac = mac.toUpperCase();
        this.bleAddress = this.mac;
    }

    /** The advertised name: "TL-" and the twelve hex digits of the Wi-Fi MAC. */
    public String name() {
        return "TL-" + mac.replace(":", "");
    }

    /**
     * The advertising record: flags, complete local name, and manufacturer-specific data (AD type
     * 0xFF) {type, 1 once joined to Wi-Fi else 0, flags (0x80 Wi-Fi light, 0x40 PIN required)}.
     */
    public synchronized byte[] advertisement() {
        byte[] nameBytes = name().getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[3 + 2 + nameBytes.length + 5];
        int i = 0;
        record[i++] = 2;
        record[i++] = 0x01;
        record[i++] = 0x06;
        record[i++] = (byte) (nameBytes.length + 1);
        record[i++] = 0x09;
        System.arraycopy(nameBytes, 0, record, i, nameBytes.length);
        i += nameBytes.length;
        record[i++] = 4;
        record[i++] = (byte) 0xFF;
        record[i++] = (byte) type;
        record[i++] = (byte) (joined ? 1 : 0);
        record[i] = (byte) ((wifi ? 0x80 : 0) | (pinRequired ? 0x40 : 0));
        return record;
    }

    /**
     * Takes one frame written to the light, applies it to the state and returns the light's
     * answers (often none). Frames with a wrong checksum are ignored, as the light drops them.
     */
    public List<byte[]> handle(byte[] f) {
        return handle(f, false);
    }

    /**
     * As handle(frame), for a frame that came over Bluetooth when ble is true: there 1B 00 .. 00 B1
     * asks whether the light has joined its network (answered with the 10-byte "joined" frame once
     * it has), while over Wi-Fi a 16-byte 1B frame sets the colour order.
     */
    public synchronized List<byte[]> handle(byte[] f, boolean ble) {
        List<byte[]> out = new ArrayList<>();
        if (f == null || f.length == 0) {
            return out;
        }
        int head = f[0] & 0xff;
        int n = f.length;
        if (n == 18 && head == 0xF8 && (f[17] & 0xff) == 0xF9) {
            out.add(challengeAnswer(f));
        } else if (n == 145 && head == 0xFF) {
            wifiFrame(f, out);
        } else if (n == 4 && head == 0x5F) {
            // End of the Wi-Fi setup: the light joins the network it was given.
            if (join()) {
                out.add(JOINED.clone());
            }
        } else if (ble && n == 16 && head == 0x1B && (f[15] & 0xff) == 0xB1) {
            if (joined) {
                out.add(JOINED.clone());
            }
        } else if (n == 178 && head == 0xCC) {
            if (xor(f, 1, 176) == f[176]) {
                if (f[1] == 0x0F) {
                    out.add(timers.clone());
                } else {
                    timers = f.clone();
                }
            }
        } else if (n == 137 && head == 0xA1) {
            if (xor(f, 1, 135) == f[135]) {
                colorSequence(f);
            }
        } else if (n == 128 && head == 0xA1 && f[1] == 0x3B) {
            pixelSequence(f);
        } else if (n == 53 && head == 0x66) {
            pattern = f.clone();
            mode = f[1] & 0xff;
            running = true;
        } else if (n == 3 && head == 0xCC) {
            on = f[1] == 0x23;
        } else if ((n == 16 || n == 8) && head == 0x1B) {
            // Orders 0..5 are the colour lines, 6 and 7 the white ones (the status keeps them apart).
            if ((f[1] & 0xff) >= 6) {
                cctOrder = f[1] & 0xff;
            } else {
                rgbOrder = f[1] & 0xff;
            }
        } else if (n == 16 && head == 0xF6) {
            out.add(pinFrame(f));
        } else if (n == 16 && head == 0xA2) {
            memory = f[1] != 0;
        } else if (n == 16 && xor(f, 1, 14) == f[14]) {
            command(head, f, out);
        }
        return out;
    }

    private void command(int head, byte[] f, List<byte[]> out) {
        switch (head) {
            case 0xFC:
                out.add(hc ? info(model) : status());
                break;
            case 0x63:
                // Asked for its device information (adding over BLE): HC lights mark byte 9 with 4.
                out.add(hc ? info(4) : status());
                break;
            case 0xFA: {
                boolean value = f[1] == 0x23;
                if (f[2] == 1) {
                    rgbOn = value;
                } else if (f[2] == 2) {
                    whiteOn = value;
                } else {
                    on = value;
                }
                break;
            }
            case 0x28:
            case 0x29:
                // 29: the colour again at another brightness (the channels already scaled by it).
                if (hc) {
                    if ((f[7] & 0xff) == 0xFF) {
                        r = g = b = 0;
                        ww = 255;
                        whiteBright = f[11] & 0xff;
                    } else {
                        r = f[1] & 0xff;
                        g = f[3] & 0xff;
                        b = f[5] & 0xff;
                        ww = 0;
                        rgbBright = f[11] & 0xff;
                    }
                } else if ((f[13] & 0xff) == 0xF0) {
                    ww = le16(f, 7);
                    cw = le16(f, 9);
                    whiteBright = f[12] & 0xff;
                    r = g = b = 0;
                } else {
                    r = le16(f, 1);
                    g = le16(f, 3);
                    b = le16(f, 5);
                    rgbBright = f[11] & 0xff;
                    ww = cw = 0;
                }
                mode = 0;
                break;
            case 0xAA:
                // Colour following the phone's music or microphone.
                if (hc) {
                    rgbBright = f[2] & 0xff;
                    r = f[3] & 0xff;
                    g = f[4] & 0xff;
                    b = f[5] & 0xff;
                    ww = f[8] & 0xff;
                } else {
                    r = le16(f, 1);
                    g = le16(f, 3);
                    b = le16(f, 5);
                    rgbBright = f[11] & 0xff;
                    ww = cw = 0;
                }
                break;
            case 0x66:
                if (hc) {
                    mode = f[1] & 0xff;
                    period = le16(f, 2);
                    speed = f[4] & 0xff;
                    modeBright = f[5] & 0xff;
                    running = true;
                } else {
                    mode = f[1] & 0xff;
                    speed = f[3] & 0xff;
                    modeBright = f[5] & 0xff;
                }
                break;
            case 0xEA:
                micOn = (f[1] & 0xff) == 0xF0;
                micType = (f[2] & 0xff) - 1;
                micBright = f[3] & 0xff;
                micSpeed = f[5] & 0xff;
                break;
            case 0xB0:
                clock = new int[]{le16(f, 1), f[3], f[4], f[5], f[6], f[7], f[8]};
                break;
            case 0xBA:
                if ((f[1] & 0xff) == 0xF1) {
                    factoryReset();
                    out.add(answer(0xAE, 0xF1));
                } else {
                    forgetWifi();
                }
                break;
            case 0xA9:
                if (offeredFirmware > firmware) {
                    firmware = offeredFirmware;
                    out.add(answer(0xA7, 0xF0));
                } else {
                    out.add(answer(0xA7, 0x0F));
                }
                break;
            case 0xA5:
                running = (f[2] & 0xff) == 0xF0;
                break;
            case 0x1C:
                if (f[2] == 0) {
                    lineColors.clear();
                } else if (f[2] > 0) {
                    lineColors.add(f[1] & 0xff);
                }
                break;
            case 0xA4:
                runMode = f[2] & 0xff;
                cycleTime = le16(f, 3);
                rgbOrder = f[5] & 0xff;
                lightNum = le16(f, 6);
                pinRequired = f[8] != 0;
                break;
            default:
                break;
        }
    }

    /**
     * 25-byte status of an SM light: channels, brightness, mode, speed, model, device type,
     * firmware, power, firmware type (0xF0 | way), colour order (bit 7 power-on memory), 0.
     */
    public synchronized byte[] status() {
        byte[] s = new byte[25];
        s[0] = 0x11;
        putLe16(s, 1, r);
        putLe16(s, 3, g);
        putLe16(s, 5, b);
        putLe16(s, 7, ww);
        putLe16(s, 9, cw);
        s[11] = (byte) rgbBright;
        s[12] = (byte) whiteBright;
        putLe16(s, 13, mode);
        s[15] = (byte) speed;
        s[16] = (byte) colors.length;
        s[17] = (byte) modeBright;
        s[18] = (byte) model;
        s[19] = (byte) devtype;
        s[20] = (byte) firmware;
        s[21] = (byte) (on ? 0x23 : 0x24);
        s[22] = (byte) (0xF0 | way);
        s[23] = (byte) ((memory ? 0x80 : 0) | (cctOrder & 0x07) << 4 | rgbOrder & 0x0F);
        return s;
    }

    /**
     * 16-byte status of an HC light: pixel count, cycle time, PIN required, device type, firmware,
     * power, byte 9 (model, or 4 when asked for device information), way, colour order, run mode,
     * 0 while playing, checksum.
     */
    public synchronized byte[] info(int byte9) {
        byte[] s = new byte[16];
        s[0] = 0x11;
        putLe16(s, 1, lightNum);
        putLe16(s, 3, cycleTime);
        s[5] = (byte) (pinRequired ? 1 : 0);
        s[6] = (byte) devtype;
        s[7] = (byte) firmware;
        s[8] = (byte) (on ? 0x23 : 0x24);
        s[9] = (byte) byte9;
        s[10] = (byte) way;
        s[11] = (byte) rgbOrder;
        s[12] = (byte) runMode;
        s[13] = (byte) (running ? 0 : 1);
        s[14] = xor(s, 1, 14);
        return s;
    }

    /** F8, the 16 challenge bytes encrypted with aesKey (AES-128, ECB, no padding), F9. */
    private byte[] challengeAnswer(byte[] f) {
        byte[] a = new byte[18];
        a[0] = (byte) 0xF8;
        a[17] = (byte) 0xF9;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            System.arraycopy(cipher.doFinal(f, 1, 16), 0, a, 1, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /**
     * PIN frame F6 d1..d4 t: t 0 checks the digits, 1 sets them, 2 asks for the PIN. Answer
     * F6 a1..a4 s: s 1 accepted (a = the PIN), 0 refused (a = the digits sent).
     */
    private byte[] pinFrame(byte[] f) {
        String digits = "" + f[1] + f[2] + f[3] + f[4];
        int t = f[5];
        boolean ok;
        if (t == 1) {
            pin = digits;
            ok = true;
        } else if (t == 2) {
            ok = true;
        } else {
            ok = digits.equals(pin);
        }
        byte[] a = new byte[16];
        a[0] = (byte) 0xF6;
        for (int i = 0; i < 4; i++) {
            a[i + 1] = ok ? (byte) (pin.charAt(i) - '0') : f[i + 1];
        }
        a[5] = (byte) (ok ? 1 : 0);
        a[15] = 0x6F;
        return a;
    }

    /**
     * Wi-Fi frame (145 bytes): FF, SSID from 1, password from 34, BSSID 99..104, 1, account from
     * 106, F0, XOR of 1..141, EF. A Wi-Fi light keeps it and answers "HW", type, way, "MAC:" and
     * its MAC in twelve hex digits (20 bytes).
     */
    private void wifiFrame(byte[] f, List<byte[]> out) {
        if (!wifi || (f[144] & 0xff) != 0xEF || (f[142] & 0xff) != 0xF0 || xor(f, 1, 142) != f[143]) {
            return;
        }
        ssid = text(f, 1, 34);
        password = text(f, 34, 99);
        bssid = String.format("%02x:%02x:%02x:%02x:%02x:%02x",
                f[99] & 0xff, f[100] & 0xff, f[101] & 0xff, f[102] & 0xff, f[103] & 0xff, f[104] & 0xff);
        account = text(f, 106, 142);
        joined = false;
        byte[] a = new byte[20];
        a[0] = 'H';
        a[1] = 'W';
        a[2] = (byte) type;
        a[3] = (byte) (way <= 15 ? 0xF0 | way : way);
        byte[] rest = ("MAC:" + mac.replace(":", "")).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(rest, 0, a, 4, rest.length);
        out.add(a);
    }

    /** Custom colour sequence (137 bytes): type F1..F3, brightness, speed, n colours of 10 bytes. */
    private void colorSequence(byte[] f) {
        mode = f[1] & 0xff;
        modeBright = f[2] & 0xff;
        speed = f[3] & 0xff;
        int count = f[4] & 0xff;
        colors = new int[count][];
        for (int i = 0; i < count; i++) {
            int at = 5 + 10 * i;
            colors[i] = new int[]{le16(f, at), le16(f, at + 2), le16(f, at + 4)};
        }
    }

    /** HC pixel sequence (128 bytes): A1 3B, mode 1..6, brightness, 31 - speed, n colours of 5 bytes. */
    private void pixelSequence(byte[] f) {
        mode = f[2] & 0xff;
        modeBright = f[3] & 0xff;
        speed = f[4] & 0xff;
        int count = f[5] & 0xff;
        colors = new int[count][];
        for (int i = 0; i < count; i++) {
            int at = 6 + 5 * i;
            colors[i] = new int[]{f[at] & 0xff, f[at + 1] & 0xff, f[at + 2] & 0xff};
        }
        running = true;
    }

    /** The light joins the network it was given, if the router takes its password; says whether it has. */
    synchronized boolean join() {
        joined = wifi && ssid != null && Lights.routerAccepts(ssid, password);
        return joined;
    }

    private void factoryReset() {
        forgetWifi();
        pin = "1234";
        pinRequired = false;
        timers = emptyTimers();
    }

    private void forgetWifi() {
        ssid = null;
        password = null;
        bssid = null;
        account = null;
        joined = false;
    }

    /** The light's answer once it has joined its network: 5F F0 23 .. F5 (10 bytes). */
    private static final byte[] JOINED = {0x5F, (byte) 0xF0, 0x23, 0, 0, 0, 0, 0, 0, (byte) 0xF5};

    private static byte[] answer(int head, int value) {
        byte[] a = new byte[16];
        a[0] = (byte) head;
        a[1] = (byte) value;
        return a;
    }

    private static byte[] emptyTimers() {
        byte[] t = new byte[178];
        t[0] = (byte) 0xCC;
        t[1] = (byte) 0xF0;
        t[177] = (byte) 0xDD;
        t[176] = xor(t, 1, 176);
        return t;
    }

    /** XOR of f[from] .. f[to - 1]. */
    private static byte xor(byte[] f, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= f[i];
        }
        return x;
    }

    private static int le16(byte[] f, int at) {
        return (f[at] & 0xff) | (f[at + 1] & 0xff) << 8;
    }

    private static void putLe16(byte[] f, int at, int v) {
        f[at] = (byte) v;
        f[at + 1] = (byte) (v >> 8);
    }

    private static String text(byte[] f, int from, int to) {
        int end = from;
        while (end < to && f[end] != 0) {
            end++;
        }
        return new String(f, from, end - from, StandardCharsets.UTF_8);
    }
}
