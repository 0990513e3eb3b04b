/*
 * Turns bytes or a string into uppercase hexadecimal MD5 text using one shared MessageDigest.
 * Updates and digests run under the class lock, so concurrent calls don't mix their input.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static MessageDigest digest = null;

    static {
        try {
            // If MD5 is unavailable, the exception is only printed and digest stays null.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsae) {
            System.out.println(nsae);
        }
    }

    private static String toHexRange(byte[] bytes, int offset, int len) {
        StringBuffer sb = new StringBuffer(len * 2);

        int end = offset + len;
        for (int i = offset; i < end; i++) {
            appendHexByte(bytes[i], sb);
        }

        return sb.toString();
    }

    private static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    public static String hashBytes(byte[] bytes) {
        byte[] hashout;
        synchronized (Md5Hasher.class) {
            digest.update(bytes);
            // digest() also resets the shared instance, so each call starts from an empty state.
            hashout = digest.digest();
        }

        return toHex(hashout);
    }

    public static String hashString(String text) {
        // getBytes uses the platform default charset, so hashes of non-ASCII text can differ
        // between platforms.
        return hashBytes(text.getBytes());
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // Masking before the shift avoids sign extension: byte 0xAB gives indices 10 and 11,
        // producing "AB".
        char high = HEX_DIGITS[(b & 0xF0) >> 4];
        char low = HEX_DIGITS[b & 0x0F];

        buf.append(high);
        buf.append(low);
    }
}
