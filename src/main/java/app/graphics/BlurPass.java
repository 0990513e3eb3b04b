package app.graphics;

/**
 * Plain helper object; only junk code makes one.
 */
public class BlurPass {
}
