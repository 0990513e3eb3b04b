package app.state;

/**
 * Scratch object of guarded junk code; it holds nothing.
 */
public class StateEntry {
}
