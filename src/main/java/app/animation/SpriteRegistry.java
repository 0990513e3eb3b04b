package app.animation;

/**
 * Event arguments passed with control and form events. INSTANCE is the shared empty value.
 */
public class SpriteRegistry {

    /**
     * INSTANCE is built once when the class loads and is never replaced, so every user of it
     * shares one object.
     */
    public static final SpriteRegistry INSTANCE = new SpriteRegistry();

    /**
     * The constructor is public, so callers may make their own instances besides INSTANCE.
     */
    public SpriteRegistry() {
    }
}
