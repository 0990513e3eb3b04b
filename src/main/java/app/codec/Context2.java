package app.codec;

/**
 * Type table of the level triggers: makes a new rule or filter for the type id a trigger stream
 * names before the part's record.
 */
public interface Context2 {

    /**
     * A new rule of the given type.
     */
    BlockRule findRule(short type);

    /**
     * A new filter of the given type.
     */
    ThumbnailFilter findFilter(short type);
}
