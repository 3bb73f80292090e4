/*
 * Builds the byte frames that carry on/off, colour, brightness, mode, clock, timer and
 * device-setting values, each as a fixed-size byte array. Most frames are 16 bytes with fixed
 * first and last bytes, a payload in indices 1 to 13, and the XOR of indices 1 to 13 stored at
 * index 14. Many builders fill in and return a template array held by the single shared instance,
 * so a later call overwrites an array returned earlier, while other builders allocate a fresh
 * array per call. The timer builders edit a caller-supplied 178-byte table in place. Separate 3-
 * to 11-byte frame builders write their values directly with no XOR byte.
 */
package quavatra.qh.com.quavatra.ble;

import android.graphics.Color;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import quavatra.qh.com.quavatra.bean.WifiColor;
import quavatra.qh.com.quavatra.utils.Tool;

/**
 * Callers obtain the single instance through getInstance, because the constructor is private.
 */
public class BleOperateTool {

    public static final String BLENAME = "TL-";
    public static final int D = 1;
    public static final int S = 2;
    public static final int SB = 3;
    public static final int SH = 4;
    public static final int SHB = 5;
    public static final String WIFINAME = "AP-QuavaTra";
    private static BleOperateTool instance;
    public byte[] mKey = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * 18-byte frame whose indices 1 to 16 mirror srcAES after updataSrc runs; updataSrc never
     * touches index 0 or index 17.
     */
    private byte[] sendsrcAES = new byte[]{(byte) 0XF8, (byte) 0X02, (byte) 0X05, (byte) 0X05, (byte) 0X10, (byte) 0X08, (byte) 0X23, (byte) 0X01, (byte) 0X02, (byte) 0X00, (byte) 0X05, (byte) 0X55, (byte) 0X22, (byte) 0X01, (byte) 0X12, (byte) 0X13, (byte) 0X14, (byte) 0XF9};
    /**
     * 16 bytes, returned by getsrcAESByte and replaced with random values by updataSrc.
     */
    private byte[] srcAES = new byte[]{(byte) 0X02, (byte) 0X05, (byte) 0X05, (byte) 0X10, (byte) 0X08, (byte) 0X23, (byte) 0X01, (byte) 0X02, (byte) 0X00, (byte) 0X05, (byte) 0X55, (byte) 0X22, (byte) 0X01, (byte) 0X12, (byte) 0X13, (byte) 0X14};
    /**
     * These template frames belong to the shared instance and are changed in place by their
     * builder methods. The array a builder returns is the field itself, so the caller must use or
     * copy it before the next call to the same builder.
     */
    private byte[] OPEN = new byte[]{(byte) 0XFA, (byte) 0X23, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XFB};
    private byte[] RGB = new byte[]{(byte) 0X28, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X0F, (byte) 0X00, (byte) 0X29};
    private byte[] MUSICRGB = new byte[]{(byte) 0XAA, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X0F, (byte) 0X00, (byte) 0X55};
    private byte[] CW = new byte[]{(byte) 0X28, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XF0, (byte) 0X00, (byte) 0X29};
    private byte[] MICTYPE = new byte[]{(byte) 0XEA, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XAE};
    private byte[] MOD = new byte[]{(byte) 0X66, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X99};
    private byte[] CHECK = new byte[]{(byte) 0XB0, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XF0, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XB1};
    private byte[] SYSSTATE = new byte[]{(byte) 0XFC, (byte) 0XF0, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XFD};
    private byte[] RGBORDER = new byte[]{(byte) 0X1B, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XB1};
    private byte[] MEMORYSWITCH = new byte[]{(byte) 0XA2, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X2A};
    private byte[] CWPRO = new byte[]{(byte) 0X28, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XF0, (byte) 0X00, (byte) 0X29};
    /**
     * Returned unchanged by getWaitBleResultbyte; no method recomputes its index 14.
     */
    private byte[] WAITBLERESULT = new byte[]{(byte) 0x63, (byte) 0xF0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xF0, (byte) 0xf4};
    private byte[] DD = new byte[]{0x5F, (byte) 0xf0, (byte) 0x00, (byte) 0xf5};
    byte[] VERIFY = new byte[]{(byte) 0XF6, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X6F};
    byte[] RESET = new byte[]{(byte) 0XBA, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0XAB};


    byte[] UPGRADE = new byte[]{(byte) 0XA9, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X9A};
    private BleOperateTool() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share the template arrays.
     */
    public static BleOperateTool getInstance() {
        if (instance == null) {
            instance = new BleOperateTool();
        }

        return instance;
    }

