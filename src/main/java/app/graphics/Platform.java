package app.graphics;

/**
 * Platform settings the graphics code reads.
 */
public final class Platform {
	/**
	 * Static and mutable. It is false until the host sets it.
	 */
	public static final class Settings {
		/**
		 * Whether textures whose sides are not powers of two are padded where the GL lacks support
		 * for them.
		 */
		public static boolean useNpot;
	}
}
