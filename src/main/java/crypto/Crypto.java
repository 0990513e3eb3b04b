package crypto;

/**
 * Decrypts the hidden strings of the host. It decodes nothing: the data is handed back unchanged,
 * so a hidden string comes back still encoded.
 */
public class Crypto {

	/**
	 * The key is ignored, and the same array is returned, not a copy.
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		return data;
	}
}
