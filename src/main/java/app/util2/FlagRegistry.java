/*
 * Four public mutable static int flags, shared process-wide and each zero until assigned.
 */
package app.util2;

public final class FlagRegistry {
    public static int flagOne;
    public static int flagTwo;
    public static int flagThree;
    public static int flagFour;
}
