package codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The asset codec every asset stream passes through. The shipped assets are plain, so it hands
 * the bytes on unchanged.
 */
public final class Codec {
	private static final Codec INSTANCE = new Codec();

	private Codec() {
	}

	public static Codec getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads the stream to its end and closes it; null when it cannot be read.
	 */
	public byte[] readAll(InputStream input) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