    public byte[] getSysAESByte() {
        return sendsrcAES;
    }

    public byte[] getsrcAESByte() {
        return srcAES;
    }

    public byte[] getKey() {
        return mKey;
    }

    /**
     * Fills each of the 16 srcAES bytes with a SecureRandom value and writes the same value to
     * sendsrcAES one slot higher, keeping the two arrays in step.
     */
    public void updataSrc() {
        byte temp;
        Random r = new SecureRandom();
        for (int i = 0; i < srcAES.length; i++) {
            // Addition binds tighter than the mask, so this is (nextInt(90) + 1) & 0xFF, giving
            // values from 1 to 90; the mask never changes a value in that range.
            temp = (byte) (r.nextInt(90) + 1 & 0x00FF);
            sendsrcAES[i + 1] = srcAES[i] = temp;

        }
    }

    /**
     * Byte 1 is 0x23 when flag is true and 0x24 otherwise. Byte 2 is set only for onoffMod 0, 1 or
     * 2; any other value leaves whatever the previous call stored there.
     */
    public byte[] getBleOpenbyte(boolean flag, int onoffMod) {
        byte key = 0;
        OPEN[1] = (byte) (flag ? 0X23 : 0X24);
        if (onoffMod == 0) {
            OPEN[2] = (byte) 0X00;
        }
        if (onoffMod == 1) {
            OPEN[2] = (byte) 0X01;
        }
        if (onoffMod == 2) {
            OPEN[2] = (byte) 0X02;
        }

        // XOR of indices 1 to 13. For flag true and onoffMod 1 with the other bytes zero, the
        // result is 0x23 ^ 0x01 = 0x22, stored at index 14.
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ OPEN[i]);
        }
        OPEN[14] = (byte) (key & 0x00FF);
        return OPEN;
    }


    /**
     * Each channel is written as a 16-bit little-endian value. For example, r_c = 1000 (0x03E8)
     * puts 0xE8 in index 1 and 0x03 in index 2. Bits above 16 are dropped.
     */
    public byte[] getBleColorByte(String color, int r_c, int g_c, int b_c, int bright, boolean iscolour) {
        byte key = 0;
        RGB[1] = (byte) (r_c & 0X00FF);
        RGB[2] = (byte) ((r_c >> 8) & 0X00FF);
        RGB[3] = (byte) (g_c & 0X00FF);
        RGB[4] = (byte) ((g_c >> 8) & 0X00FF);
        RGB[5] = (byte) (b_c & 0X00FF);
        RGB[6] = (byte) ((b_c >> 8) & 0X00FF);

        // The cast keeps only the low 8 bits of bright, so 300 becomes 44.
        RGB[11] = (byte) (bright);
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ RGB[i]);
        }
        RGB[14] = (byte) (key & 0x00FF);

        return RGB;
    }

    /**
     * Builds a new array on every call, so results are not shared. Each channel keeps only its low
     * byte and the high bytes are forced to zero, so r_c = 1000 sends 0xE8 and 0x00.
     */
    public byte[] getBleColorByteSh(String color, int r_c, int g_c, int b_c, int bright, boolean iscolour) {
        byte key = 0;
        byte[] RGB = new byte[]{(byte) 0X28, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X0F, (byte) 0X00, (byte) 0X29};
        RGB[1] = (byte) (r_c & 0X00FF);
        RGB[2] = (byte) (0x00);
        RGB[3] = (byte) (g_c & 0X00FF);
        RGB[4] = (byte) (0x00);
        RGB[5] = (byte) (b_c & 0X00FF);
        RGB[6] = (byte) (0x00);
        RGB[11] = (byte) (bright);

        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ RGB[i]);
        }
        RGB[14] = (byte) (key & 0x00FF);
        return RGB;
    }

    /**
     * Uses a layout different from getBleColorByte, with brightness at index 2, one byte per
     * channel at indices 3 to 5, and colorsum at index 8, in a fresh array.
     */
    public byte[] getBleColorByteMusicSh(String color, int r_c, int g_c, int b_c, int colorsum, int bright, boolean iscolour) {
        byte key = 0;
        byte[] RGB = new byte[]{(byte) 0XAA, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X00, (byte) 0X0F, (byte) 0X00, (byte) 0X55};
        // Brightness is clamped to 1..100 before it is written, so 150 is sent as 100 and 0 or a
        // negative value is sent as 1.
        if (bright > 100) {
            bright = 100;
        }
        if (bright < 1) {
            bright = 1;
        }
        RGB[2] = (byte) bright;
        RGB[3] = (byte) r_c;
        RGB[4] = (byte) g_c;
        RGB[5] = (byte) b_c;
        RGB[8] = (byte) colorsum;

        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ RGB[i]);
        }
        RGB[14] = (byte) (key & 0x00FF);
        return RGB;
    }

    /**
     * Same 16-bit little-endian channel layout and brightness position as getBleColorByte, written
     * into the shared MUSICRGB template instead.
     */
    public byte[] getBleMusicColorByte(String color, int r_c, int g_c, int b_c, int bright, boolean sync) {
        byte key = 0;
        MUSICRGB[1] = (byte) (r_c & 0X00FF);
        MUSICRGB[2] = (byte) ((r_c >> 8) & 0X00FF);
        MUSICRGB[3] = (byte) (g_c & 0X00FF);
        MUSICRGB[4] = (byte) ((g_c >> 8) & 0X00FF);
        MUSICRGB[5] = (byte) (b_c & 0X00FF);
        MUSICRGB[6] = (byte) ((b_c >> 8) & 0X00FF);
        MUSICRGB[11] = (byte) (bright);


        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ MUSICRGB[i]);
        }
        MUSICRGB[14] = (byte) (key & 0x00FF);

        return MUSICRGB;
    }

    /**
     * br goes to indices 7 and 8 and dw to indices 9 and 10, each low byte first; cw is cast
     * straight into index 12.
     */
    public byte[] getBledw(int dw, int br, int cw, int ww, boolean sync) {
        byte key = 0;
        CW[7] = (byte) (br & 0X00FF);
        CW[8] = (byte) ((br >> 8) & 0X00FF);
        CW[9] = (byte) (dw & 0X00FF);
        CW[10] = (byte) ((dw >> 8) & 0X00FF);

        CW[12] = (byte) (cw);

        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ CW[i]);
        }
        CW[14] = (byte) (key & 0x00FF);
        return CW;
    }

    /**
     * Byte 1 is 0x0F (15) when code is 0 and 0xF0 (the byte value of -16) otherwise. Byte 2 is buq
     * plus one, so buq = 3 sends 4.
     */
    public byte[] getMicTypeByte(int code, int buq, int pix, int tmod) {
        byte key = 0;
        byte product = -16;
        int buq2 = buq + 1;
        byte b3 = (byte) buq2;
        if (code == 0) {
            product = 15;
        }
        MICTYPE[1] = product;
        MICTYPE[2] = b3;
        MICTYPE[3] = (byte) (tmod & 0x00FF);
        MICTYPE[5] = (byte) (pix & 0x00FF);
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ MICTYPE[i]);
        }
        MICTYPE[14] = (byte) (key & 0x00FF);
        return MICTYPE;
    }

    /**
     * Only the low byte of each argument is sent. Indices 2 and 4 stay at their template value of
     * zero.
     */
    public byte[] getModByte(int mod_num, int mod_delay, int mod_bright) {
        byte key = 0;
        MOD[1] = (byte) (mod_num & 0x00FF);
        MOD[3] = (byte) (mod_delay & 0x00FF);
        MOD[5] = (byte) (mod_bright & 0x00FF);

        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ MOD[i]);
        }
        MOD[14] = (byte) (key & 0x00FF);

        return MOD;

    }

    /**
     * 自定义模式
     *
     * @param mod_num    颜色码数组
     * @param mod_delay  模式速度
     * @param mod_bright 亮度
     */
    public byte[] getCustomModByte(int[] mod_num, int state, int mod_delay, int mod_bright) {
        // The byte for index 1 is 0xF1 (-15) by default, 0xF2 for state 2 and 0xF3 for state 3.
        byte key = 0;
        int ss = -15;
        if (state == 2) {
            ss = -14;
        }
        if (state == 3) {
            ss = -13;
        }
        // A brightness of zero or less is raised to 1 before it scales the colours below.
        if (mod_bright <= 0) {
            mod_bright = 1;
        }
        // The frame length stays at 137 whatever the colour count is. A header takes indices 0 to
        // 4, 10-byte colour entries start at index 5, and the XOR byte and the closing 0xA1 sit at
        // indices 135 and 136.
        final int len = 137;
        byte[] buffer = new byte[len];
        buffer[0] = (byte) 0xA1;
        buffer[1] = (byte) ss;
        buffer[2] = (byte) (mod_bright & 0x00FF);
        buffer[3] = (byte) (mod_delay & 0x00FF);
        buffer[4] = (byte) (mod_num.length & 0x00FF);
        int offset = 5;
        int r, g, b;
        for (int i = 0; i < mod_num.length; i++) {
            // Scales each 0..255 channel to 0..10000 and then by the brightness percent, using
            // integer division at each step. For red 255 at brightness 50, the steps are 2550000 /
            // 255 = 10000 and 10000 * 50 / 100 = 5000 (0x1388), which are sent as 0x88, 0x13.
            r = Color.red(mod_num[i]) * 10000 / 255 * mod_bright / 100;
            g = Color.green(mod_num[i]) * 10000 / 255 * mod_bright / 100;
            b = Color.blue(mod_num[i]) * 10000 / 255 * mod_bright / 100;
            buffer[offset + 0] = (byte) (r & 0x00FF);
            buffer[offset + 1] = (byte) ((r >> 8) & 0X00FF);
            buffer[offset + 2] = (byte) (g & 0x00FF);
            buffer[offset + 3] = (byte) ((g >> 8) & 0X00FF);
            buffer[offset + 4] = (byte) (b & 0x00FF);
            buffer[offset + 5] = (byte) ((b >> 8) & 0X00FF);
            // The last four bytes of each entry are always zero.
            buffer[offset + 6] = (byte) 0x00;
            buffer[offset + 7] = (byte) 0x00;
            buffer[offset + 8] = (byte) 0x00;
            buffer[offset + 9] = (byte) 0x00;
            // 偏移
            offset += 10;
        }
        // The XOR covers everything between the first byte and the checksum, including unused zero
        // bytes, which do not change the result.
        for (int i = 1; i < (len - 2); i++) {
            key = (byte) (key ^ buffer[i]);
        }
        buffer[len - 2] = (byte) (key & 0x00FF);
        buffer[len - 1] = (byte) 0xA1;
        return buffer;
    }

    /**
     * state indexes a six-entry table, so 0 to 5 map to bytes 1 to 6 and any other value throws
     * ArrayIndexOutOfBoundsException. Colours use 5-byte entries from index 6, and only the
     * closing byte at index 127 is fixed.
     */
    public byte[] getCustomModByteSh(int[] colorArray, int state, int mod_delay, int mod_bright) {
        byte[] moudle = new byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6};
        // Reverses the speed scale, so a delay of 10 becomes 21. Inputs of 31 or more would give
        // zero or less and are raised to 1.
        mod_delay = 31 - mod_delay;
        if (mod_delay <= 0) {
            mod_delay = 1;
        }
        int len = 128;
        byte[] buffer = new byte[len];
        buffer[0] = (byte) 0xA1;
        buffer[1] = (byte) 59;
        buffer[2] = moudle[state];
        buffer[3] = (byte) (mod_bright & 0x00FF);
        buffer[4] = (byte) (mod_delay & 0x00FF);
        buffer[5] = (byte) (colorArray.length & 0x00FF);
        int color;
        byte red;
        byte green;
        byte blue;
        int offset = 6;
        for (int i = 0; i < colorArray.length; i++) {
            color = colorArray[i];
            // Color.red, green and blue return 0..255, and casting to byte keeps the bit pattern,
            // so 200 is stored as the byte 0xC8.
            red = (byte) Color.red(color);
            green = (byte) Color.green(color);
            blue = (byte) Color.blue(color);
            buffer[offset + 0] = red;
            buffer[offset + 1] = green;
            buffer[offset + 2] = blue;
            buffer[offset + 3] = (byte) 0x00;
            buffer[offset + 4] = (byte) 0x00;
            offset += 5;
        }

        buffer[len - 1] = (byte) 0xA1;
        return buffer;
    }

    /**
     * Writes the current local date and time into the shared CHECK template. The year takes two
     * bytes, low byte first, and each other field takes one byte.
     */
    public byte[] getStateByte() {
        int week = 0;
        byte key = 0;
        Date theDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(theDate);
        // Calendar numbers Sunday as 1 and Saturday as 7, so subtracting one gives 0 to 6. The
        // switch that follows copies that value unchanged into week.
        int dayInWeek = cal.get(Calendar.DAY_OF_WEEK);
        dayInWeek -= 1;
        if (dayInWeek < 0) {
            dayInWeek = 0;
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        switch (dayInWeek) {
            case 0:
                week = 0;
                break;
            case 1:
                week = 1;
                break;
            case 2:
                week = 2;
                break;
            case 3:
                week = 3;
                break;
            case 4:
                week = 4;
                break;
            case 5:
                week = 5;
                break;
            case 6:
                week = 6;
                break;
        }

        CHECK[1] = (byte) (year & 0x00FF);
        CHECK[2] = (byte) ((year >> 8) & 0X00FF);
        CHECK[3] = (byte) (month & 0x00FF);
        CHECK[4] = (byte) (day & 0x00FF);
        CHECK[5] = (byte) (hour & 0x00FF);
        CHECK[6] = (byte) (minute & 0x00FF);
        CHECK[7] = (byte) (second & 0x00FF);
        CHECK[8] = (byte) (week & 0x00FF);

        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ CHECK[i]);
        }
        CHECK[14] = (byte) (key & 0x00FF);

        return CHECK;
    }


    /**
     * Returns a new 178-byte table with only the head bytes and the closing 0xDD set. Because
     * index 1 holds 0x0F and the rest are zero, the XOR stored at index 176 is 0x0F.
     */
    public byte[] getTimingByte() {
        byte[] timer = new byte[178];
        byte key = 0;
        timer[0] = (byte) 0XCC;
        timer[1] = (byte) 0X0F;
        timer[177] = (byte) 0XDD;
        for (int i = 1; i < 176; i++) {
            key = (byte) (key ^ timer[i]);
        }
        timer[176] = (byte) (key & 0x00FF);
        return timer;
    }


    /**
     * Only index 1 is nonzero in the payload, so the stored XOR is always 0xF0.
     */
    public byte[] getSysStateByte() {
        byte key = 0;
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ SYSSTATE[i]);
        }
        SYSSTATE[14] = (byte) (key & 0x00FF);
        return SYSSTATE;
    }

    /**
     * 设置定时器
     *
     * @param timmeingByte 所有定时器
     * @param onoff        开关
     * @param mmeingListid 定时器序号(0-5)
     * @param newTiming    设置/关闭
     */
    public byte[] setLightTimmingByte(byte[] timmeingByte, String onoff, int mmeingListid, boolean newTiming) {
        // Returns an empty array instead of editing anything when the table is missing, is not 178
        // bytes long, or the slot index is outside 0..5.
        if (timmeingByte == null || timmeingByte.length != 178 || mmeingListid < 0 || mmeingListid >= 6) {
            return new byte[]{};
        }
        byte key = 0;
        Date theDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(theDate);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Index 1 becomes 0xF0 here, while getTimingByte sets it to 0x0F.
        timmeingByte[0] = (byte) 0xCC;
        timmeingByte[1] = (byte) 0xf0;

        // Each timer slot spans 29 bytes starting at id * 29 + 2, and the + 30 write sets that
        // slot's last byte. For id 2 the writes land at 60 to 64, 67 and 88. For id 5 the last
        // write lands at 175, just before the checksum.
        timmeingByte[mmeingListid * 29 + 2] = (byte) (newTiming ? 0XF0 : 0X0F);
        // The year is sent as two digits (year % 100) with a zero byte after it.
        timmeingByte[mmeingListid * 29 + 3] = (byte) (year % 100); //年
        timmeingByte[mmeingListid * 29 + 4] = (byte) 0;
        timmeingByte[mmeingListid * 29 + 5] = (byte) month; //月
        timmeingByte[mmeingListid * 29 + 6] = (byte) day;  //日
        timmeingByte[mmeingListid * 29 + 9] = (byte) 0; //星期
        timmeingByte[mmeingListid * 29 + 30] = (byte) 0X0F;
        timmeingByte[177] = (byte) 0XDD;

        // The caller's array is modified in place and returned, so the recomputed XOR at index 176
        // covers the edits to every slot.
        for (int i = 1; i < 176; i++) {
            key = (byte) (key ^ timmeingByte[i]);
        }
        timmeingByte[176] = (byte) (key & 0x00FF);
        return timmeingByte;
    }

    /**
     * 设置定时器
     *
     * @param timmeingByte 所有定时器
     * @param onoff        开关
     * @param index        定时器序号(0-5)
     * @param onOroff      开关
     * @param newTiming    设置/关闭
     * @param mod          模式
     * @param speed        变化速度
     * @param light        亮度
     */
    public byte[] setLightTimmingAllByte(byte[] timmeingByte, String onoff, int index, boolean onOroff, boolean newTiming, int mod, int speed, int light) {
        // Same table rules and slot layout as setLightTimmingByte, with an index outside 0..5 or a
        // wrong length giving an empty array.
        if (timmeingByte == null || timmeingByte.length != 178 || index < 0 || index >= 6) {
            return new byte[]{};
        }
        byte key = 0;
        Date theDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(theDate);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        timmeingByte[0] = (byte) 0xCC;
        timmeingByte[1] = (byte) 0xf0;

        timmeingByte[index * 29 + 2] = (byte) (newTiming ? 0XF0 : 0X0F);
        timmeingByte[index * 29 + 3] = (byte) (year % 100); //年
        timmeingByte[index * 29 + 4] = (byte) 0;
        timmeingByte[index * 29 + 5] = (byte) month; //月
        timmeingByte[index * 29 + 6] = (byte) day;  //日
        // Beyond the date fields, slot offsets 5 to 9 hold mode, speed, a zero byte, brightness,
        // and 0x23 or 0x24 depending on onOroff. Each value keeps only its low 8 bits.
        timmeingByte[index * 29 + 7] = (byte) mod;
        timmeingByte[index * 29 + 8] = (byte) speed;
        timmeingByte[index * 29 + 9] = (byte) (0x00);
        timmeingByte[index * 29 + 10] = (byte) light;
        timmeingByte[index * 29 + 11] = (byte) (onOroff ? 0x23 : 0X24);
        timmeingByte[index * 29 + 30] = (byte) 0X0F;
        timmeingByte[177] = (byte) 0XDD;

        for (int i = 1; i < 176; i++) {
            key = (byte) (key ^ timmeingByte[i]);
        }
        timmeingByte[176] = (byte) (key & 0x00FF);
        return timmeingByte;
    }


    /**
     * @param sub 0-RGBW  1-rgbw 2-wrgb 3-grbw 4-rbgw
     */
    public byte[] setRgbOrder(int sub) {
        // Only index 1 changes, and the XOR at index 14 is not recomputed, so it keeps the
        // template's value.
        RGBORDER[1] = (byte) sub;
        return RGBORDER;
    }

    /**
     * Like setRgbOrder, this sets index 1 of a shared template and leaves index 14 unchanged.
     */
    public byte[] setMemorySwitch(int open) {
        MEMORYSWITCH[1] = (byte) open;
        return MEMORYSWITCH;
    }

    /**
     * 设置设备信息
     */
    public byte[] setDevInfo(WifiColor w) {
        // Splits each 16-bit field into a high part (value / 256) and a low part (value & 0xFF).
        // For lightNum 300, high is 1 and low is 44. The frame places the low byte first for both
        // time and lightNum.
        byte high = (byte) (w.lightNum / 256);
        byte low = (byte) (w.lightNum & 0x00FF);
        byte highTime = (byte) (w.time / 256);
        byte lowTime = (byte) (w.time & 0XFF);
        // Built fresh per call. needPwd becomes 1 or 0 at index 8, and a null WifiColor fails here
        // with NullPointerException.
        byte value[] = new byte[]{(byte) 0XA4, 0X00, (byte) w.mod, lowTime, highTime, (byte) w.rgborder, low, high, (byte) (w.needPwd ? 1 : 0), 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, (byte) 0X4A};
        byte s = 0;
        for (int i = 1; i < 14; i++) {
            s = (byte) (s ^ value[i]);
        }
        value[14] = (byte) (s & 0x00ff);
        return value;
    }

    public byte[] getWaitBleResultbyte() {
        return WAITBLERESULT;
    }

    public byte[] DD() {
        return DD;
    }

    /**
     * Needs at least four decimal digits in pwd, or parseInt or substring throws. A null or empty
     * pwd skips the digits, so indices 1 to 4 keep whatever an earlier call stored. type is always
     * written to index 5.
     */
    public byte[] Verify(String pwd, int type) {
        if (!TextUtils.isEmpty(pwd)) {
            int a = Integer.parseInt(pwd.substring(0, 1));
            int b = Integer.parseInt(pwd.substring(1, 2));
            int c = Integer.parseInt(pwd.substring(2, 3));
            int d = Integer.parseInt(pwd.substring(3, 4));
            VERIFY[1] = (byte) a;
            VERIFY[2] = (byte) b;
            VERIFY[3] = (byte) c;
            VERIFY[4] = (byte) d;
        }
        VERIFY[5] = (byte) type;
        return VERIFY;
    }

    /**
     * Index 1 is fixed at 0xF0, so the XOR stored at index 14 is 0xF0 on every call.
     */
    public byte[] upgrade() {
        byte key = 0;
        UPGRADE[1] = (byte) 0XF0;
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ UPGRADE[i]);
        }
        UPGRADE[14] = (byte) (key & 0x00FF);
        return UPGRADE;
    }

    /**
     * Index 1 is fixed at 0xF1, so the checksum is 0xF1.
     */
    public byte[] getResetDeviceByte() {
        byte key = 0;
        RESET[1] = (byte) 0XF1;
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ RESET[i]);
        }
        RESET[14] = (byte) (key & 0x00FF);
        return RESET;
    }

    /**
     * A new 3-byte frame whose middle byte is 0x23 when btn_open is true and 0x24 otherwise.
     */
    public byte[] getOldBleOpenbyte(boolean btn_open) {
        byte bytes[] = new byte[]{(byte) 0XCC, 0X23, 0X33};
        if (btn_open) {
            bytes[1] = (byte) 0X23;
        } else {
            bytes[1] = (byte) 0X24;
        }
        return bytes;
    }


    /**
     * Chooses between two 6-byte frames, one starting 0x01 and one starting 0xA1, by whether
     * Tool.isFind(name, "QHM") returns true. Both put 0x0F or 0xF0 at index 1 from mic, then tmod
     * and pix. Neither has an XOR byte.
     */
    public byte[] getOldMicTypeByte(int mic, int pix, int buq, int tmod, String name) {
        if (Tool.isFind(name, "QHM")) {
            byte bytes[] = new byte[]{0X01, (byte) 0XF0, 0X00, 0X00, 0X00, 0X18};
            byte product = (byte) 0XF0;
            if (mic == 0) {
                product = 0X0F;
            }
            bytes[1] = product;
            bytes[2] = (byte) (tmod & 0x00FF);
            bytes[3] = (byte) (pix & 0x00FF);
            bytes[4] = (byte) 0;
            return bytes;
        }
        byte bytes[] = new byte[]{(byte) 0XA1, (byte) 0XF0, 0X00, 0X00, 0X00, (byte) 0XA8};
        byte product = (byte) 0XF0;
        if (mic == 0) {
            product = 0X0F;
        }
        bytes[1] = product;
        bytes[2] = (byte) (tmod & 0x00FF);
        bytes[3] = (byte) (pix & 0x00FF);

        return bytes;
    }


    /**
     * Same clock reading as getStateByte, but only the low byte of the year is kept, and the frame
     * ends with 0 and 1 at indices 9 and 10.
     */
    public byte[] getOldStateByte() {
        int week = 0;
        Date theDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(theDate);
        int dayInWeek = cal.get(Calendar.DAY_OF_WEEK);
        dayInWeek -= 1;
        if (dayInWeek < 0) {
            dayInWeek = 0;
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        switch (dayInWeek) {
            case 0:
                week = 0;
                break;
            case 1:
                week = 1;
                break;
            case 2:
                week = 2;
                break;
            case 3:
                week = 3;
                break;
            case 4:
                week = 4;
                break;
            case 5:
                week = 5;
                break;
            case 6:
                week = 6;
                break;
        }
        byte[] bytes = new byte[11];
        bytes[0] = 0x10;
        bytes[1] = 0x14;
        bytes[2] = (byte) (year & 0x00FF);
        bytes[3] = (byte) (month & 0x00FF);
        bytes[4] = (byte) (day & 0x00FF);
        bytes[5] = (byte) (hour & 0x00FF);
        bytes[6] = (byte) (minute & 0x00FF);
        bytes[7] = (byte) (second & 0x00FF);
        bytes[8] = (byte) week;
        bytes[9] = 0;
        bytes[10] = 1;
        return bytes;
    }

    //old

    public byte[] getOldTimingByte() {
        // A fixed 4-byte frame, built new on each call.
        byte[] timer = new byte[4];

        timer[0] = 0X24;  //36
        timer[1] = 0X2A;  //42
        timer[2] = 0X2B;  //43
        timer[3] = 0X42;  //66

        return timer;
    }


    /**
     * A fixed 3-byte frame.
     */
    public byte[] getOldSysStateByte() {
        byte[] timer = new byte[3];

        timer[0] = (byte) 0XEF;  //EF
        timer[1] = (byte) 0X01;  //1
        timer[2] = (byte) 0X77;  //77

        return timer;
    }


    /**
     * A fresh fixed frame. Index 1 is the only nonzero payload byte, so the XOR comes to 0xF0.
     */
    public byte[] delDev() {
        byte[] value = new byte[]{(byte) 0XA3, (byte) 0XF0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0X00, 0x00, 0x3A};
        // 校验
        byte s = 0;
        for (int i = 1; i < 14; i++) {
            s = (byte) (s ^ value[i]);
        }
        value[14] = (byte) (s & 0x00FF);
        return value;
    }


    /**
     * Builds a fresh copy of the SYSSTATE layout, so its checksum is also 0xF0 and no shared state
     * is touched.
     */
    public byte[] getSysStateByteSh() {
        byte[] timer = new byte[16];

        timer[0] = (byte) 0XFC;
        timer[1] = (byte) 0XF0;
        // New Java arrays already start at zero; this loop only makes the zero payload explicit.
        for (int i = 2; i < 14; i++) {
            timer[i] = 0;
        }

        byte key = 0;
        for (int i = 1; i < 14; i++) {
            key = (byte) (key ^ timer[i]);
        }

        timer[14] = (byte) (key & 0x00FF);
        timer[15] = (byte) 0XFD;
        return timer;
    }


    /**
     * mode indexes a six-entry table, so 0 to 5 give 0x25 to 0x2A and other values throw
     * ArrayIndexOutOfBoundsException. cycle is sent low byte first, so 500 (0x01F4) becomes 0xF4,
     * 0x01.
     */
    public byte[] getModByteSh(int mode, int cycle, int step, int bright) {
        byte[] value = new byte[]{(byte) 0X66, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, (byte) 0X99};
        byte[] cmd = new byte[]{(byte) 0x25, (byte) 0x26, (byte) 0x27, (byte) 0x28, (byte) 0x29, (byte) 0x2A};
        int m = cmd[mode];
        value[1] = (byte) m;
        byte sn = 0;
        value[2] = (byte) (cycle & 0x00FF);
        value[3] = (byte) ((cycle >> 8) & 0X00FF);
        value[4] = (byte) (step & 0x00FF);
        value[5] = (byte) (bright & 0x00FF);
        for (int i = 1; i < 14; i++) {
            sn = (byte) (sn ^ value[i]);
        }
        value[14] = (byte) (sn & 0x00FF);
        return value;
    }

    /**
     * Index 1 is 0xF2 for play and 0xF1 otherwise, and index 2 is 0xF0 for next and 0x0F
     * otherwise. With play and next both true, the XOR is 0xF2 ^ 0xF0 = 0x02.
     */
    public byte[] getModPlay(boolean isPlay, boolean isNext) {
        byte[] value = new byte[16];
        value[0] = (byte) 0XA5;
        byte suff = 0;
        if (isPlay) {
            value[1] = (byte) 0XF2;
        } else {
            value[1] = (byte) 0XF1;
        }

        if (isNext) {
            value[2] = (byte) 0XF0;
        } else {
            value[2] = 0X0F;
        }
        for (int i = 1; i < 14; i++) {
            suff = (byte) (suff ^ value[i]);
        }
        value[14] = (byte) (suff & 0X00FF);
        value[15] = (byte) 0X5A;
        return value;
    }


    /**
     * A line value of -1 is sent as 0xF0, and any other value is cast directly, keeping its low 8
     * bits.
     */
    public byte[] getRGBLineSh(int num, int line) {
        byte[] value = new byte[16];
        value[0] = (byte) 0X1C;
        byte sfu = 0;
        if (line == -1) {
            value[1] = (byte) 0XF0;
        } else {
            value[1] = (byte) line;
        }
        value[2] = (byte) num;

        for (int i = 3; i < 14; i++) {
            value[i] = (byte) (0x00);
        }
        for (int i = 1; i < 14; i++) {
            sfu = (byte) (sfu ^ value[i]);
        }
        value[14] = (byte) (sfu & 0x00FF);
        value[15] = (byte) (0XF0);
        return value;
    }

    /**
     * Each channel is cast to a byte, keeping its low 8 bits, so 300 becomes 44. The frame is
     * seven bytes with no XOR byte.
     */
    public byte[] getOldBleColorByte(int r, int g, int b) {
        final byte[] bbb = new byte[]{0X56, (byte) r, (byte) g, (byte) b, (byte) 0x00, (byte) 0XF0, (byte) 0XAA};
        return bbb;
    }


    /**
     * Same layout as getOldBleColorByte, with different first and last bytes.
     */
    public byte[] getOldBleColorByte1(int r, int g, int b) {
        final byte[] bbb = new byte[]{(byte) 0X78, (byte) r, (byte) g, (byte) b, (byte) 0x00, (byte) 0XF0, (byte) 0XEE};
        return bbb;
    }


    /**
     * An 8-byte frame carrying sub at index 1; the other bytes are fixed.
     */
    public byte[] setOldRgbOrder(int sub) {
        final byte[] bbb = new byte[]{(byte) 0X1B, (byte) sub, (byte) 0x00, (byte) 0X00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0XF0};
        return bbb;
    }
}
