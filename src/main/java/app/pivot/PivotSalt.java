package app.pivot;

/**
 * Helper object that only never-taken guard branches create.
 */
public class PivotSalt {
}
