package base;

/**
 * Resource ids of the app (layout table), filled in by the app's activity at start.
 */
public class Layouts {
    /**
     * Stays 0 until the activity assigns it at start.
     */
    public static int layout1;
}
