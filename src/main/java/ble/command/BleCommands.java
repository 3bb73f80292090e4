/*
 * Builds the byte frames sent to a device over Bluetooth LE and starts the BleManager scan that
 * looks for it. Most frames are 16 bytes: a header at byte 0, payload in bytes 1 to 13, an XOR
 * checksum of bytes 1 to 13 at byte 14, and a trailer at byte 15. The 178-byte date frames and the
 * 137-byte colour frame use the same scheme over a wider range, and a few frames carry no
 * checksum. Instance builders patch template arrays held by the singleton from getInstance and
 * return that same array, so each call overwrites what an earlier call returned. Most static
 * builders allocate a new array each time. The members at the end delegate to the builders under
 * other names.
 */
package ble.command;

import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.f_2;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import quavatra.qh.com.quavatra.bean.WifiColor;

/**
 * Holds the singleton's frame templates. The fields are public, so any caller can change a
 * template that every later build then starts from.
 */
public final class BleCommands {
    /**
     * Singleton created lazily by getInstance; it stays null until the first call.
     */
    public static BleCommands bleCommands;
    /**
     * Same array object as aesKey, since getInstance assigns both from one array, so a write
     * through either field shows in both.
     */
    public byte[] keyBytes;
    /**
     * Holds the 16 bytes of randomKey with one extra byte before and one after; fillRandomKey
     * keeps indices 1 to 16 equal to randomKey.
     */
    public byte[] randomBytes;
    public byte[] randomKey;
    public byte[] modeFrame;
    public byte[] scheduleFrame;
    /**
     * Filled by buildCycleFrame, not by buildTimerFrame, which builds a fresh array.
     */
    public byte[] timerFrame;
    public byte[] sceneFrame;
    public byte[] relayFrame;
    /**
     * Filled by buildStepFrame.
     */
    public byte[] cycleFrame;
    public byte[] clockFrame;
    public byte[] pingFrame;
    public byte[] queryFrame;
    public byte[] offsetFrame;
    public byte[] wakeFrame;
    public byte[] shortFrame;
    public byte[] passwordFrame;
    public byte[] infoFrame;
    public byte[] sensorFrame;
    public byte[] aesKey;
    /**
     * Same array object as offsetFrame.
     */
    public byte[] switchFrame;
    /**
     * Reset to 0 by setListener each time a listener is attached.
     */
    public int state;
    public BleScanListener listener;

    /**
     * Replaces any earlier listener and resets state to 0. A scan starts only for a non-null
     * listener and only when BleManager is not already scanning, so attaching twice during one
     * scan does not start a second scan. Passing null clears the listener but does not stop a
     * running scan.
     */
    public final void setListener(BleScanListener listener) {
        if (this.listener != null) {
            this.listener = null;
        }
        this.listener = listener;
        state = 0;
        if (listener != null && BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
            startScan();
        }
    }

    /**
     * Draws 16 new key bytes, each from 1 to 90 because nextInt(90) gives 0 to 89. Each byte is
     * written into randomKey and one place further on into randomBytes, so the two arrays stay in
     * step and the first and last bytes of randomBytes keep their template values.
     */
    public final void fillRandomKey() {
        Random random = new Random();
        for (int i = 0; i < randomKey.length; i++) {
            randomBytes[i + 1] = (randomKey[i] = (byte) (random.nextInt(90) + 1 & 255));
        }
    }

