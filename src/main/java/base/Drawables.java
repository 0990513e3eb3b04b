package base;

/**
 * Resource ids of the app (drawable table), filled in by the app's activity at start.
 */
public class Drawables {
    /**
     * Each id stays 0 until the activity assigns it.
     */
    public static int drawable1;
    public static int drawable2;
    public static int drawable3;
}
