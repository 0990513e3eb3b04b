package common;

/**
 * Settings store of the host activity.
 */
public interface Context2 {
    /**
     * Each getter takes a fallback of the same type as its result.
     */
    boolean getBoolean(String key, boolean defValue);

    double getDouble(String key, double defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);
}
