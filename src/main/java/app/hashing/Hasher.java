package app.hashing;

/**
 * Helper object that only the never-taken guard branches create.
 */
public class Hasher {
}
