package app.session;

/**
 * Placeholder object the filler code creates and prints.
 */
public class SessionInfo {
}
