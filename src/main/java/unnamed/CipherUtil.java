/*
 * Text cipher helpers: decrypt and decryptAlt Base64-decode the key and pass the work to
 * CryptoHelper, while encrypt scrambles the plaintext bytes locally with two bit shifts and two
 * XOR passes before Base64-encoding them.
 */
package unnamed;

import android.util.Base64;

public class CipherUtil {

    public static String decrypt(String ciphertext, String key) {
        return CryptoHelper.decrypt(ciphertext, Base64.decode(key, Base64.DEFAULT));
    }


    /**
     * Shifts each byte in place and returns the same array. A negative shift moves bits left, so
     * -4 turns 0x03 into 0x30; a positive shift is a signed right shift.
     */
    private static byte[] shiftBytes(byte[] data, int shift) {
        if (data == null) {
            return data;
        }
        for (int i = 0; i < data.length; ++i) {
            if (shift < 0) {
                data[i] <<= -shift;
            } else {
                data[i] >>= shift;
            }
        }
        return data;
    }

    private static byte[] xorBytes(byte[] source, byte[] target) {
        int size;
        // Returns null unless both arrays exist and have the same length.
        if (source == null || target == null || (size = source.length) != target.length) {
            return null;
        }
        byte[] result = new byte[size];
        for (int i = 0; i < size; ++i) {
            result[i] = (byte) (source[i] ^ target[i]);
        }
        return result;
    }


    public static String decryptAlt(String ciphertext, String key) {
        return CryptoHelper.decryptAlt(ciphertext, Base64.decode(key, Base64.DEFAULT));
    }

    public static String encrypt(String plaintext, String key) {

        byte[] pb = ByteConverter.toBytes(plaintext);
        byte[] kb = ByteConverter.toBytes(key);
        // The second XOR pass needs pb to match these 32 bytes in length, or xorBytes yields null.
        byte[] data = CryptoHelper.randomBytes(32);

        pb = shiftBytes(pb, -4);
        pb = xorBytes(pb, kb);
        pb = shiftBytes(pb, 6);
        pb = xorBytes(pb, data);

        return Base64.encodeToString(pb, Base64.DEFAULT);
    }

}
