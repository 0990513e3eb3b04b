package effects;

/**
 * Plain helper object; only the filler sort code creates it, and it has no behaviour of its own.
 */
public class RenderTarget {
}
