package app.util2;

/**
 * Eleven public mutable static ints, stateA through stateK, shared by all code. Each stays zero
 * until some code assigns it, since none has an initializer.
 */
public final class ViewStateFlags {
    public static int stateA;
    public static int stateB;
    public static int stateC;
    public static int stateD;
    public static int stateE;
    public static int stateF;
    public static int stateG;
    public static int stateH;
    public static int stateI;
    public static int stateJ;
    public static int stateK;
}
