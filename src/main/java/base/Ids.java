package base;

/**
 * Resource ids of the app (id table), filled in by the app's activity at start.
 */
public class Ids {
    /**
     * Each id stays 0 until the activity assigns it.
     */
    public static int id1;
    public static int id2;
    public static int id3;
}
