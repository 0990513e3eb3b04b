package base;

/**
 * Resource ids of the app (text table), filled in by the app's activity at start.
 */
public class TextTableB {
    /**
     * Each id stays 0 until the activity assigns it.
     */
    public static int text1;
    public static int text2;
    public static int text3;
    public static int text4;
    public static int text5;
}
