package settings;

/**
 * Switch for the legacy settings mode, set by the app's activity before the host starts.
 */
public class Settings {
	/**
	 * Defaults to false, so legacy mode is off unless the activity sets it.
	 */
	public static boolean useLegacy;
}
