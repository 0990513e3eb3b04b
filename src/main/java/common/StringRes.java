package common;

/**
 * String resource ids of the host's dialogs and share text, filled in by the app's activity
 * before the host starts.
 */
public class StringRes {
    /**
     * These ids stay 0 until the activity assigns them before the host starts.
     */
    public static int positiveLabel;
    public static int negativeLabel;
    public static int titleText;
    public static int messageText;
    public static int retryMessage;
    public static int shareSubject;
}
