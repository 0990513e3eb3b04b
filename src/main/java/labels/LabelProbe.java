package labels;

/**
 * Plain helper object; only junk code makes one.
 */
public class LabelProbe {
}
