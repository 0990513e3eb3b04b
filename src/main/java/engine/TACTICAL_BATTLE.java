package engine;

import app.render.GameActor;

/**
 * The tactical-battle singleton. Script commands submit a battle request to it: the actor it is
 * tied to (null for none), a mode and a value. The latest request is the one that stands.
 */
public class TACTICAL_BATTLE {

    private static TACTICAL_BATTLE instance;

    private GameActor actor;
    private byte mode;
    private short value;

    public static TACTICAL_BATTLE getInstance() {
        // Created on first use and then kept for the life of the process.
        if (instance == null) {
            instance = new TACTICAL_BATTLE();
        }
        return instance;
    }

    /**
     * Replaces the standing request with this one.
     */
    public void submit(GameActor actor, byte mode, short value) {
        // Nothing is queued: each call overwrites all three fields, and a null actor clears the
        // previous one.
        this.actor = actor;
        this.mode = mode;
        this.value = value;
    }
}
