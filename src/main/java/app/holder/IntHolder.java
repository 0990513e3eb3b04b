package app.holder;

/**
 * Scratch object of the guarded sorts in DataPipeline, DisabledCondition and SpriteGroup; it holds
 * nothing.
 */
public class IntHolder {
}
