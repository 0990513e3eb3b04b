package app.region;

/**
 * Helper object that only never-taken guard branches create.
 */
public class RegionLabel {
}
