package app.common;

/**
 * String resource ids of the promo dialog's title and buttons, filled in by the app's activity
 * at start.
 */
public class BaseRecord {
    public static int titleRes;
    public static int positiveRes;
    public static int negativeRes;
    public static int neutralRes;
    public static int viewRes;
    public static int retryRes;
}
