package app.sort;

/**
 * Helper object that only never-taken guard branches create.
 */
public class PivotGuard {
}
