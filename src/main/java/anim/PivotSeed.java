package anim;

/**
 * Plain helper object; only junk code makes one.
 */
public class PivotSeed {
}
