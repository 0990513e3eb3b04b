package app.util2;

/**
 * Reads string, boolean, long and double settings by key, and each call takes a fallback value
 * from the caller.
 */
public interface SettingsReader {
    String getString(String key, String fallback);
    boolean getBoolean(String key, boolean fallback);
    long getLong(String key, long fallback);
    double getDouble(String key, double fallback);
}
