/*
 * Holds twenty-eight public static int mode values, modeA through modeAB. None is final, so any
 * class can overwrite them at runtime.
 */
package app.util2;

public final class ModeConstants {
    /**
     * Every field starts at zero by default, and reads and writes go straight to the field with no
     * getter or range check.
     */
    public static int modeA;
    public static int modeB;
    public static int modeC;
    public static int modeD;
    public static int modeE;
    public static int modeF;
    public static int modeG;
    public static int modeH;
    public static int modeI;
    public static int modeJ;
    public static int modeK;
    public static int modeL;
    public static int modeM;
    public static int modeN;
    public static int modeO;
    public static int modeP;
    public static int modeQ;
    public static int modeR;
    public static int modeS;
    public static int modeT;
    public static int modeU;
    public static int modeV;
    public static int modeW;
    public static int modeX;
    public static int modeY;
    public static int modeZ;
    public static int modeAA;
    public static int modeAB;
}