    /**
     * Sets byte 1 and recomputes the checksum. The XOR into a char sign-extends each byte, but
     * masking with 255 keeps the low eight bits, which are the XOR of the bytes. With every other
     * payload byte zero, 0xF0 gives a checksum of 0xF0, stored as -16.
     */
    public final byte[] buildSensorFrame() {
        int i;
        byte[] bArr = this.sensorFrame;
        bArr[1] = -16;
        char c = 0;
        for (i = 1; i < 14; i++) {
            c ^= bArr[i];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Puts the first four characters of str, each parsed as one decimal digit, into bytes 1 to 4,
     * and i into byte 5. str needs at least four characters and the first four must be digits, or
     * substring or parseInt throws. A null or empty str skips the digits and leaves whatever an
     * earlier call wrote there. For example, str "1234" with i 2 gives bytes 1 to 5 of 1, 2, 3, 4,
     * 2.
     */
    public final byte[] buildPasswordFrame(int i, String str) {
        if (!TextUtils.isEmpty(str)) {
            int[] iArr = new int[]{Integer.parseInt(str.substring(0, 1)), Integer.parseInt(str.substring(1, 2)), Integer.parseInt(str.substring(2, 3)), Integer.parseInt(str.substring(3, 4))};
            byte[] bArr = this.passwordFrame;
            bArr[1] = (byte) iArr[0];
            bArr[2] = (byte) iArr[1];
            bArr[3] = (byte) iArr[2];
            bArr[4] = (byte) iArr[3];
        }
        byte[] bArr2 = this.passwordFrame;
        bArr2[5] = (byte) i;
        return bArr2;
    }

    /**
     * Posts a task built from this instance to run after one second, then starts a BleManager scan
     * whose results go to a ScanCallback holding this instance. Any exception from scan is
     * swallowed, so a failed start leaves only the delayed task.
     */
    public final void startScan() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread, or the constructor throws.
        new Handler().postDelayed(new f_2(9, this), 1000L);
        try {
            BleManager.getInstance().scan(new ScanCallback(this));
        } catch (Exception unused) {
        }
    }

    /**
     * Writes i, i2 and i3 as 16-bit little-endian pairs in bytes 1-2, 3-4 and 5-6, and the low
     * byte of i4 in byte 11; bits above 16 are dropped. For example, i of 300 (0x012C) gives byte
     * 1 of 44 and byte 2 of 1. The template's byte 13 is 15 and takes part in the checksum.
     */
    public final byte[] buildScheduleFrame(int i, int i2, int i3, int i4) {
        byte[] bArr = this.scheduleFrame;
        bArr[1] = (byte) (i & 255);
        bArr[2] = (byte) ((i >> 8) & 255);
        bArr[3] = (byte) (i2 & 255);
        bArr[4] = (byte) ((i2 >> 8) & 255);
        bArr[5] = (byte) (i3 & 255);
        bArr[6] = (byte) ((i3 >> 8) & 255);
        bArr[11] = (byte) i4;
        char c = 0;
        for (int i5 = 1; i5 < 14; i5++) {
            c ^= bArr[i5];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Same layout as buildScheduleFrame, but it fills timerFrame, whose header and trailer differ,
     * so the two never overwrite each other.
     */
    public final byte[] buildCycleFrame(int i, int i2, int i3, int i4) {
        byte[] bArr = this.timerFrame;
        bArr[1] = (byte) (i & 255);
        bArr[2] = (byte) ((i >> 8) & 255);
        bArr[3] = (byte) (i2 & 255);
        bArr[4] = (byte) ((i2 >> 8) & 255);
        bArr[5] = (byte) (i3 & 255);
        bArr[6] = (byte) ((i3 >> 8) & 255);
        bArr[11] = (byte) i4;
        char c = 0;
        for (int i5 = 1; i5 < 14; i5++) {
            c ^= bArr[i5];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Byte 1 is 35 when z is true and 36 otherwise. Byte 2 takes i only for 0, 1 or 2; any other i
     * keeps the byte 2 left by the last call. For example, z true with i 1 gives 0x23 XOR 0x01, a
     * checksum of 34.
     */
    public final byte[] buildModeFrame(int i, boolean z) {
        int i2;
        if (z) {
            i2 = 35;
        } else {
            i2 = 36;
        }
        byte[] bArr = this.modeFrame;
        bArr[1] = (byte) i2;
        char c = 0;
        if (i == 0) {
            bArr[2] = 0;
        }
        if (i == 1) {
            bArr[2] = 1;
        }
        if (i == 2) {
            bArr[2] = 2;
        }
        for (int i3 = 1; i3 < 14; i3++) {
            c = (char) (bArr[i3] ^ c);
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Note the argument order: i2 goes little-endian into bytes 7-8, i into bytes 9-10, and the
     * low byte of i3 into byte 12. The template's byte 13 of -16 is part of the checksum, so
     * all-zero arguments give a checksum of 0xF0.
     */
    public final byte[] buildSceneFrame(int i, int i2, int i3) {
        byte[] bArr = this.sceneFrame;
        bArr[7] = (byte) (i2 & 255);
        bArr[8] = (byte) ((i2 >> 8) & 255);
        bArr[9] = (byte) (i & 255);
        bArr[10] = (byte) ((i >> 8) & 255);
        bArr[12] = (byte) (i3 & 255);
        char c = 0;
        for (int i4 = 1; i4 < 14; i4++) {
            c ^= bArr[i4];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Byte 1 is 15 when i is 0 and -16 for any other i. Byte 2 is i2 plus one, so 0 is sent as 1.
     * The low byte of i4 goes to byte 3 and that of i3 to byte 5, the reverse of the parameter
     * order, and byte 4 is left as it was.
     */
    public final byte[] buildRelayFrame(int i, int i2, int i3, int i4) {
        byte b;
        if (i == 0) {
            b = 15;
        } else {
            b = -16;
        }
        byte[] bArr = this.relayFrame;
        bArr[1] = b;
        bArr[2] = (byte) (i2 + 1);
        bArr[3] = (byte) (i4 & 255);
        bArr[5] = (byte) (i3 & 255);
        char c = 0;
        for (int i5 = 1; i5 < 14; i5++) {
            c ^= bArr[i5];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Writes the low bytes of i, i2 and i3 into bytes 1, 3 and 5 of cycleFrame; bytes 2 and 4 keep
     * their template value of 0.
     */
    public final byte[] buildStepFrame(int i, int i2, int i3) {
        byte[] bArr = this.cycleFrame;
        bArr[1] = (byte) (i & 255);
        bArr[3] = (byte) (i2 & 255);
        bArr[5] = (byte) (i3 & 255);
        char c = 0;
        for (int i4 = 1; i4 < 14; i4++) {
            c ^= bArr[i4];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Sets only byte 1, to 0xF1, so with the zero template the checksum is also 0xF1, stored as
     * -15.
     */
    public final byte[] buildInfoFrame() {
        byte[] bArr = this.infoFrame;
        bArr[1] = -15;
        char c = 0;
        for (int i = 1; i < 14; i++) {
            c ^= bArr[i];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Reads the current time in the default time zone. It lays out the year little-endian in bytes
     * 1-2, then month 1 to 12, day of month, hour 0 to 23, minute, second and weekday in bytes 3
     * to 8.
     */
    public final byte[] buildClockFrame() {
        Date date = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
        // subtracting one gives 0 for Sunday through 6 for Saturday.
        int i = instance.get(7) - 1;
        if (i < 0) {
            i = 0;
        }
        int i2 = instance.get(1);
        // Field 2 is MONTH, which counts from 0, hence the plus one. Fields 1, 5, 11, 12 and 13
        // are YEAR, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND.
        int i3 = instance.get(2) + 1;
        int i4 = instance.get(5);
        int i5 = instance.get(11);
        int i6 = instance.get(12);
        int i7 = instance.get(13);
        int i8 = 0;
        // Maps each value from 0 to 6 to itself, so byte 8 ends up equal to i.
        if (i != 0) {
            if (i == 1) {
                i8 = 1;
            } else if (i == 2) {
                i8 = 2;
            } else if (i == 3) {
                i8 = 3;
            } else if (i == 4) {
                i8 = 4;
            } else if (i == 5) {
                i8 = 5;
            } else if (i == 6) {
                i8 = 6;
            } else {
                i8 = 0;
            }
        }
        byte b = (byte) (i2 & 255);
        byte b2 = (byte) ((i2 >> 8) & 255);
        byte b3 = (byte) i3;
        byte b4 = (byte) i4;
        byte b5 = (byte) i5;
        byte b6 = (byte) i6;
        byte b7 = (byte) i7;
        byte b8 = (byte) i8;
        byte[] bArr = this.clockFrame;
        bArr[1] = b;
        bArr[2] = b2;
        bArr[3] = b3;
        bArr[4] = b4;
        bArr[5] = b5;
        bArr[6] = b6;
        bArr[7] = b7;
        bArr[8] = b8;
        char c = 0;
        for (int i9 = 1; i9 < 14; i9++) {
            c ^= bArr[i9];
        }
        bArr[14] = (byte) (c & 255);
        return bArr;
    }

    /**
     * Only the checksum is computed; bytes 1 to 13 come from the template, where byte 1 is -16,
     * giving a checksum of 0xF0.
     */
    public final byte[] buildPingFrame() {
        int i;
        char c = 0;
        for (i = 1; i < 14; i++) {
            c ^= this.pingFrame[i];
        }
        this.pingFrame[14] = (byte) (c & 255);
        return this.pingFrame;
    }

	/**
	 * Writes one of six 29-byte records into a 178-byte frame in place and returns it. A wrong
	 * length or a segment outside 0 to 5 returns a fresh empty array and leaves frame untouched.
	 * Record k spans bytes 29k+2 to 29k+30, so segment 0 uses bytes 2 to 30 and segment 5 uses 147
	 * to 175, just before the checksum at 176.
	 */
	public static byte[] fillDateTime(byte[] frame, int segment, boolean on) {
		if (frame.length != 178 || segment < 0 || segment >= 6) {
			return new byte[0];
		}
		java.util.Date date = new java.util.Date();
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(java.util.Calendar.YEAR);
		int month = calendar.get(java.util.Calendar.MONTH) + 1;
		int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		calendar.get(java.util.Calendar.HOUR_OF_DAY);
		calendar.get(java.util.Calendar.MINUTE);
		calendar.get(java.util.Calendar.SECOND);
		// The header, byte 1 and trailer are rewritten on every call, so a frame from
		// buildDateTimeFrame has byte 1 changed here from 15 to -16.
		frame[0] = -52;
		frame[1] = -16;
		int base = segment * 29;
		// The flag byte is -16 when on is true and 15 otherwise. The year is kept to two digits,
		// and the byte after it is zero.
		frame[base + 2] = (byte) (on ? -16 : 15);
		frame[base + 3] = (byte) (year % 100);
		frame[base + 4] = 0;
		frame[base + 5] = (byte) month;
		frame[base + 6] = (byte) day;
		frame[base + 9] = 0;
		// Last byte of the record; the next record starts one byte later.
		frame[base + 30] = 15;
		frame[177] = -35;
		// The checksum covers bytes 1 to 175 of the whole frame, across all six records. It is
		// recomputed on each call, so it stays valid as segments are filled one at a time.
		char checksum = 0;
		for (int i = 1; i < 176; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[176] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Builds a 53-byte frame with no checksum, or returns null when the folder has no list. Bytes
	 * 4 to 6 hold the background colour, each channel scaled by backgroundBrightness as a
	 * percentage; for example, red 200 at 50 gives 100. Byte 8 is the entry count.
	 */
	public static byte[] buildFolderFrame(quavatra.qh.com.quavatra.bean.MfolderBean folder, int page, int pages) {
		java.util.List<quavatra.qh.com.quavatra.bean.ModFolderBean> pages_list = folder.getList();
		if (pages_list == null) {
			return null;
		}
		byte[] frame = new byte[53];
		frame[0] = 102;
		frame[1] = (byte) folder.mod;
		frame[2] = (byte) folder.mod;
		frame[3] = (byte) folder.direction;
		frame[4] = (byte) ((float) android.graphics.Color.red(folder.backgroud) * folder.backgroundBrightness / 100);
		frame[5] = (byte) ((float) android.graphics.Color.green(folder.backgroud) * folder.backgroundBrightness / 100);
		frame[6] = (byte) ((float) android.graphics.Color.blue(folder.backgroud) * folder.backgroundBrightness / 100);
		frame[7] = 0;
		frame[8] = (byte) pages_list.size();
		int step = 9;
		// Each entry takes four bytes starting at byte 9, so at most ten entries fit before the
		// page number at byte 49. Each channel and W are scaled by the entry's brightness in the
		// same way as the background.
		for (int i = 0; i < pages_list.size(); i++) {
			frame[step] = (byte) ((float) android.graphics.Color.red(pages_list.get(i).color) * pages_list.get(i).brightness / 100);
			frame[step + 1] = (byte) ((float) android.graphics.Color.green(pages_list.get(i).color) * pages_list.get(i).brightness / 100);
			frame[step + 2] = (byte) ((float) android.graphics.Color.blue(pages_list.get(i).color) * pages_list.get(i).brightness / 100);
			frame[step + 3] = (byte) ((float) pages_list.get(i).W * pages_list.get(i).brightness / 100);
			// A positive W clears the three colour bytes just written, so such an entry sends only
			// its white value.
			if (pages_list.get(i).W > 0) {
				frame[step] = 0;
				frame[step + 1] = 0;
				frame[step + 2] = 0;
			}
			step += 4;
		}
		// Byte 51 stays zero and byte 52 is the trailer.
		frame[49] = (byte) page;
		frame[50] = (byte) pages;
		frame[52] = -103;
		return frame;
	}

	/**
	 * Builds a fresh frame whose only non-zero payload byte is byte 1, at -16, so its checksum is
	 * 0xF0, stored as -16. The trailer is 58.
	 */
	public static byte[] buildIdleFrame() {
		byte[] frame = new byte[16];
		frame[0] = -93;
		frame[1] = -16;
		frame[2] = 0;
		frame[3] = 0;
		frame[4] = 0;
		frame[5] = 0;
		frame[6] = 0;
		frame[7] = 0;
		frame[8] = 0;
		frame[9] = 0;
		frame[10] = 0;
		frame[11] = 0;
		frame[12] = 0;
		frame[13] = 0;
		frame[14] = 0;
		frame[15] = 58;
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Clamps brightness to 1 to 100 and puts it in byte 2, with r, g and b in bytes 3 to 5 and w
	 * in byte 8. Byte 13 is 15 and is part of the checksum. For example, r 255 with g, b and w at
	 * 0 and brightness 100 gives 0x64 XOR 0xFF XOR 0x0F, which is 0x94, stored as -108.
	 */
	public static byte[] buildBrightnessFrame(int r, int g, int b, int w, int brightness) {
		if (brightness > 100) {
			brightness = 100;
		}
		if (brightness < 1) {
			brightness = 1;
		}
		byte[] frame = new byte[16];
		frame[0] = -86;
		frame[1] = 0;
		frame[2] = 0;
		frame[3] = 0;
		frame[4] = 0;
		frame[5] = 0;
		frame[6] = 0;
		frame[7] = 0;
		frame[8] = 0;
		frame[9] = 0;
		frame[10] = 0;
		frame[11] = 0;
		frame[12] = 0;
		frame[13] = 15;
		frame[14] = 0;
		frame[15] = 85;
		frame[2] = (byte) brightness;
		frame[3] = (byte) r;
		frame[4] = (byte) g;
		frame[5] = (byte) b;
		frame[8] = (byte) w;
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Produces the same bytes as buildScheduleFrame with entryNo, startHour and startMinute as the
	 * low bytes, zero high bytes and days in byte 11. It uses a new array rather than the shared
	 * scheduleFrame, so the caller owns the result.
	 */
	public static byte[] buildTimerFrame(int entryNo, int startHour, int startMinute, int days) {
		byte[] frame = new byte[16];
		frame[0] = 40;
		frame[1] = 0;
		frame[2] = 0;
		frame[3] = 0;
		frame[4] = 0;
		frame[5] = 0;
		frame[6] = 0;
		frame[7] = 0;
		frame[8] = 0;
		frame[9] = 0;
		frame[10] = 0;
		frame[11] = 0;
		frame[12] = 0;
		frame[13] = 15;
		frame[14] = 0;
		frame[15] = 41;
		frame[1] = (byte) entryNo;
		frame[2] = 0;
		frame[3] = (byte) startHour;
		frame[4] = 0;
		frame[5] = (byte) startMinute;
		frame[6] = 0;
		frame[11] = (byte) days;
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Uses the same header, trailer and byte 13 as buildTimerFrame, but with bytes 1 to 6 zero,
	 * byte 7 at 0xFF and powerOn in byte 11. For powerOn 1 the checksum is 0xFF XOR 0x01 XOR 0x0F,
	 * which is 0xF1, stored as -15.
	 */
	public static byte[] buildPowerFrame(int powerOn) {
		byte[] frame = new byte[16];
		frame[0] = 40;
		frame[1] = 0;
		frame[2] = 0;
		frame[3] = 0;
		frame[4] = 0;
		frame[5] = 0;
		frame[6] = 0;
		frame[7] = 0;
		frame[8] = 0;
		frame[9] = 0;
		frame[10] = 0;
		frame[11] = 0;
		frame[12] = 0;
		frame[13] = 15;
		frame[14] = 0;
		frame[15] = 41;
		frame[1] = 0;
		frame[2] = 0;
		frame[3] = 0;
		frame[4] = 0;
		frame[5] = 0;
		frame[6] = 0;
		frame[7] = -1;
		frame[11] = (byte) powerOn;
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Type 2 selects mode -14, type 3 selects mode -13, and any other type selects -15. Brightness
	 * at or below zero becomes 1, and there is no upper clamp. Colours start at byte 5 and take
	 * ten bytes each, so at most 13 fit before the checksum at byte 135; a 14th throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte[] buildColorFrame(int[] colors, int type, int speed, int brightness) {
		int mode = type == 2 ? -14 : -15;
		if (type == 3) {
			mode = -13;
		}
		if (brightness <= 0) {
			brightness = 1;
		}
		byte[] frame = new byte[137];
		frame[0] = -95;
		frame[1] = (byte) mode;
		frame[2] = (byte) (brightness & 255);
		frame[3] = (byte) (speed & 255);
		frame[4] = (byte) (colors.length & 255);
		int step = 5;
		for (int i = 0; i < colors.length; i++) {
			// Each channel is rescaled from 0 to 255 into 0 to 10000, then by brightness as a
			// percentage, with integer division at each step, and sent as a little-endian pair.
			// For example, red 128 at brightness 50 gives 1280000 / 255 = 5019, then 5019 * 50 /
			// 100 = 2509, which is 0x09CD, sent as -51 and 9.
			int r = ((android.graphics.Color.red(colors[i]) * 10000) / 255 * brightness) / 100;
			int g = ((android.graphics.Color.green(colors[i]) * 10000) / 255 * brightness) / 100;
			int bb = ((android.graphics.Color.blue(colors[i]) * 10000) / 255 * brightness) / 100;
			frame[step] = (byte) (r & 255);
			frame[step + 1] = (byte) ((r >> 8) & 255);
			frame[step + 2] = (byte) (g & 255);
			frame[step + 3] = (byte) ((g >> 8) & 255);
			frame[step + 4] = (byte) (bb & 255);
			frame[step + 5] = (byte) ((bb >> 8) & 255);
			frame[step + 6] = 0;
			frame[step + 7] = 0;
			frame[step + 8] = 0;
			frame[step + 9] = 0;
			step += 10;
		}
		// The loop runs to index 135, but that byte is still zero here, so the result is the XOR
		// of bytes 1 to 134. It is stored at 135, and the header value is repeated as the trailer
		// at 136.
		char checksum = 0;
		for (int i = 1; i < 136; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[135] = (byte) (checksum & 255);
		frame[136] = -95;
		return frame;
	}

	/**
	 * Fills a 128-byte frame with no checksum. i must be 0 to 5 and is sent as i plus one through
	 * modes; other values throw. Speed is inverted as 31 minus speed, with results below 1 raised
	 * to 1, so 0 becomes 31 and 30 or more becomes 1. Colours take five bytes each from byte 6, so
	 * at most 24 fit. Brightness is sent as its low byte without a clamp.
	 */
	public static byte[] buildPixelFrame(int[] colors, int i, int speed, int brightness) {
		int[] modes = new int[] { 1, 2, 3, 4, 5, 6};
		speed = 31 - speed;
		if (speed <= 0) {
			speed = 1;
		}
		byte[] frame = new byte[128];
		frame[0] = -95;
		frame[1] = 59;
		frame[2] = (byte) modes[i];
		frame[3] = (byte) (brightness & 255);
		frame[4] = (byte) (speed & 255);
		frame[5] = (byte) (colors.length & 255);
		int step = 6;
		for (int j = 0; j < colors.length; j++) {
			int r = android.graphics.Color.red(colors[j]);
			int g = android.graphics.Color.green(colors[j]);
			int bb = android.graphics.Color.blue(colors[j]);
			frame[step] = (byte) r;
			frame[step + 1] = (byte) g;
			frame[step + 2] = (byte) bb;
			frame[step + 3] = 0;
			frame[step + 4] = 0;
			step += 5;
		}
		frame[127] = -95;
		return frame;
	}

	/**
	 * Creates the singleton on the first call and fills every template. Later calls return the
	 * same object, with its templates as earlier builders left them.
	 */
	public static BleCommands getInstance() {
        if (bleCommands == null) {
            bleCommands = new BleCommands();
            // placeholder key
            byte[] bArr = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            bleCommands.keyBytes = bArr;
            bleCommands.randomBytes = new byte[]{-8, 2, 5, 5, 16, 8, 35, 1, 2, 0, 5, 85, 34, 1, 18, 19, 20, -7};
            bleCommands.randomKey = new byte[]{2, 5, 5, 16, 8, 35, 1, 2, 0, 5, 85, 34, 1, 18, 19, 20};
            bleCommands.modeFrame = new byte[]{-6, 35, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -5};
            bleCommands.scheduleFrame = new byte[]{40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, 0, 41};
            bleCommands.timerFrame = new byte[]{-86, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, 0, 85};
            bleCommands.sceneFrame = new byte[]{40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -16, 0, 41};
            bleCommands.relayFrame = new byte[]{-22, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -82};
            bleCommands.cycleFrame = new byte[]{102, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -103};
            bleCommands.clockFrame = new byte[]{-80, 0, 0, 0, 0, 0, 0, 0, 0, -16, 0, 0, 0, 0, 0, -79};
            bleCommands.pingFrame = new byte[]{-4, -16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -3};
            bleCommands.queryFrame = new byte[]{27, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -79};
            bleCommands.offsetFrame = new byte[]{-94, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 42};
            bleCommands.wakeFrame = new byte[]{99, -16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -16, -12};
            bleCommands.shortFrame = new byte[]{95, -16, 0, -11};
            bleCommands.passwordFrame = new byte[]{-10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 111};
            bleCommands.infoFrame = new byte[]{-70, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -85};
            bleCommands.sensorFrame = new byte[]{-87, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -102};
            // aesKey and keyBytes share one array, and so do switchFrame and offsetFrame below.
            bleCommands.aesKey = bArr;
            bleCommands.switchFrame = bleCommands.offsetFrame;
        }
        return bleCommands;
    }

	/**
	 * effect must be 0 to 5; it selects byte 1 from 37 to 42, which is effect plus 37, and other
	 * values throw. period goes little-endian into bytes 2-3, with speed in byte 4 and brightness
	 * in byte 5. Effect 0 with all other arguments at 0 gives a checksum of 37.
	 */
	public static byte[] buildEffectFrame(int effect, int period, int speed, int brightness) {
		byte[] frame = new byte[16];
		frame[0] = 102;
		frame[1] = 0;
		frame[2] = 0;
		frame[3] = 0;
		frame[4] = 0;
		frame[5] = 0;
		frame[6] = 0;
		frame[7] = 0;
		frame[8] = 0;
		frame[9] = 0;
		frame[10] = 0;
		frame[11] = 0;
		frame[12] = 0;
		frame[13] = 0;
		frame[14] = 0;
		frame[15] = -103;
		frame[1] = (new byte[]{37, 38, 39, 40, 41, 42})[effect];
		frame[2] = (byte) (period & 255);
		frame[3] = (byte) ((period >> 8) & 255);
		frame[4] = (byte) (speed & 255);
		frame[5] = (byte) (brightness & 255);
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * When on is true the checksum is 0xF1 XOR 0xF0, which is 1. When off it is 0xF1 XOR 0x0F,
	 * which is 0xFE, stored as -2.
	 */
	public static byte[] buildSwitchFrame(boolean on) {
		byte[] frame = new byte[16];
		frame[0] = -91;
		frame[1] = -15;
		if (on) {
			frame[2] = -16;
		} else {
			frame[2] = 15;
		}
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		frame[15] = 90;
		return frame;
	}

	/**
	 * Builds a three-byte frame with no checksum. The 35 in the initializer is always overwritten,
	 * with 35 for on and 36 for off.
	 */
	public static byte[] buildShortPowerFrame(boolean on) {
		byte[] frame = {-52, 35, 51};
		if (on) {
			frame[1] = 35;
		} else {
			frame[1] = 36;
		}
		return frame;
	}

	/**
	 * A channel of -1 is sent as 0xF0 in byte 1, and any other channel as its low byte, with value
	 * in byte 2. For example, channel -1 with value 100 gives 0xF0 XOR 0x64, a checksum of 0x94,
	 * stored as -108.
	 */
	public static byte[] buildChannelFrame(int value, int channel) {
		byte[] frame = new byte[16];
		frame[0] = 28;
		if (channel == -1) {
			frame[1] = -16;
		} else {
			frame[1] = (byte) channel;
		}
		frame[2] = (byte) value;
		for (int i = 3; i < 14; i++) {
			frame[i] = 0;
		}
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		frame[15] = -16;
		return frame;
	}

	/**
	 * Builds a fresh 178-byte frame, the length fillDateTime and fillDateTimeFull require, with
	 * all six records zero. Only byte 1 is set in the checksummed range, so the checksum is 15.
	 */
	public static byte[] buildDateTimeFrame() {
		byte[] frame = new byte[178];
		frame[0] = -52;
		frame[1] = 15;
		frame[177] = -35;
		char checksum = 0;
		for (int i = 1; i < 176; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[176] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Splits time and lightNum into a low byte by masking and a high byte by dividing by 256;
	 * lightNum 300 gives 44 and 1. needPwd becomes 1 or 0 in byte 8, rgborder goes in byte 5 and
	 * mod in byte 2. The trailer is 74.
	 */
	public static byte[] buildWifiColorFrame(WifiColor color) {
		int lightNum = color.lightNum;
		byte lightNumHigh = (byte) (lightNum / 256);
		int time = color.time;
		byte timeHigh = (byte) (time / 256);
		byte[] frame = new byte[16];
		frame[0] = -92;
		frame[1] = 0;
		frame[2] = (byte) color.mod;
		frame[3] = (byte) (time & 255);
		frame[4] = timeHigh;
		frame[5] = (byte) color.rgborder;
		frame[6] = (byte) (lightNum & 255);
		frame[7] = lightNumHigh;
		frame[8] = (byte) (color.needPwd ? 1 : 0);
		frame[9] = 0;
		frame[10] = 0;
		frame[11] = 0;
		frame[12] = 0;
		frame[13] = 0;
		frame[14] = 0;
		frame[15] = 74;
		char checksum = 0;
		for (int i = 1; i < 14; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[14] = (byte) (checksum & 255);
		return frame;
	}

	/**
	 * Uses the same checks, record layout and checksum as fillDateTime, but setDate, not on, picks
	 * the -16 or 15 flag byte. Hour and minute go in record bytes 5 and 6, a zero in 7 and relay
	 * in 8. on writes 35 or 36 at record byte 9. Record bytes 10 to 27 are not written.
	 */
	public static byte[] fillDateTimeFull(byte[] frame, int segment, boolean on, boolean setDate, int hour, int minute, int relay) {
		if (frame.length != 178 || segment < 0 || segment >= 6) {
			return new byte[0];
		}
		java.util.Date date = new java.util.Date();
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(java.util.Calendar.YEAR);
		int month = calendar.get(java.util.Calendar.MONTH) + 1;
		int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
		calendar.get(java.util.Calendar.HOUR_OF_DAY);
		calendar.get(java.util.Calendar.MINUTE);
		calendar.get(java.util.Calendar.SECOND);
		frame[0] = -52;
		frame[1] = -16;
		int base = segment * 29;
		frame[base + 2] = (byte) (setDate ? -16 : 15);
		frame[base + 3] = (byte) (year % 100);
		frame[base + 4] = 0;
		frame[base + 5] = (byte) month;
		frame[base + 6] = (byte) day;
		frame[base + 7] = (byte) hour;
		frame[base + 8] = (byte) minute;
		frame[base + 9] = 0;
		frame[base + 10] = (byte) relay;
		frame[base + 11] = (byte) (on ? 35 : 36);
		frame[base + 30] = 15;
		frame[177] = -35;
		char checksum = 0;
		for (int i = 1; i < 176; i++) {
			checksum = (char) (frame[i] ^ checksum);
		}
		frame[176] = (byte) (checksum & 255);
		return frame;
	}

	// The members below are the names the callers use for the builders above.
	public final void setCallback(BleScanListener listener) { setListener(listener); }
	/**
	 * Alias of setListener, as is setCallback above.
	 */
	public final void attachViewModel(BleScanListener listener) { setListener(listener); }
	/**
	 * Regenerates randomKey and randomBytes through fillRandomKey.
	 */
	public final void buildPacketReindex() { fillRandomKey(); }
	/**
	 * Returns the shared wakeFrame template as it stands; no byte or checksum is recomputed.
	 */
	public static byte[] buildBlankFrame() { return getInstance().wakeFrame; }
	/**
	 * Delegates to buildPasswordFrame and returns the shared passwordFrame.
	 */
	public final byte[] buildPwdFrame(int i, String str) { return buildPasswordFrame(i, str); }
	/**
	 * Both this and buildSwitch return the shared modeFrame from buildModeFrame.
	 */
	public final byte[] buildPowerCommand(int i, boolean z) { return buildModeFrame(i, z); }
	public final byte[] buildSwitch(int i, boolean z) { return buildModeFrame(i, z); }
	/**
	 * The instance overload fills scheduleFrame; the static overload below builds a fresh colour
	 * frame.
	 */
	public final byte[] buildColorCommand(int i, int i2, int i3, int i4) { return buildScheduleFrame(i, i2, i3, i4); }
	public static byte[] buildColorCommand(int[] colors, int type, int speed, int brightness) { return buildColorFrame(colors, type, speed, brightness); }
	public static byte[] colorModeCommand(int[] colors, int type, int speed, int brightness) { return buildColorFrame(colors, type, speed, brightness); }
	/**
	 * Fills timerFrame through buildCycleFrame.
	 */
	public final byte[] buildMicColorCommand(int i, int i2, int i3, int i4) { return buildCycleFrame(i, i2, i3, i4); }
	/**
	 * Passes its arguments straight to buildSceneFrame, so i lands in bytes 9-10 and i2 in bytes
	 * 7-8.
	 */
	public final byte[] buildWhiteCommand(int i, int i2, int i3) { return buildSceneFrame(i, i2, i3); }
	/**
	 * The four-argument overload fills relayFrame; the three-argument overload fills cycleFrame.
	 */
	public final byte[] buildModeCommand(int i, int i2, int i3, int i4) { return buildRelayFrame(i, i2, i3, i4); }
	public final byte[] buildModeCommand(int i, int i2, int i3) { return buildStepFrame(i, i2, i3); }
	public final byte[] modeCommand(int i, int i2, int i3) { return buildStepFrame(i, i2, i3); }
	/**
	 * Brightness is clamped to 1 to 100 inside buildBrightnessFrame.
	 */
	public static byte[] buildRgbCommand(int r, int g, int b, int w, int brightness) { return buildBrightnessFrame(r, g, b, w, brightness); }
	/**
	 * Both this and fillMusicData2 edit the given 178-byte frame in place through
	 * fillDateTimeFull.
	 */
	public static byte[] editSceneFrame(byte[] frame, int segment, boolean on, boolean setDate, int hour, int minute, int relay) { return fillDateTimeFull(frame, segment, on, setDate, hour, minute, relay); }
	public static byte[] fillMusicData2(byte[] frame, int segment, boolean on, boolean setDate, int hour, int minute, int relay) { return fillDateTimeFull(frame, segment, on, setDate, hour, minute, relay); }
	/**
	 * Both query aliases return the shared pingFrame.
	 */
	public final byte[] buildQueryCommand() { return buildPingFrame(); }
	public final byte[] statusCommand() { return buildPingFrame(); }
	/**
	 * Returns a fresh date frame with every record zero.
	 */
	public static byte[] buildRefreshCommand() { return buildDateTimeFrame(); }
	/**
	 * The frame reflects the clock at the moment of this call, not at the moment of sending.
	 */
	public final byte[] clockSyncCommand() { return buildClockFrame(); }
	/**
	 * Returns a fresh frame from buildWifiColorFrame.
	 */
	public static byte[] buildWifiFrame(WifiColor color) { return buildWifiColorFrame(color); }
	/**
	 * Returns a fresh frame from buildSwitchFrame.
	 */
	public static byte[] buildToggleFrame(boolean on) { return buildSwitchFrame(on); }
	// rgb (the line) goes in byte 1 and num in byte 2, as in buildChannelFrame(value, channel).
	public static byte[] buildLevelFrame(int ring, int bright) { return buildChannelFrame(bright, ring); }
	/**
	 * effect outside 0 to 5 throws inside buildEffectFrame.
	 */
	public static byte[] buildSpeedFrame(int effect, int period, int speed, int brightness) { return buildEffectFrame(effect, period, speed, brightness); }
	// The reset frame BA F1 (the light forgets its network), as MultipleMQTT.resetDevice sends it.
	public final byte[] buildDisconnectFrame() { return buildInfoFrame(); }
	/**
	 * Returns the shared sensorFrame with byte 1 set to -16.
	 */
	public final byte[] buildConnectFrame() { return buildSensorFrame(); }
}
