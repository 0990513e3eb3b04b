/*
 * Holds color resource ids as mutable static ints that other code reads by field name; each stays
 * 0 until something assigns it, so a read made before assignment yields 0.
 */
package base;

/**
 * Resource ids of the app (color table), filled in by the app's activity at start.
 */
public class Colors {
    /**
     * Fields run from color1 to color28 with no gaps; none is final, so any assignment replaces
     * the id for every later reader.
     */
    public static int color1;
    public static int color2;
    public static int color3;
    public static int color4;
    public static int color5;
    public static int color6;
    public static int color7;
    public static int color8;
    public static int color9;
    public static int color10;
    public static int color11;
    public static int color12;
    public static int color13;
    public static int color14;
    public static int color15;
    public static int color16;
    public static int color17;
    public static int color18;
    public static int color19;
    public static int color20;
    public static int color21;
    public static int color22;
    public static int color23;
    public static int color24;
    public static int color25;
    public static int color26;
    public static int color27;
    public static int color28;
}
