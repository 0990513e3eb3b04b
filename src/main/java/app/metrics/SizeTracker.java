package app.metrics;

/**
 * Scratch object of SkillCaster's guarded sort; it holds nothing.
 */
public class SizeTracker {
}
