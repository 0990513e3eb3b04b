package base;

/**
 * Resource ids of the app (string table), filled in by the app's activity at start.
 */
public class Strings {
    /**
     * Each id stays 0 until the activity assigns it. A lookup made earlier gets 0.
     */
    public static int string1;
    public static int string2;
    public static int string3;
    public static int string4;
    public static int string5;
    public static int string6;
    public static int string7;
    public static int string8;
    public static int string9;
    public static int string10;
    public static int string11;
}
