package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 of the BLE key challenge: the view models set the key (BleCommands.keyBytes) with init or
 * setKey, and DeviceNotifyCallback encrypts the 16 challenge bytes to compare with the light's
 * answer.
 */
public final class Aes {
    public static byte[] key;

    public static void init(byte[] k) {
        key = k;
    }

    public static void setKey(byte[] k) {
        key = k;
    }

    /** ECB without padding, so data must be 16 bytes and the result is 16 bytes. */
    public static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
