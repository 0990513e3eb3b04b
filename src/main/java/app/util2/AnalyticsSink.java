package app.util2;

public interface AnalyticsSink {
    void dispatchEvent(String name, Object... args);
    void onPause();
    void onResume();
    void flush();
    Object combine(Object a, Object b);

    /**
     * Implicitly public static final; it has zero length, so one shared instance has nothing to
     * change.
     */
    Object[] EMPTY_ARGS = new Object[0];
}
