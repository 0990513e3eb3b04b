package base;

/**
 * Resource ids of the app (attr table), filled in by the app's activity at start.
 */
public class Attrs {
    /**
     * Each id stays 0 until the activity assigns it.
     */
    public static int attr1;
    public static int attr2;
    public static int attr3;
    public static int attr4;
}
