package app.util2;

/**
 * Receiver of the app's analytics events. This base sends them nowhere and hands values through
 * unchanged; the revenue tracker extends it and logs them.
 */
public class AnalyticsSink {
    public void track(String name, Object... args) {
    }
    public void onPause() {
    }
    public void onResume() {
    }
    public void flush() {
    }
    public Object transform(Object a, Object b) {
        return b;
    }

    /**
     * It has zero length, so one shared instance has nothing to change.
     */
    public static final Object[] SOURCE_TAG = new Object[0];
}
