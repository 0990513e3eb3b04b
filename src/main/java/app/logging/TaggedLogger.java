/*
 * Wraps android.util.Log under one fixed tag, prefixing each message with the instance prefix and
 * the current thread name. Two static fields shared by all instances gate every call: the enabled
 * switch and the minimum level. Because enabled starts false, nothing is logged until package code
 * sets it. Each method returns the Log call's result, or 0 when filtered.
 */
package app.logging;

import android.util.Log;

public class TaggedLogger {

    private final String prefix;

    private final String tag = "Singular";

    static boolean enabled;

    static int minLevel;

    public static String currentThreadName() {

        return String.format("%s", Thread.currentThread().getName());
    }

    public static TaggedLogger create(String prefix) {

        return new TaggedLogger(prefix);
    }

    static {

        // With this default, debug and info calls are filtered even when enabled, since both
        // levels sit below error.
        minLevel = Log.ERROR;
    }

    private TaggedLogger(String prefix) {

        this.prefix = prefix;
    }

    public int logError(String message) {

        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(message)) : 0;
    }

    String formatMessage(String message) {

        // For prefix ReceiverHolder on thread main, message x becomes "ReceiverHolder [main] - x".
        return String.format("%s [%s] - %s", prefix, currentThreadName(), message);
    }

    public int logDebugFormatted(String format, Object... args) {

        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(String.format(format, args))) : 0;
    }

    public int logErrorFormatted(String format, Object... args) {

        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(String.format(format, args))) : 0;
    }

    public boolean isDebugEnabled() {

        return isLoggable(Log.DEBUG);
    }

    public int logErrorWithThrowable(String message, Throwable throwable) {

        return isLoggable(Log.ERROR) ? Log.e(tag, formatMessage(message), throwable) : 0;
    }

    public int logDebug(String message) {

        return isLoggable(Log.DEBUG) ? Log.d(tag, formatMessage(message)) : 0;
    }

    public int logInfo(String message) {

        return isLoggable(Log.INFO) ? Log.i(tag, formatMessage(message)) : 0;
    }

    // Logging happens only when enabled and the level reaches the minimum.
    protected boolean isLoggable(int level) {

        return enabled && minLevel <= level;
    }
}
