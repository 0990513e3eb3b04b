package app.scripting;

/**
 * A script engine whose top-level functions can be called by name.
 */
public interface ScriptInvoker {
	/**
	 * Declared to throw Exception, so callers must handle whatever failure the engine reports.
	 */
	Object invokeFunction(String name, Object... args) throws Exception;

	void dispose();
}
