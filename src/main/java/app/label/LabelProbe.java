package app.label;

/**
 * Helper object that only never-taken guard branches create.
 */
public class LabelProbe {
}
