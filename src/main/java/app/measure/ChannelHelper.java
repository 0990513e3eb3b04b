package app.measure;

/**
 * Helper object that only never-taken guard branches create.
 */
public class ChannelHelper {
}
