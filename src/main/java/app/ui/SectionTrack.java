package app.ui;

/**
 * Helper object that only never-taken guard branches create.
 */
public class SectionTrack {
}
