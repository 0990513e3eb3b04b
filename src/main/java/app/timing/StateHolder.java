package app.timing;

/**
 * Helper object that only never-taken guard branches create.
 */
public class StateHolder {
}
