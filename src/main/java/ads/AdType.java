package ads;

/**
 * The kinds of ad a SCAR adapter loads.
 */
public enum AdType {
    /**
     * Reordering these constants changes their ordinal() values and their compareTo order.
     */
    BANNER,
    INTERSTITIAL,
    REWARDED
}
