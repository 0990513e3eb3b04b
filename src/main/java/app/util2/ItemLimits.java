/*
 * Single public mutable static int limit on items, zero until some code assigns it.
 */
package app.util2;

public final class ItemLimits {
    public static int maxItems;
}
