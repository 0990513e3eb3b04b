package crypto;

import java.security.MessageDigest;

/**
 * Key source of the app, made from its package name: sourceKey is the package name's MD5 in
 * lower-case hex (32 characters), and getKey returns those characters as bytes.
 */
public class LogHelper {

	public static String sourceKey;

	public static void init(String packageName) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(packageName.getBytes("UTF-8"));
			StringBuilder text = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps the leading zero, so 0x0f gives "0f" and the text is always 32
				// characters.
				text.append(String.format("%02x", b & 0xff));
			}
			sourceKey = text.toString();
		} catch (Exception e) {
			// After a failure sourceKey keeps its previous value, which is null if init never
			// succeeded.
			e.printStackTrace();
		}
	}

	public static byte[] getKey() {
		// Before a successful init, the key is an empty array. Hex digits are ASCII, so the key is
		// otherwise 32 bytes.
		return sourceKey == null ? new byte[0] : sourceKey.getBytes();
	}
}
