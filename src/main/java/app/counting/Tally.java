package app.counting;

/**
 * Helper object that only never-taken guard branches create.
 */
public class Tally {
}
