package platform;

/**
 * Where a file handle's path is resolved.
 */
public final class FileType {
	public enum Location {
		/**
		 * Five locations; the constants carry no path data of their own.
		 */
		Classpath, Internal, External, Absolute, Local
	}

	private FileType() {
	}
}
