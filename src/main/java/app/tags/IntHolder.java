package app.tags;

/**
 * Helper object that only never-taken guard branches create.
 */
public class IntHolder {
}
