package sink;

/**
 * Switch of the byte sink, set by the app's activity before the host starts.
 */
public class ByteSink {
	/**
	 * Defaults to true: the sink is on unless the activity turns it off before the host starts.
	 */
	public static boolean enabled = true;
}
