package effect;

/**
 * Plain helper object; only junk code makes one.
 */
public class LabelProbe {
}
